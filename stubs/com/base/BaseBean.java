// Stand-in for the list library (not served): the base of row models.
package com.base;

/**
 * Stand-in for the list library's base of row models (not served): a row model, with the marker
 * of a special row ("head", "title") in title.
 */
public class BaseBean {
    public String title;
}
