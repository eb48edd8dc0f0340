/*
 * Declares a class with no fields or methods, so an instance carries no data.
 */
package com.beltedex.cocoband.mvp.model.bean;

public class EmptyEvent {
}
