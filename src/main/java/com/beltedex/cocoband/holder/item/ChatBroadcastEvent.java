package com.beltedex.cocoband.holder.item;

/**
 * Posted by ChatReceiver for every broadcast it receives.
 */
public class ChatBroadcastEvent{
}
