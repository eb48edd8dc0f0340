// Stand-in for the LeanCloud SDK (not served): fetches one object from the backend's REST API.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the LeanCloud SDK's query: fetches objects of one class from the backend's REST
 * API (AVOSCloud.setServer).
 */
public class AVQuery<T extends AVObject> {

    private static final OkHttpClient HTTP = new OkHttpClient();
    private final String className;

    public AVQuery(String className) {
        this.className = className;
    }

    /**
     * Fetches the object with that id; the callback gets it, or the server's error.
     */
    public void getInBackground(String objectId, final GetCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // This stub sends the request without LeanCloud's X-LC-Id and X-LC-Key headers, unlike the
        // SDK, which adds the app's id and key to every request.
        Request request = new Request.Builder()
                .url(AVOSCloud.getServer() + "/1.1/classes/" + className + "/" + objectId).build();
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, null, new AVException(0, e.getMessage()));
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject json = new JsonParser().parse(response.body().string()).getAsJsonObject();
                if (response.isSuccessful()) {
                    deliver(main, callback, (T) new AVObject(json), null);
                } else {
                    deliver(main, callback, null, new AVException(json.get("code").getAsInt(), json.get("error").getAsString()));
                }
            }
        });
    }

    private void deliver(Handler main, final GetCallback<T> callback, final T object, final AVException e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.done(object, e);
            }
        });
    }
}
