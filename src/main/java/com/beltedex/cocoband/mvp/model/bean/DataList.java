/*
 * Wraps a results list of any element type; getResults returns the field itself, not a copy.
 */
package com.beltedex.cocoband.mvp.model.bean;

import java.util.ArrayList;

public class DataList<T>{

    public ArrayList<T> results;

    public ArrayList<T> getResults() {
        return results;
    }

}
