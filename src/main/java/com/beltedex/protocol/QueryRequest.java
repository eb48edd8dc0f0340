package com.beltedex.protocol;

/**
 * The query request or its response handed to PacketListener; no fields are read from it.
 */
public class QueryRequest {
}
