// Stand-in for the LeanCloud messaging SDK (not served): a client polling for messages.
package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.AVOSCloud;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the LeanCloud messaging SDK's client (not served): one signed-in user's
 * connection to the messaging service. Once started it asks the backend (AVOSCloud.setServer)
 * every two seconds for the conversations the user is a member of (_Conversation, field m) and
 * for the messages sent into them since (/1.1/rtm/conversations/&lt;id&gt;/messages), and hands
 * each message (the user's own too) to its handler on the main thread.
 */
public class AVIMClient {

    /**
     * Receives what the client hears: a conversation seen for the first time, a new message.
     */
    public interface MessageHandler {
        void onConversation(AVIMClient client, AVIMConversation conversation);

        void onMessage(AVIMClient client, AVIMConversation conversation, AVIMMessage message);
    }

    private static final long POLL_MILLIS = 2000;
    private static final OkHttpClient HTTP = new OkHttpClient();

    private final String clientId;
    private final Map<String, AVIMConversation> conversations = new HashMap<>();
    private final Map<String, Long> lastSeen = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private MessageHandler handler;
    private ScheduledExecutorService poller;
    private long openedAt;

    /**
     * The constructor is public here, while the SDK hands out clients through
     * AVIMClient.getInstance(clientId). Each instance made here has its own poller and its own
     * record of what it has seen.
     */
    public AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * The conversation with that id as last seen (a bare one if not seen yet).
     */
    public synchronized AVIMConversation getConversation(String conversationId) {
        AVIMConversation conversation = conversations.get(conversationId);
        if (conversation == null) {
            conversation = new AVIMConversation(conversationId);
            conversations.put(conversationId, conversation);
        }
        return conversation;
    }

    public void setMessageHandler(MessageHandler handler) {
        this.handler = handler;
    }

    /**
     * Starts listening; messages sent before are history and are not handed on.
     */
    public synchronized void start() {
        // This stands in for the SDK's open(AVIMClientCallback), which opens a live connection
        // that pushes messages. Here there is no login and no callback: it only starts polling
        // over REST every two seconds, so messages arrive up to one round late.
        if (poller != null) return;
        openedAt = System.currentTimeMillis();
        poller = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable task) {
                Thread thread = new Thread(task, "im-client-" + clientId);
                thread.setDaemon(true);
                return thread;
            }
        });
        poller.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    poll();
                } catch (IOException | RuntimeException e) {
                    // the service can't be reached now: try again at the next round
                }
            }
        }, 0, POLL_MILLIS, TimeUnit.MILLISECONDS);
    }

    /**
     * The SDK's close(AVIMClientCallback) reports back through its callback. Here close only stops
     * polling and clears the poller, so a later start() begins a fresh listening window.
     */
    public synchronized void close() {
        if (poller != null) poller.shutdownNow();
        poller = null;
    }

    private void poll() throws IOException {
        String server = AVOSCloud.getServer();
        if (server == null) return;
        String where = URLEncoder.encode("{\"m\":\"" + clientId + "\"}", "UTF-8");
        JsonObject found = get(server + "/1.1/classes/_Conversation?limit=1000&where=" + where).getAsJsonObject();
        for (JsonElement e : found.getAsJsonArray("results")) {
            JsonObject json = e.getAsJsonObject();
            final AVIMConversation conversation = update(json);
            String id = conversation.getConversationId();
            Long seen;
            synchronized (this) {
                seen = lastSeen.get(id);
                if (seen == null) lastSeen.put(id, openedAt);
            }
            if (seen == null) {
                deliver(conversation, null);
                seen = openedAt;
            }
            Date last = conversation.getLastMessageAt();
            if (last == null || last.getTime() <= seen) continue;
            JsonArray messages = get(server + "/1.1/rtm/conversations/" + id + "/messages?limit=1000&since_ts=" + seen)
                    .getAsJsonArray();
            for (int i = messages.size() - 1; i >= 0; i--) { // oldest first
                JsonObject m = messages.get(i).getAsJsonObject();
                AVIMMessage message = new AVIMMessage(str(m, "from"), str(m, "data"), m.get("timestamp").getAsLong());
                synchronized (this) {
                    lastSeen.put(id, Math.max(lastSeen.get(id), message.getTimestamp()));
                }
                conversation.setLastMessage(message);
                deliver(conversation, message);
            }
        }
    }

    private AVIMConversation update(JsonObject json) {
        AVIMConversation conversation = getConversation(str(json, "objectId"));
        if (conversation.getName() == null) conversation.setName(str(json, "name"));
        List<String> members = new ArrayList<>();
        if (json.has("m")) {
            for (JsonElement m : json.getAsJsonArray("m")) members.add(m.getAsString());
        }
        conversation.setMembers(members);
        if (json.has("lm") && json.get("lm").isJsonObject()) {
            conversation.setLastMessageAt(parseIso(str(json.getAsJsonObject("lm"), "iso")));
        }
        if (conversation.getLastMessage() == null && json.has("last_message") && conversation.getLastMessageAt() != null) {
            conversation.setLastMessage(new AVIMMessage(null, str(json, "last_message"),
                    conversation.getLastMessageAt().getTime()));
        }
        return conversation;
    }

    private void deliver(final AVIMConversation conversation, final AVIMMessage message) {
        final MessageHandler target = handler;
        if (target == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (message == null) {
                    target.onConversation(AVIMClient.this, conversation);
                } else {
                    target.onMessage(AVIMClient.this, conversation, message);
                }
            }
        });
    }

    private static JsonElement get(String url) throws IOException {
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            return new JsonParser().parse(response.body().string());
        }
    }

    private static String str(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static Date parseIso(String iso) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return iso == null ? null : format.parse(iso);
        } catch (ParseException e) {
            return null;
        }
    }
}
