/*
 * Public methods build a Gson body or an encoded where-query and pass it to send, which prefixes
 * "/1.1" and an optional session header. enqueue then runs the request on OkHttp's threads and
 * hands the outcome to a Reply. A non-2xx reply becomes an ApiException carrying LeanCloud's code
 * and error. Each Reply decides the result: eventReply posts numbered HandleEvents, others post
 * their own event objects, call ApiCallbacks through the main handler, or do nothing. Several
 * flows chain a second request inside the first one's success (quitBeta, follow, fetchFollowers,
 * syncTodayRank, createConversation), so those steps run in order on worker threads. A single
 * shared instance comes from getInstance.
 */
package com.beltedex.cocoband.mvp.model.remote.server;

import android.accounts.NetworkErrorException;
import android.os.Handler;
import android.os.Looper;

import com.beltedex.App;
import com.beltedex.cocoband.chat.event.ConversationEvent;
import com.beltedex.cocoband.holder.ChatRequestFailedEvent;
import com.beltedex.cocoband.holder.item.ChatMessageList;
import com.beltedex.cocoband.mvp.model.bean.ChatMessageBean;
import com.beltedex.cocoband.mvp.model.bean.message.ConversationBean;
import com.beltedex.cocoband.mvp.model.bean.message.ConversationCreateResultBean;
import com.beltedex.cocoband.mvp.model.bean.message.SendMessageBean;
import com.beltedex.watchassistant.Conversation;
import com.beltedex.cocoband.bus.event.FriendRequestResultEvent;
import com.beltedex.cocoband.common.event.TodayRankEvent;
import com.beltedex.cocoband.holder.ValueHolder;
import com.beltedex.cocoband.holder.event.ActiveUsersEvent;
import com.beltedex.cocoband.holder.event.CloseBarEvent;
import com.beltedex.cocoband.mvp.model.ApiCallback;
import com.beltedex.cocoband.mvp.model.bean.AvatarBean;
import com.beltedex.cocoband.mvp.model.bean.AvatarFileBean;
import com.beltedex.cocoband.mvp.model.bean.ConvertUnitBean;
import com.beltedex.cocoband.mvp.model.bean.DataList;
import com.beltedex.cocoband.mvp.model.bean.ForgotPasswordInfo;
import com.beltedex.cocoband.mvp.model.bean.HandleEvent;
import com.beltedex.cocoband.mvp.model.remote.device.DeviceManager;
import com.beltedex.cocoband.mvp.model.bean.LoginInfo;
import com.beltedex.cocoband.mvp.model.bean.SignUpInfo;
import com.beltedex.cocoband.mvp.model.bean.SignUpUserInfo;
import com.beltedex.cocoband.mvp.model.bean.SurfaceImgBean;
import com.beltedex.cocoband.mvp.model.bean.SurfaceImgFileBean;
import com.beltedex.cocoband.mvp.model.bean.TargetInfo;
import com.beltedex.cocoband.mvp.model.bean.TotalWalkCountBean;
import com.beltedex.cocoband.mvp.model.bean.UpdatedAtBean;
import com.beltedex.cocoband.mvp.model.bean.User;
import com.beltedex.cocoband.mvp.model.bean.followersandfollowees.Followees;
import com.beltedex.cocoband.mvp.model.bean.followersandfollowees.Followers;
import com.beltedex.cocoband.mvp.model.bean.followersandfollowees.FollowersAndFolloweesBean;
import com.beltedex.cocoband.mvp.model.bean.message.FileBean;
import com.beltedex.cocoband.mvp.model.bean.todayrank.TodayRankBean;
import com.beltedex.cocoband.mvp.model.entity.BatchUploadResult;
import com.beltedex.cocoband.mvp.model.entity.BloodPressureInfo;
import com.beltedex.cocoband.mvp.model.entity.HeartRateInfo;
import com.beltedex.cocoband.mvp.model.entity.SleepInfo;
import com.beltedex.cocoband.mvp.model.entity.SportInfo;
import com.beltedex.cocoband.mvp.model.entity.UserPointer;
import com.beltedex.cocoband.mvp.model.entity.WeightInfo;
import com.beltedex.cocoband.mvp.model.entity.filter.HeartRateUserFilter;
import com.beltedex.cocoband.mvp.model.entity.filter.PressureUserFilter;
import com.beltedex.cocoband.mvp.model.entity.filter.SleepUserFilter;
import com.beltedex.cocoband.mvp.model.entity.filter.SportUserFilter;
import com.beltedex.cocoband.mvp.model.entity.filter.WeightUserFilter;
import com.beltedex.cocoband.mvp.model.weight.DataManager;
import com.beltedex.cocoband.mvp.presenter.LeaderBoardPresenter;
import com.beltedex.util.AppPrefs;
import com.beltedex.util.DateUtils;
import com.beltedex.watchassistant.R;
import com.beltedex.watchassistant.UserProfile;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's client of its LeanCloud backend (REST, JSON through Gson). Every call is
 * asynchronous: its outcome is posted on EventBus (a HandleEvent tag, a ValueHolder id or an
 * event object) or handed to the callbacks it was given, both on the main thread.
 * The server's address is the "server_url" setting (default R.string.server_url).
 */
public class LeanCloudApiClient {

    /**
     * Preference key read on every request by serverUrl; an address stored under another key would
     * be ignored.
     */
    public static final String SERVER_URL_KEY = "server_url";
    /**
     * Content type of every body that send builds; uploadFile sets its own type per file instead.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static LeanCloudApiClient instance;

    /**
     * One OkHttpClient for every call, so all requests share its connection pool and dispatcher
     * threads.
     */
    private final OkHttpClient http = new OkHttpClient();
    private final Gson gson = new Gson();
    /**
     * Used to run ApiCallbacks and the leaderboard update on the main thread; the static post
     * makes its own Handler instead, because it has no instance.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that two threads asking at the same moment cannot each build a client.
     */
    public static synchronized LeanCloudApiClient getInstance() {
        if (instance == null) {
            instance = new LeanCloudApiClient();
        }
        return instance;
    }

    /**
     * A reply the server refused: the HTTP status, LeanCloud's error code and its text.
     */
    public static class ApiException extends IOException {
        /**
         * The HTTP status, e.g. 404.
         */
        public final int status;
        /**
         * LeanCloud's numeric code, or 0 when the body was not a JSON object carrying one.
         */
        public final int code;
        /**
         * LeanCloud's message, or the raw body text when it could not be parsed.
         */
        public final String error;

        ApiException(int status, int code, String error) {
            // The message joins all three values: a 502 reply with a plain-text body gives "HTTP
            // 502 0 " followed by that text.
            super("HTTP " + status + " " + code + " " + error);
            this.status = status;
            this.code = code;
            this.error = error;
        }
    }

    /**
     * What to do with a reply: the body of a success, or the failure (an ApiException for a
     * refusal, another IOException when the server can't be reached).
     */
    private interface Reply {
        /**
         * May throw, so that a Gson parse error inside a handler is caught by enqueue and routed
         * to failure like a server error.
         */
        void success(String body) throws Exception;

        /**
         * Runs on an OkHttp worker thread, not the main thread.
         */
        void failure(Exception e);
    }

    /**
     * Looked up again for each request, so a changed preference applies to the next call without
     * restarting.
     */
    public static String serverUrl() {
        return AppPrefs.getString(SERVER_URL_KEY, App.getContext().getString(R.string.server_url));
    }

    /**
     * A null body sends none, as GET and DELETE need. A String is sent verbatim and anything else,
     * a JsonObject included, goes through gson.toJson. The path must start with "/". A null
     * session omits the header.
     */
    private void send(String method, String path, Object body, String session, final Reply reply) {
        RequestBody requestBody = body == null ? null
                : RequestBody.create(JSON, body instanceof String ? (String) body : gson.toJson(body));
        Request.Builder request = new Request.Builder().url(serverUrl() + "/1.1" + path).method(method, requestBody);
        // The X-LC-Session header carries the signed-in user's token for writes that the server
        // ties to that user.
        if (session != null) request.header("X-LC-Session", session);
        enqueue(request.build(), reply);
    }

    private void enqueue(Request request, final Reply reply) {
        // Asynchronous: both callbacks below run on OkHttp's dispatcher threads, never on the
        // caller's thread.
        http.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                reply.failure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body once, since OkHttp allows a body to be consumed only once;
                // a missing body becomes "".
                String text = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    // code stays 0 and error stays the raw text unless both parse. If "code" is
                    // present but "error" is missing, code is kept and error falls back to the
                    // text.
                    int code = 0;
                    String error = text;
                    try {
                        // An empty or non-JSON body throws a RuntimeException here (JsonNull
                        // cannot become an object), which the catch below swallows.
                        JsonObject json = new JsonParser().parse(text).getAsJsonObject();
                        code = json.get("code").getAsInt();
                        error = json.get("error").getAsString();
                    } catch (RuntimeException ignored) {
                        // not a LeanCloud error body: keep the text as it is
                    }
                    // response.code() is the HTTP status; the parsed LeanCloud pair travels with
                    // it.
                    reply.failure(new ApiException(response.code(), code, error));
                    return;
                }
                // Wrapping success means a 2xx reply whose body fails to parse, or a handler that
                // throws, still ends in failure, so callers get exactly one outcome.
                try {
                    reply.success(text);
                } catch (Exception e) {
                    reply.failure(e);
                }
            }
        });
    }

    /**
     * Posts on the main thread, where the screens' presenters take their replies.
     */
    private static void post(final Object event) {
        // A fresh main-looper Handler, so post works from any thread, the OkHttp workers included.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Subscribers registered on the default EventBus receive the event on the main
                // thread.
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Posts `ok` with the reply parsed as `type`, or `fail` (unless 0) with the failure; 115
     * comes first when the server could not be reached.
     */
    private Reply eventReply(final int ok, final Type type, final int fail) {
        // Shared reply for the simple calls: with a null type only the tag is posted; otherwise
        // the body is parsed first.
        return new Reply() {
            @Override
            public void success(String body) {
                // A body that cannot be parsed as type throws here, so enqueue's catch routes it
                // to failure and the fail tag instead.
                post(type == null ? new HandleEvent(ok) : new HandleEvent(ok, gson.fromJson(body, type)));
            }

            @Override
            public void failure(Exception e) {
                // Any failure that is not a server refusal posts 115, e.g. a timeout or a parse
                // error. A refusal such as HTTP 400 skips 115 and posts only fail.
                if (!(e instanceof ApiException)) post(new HandleEvent(115));
                // A fail of 0 leaves only the 115 notice. fetchFollowers and syncTodayRank use
                // eventReply(0, null, 0) for exactly that.
                if (fail != 0) post(new HandleEvent(fail, e));
            }
        };
    }

    /**
     * Turns a filter object into an encoded where value. eq("username", "a b") becomes
     * {"username":"a b"} and then %7B%22username%22%3A%22a+b%22%7D.
     */
    private static String where(Object filter) {
        try {
            // A new Gson here because the method is static and cannot use the instance field.
            return URLEncoder.encode(new Gson().toJson(filter), "UTF-8");
        } catch (IOException e) {
            // UTF-8 is always available in Java, so this branch only satisfies the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A one-field equality condition, the usual input to where.
     */
    private static JsonObject eq(String field, String value) {
        JsonObject json = new JsonObject();
        json.addProperty(field, value);
        return json;
    }

    /**
     * Methods that call this rely on DataManager already holding the signed-in profile.
     */
    private static UserProfile me() {
        return DataManager.getInstance().getUserProfile();
    }

    // ---- account ----

    /**
     * 24 with the User (its session token included), or 25 with the failure.
     */
    public void login(LoginInfo info) {
        // Sent without a session. On success, Gson fills a User from the reply, including its
        // session token.
        send("POST", "/login", info, null, eventReply(24, User.class, 25));
    }

    /**
     * 113 with the new User; a refusal posts 119 with the server's reason, then 114; 115 when
     * the server can't be reached, 116 for anything else.
     */
    public void signUp(SignUpInfo info) {
        // Takes its own Reply because a refusal needs two events and other failures are split by
        // kind.
        send("POST", "/users", info, null, new Reply() {
            @Override
            public void success(String body) {
                post(new HandleEvent(113, gson.fromJson(body, User.class)));
            }

            @Override
            public void failure(Exception e) {
                if (e instanceof ApiException) {
                    // 119 is posted before 114, so the server's reason reaches subscribers before
                    // the generic failure tag.
                    post(new HandleEvent(119, ((ApiException) e).error));
                    post(new HandleEvent(114, e));
                } else {
                    // An IOException means the server was not reached (115). Anything else, such
                    // as a parse error in success, is 116.
                    post(new HandleEvent(e instanceof IOException ? 115 : 116, e));
                }
            }
        });
    }

    /**
     * 117 when the reset mail is on its way, 118 when the server refused (e.g. an unknown mail).
     */
    public void requestPasswordReset(ForgotPasswordInfo info) {
        // A null type means 117 carries no payload.
        send("POST", "/requestPasswordReset", info, null, eventReply(117, null, 118));
    }

    /**
     * Gson type for a LeanCloud query result of users, shared by the user lookups and searches.
     */
    private static final Type USERS = new TypeToken<DataList<User>>() {}.getType();

    /**
     * 60 with the users of that name (none when it is free), 98 on failure.
     */
    public void fetchUserDetail(String username) {
        // Same query as fetchUserByUsername, but with its own tags, so each screen tells its
        // replies apart.
        send("GET", "/users?where=" + where(eq("username", username)), null, null, eventReply(60, USERS, 98));
    }

    /**
     * 61 with the users of that mail address, 99 on failure.
     */
    public void fetchUserByEmail(String email) {
        send("GET", "/users?where=" + where(eq("email", email)), null, null, eventReply(61, USERS, 99));
    }

    /**
     * 90 with the users of that name.
     */
    public void fetchUserByUsername(String username) {
        // fail is 0, so a refusal posts nothing and only an unreachable server posts 115.
        send("GET", "/users?where=" + where(eq("username", username)), null, null, eventReply(90, USERS, 0));
    }

    /**
     * 52 with when the server last changed the signed-in user; 56 when it refused (log in again).
     */
    public void requestUpdateData() {
        // The profile is read once, on the caller's thread, before the request leaves.
        UserProfile me = me();
        // keys=updatedAt limits each returned user to that field. The session token is sent, so
        // the server answers for the signed-in user.
        send("GET", "/users?keys=updatedAt&where=" + where(eq("objectId", me.getObjectId())), null,
                me.getSessionToken(), eventReply(52, new TypeToken<DataList<UpdatedAtBean>>() {}.getType(), 56));
    }

    /**
     * Writes the profile's units and values to the signed-in user: 54, or 55 on failure.
     */
    public void updateDatabase(ConvertUnitBean bean, String updateTime, String mac) {
        UserProfile me = me();
        // The bean becomes a JSON tree so two more fields can be added. addProperty replaces a
        // member of the same name that the bean already carried.
        JsonObject body = gson.toJsonTree(bean).getAsJsonObject();
        body.addProperty("updateTime", updateTime);
        body.addProperty("macAddress", mac);
        send("PUT", "/users/" + me.getObjectId(), body, me.getSessionToken(), eventReply(54, null, 55));
    }

    /**
     * 100 when the server took the new unit, 101 when not.
     */
    public void updateConvertUnit(ConvertUnitBean bean, String userId, String sessionToken) {
        // Unlike updateDatabase, the caller supplies the user id and token instead of reading the
        // stored profile.
        send("PUT", "/users/" + userId, bean, sessionToken, eventReply(100, null, 101));
    }

    /**
     * Posts CloseBarEvent "update" when the goals are saved, else one with the reason.
     */
    public void updateTargetInfo(TargetInfo info, String userId, String sessionToken) {
        send("PUT", "/users/" + userId, info, sessionToken, new Reply() {
            @Override
            public void success(String body) {
                post(new CloseBarEvent("update"));
            }

            @Override
            public void failure(Exception e) {
                // String.valueOf turns a null message into "null", so the event always carries a
                // string.
                post(new CloseBarEvent(String.valueOf(e.getMessage())));
            }
        });
    }

    /**
     * 111 when the profile is saved, 112 when not.
     */
    public void updateUserInfo(SignUpUserInfo info, String userId, String sessionToken) {
        send("PUT", "/users/" + userId, info, sessionToken, eventReply(111, null, 112));
    }

    /**
     * This write and the four below use quiet, so no screen hears whether the server took them.
     */
    public void updateAvatar(AvatarBean bean, String userId, String sessionToken) {
        send("PUT", "/users/" + userId, bean, sessionToken, quiet());
    }

    public void uploadAvatarFile(String sessionToken, String userId, AvatarFileBean bean) {
        send("PUT", "/users/" + userId, bean, sessionToken, quiet());
    }

    public void updateSurfaceImg(SurfaceImgBean bean, String userId, String sessionToken) {
        send("PUT", "/users/" + userId, bean, sessionToken, quiet());
    }

    public void uploadSurfaceImgFile(String sessionToken, String userId, SurfaceImgFileBean bean) {
        send("PUT", "/users/" + userId, bean, sessionToken, quiet());
    }

    public void updateTotalWalkCount(String objectId, String sessionToken, TotalWalkCountBean bean) {
        send("PUT", "/users/" + objectId, bean, sessionToken, quiet());
    }

    /**
     * For writes whose outcome no screen waits for: a failure is left for the next write.
     */
    private Reply quiet() {
        // Both handlers are empty, so success and failure alike post nothing.
        return new Reply() {
            @Override
            public void success(String body) {
            }

            @Override
            public void failure(Exception e) {
            }
        };
    }

    // ---- files ----

    /**
     * Uploads a local file: `ok` gets its FileBean, `fail` the failure.
     */
    public void uploadImageFile(String path, final ApiCallback ok, final ApiCallback fail) {
        uploadFile(path, "image/png", ok, fail);
    }

    /**
     * Sends the raw file bytes, with no session header, to /1.1/files/ plus the file's own name.
     * The caller's two callbacks get the outcome on the main thread.
     */
    private void uploadFile(String path, String mime, final ApiCallback ok, final ApiCallback fail) {
        File file = new File(path);
        Request request = new Request.Builder().url(serverUrl() + "/1.1/files/" + file.getName())
                .post(RequestBody.create(MediaType.parse(mime), file)).build();
        enqueue(request, new Reply() {
            @Override
            public void success(String body) {
                // Parsed on the worker thread. A parse error throws into enqueue's catch, so fail
                // is called instead of ok.
                final FileBean bean = gson.fromJson(body, FileBean.class);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread through the shared handler, so callbacks may
                        // touch views.
                        ok.done(bean);
                    }
                });
            }

            @Override
            public void failure(final Exception e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        fail.done(e);
                    }
                });
            }
        });
    }

    // ---- activity records ----

    public void uploadSports(ArrayList<SportInfo> infos, ValueHolder ok, ValueHolder fail) {
        // All four upload methods differ only in the class name the records are created in.
        batch("SportInfo", infos, ok, fail);
    }

    public void uploadSleeps(ArrayList<SleepInfo> infos, ValueHolder ok, ValueHolder fail) {
        batch("SleepInfo", infos, ok, fail);
    }

    public void uploadHeartRates(ArrayList<HeartRateInfo> infos, ValueHolder ok, ValueHolder fail) {
        batch("HeartRateInfo", infos, ok, fail);
    }

    public void uploadBloodPressures(ArrayList<BloodPressureInfo> infos, ValueHolder ok, ValueHolder fail) {
        batch("BloodPressureInfo", infos, ok, fail);
    }

    /**
     * Creates one object per record in a single batch; posts ValueHolder(ok id, the batch's
     * results), or ValueHolder(fail id, a result with no success for each record), so the
     * receiver's per-result handling runs for a failed batch too.
     */
    private void batch(String className, List<?> records, final ValueHolder ok, final ValueHolder fail) {
        // One batch sub-request per record. Each path repeats "/1.1" because batch paths are full
        // paths. An empty list sends an empty requests array.
        List<JsonObject> requests = new ArrayList<>();
        for (Object record : records) {
            JsonObject request = new JsonObject();
            request.addProperty("method", "POST");
            request.addProperty("path", "/1.1/classes/" + className);
            request.add("body", gson.toJsonTree(record));
            requests.add(request);
        }
        JsonObject body = new JsonObject();
        body.add("requests", gson.toJsonTree(requests));
        // Sent without a session header, like the other record reads and writes.
        send("POST", "/batch", body, null, new Reply() {
            @Override
            public void success(String text) {
                // A reply that cannot be parsed as this list throws, so the fail branch runs
                // instead.
                List<BatchUploadResult> results = gson.fromJson(text, new TypeToken<List<BatchUploadResult>>() {}.getType());
                post(new ValueHolder<>(ok.getId(), results));
            }

            @Override
            public void failure(Exception e) {
                // nCopies gives a fixed-size list where every slot is the same empty result. For
                // three records that is three references to one BatchUploadResult.
                post(new ValueHolder<>(fail.getId(), Collections.nCopies(records.size(), new BatchUploadResult())));
            }
        });
    }

    /**
     * Fetches a class's records of one user and hands them to `restore` (on a worker thread).
     */
    private <T> void fetch(String className, Object userFilter, final Type type, final Restore<T> restore) {
        // Asks for at most 1000 records in one page and fetches no more. A failure is dropped
        // without any event.
        send("GET", "/classes/" + className + "?limit=1000&where=" + where(userFilter), null, null, new Reply() {
            @Override
            public void success(String body) {
                DataList<T> list = gson.fromJson(body, type);
                // Each record is restored on the OkHttp thread, one at a time, in the server's
                // order.
                for (T record : list.getResults()) {
                    restore.restore(record);
                }
            }

            @Override
            public void failure(Exception e) {
            }
        });
    }

    /**
     * Per-class hook that fetch calls once for each returned record.
     */
    private interface Restore<T> {
        void restore(T record);
    }

    /**
     * Restores the user's days of activity the phone does not hold.
     */
    public void fetchSports(String objectId) {
        fetch("SportInfo", new SportUserFilter(objectId), new TypeToken<DataList<SportInfo>>() {}.getType(),
                new Restore<SportInfo>() {
                    @Override
                    public void restore(SportInfo record) {
                        DataManager.getInstance().restoreSport(record);
                    }
                });
    }

    /**
     * Same pattern as fetchSports for the other record classes, each filtered by its own user
     * field and restored through its matching DataManager method.
     */
    public void fetchSleeps(String objectId) {
        fetch("SleepInfo", new SleepUserFilter(objectId), new TypeToken<DataList<SleepInfo>>() {}.getType(),
                new Restore<SleepInfo>() {
                    @Override
                    public void restore(SleepInfo record) {
                        DataManager.getInstance().restoreSleep(record);
                    }
                });
    }

    public void fetchHeartRates(String objectId) {
        fetch("HeartRateInfo", new HeartRateUserFilter(objectId), new TypeToken<DataList<HeartRateInfo>>() {}.getType(),
                new Restore<HeartRateInfo>() {
                    @Override
                    public void restore(HeartRateInfo record) {
                        DataManager.getInstance().restoreHeartRate(record);
                    }
                });
    }

    public void fetchBloodPressures(String objectId) {
        fetch("BloodPressureInfo", new PressureUserFilter(objectId), new TypeToken<DataList<BloodPressureInfo>>() {}.getType(),
                new Restore<BloodPressureInfo>() {
                    @Override
                    public void restore(BloodPressureInfo record) {
                        DataManager.getInstance().restoreBloodPressure(record);
                    }
                });
    }

    public void fetchWeights(String objectId) {
        fetch("WeightInfo", new WeightUserFilter(objectId), new TypeToken<DataList<WeightInfo>>() {}.getType(),
                new Restore<WeightInfo>() {
                    @Override
                    public void restore(WeightInfo record) {
                        DataManager.getInstance().restoreWeight(record);
                    }
                });
    }

    /**
     * Fetches the user's best day (most steps) and posts its SportInfo.
     */
    public void fetchDayHighestSteps(String userId) {
        // Sorting by walkTotalCount descending with limit 1 returns the single highest-step day.
        // No rows, or a failure, posts nothing.
        send("GET", "/classes/SportInfo?order=-walkTotalCount&limit=1&where=" + where(new SportUserFilter(userId)), null, null,
                new Reply() {
                    @Override
                    public void success(String body) {
                        DataList<SportInfo> best = gson.fromJson(body, new TypeToken<DataList<SportInfo>>() {}.getType());
                        // The SportInfo itself is the event object, so subscribers listen for that
                        // type.
                        if (!best.getResults().isEmpty()) post(best.getResults().get(0));
                    }

                    @Override
                    public void failure(Exception e) {
                    }
                });
    }

    // ---- device screens ----

    /**
     * Whether the band (by its address) is in the firmware beta programme: 79 with the answer,
     * 82 when the server can't tell.
     */
    public void checkFirmwareValid(String address) {
        send("GET", "/classes/FirmwareBeta?where=" + where(eq("address", address)), null, null, new Reply() {
            @Override
            public void success(String body) {
                // True when at least one entry matches the address. A reply without a results
                // array throws and ends in 82 instead.
                post(new HandleEvent(79, betaEntries(body).size() > 0));
            }

            @Override
            public void failure(Exception e) {
                post(new HandleEvent(82));
            }
        });
    }

    /**
     * Puts the band in the firmware beta programme: 75, or 76 when the server refused.
     */
    public void requestFirmwareInfo(String address) {
        // The body is just {"address": address}.
        send("POST", "/classes/FirmwareBeta", eq("address", address), null, eventReply(75, null, 76));
    }

    /**
     * Takes the band out of the firmware beta programme: 81, or 80 when the server refused.
     */
    public void quitBeta(String address) {
        // Two steps: the first request finds the entry, and the second deletes it by its objectId.
        send("GET", "/classes/FirmwareBeta?where=" + where(eq("address", address)), null, null, new Reply() {
            @Override
            public void success(String body) {
                JsonArray entries = betaEntries(body);
                // No entry means the band is already out, so this counts as success.
                if (entries.size() == 0) {
                    post(new HandleEvent(81));
                    return;
                }
                // Only the first match is deleted; any further entries for the same address stay.
                String id = entries.get(0).getAsJsonObject().get("objectId").getAsString();
                send("DELETE", "/classes/FirmwareBeta/" + id, null, null, eventReply(81, null, 80));
            }

            @Override
            public void failure(Exception e) {
                post(new HandleEvent(80));
            }
        });
    }

    private static JsonArray betaEntries(String body) {
        // Throws on a body that is not an object holding "results", which sends the caller's reply
        // to its failure branch.
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonArray("results");
    }

    /**
     * Records that the band's firmware upgrade was asked for, then has the band fetch and install
     * it; 33, the upgrade failed, when the server refused it.
     */
    public void requestFirmwareUpgrade(String address) {
        send("POST", "/classes/FirmwareUpgrade", eq("address", address), null, new Reply() {
            @Override
            public void success(String body) {
                // Called on the OkHttp worker thread, only after the server stored the request.
                DeviceManager.getInstance().startFirmwareUpdate();
            }

            @Override
            public void failure(Exception e) {
                // Any failure posts 33, including an unreachable server.
                post(new HandleEvent(33));
            }
        });
    }

    // ---- me screens ----

    /**
     * The latest active users: ActiveUsersEvent, or a NetworkErrorException.
     */
    public void fetchLatestUsers() {
        // A null filter leaves out the where clause, so this returns the 20 most recently updated
        // users.
        findUsers(null);
    }

    public void searchUsersByEmail(String email) {
        findUsers(where(eq("email", email)));
    }

    /**
     * Users whose name contains the text (any case).
     */
    public void searchUsersByUsername(String username) {
        JsonObject match = new JsonObject();
        // Pattern.quote makes the typed text match literally: "a.b" becomes "\Qa.b\E", so the dot
        // is not a wildcard.
        match.addProperty("$regex", Pattern.quote(username));
        match.addProperty("$options", "i");
        JsonObject filter = new JsonObject();
        filter.add("username", match);
        findUsers(where(filter));
    }

    private void findUsers(String filter) {
        // Newest update first, at most 20 rows, whichever filter is used.
        send("GET", "/users?order=-updatedAt&limit=20" + (filter == null ? "" : "&where=" + filter), null, null,
                new Reply() {
                    @Override
                    public void success(String body) {
                        post(new ActiveUsersEvent(gson.<DataList<User>>fromJson(body, USERS)));
                    }

                    @Override
                    public void failure(Exception e) {
                        // The exception itself is the event. It is posted for refusals and
                        // unreachable servers alike.
                        post(new NetworkErrorException(e));
                    }
                });
    }

    /**
     * Follows a user (a friend request; the user's follow back makes them friends), posting
     * nothing.
     */
    public void requestFriendshipSilently(String objectId) {
        follow(objectId, quiet());
    }

    /**
     * Follows back the user of a friend request row: FriendRequestResultEvent(position, done).
     */
    public void requestFriendship(String objectId, final int position) {
        // position is echoed back so the screen can update the row that was tapped.
        follow(objectId, new Reply() {
            @Override
            public void success(String body) {
                post(new FriendRequestResultEvent(position, true));
            }

            @Override
            public void failure(Exception e) {
                post(new FriendRequestResultEvent(position, false));
            }
        });
    }

    /**
     * The server keeps a follow twice: in _Followee for the follower and in _Follower for the
     * followed user, each with the other user's name, avatar and mail. A user followed already is left.
     */
    private void follow(final String objectId, final Reply done) {
        // The profile is captured before any request, so every nested step uses the same user.
        final UserProfile me = me();
        // The target is loaded first, because its name, avatar and mail are copied into the
        // pointer stored on the server.
        send("GET", "/users/" + objectId, null, null, new Reply() {
            @Override
            public void success(String body) {
                final User target = gson.fromJson(body, User.class);
                JsonObject filter = new JsonObject();
                filter.add("user", gson.toJsonTree(new UserPointer(me.getObjectId())));
                filter.add("followee", gson.toJsonTree(new UserPointer(objectId)));
                send("GET", "/classes/_Followee?where=" + where(filter), null, null, new Reply() {
                    @Override
                    public void success(String found) throws Exception {
                        // An existing _Followee row counts as success: done gets that query's body
                        // and nothing new is written.
                        if (!gson.<DataList<Followees>>fromJson(found, FOLLOWEES).getResults().isEmpty()) {
                            done.success(found);
                            return;
                        }
                        // The follower side needs the same details about the signed-in user, taken
                        // from the local profile.
                        User self = new User();
                        self.setObjectId(me.getObjectId());
                        self.setUsername(me.getUsername());
                        self.setNickName(me.getNickName());
                        self.setAvatar(me.getAvatar());
                        self.setEmail(me.getEmail());
                        JsonObject followee = new JsonObject();
                        followee.add("user", gson.toJsonTree(new UserPointer(me.getObjectId())));
                        followee.add("followee", userPointer(target));
                        JsonObject follower = new JsonObject();
                        follower.add("user", gson.toJsonTree(new UserPointer(objectId)));
                        follower.add("follower", userPointer(self));
                        JsonObject batch = new JsonObject();
                        // Both rows go in one batch request, one create sub-request per class.
                        batch.add("requests", gson.toJsonTree(new JsonObject[] {
                                create("_Followee", followee), create("_Follower", follower)}));
                        // This write carries the session token, unlike the reads before it.
                        send("POST", "/batch", batch, me.getSessionToken(), new Reply() {
                            @Override
                            public void success(String text) throws Exception {
                                // Saved locally before done runs. If saving throws, enqueue's
                                // catch sends the caller to failure, even though the server
                                // already stored both rows.
                                DataManager.getInstance().saveFollowee(target);
                                done.success(text);
                            }

                            @Override
                            public void failure(Exception e) {
                                done.failure(e);
                            }
                        });
                    }

                    @Override
                    public void failure(Exception e) {
                        done.failure(e);
                    }
                });
            }

            @Override
            public void failure(Exception e) {
                done.failure(e);
            }
        });
    }

    private static final Type FOLLOWERS = new TypeToken<DataList<Followers>>() {}.getType();
    private static final Type FOLLOWEES = new TypeToken<DataList<Followees>>() {}.getType();

    /**
     * A pointer to a user that also carries the user's name, nickname, avatar and mail.
     */
    private JsonObject userPointer(User user) {
        // Starts from a plain Pointer and adds display fields, so readers of a follow row need not
        // load the user.
        JsonObject pointer = gson.toJsonTree(new UserPointer(user.getObjectId())).getAsJsonObject();
        pointer.addProperty("username", user.getUsername());
        pointer.addProperty("nickName", user.getNickName());
        pointer.addProperty("avatar", user.getAvatar());
        pointer.addProperty("email", user.getEmail());
        return pointer;
    }

    /**
     * Builds one batch sub-request that creates an object of className with the given body.
     */
    private static JsonObject create(String className, JsonObject body) {
        JsonObject request = new JsonObject();
        request.addProperty("method", "POST");
        request.addProperty("path", "/1.1/classes/" + className);
        request.add("body", body);
        return request;
    }

    /**
     * Fetches who follows the user and whom the user follows, keeps them locally and posts the
     * FollowersAndFolloweesBean; 115 when the server can't be reached.
     */
    public void fetchFollowers(String objectId) {
        JsonObject filter = new JsonObject();
        filter.add("user", gson.toJsonTree(new UserPointer(objectId)));
        // One where value, {"user": pointer}, is reused for both classes.
        final String mine = where(filter);
        // Followers are fetched first, and followees only after that succeeds, so the bean is
        // posted only when both arrive.
        send("GET", "/classes/_Follower?limit=1000&where=" + mine, null, null, new Reply() {
            @Override
            public void success(final String followers) {
                send("GET", "/classes/_Followee?limit=1000&where=" + mine, null, null, new Reply() {
                    @Override
                    public void success(String followees) {
                        FollowersAndFolloweesBean bean = new FollowersAndFolloweesBean();
                        bean.followers = gson.<DataList<Followers>>fromJson(followers, FOLLOWERS).getResults();
                        bean.followees = gson.<DataList<Followees>>fromJson(followees, FOLLOWEES).getResults();
                        List<User> followerUsers = new ArrayList<>();
                        // Rows with no follower object are kept in the bean but left out of the
                        // local save.
                        for (Followers f : bean.followers) {
                            if (f.follower != null) followerUsers.add(f.follower);
                        }
                        List<User> followeeUsers = new ArrayList<>();
                        for (Followees f : bean.followees) {
                            if (f.followee != null) followeeUsers.add(f.followee);
                        }
                        DataManager.getInstance().saveFollows(followerUsers, followeeUsers);
                        post(bean);
                    }

                    @Override
                    public void failure(Exception e) {
                        // A refusal posts nothing, and an unreachable server posts 115; there is
                        // no failure tag.
                        eventReply(0, null, 0).failure(e);
                    }
                });
            }

            @Override
            public void failure(Exception e) {
                eventReply(0, null, 0).failure(e);
            }
        });
    }

    /**
     * Ranks the users who uploaded today's activity by their steps (each user's best record of
     * today), fills LeaderBoardPresenter.rankList with the signed-in user's row first and posts
     * TodayRankEvent; 115 when the server can't be reached.
     */
    public void syncTodayRank() {
        JsonObject today = new JsonObject();
        // Matches rows whose timestamp equals today's value from DateUtils.getCurrentDay, so only
        // today's activity is ranked.
        today.addProperty("timestamp", DateUtils.getCurrentDay());
        // Descending by walkTotalCount, so the first row seen for a user is that user's best of
        // today.
        send("GET", "/classes/SportInfo?order=-walkTotalCount&limit=1000&where=" + where(today), null, null, new Reply() {
            @Override
            public void success(String body) {
                final List<String> ids = new ArrayList<>();
                final List<Integer> steps = new ArrayList<>();
                for (JsonElement record : new JsonParser().parse(body).getAsJsonObject().getAsJsonArray("results")) {
                    // A row without sportInfoWithUser throws here, which ends the whole sync in
                    // the failure path.
                    String id = record.getAsJsonObject().getAsJsonObject("sportInfoWithUser").get("objectId").getAsString();
                    // Keeps the first row per user. Rows (A 9000), (B 7000), (A 5000) give ids [A,
                    // B] and steps [9000, 7000], in rank order.
                    if (!ids.contains(id)) {
                        ids.add(id);
                        steps.add(record.getAsJsonObject().get("walkTotalCount").getAsInt());
                    }
                }
                JsonObject in = new JsonObject();
                // Loads every ranked user in one query with $in on objectId.
                in.add("$in", gson.toJsonTree(ids));
                JsonObject filter = new JsonObject();
                filter.add("objectId", in);
                send("GET", "/users?limit=1000&where=" + where(filter), null, null, new Reply() {
                    @Override
                    public void success(String text) {
                        Map<String, User> users = new HashMap<>();
                        for (User user : gson.<DataList<User>>fromJson(text, USERS).getResults()) {
                            users.put(user.getObjectId(), user);
                        }
                        final UserProfile me = me();
                        TodayRankBean mine = null;
                        final List<TodayRankBean> ranks = new ArrayList<>();
                        for (int i = 0; i < ids.size(); i++) {
                            TodayRankBean rank = new TodayRankBean();
                            // null when the server did not return that id; rank.step still comes
                            // from the SportInfo row.
                            rank.user = users.get(ids.get(i));
                            rank.step = steps.get(i);
                            ranks.add(rank);
                            if (ids.get(i).equals(me.getObjectId())) {
                                // The signed-in user's own row copies only the user object; its
                                // step is left at the default.
                                mine = new TodayRankBean();
                                mine.user = rank.user;
                            }
                        }
                        final TodayRankBean self = mine;
                        // The static rank list in LeaderBoardPresenter is changed only on the main
                        // thread. insertSelf runs before mergeRanks, and the event is posted after
                        // both.
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                LeaderBoardPresenter.insertSelf(me, self);
                                LeaderBoardPresenter.mergeRanks(me, ranks);
                                post(new TodayRankEvent());
                            }
                        });
                    }

                    @Override
                    public void failure(Exception e) {
                        eventReply(0, null, 0).failure(e);
                    }
                });
            }

            @Override
            public void failure(Exception e) {
                eventReply(0, null, 0).failure(e);
            }
        });
    }

    // ---- message screens ----

    /**
     * Uploads a recorded voice message: `ok` gets its FileBean, `fail` the failure.
     */
    public void uploadAudioFile(String path, final ApiCallback ok, final ApiCallback fail) {
        uploadFile(path, "audio/mp4", ok, fail);
    }

    /**
     * Creates a conversation and posts its ConversationCreateResultBean; for a unique one, the
     * unique conversation of the same members is answered if there is one. ChatRequestFailedEvent when it
     * fails.
     */
    public void createConversation(final ConversationBean bean) {
        // One handler shared by both creation paths and by the reuse of an existing conversation.
        final Reply created = new Reply() {
            @Override
            public void success(String body) {
                post(gson.fromJson(body, ConversationCreateResultBean.class));
            }

            @Override
            public void failure(Exception e) {
                post(new ChatRequestFailedEvent());
            }
        };
        // A non-unique conversation is always created fresh, with no lookup.
        if (!bean.unique) {
            send("POST", "/classes/_Conversation", bean, null, created);
            return;
        }
        JsonObject all = new JsonObject();
        // $all matches conversations whose members include every requested member, possibly with
        // more.
        all.add("$all", gson.toJsonTree(bean.m));
        JsonObject filter = new JsonObject();
        filter.add("m", all);
        filter.addProperty("unique", true);
        send("GET", "/classes/_Conversation?where=" + where(filter), null, null, new Reply() {
            @Override
            public void success(String body) throws Exception {
                for (JsonElement found : new JsonParser().parse(body).getAsJsonObject().getAsJsonArray("results")) {
                    // Same size as well as containing all members means the same set. For members
                    // [A, B], an existing [A, B, C] is skipped.
                    if (found.getAsJsonObject().getAsJsonArray("m").size() == bean.m.size()) {
                        // The found object's JSON is parsed as ConversationCreateResultBean, so
                        // callers cannot tell reuse from creation.
                        created.success(found.toString());
                        return;
                    }
                }
                // No exact match was found, so the conversation is created on this worker thread.
                send("POST", "/classes/_Conversation", bean, null, created);
            }

            @Override
            public void failure(Exception e) {
                created.failure(e);
            }
        });
    }

    /**
     * Posts a ConversationEvent with the conversations of the user (by user name), the latest
     * message first.
     */
    public void fetchConversations(String username) {
        UserProfile user = DataManager.getInstance().getUserByName(username);
        // An equality on the array field m finds conversations that include the user; order=-lm
        // puts the latest message first.
        send("GET", "/classes/_Conversation?limit=1000&order=-lm&where=" + where(eq("m", user.getObjectId())), null, null,
                new Reply() {
                    @Override
                    public void success(String body) {
                        ArrayList<Conversation> conversations = new ArrayList<>();
                        for (JsonElement e : new JsonParser().parse(body).getAsJsonObject().getAsJsonArray("results")) {
                            JsonObject json = e.getAsJsonObject();
                            Conversation conversation = new Conversation();
                            conversation.setName(json.get("objectId").getAsString());
                            // Members are kept as the list's toString text, e.g. "[A, B]".
                            conversation.setMembers(gson.fromJson(json.get("m"), new TypeToken<ArrayList<String>>() {}.getType()).toString());
                            if (json.has("last_message")) conversation.setLastMessage(json.get("last_message").getAsString());
                            if (json.has("lm")) {
                                // lm is a date object whose "iso" string DateUtils converts to
                                // milliseconds.
                                conversation.setLastMessageAt(new Date(DateUtils.toMillis(json.getAsJsonObject("lm").get("iso").getAsString())));
                            }
                            conversations.add(conversation);
                        }
                        post(new ConversationEvent(conversations));
                    }

                    @Override
                    public void failure(Exception e) {
                        // Only an unreachable server is reported, with 115; a refusal posts
                        // nothing.
                        if (!(e instanceof ApiException)) post(new HandleEvent(115));
                    }
                });
    }

    /**
     * Posts a ChatMessageList with the conversation's 20 messages before `timestamp`, newest
     * first; ChatRequestFailedEvent when it fails.
     */
    public void fetchMessageHistory(String conversationId, long timestamp) {
        // max_ts is passed unchanged as the upper time bound, so paging passes the oldest
        // timestamp already shown.
        send("GET", "/rtm/conversations/" + conversationId + "/messages?limit=20&max_ts=" + timestamp, null, null,
                new Reply() {
                    @Override
                    public void success(String body) {
                        List<ChatMessageBean> messages = gson.fromJson(body, new TypeToken<List<ChatMessageBean>>() {}.getType());
                        post(new ChatMessageList(messages));
                    }

                    @Override
                    public void failure(Exception e) {
                        post(new ChatRequestFailedEvent());
                    }
                });
    }

    /**
     * Sends a message into its conversation: `ok` gets the server's reply, `fail` the failure.
     */
    public void sendMessage(SendMessageBean bean, final ApiCallback ok, final ApiCallback fail) {
        // Only from_peer and message go into the body; conv_id goes into the path.
        JsonObject body = new JsonObject();
        body.addProperty("from_peer", bean.from_peer);
        body.addProperty("message", bean.message);
        send("POST", "/rtm/conversations/" + bean.conv_id + "/messages", body, null, new Reply() {
            @Override
            public void success(final String text) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // ok receives the raw reply text, not a parsed object, on the main thread.
                        ok.done(text);
                    }
                });
            }

            @Override
            public void failure(final Exception e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        fail.done(e);
                    }
                });
            }
        });
    }

}
