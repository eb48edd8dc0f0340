/*
 * Empty marker interface that the screen interfaces under view extend.
 */
package com.beltedex.cocoband.mvp;

public interface BaseView {

}
