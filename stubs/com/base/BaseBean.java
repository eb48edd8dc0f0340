package com.base;

/**
 * Stand-in for the list library's base of row models (not served): a marker superclass, no
 * members are called on it.
 */
public class BaseBean {
}
