package com.beltedex.net;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's plain HTTP client for what is not a backend call (files by address).
 */
public class ApiClient {

    private static ApiClient instance;
    public final ApiService apiService = new ApiService(new OkHttpClient());

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public static class ApiService {
        private final OkHttpClient http;

        ApiService(OkHttpClient http) {
            this.http = http;
        }

        /**
         * Downloads the file at the address when subscribed; fails on an HTTP error.
         */
        public Observable<ResponseBody> downloadFile(final String url) {
            return Observable.fromCallable(new Callable<ResponseBody>() {
                @Override
                public ResponseBody call() throws Exception {
                    // execute() blocks on the thread that subscribes.
                    Response response = http.newCall(new Request.Builder().url(url).build()).execute();
                    if (!response.isSuccessful()) {
                        // The failed response is closed before throwing so its connection is
                        // released.
                        response.close();
                        throw new java.io.IOException("HTTP " + response.code() + " " + url);
                    }
                    // The subscriber owns the body and has to close it.
                    return response.body();
                }
            });
        }
    }
}
