package com.beltedex.protocol;

/**
 * The status report handed to PacketListener; no fields are read from it.
 */
public class StatusReport {
}
