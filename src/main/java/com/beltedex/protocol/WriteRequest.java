package com.beltedex.protocol;

/**
 * The write request handed to PacketListener; no fields are read from it.
 */
public class WriteRequest {
}
