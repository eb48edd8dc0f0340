/*
 * Carries a set of server address strings plus an integer ttl, all as public fields.
 */
package com.beltedex.cocoband.mvp.model.bean;

public class DynamicURLBean {

    public String api_server;
    public String push_server;
    public String engine_server;
    public String stats_server;
    public String rtm_router_server;
    public int ttl;
}
