package com.beltedex.cocoband.holder.item;

/**
 * Item type with no fields; its class alone marks a plain row.
 */
public class PlainHolder{
}
