package com.beltedex.protocol;

/**
 * The heartbeat frame handed to PacketListener; no fields are read from it.
 */
public class HeartbeatFrame {
}
