/*
 * A read-only release record: no constructor or setter here assigns its fields, so build stays 0
 * and the strings stay null until a parser fills them.
 */
package com.beltedex.cocoband.mvp.model.bean;

/**
 * The latest release as the app-distribution service describes it.
 */
public class LastVersion {
    private int build;
    private String versionShort;
    private String changelog;
    private String installUrl;

    public int getBuild() {
        return build;
    }

    public String getVersionShort() {
        return versionShort;
    }

    public String getChangelog() {
        return changelog;
    }

    public String getInstallUrl() {
        return installUrl;
    }
}
