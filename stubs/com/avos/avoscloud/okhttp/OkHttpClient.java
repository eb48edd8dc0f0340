// Stand-in for the LeanCloud SDK's bundled OkHttp (not served): the served OkHttp client.
package com.avos.avoscloud.okhttp;

/**
 * Stand-in for the OkHttp copy the LeanCloud SDK bundles under its own package: the served
 * OkHttp client itself.
 */
public class OkHttpClient extends okhttp3.OkHttpClient {
}
