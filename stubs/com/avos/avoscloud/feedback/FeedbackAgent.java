// Stand-in for the LeanCloud SDK (not served): a feedback dialog storing what the user sends.
package com.avos.avoscloud.feedback;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.avos.avoscloud.AVOSCloud;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the LeanCloud SDK's feedback (not served): a dialog where the user writes to the
 * app's makers; what they send is stored on the backend (AVOSCloud.setServer) as a UserFeedback
 * object.
 */
public class FeedbackAgent {

    private static final OkHttpClient HTTP = new OkHttpClient();
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    /**
     * Shows a plain dialog with one text field; the LeanCloud SDK opens its own feedback thread
     * activity instead.
     */
    public void startDefaultThreadActivity() {
        final EditText text = new EditText(context);
        new AlertDialog.Builder(context)
                .setTitle("Feedback")
                .setView(text)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        send(text.getText().toString());
                    }
                })
                .show();
    }

    /**
     * Stores the text as a new UserFeedback object (status "open").
     */
    void send(String content) {
        JsonObject feedback = new JsonObject();
        feedback.addProperty("content", content);
        feedback.addProperty("status", "open");
        Request request = new Request.Builder().url(AVOSCloud.getServer() + "/1.1/classes/UserFeedback")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), feedback.toString()))
                .build();
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
