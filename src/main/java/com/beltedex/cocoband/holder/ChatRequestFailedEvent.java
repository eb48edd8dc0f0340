package com.beltedex.cocoband.holder;

/**
 * A chat request to the server (creating a conversation, fetching its history) failed.
 */
public class ChatRequestFailedEvent{
}
