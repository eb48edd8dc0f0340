/*
 * Mutable holder for a single Character, which may be null.
 */
package com.beltedex.cocoband.holder.item;

public class CharHolder
{
    public Character letter;
}
