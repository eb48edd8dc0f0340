package com.beltedex.cocoband.holder;

/**
 * Item type with no data, so an empty row can be told apart by its class.
 */
public class EmptyHolder{
}
