/*
 * Holds one contact-list row as public fields: a FollowerBean user, its sort text, and a flag for
 * showing the initial.
 */
package com.beltedex.cocoband.mvp.model.bean;

public class ContactItem {
    public FollowerBean user;
    public String sortContent;
    public boolean initialVisible;
}
