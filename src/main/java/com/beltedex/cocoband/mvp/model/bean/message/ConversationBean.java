package com.beltedex.cocoband.mvp.model.bean.message;

import java.util.ArrayList;

/**
 * A conversation to create: its members' user ids (m), its creator (c); a unique one is the one
 * conversation of its members.
 */
public class ConversationBean {
    public String name;
    public ArrayList<String> m;
    /**
     * When true, creating the conversation gives back the existing one of the same members.
     */
    public boolean unique;
    public String c;
}
