// Stand-in for the LeanCloud SDK (not served): a stored file's address.
package com.avos.avoscloud;

/**
 * Stand-in for the LeanCloud SDK's file: a stored file's address.
 */
public class AVFile {
    private final String url;

    AVFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
