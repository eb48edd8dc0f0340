/*
 * Stand-in for the LeanCloud backend (not reachable here): a small in-memory server for the REST
 * calls the app's client makes. It serves a subset of the REST API v1.1 (users, objects and
 * queries, batch, files, conversation messages) for the app's tests and for its start under
 * Robolectric. Nothing is persisted.
 */
package leancloud.standin;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * An in-memory LeanCloud REST server bound to 127.0.0.1. Tests seed data with {@link #put} and
 * read it back with {@link #get} and {@link #query}.
 */
public class LeanCloudServer {

    private static final String USER = "_User";
    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final String TOKEN_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final Map<String, Map<String, JsonObject>> classes = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>(); // user objectId -> password
    private final Map<String, byte[]> files = new HashMap<>();     // _File objectId -> bytes
    private final SecureRandom random = new SecureRandom();
    private long lastMillis;
    private HttpServer http;
    private ExecutorService pool;

    /** An error answer: HTTP status, LeanCloud error code and text. */
    private static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final int code;

        ApiError(int status, int code, String text) {
            super(text);
            this.status = status;
            this.code = code;
        }
    }

    /** An answer: HTTP status and JSON body. */
    private static class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private LeanCloudServer() {
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = any free port) and returns it. */
    public static LeanCloudServer start(int port) {
        LeanCloudServer server = new LeanCloudServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.pool = Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task, "leancloud-standin");
            thread.setDaemon(true);
            return thread;
        });
        server.http.setExecutor(server.pool);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    /** The port the server listens on. */
    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL, "http://127.0.0.1:PORT". */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Stops serving and ends the worker threads. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * Stores (or replaces) an object, given as a JSON object text, under objectId, adding
     * createdAt/updatedAt if absent. For "_User" a "password" field is kept server-side only and
     * a sessionToken is added if absent, so seeded users can log in.
     */
    public synchronized void put(String className, String objectId, String json) {
        JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
        obj.addProperty("objectId", objectId);
        String now = iso(nextMillis());
        for (String key : new String[] {"createdAt", "updatedAt"}) {
            if (!obj.has(key)) obj.addProperty(key, now);
        }
        if (USER.equals(className)) {
            JsonElement password = obj.remove("password");
            if (password != null) passwords.put(objectId, password.getAsString());
            if (!obj.has("sessionToken")) obj.addProperty("sessionToken", randomString(TOKEN_CHARS, 25));
        }
        table(className).put(objectId, obj);
    }

    /** A copy of the stored object, or null. */
    public synchronized JsonObject get(String className, String objectId) {
        JsonObject obj = table(className).get(objectId);
        return obj == null ? null : obj.deepCopy();
    }

    /** Copies of the objects matching a where clause (as in GET /1.1/classes/..; null = all). */
    public synchronized List<JsonObject> query(String className, JsonObject where) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject obj : matching(className, where == null ? new JsonObject() : where)) {
            copies.add(obj.deepCopy());
        }
        return copies;
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            URI uri = exchange.getRequestURI();
            String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            if ("GET".equals(method) && uri.getPath().startsWith("/files/")) {
                download(exchange, uri.getPath());
                return;
            }
            Reply reply;
            try {
                reply = dispatch(method, uri.getPath(), uri.getRawQuery(), body,
                        exchange.getRequestHeaders().getFirst("Content-Type"),
                        exchange.getRequestHeaders().getFirst("X-LC-Session"));
            } catch (ApiError e) {
                reply = new Reply(e.status, error(e.code, e.getMessage()));
            } catch (RuntimeException e) {
                reply = new Reply(500, error(1, String.valueOf(e)));
            }
            send(exchange, reply.status, JSON_TYPE, reply.body.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Routes one call; path is the decoded path starting with /1.1/. */
    private Reply dispatch(String method, String path, String rawQuery, byte[] body,
                           String contentType, String session) {
        check(path.startsWith("/1.1/"), 404, 404, "Not found.");
        List<String> p = new ArrayList<>(Arrays.asList(path.substring(5).split("/")));
        p.removeIf(String::isEmpty);
        if (p.size() >= 2 && p.get(0).equals("classes") && p.get(1).equals(USER)) {
            p.remove(0);
            p.set(0, "users"); // /classes/_User/.. behaves like /users/..
        }
        String route = method + " " + (p.isEmpty() ? "" : p.get(0)) + " " + p.size();
        if (p.size() == 4 && p.get(0).equals("rtm") && p.get(1).equals("conversations")
                && p.get(3).equals("messages")) {
            route = method + " messages";
        }
        Map<String, String> q = parseQuery(rawQuery);
        switch (route) {
            case "POST users 1": return signUp(object(body));
            case "GET users 1": return find(USER, q, session);
            case "GET users 2": return getObject(USER, p.get(1), session);
            case "PUT users 2": return updateUser(p.get(1), object(body), session);
            case "POST login 1": return login(object(body));
            case "POST requestPasswordReset 1": return requestPasswordReset(object(body));
            case "POST classes 2": return createObject(p.get(1), object(body));
            case "GET classes 2": return find(p.get(1), q, session);
            case "GET classes 3": return getObject(p.get(1), p.get(2), session);
            case "DELETE classes 3": return deleteObject(p.get(1), p.get(2));
            case "POST batch 1": return batch(object(body), session);
            case "POST files 2": return upload(p.get(1), body, contentType);
            case "POST messages": return postMessage(p.get(2), object(body));
            case "GET messages": return getMessages(p.get(2), q);
            default: throw new ApiError(404, 404, "Not found.");
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- users ----

    private synchronized Reply signUp(JsonObject body) {
        String username = str(body, "username");
        String password = str(body, "password");
        String email = str(body, "email");
        check(username != null && !username.isEmpty(), 400, 200, "Username is missing or empty.");
        check(password != null && !password.isEmpty(), 400, 201, "Password is missing or empty.");
        check(findUser("username", username) == null, 400, 202, "Username has already been taken.");
        check(email == null || email.isEmpty() || findUser("email", email) == null,
                400, 203, "This email address has already been taken.");
        body.remove("password");
        JsonObject user = create(USER, body);
        passwords.put(str(user, "objectId"), password);
        user.addProperty("sessionToken", randomString(TOKEN_CHARS, 25));
        return new Reply(201, pick(user, "objectId", "createdAt", "sessionToken"));
    }

    /** Logs in by username (or email, if no username is given) and password. */
    private synchronized Reply login(JsonObject credentials) {
        String username = str(credentials, "username");
        String email = str(credentials, "email");
        check(username != null || email != null, 400, 200, "Username is missing or empty.");
        JsonObject user = username != null ? findUser("username", username) : findUser("email", email);
        check(user != null, 400, 211, "Could not find user.");
        String password = passwords.get(str(user, "objectId"));
        check(password != null && password.equals(str(credentials, "password")),
                400, 210, "The username and password mismatch.");
        return new Reply(200, user.deepCopy());
    }

    private synchronized Reply updateUser(String id, JsonObject body, String session) {
        JsonObject user = existing(USER, id);
        check(user == userBySession(session), 403, 206, "The user cannot be altered by a client without the session.");
        JsonObject other = findUser("username", str(body, "username"));
        check(other == null || other == user, 400, 202, "Username has already been taken.");
        other = findUser("email", str(body, "email"));
        check(other == null || other == user, 400, 203, "This email address has already been taken.");
        String password = str(body, "password");
        body.remove("password");
        body.remove("sessionToken");
        JsonObject updated = store(USER, applyUpdate(user, body));
        if (password != null) passwords.put(id, password);
        return new Reply(200, pick(updated, "objectId", "updatedAt"));
    }

    /** Records the request as a count in the user's field "resetRequested". */
    private synchronized Reply requestPasswordReset(JsonObject body) {
        JsonObject user = findUser("email", str(body, "email"));
        check(user != null, 400, 205, "Could not find user by email.");
        JsonElement count = user.get("resetRequested");
        // Unlike LeanCloud, no reset email is sent: the request only raises this counter on the
        // stored user, so a test can read it back with get.
        user.addProperty("resetRequested", count == null ? 1 : count.getAsInt() + 1);
        return new Reply(200, new JsonObject());
    }

    private JsonObject findUser(String field, String value) {
        for (JsonObject user : table(USER).values()) {
            if (value != null && value.equals(str(user, field))) return user;
        }
        return null;
    }

    private JsonObject userBySession(String session) {
        return session == null || session.isEmpty() ? null : findUser("sessionToken", session);
    }

    // ---- objects and queries ----

    private synchronized Reply createObject(String className, JsonObject body) {
        return new Reply(201, pick(create(className, body), "objectId", "createdAt"));
    }

    private synchronized Reply getObject(String className, String id, String session) {
        return new Reply(200, view(className, existing(className, id), session));
    }

    private synchronized Reply deleteObject(String className, String id) {
        // No ACL is checked before the delete here, or before reads in getObject and find,
        // although an ACL field is stored like any other; LeanCloud enforces object ACLs.
        table(className).remove(str(existing(className, id), "objectId"));
        return new Reply(200, new JsonObject());
    }

    private synchronized Reply find(String className, Map<String, String> q, String session) {
        // Only where, order and limit are read from the query; LeanCloud also applies other
        // parameters such as skip, keys, include and count, which are ignored here.
        JsonObject where = q.containsKey("where") ? parseObject(q.get("where")) : new JsonObject();
        List<JsonObject> hits = matching(className, where);
        if (q.containsKey("order")) sort(hits, q.get("order"));
        int limit = (int) Math.min(1000, Math.max(0, number(q, "limit", 100)));
        JsonArray results = new JsonArray();
        for (JsonObject obj : hits.subList(0, Math.min(hits.size(), limit))) {
            results.add(view(className, obj, session));
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        return new Reply(200, answer);
    }

    private JsonObject create(String className, JsonObject body) {
        JsonObject obj = new JsonObject();
        String now = iso(nextMillis());
        obj.addProperty("objectId", randomString("0123456789abcdef", 24));
        obj.addProperty("createdAt", now);
        obj.addProperty("updatedAt", now);
        obj = applyUpdate(obj, body);
        table(className).put(str(obj, "objectId"), obj);
        return obj;
    }

    /** Stores an updated object in place of the old one, with a new updatedAt. */
    private JsonObject store(String className, JsonObject obj) {
        obj.addProperty("updatedAt", iso(nextMillis()));
        table(className).put(str(obj, "objectId"), obj);
        return obj;
    }

    private JsonObject existing(String className, String id) {
        JsonObject obj = table(className).get(id);
        check(obj != null, 404, 101, "Object not found.");
        return obj;
    }

    /** A copy for a client; a user's sessionToken is only shown to that user. */
    private static JsonObject view(String className, JsonObject obj, String session) {
        JsonObject copy = obj.deepCopy();
        if (USER.equals(className) && (session == null || !session.equals(str(obj, "sessionToken")))) {
            copy.remove("sessionToken");
        }
        return copy;
    }

    private Map<String, JsonObject> table(String className) {
        return classes.computeIfAbsent(className, k -> new LinkedHashMap<>());
    }

    private List<JsonObject> matching(String className, JsonObject where) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject obj : table(className).values()) {
            if (matches(obj, where)) hits.add(obj);
        }
        return hits;
    }

    /** Returns a copy of obj with an update body's fields set (no __op operations). */
    private static JsonObject applyUpdate(JsonObject obj, JsonObject body) {
        JsonObject result = obj.deepCopy();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            String key = e.getKey();
            if (key.equals("objectId") || key.equals("createdAt") || key.equals("updatedAt")) {
                continue; // kept by the server
            }
            JsonElement value = e.getValue();
            String op = value.isJsonObject() ? str(value.getAsJsonObject(), "__op") : null;
            // Any __op operation, such as Increment, AddUnique or Delete, is refused with code 107
            // here, whereas LeanCloud applies these operations to the stored field.
            check(op == null, 400, 107, "Unsupported __op: " + op + ".");
            result.add(key, value.deepCopy());
        }
        return result;
    }

    // ---- where matching and ordering ----

    private static boolean matches(JsonObject obj, JsonObject where) {
        for (Map.Entry<String, JsonElement> e : where.entrySet()) {
            if (!matchesField(obj.get(e.getKey()), e.getValue())) return false;
        }
        return true;
    }

    private static boolean matchesField(JsonElement value, JsonElement cond) {
        if (!isOperators(cond)) return equalsOrContains(value, cond);
        JsonObject ops = cond.getAsJsonObject();
        boolean present = value != null && !value.isJsonNull();
        for (Map.Entry<String, JsonElement> op : ops.entrySet()) {
            JsonElement arg = op.getValue();
            Integer order = compare(norm(value), norm(arg));
            boolean ok;
            // Only $gte, $lte, $in, $regex with $options, and $all are understood here; operators
            // LeanCloud supports, such as $gt, $lt, $ne, $nin and $exists, are answered with error
            // 102.
            switch (op.getKey()) {
                case "$gte": ok = order != null && order >= 0; break;
                case "$lte": ok = order != null && order <= 0; break;
                case "$in": ok = anyOf(value, array(arg)); break;
                case "$options": ok = true; break;
                case "$regex":
                    String options = str(ops, "$options");
                    int flags = options != null && options.contains("i")
                            ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0;
                    ok = present && value.isJsonPrimitive()
                            && Pattern.compile(arg.getAsString(), flags).matcher(value.getAsString()).find();
                    break;
                case "$all":
                    ok = present && value.isJsonArray();
                    for (JsonElement item : array(arg)) ok = ok && containsValue(value.getAsJsonArray(), item);
                    break;
                default:
                    throw new ApiError(400, 102, "Unsupported query operator: " + op.getKey() + ".");
            }
            if (!ok) return false;
        }
        return true;
    }

    /** True for a non-empty object whose keys all start with "$". */
    private static boolean isOperators(JsonElement cond) {
        if (cond == null || !cond.isJsonObject() || cond.getAsJsonObject().size() == 0) return false;
        for (String key : cond.getAsJsonObject().keySet()) {
            if (!key.startsWith("$")) return false;
        }
        return true;
    }

    private static boolean anyOf(JsonElement value, JsonArray candidates) {
        for (JsonElement candidate : candidates) {
            if (equalsOrContains(value, candidate)) return true;
        }
        return false;
    }

    /** Equality; against an array field it means "the array contains the value". */
    private static boolean equalsOrContains(JsonElement value, JsonElement cond) {
        if (value != null && value.isJsonArray() && !cond.isJsonArray()) {
            return containsValue(value.getAsJsonArray(), cond);
        }
        return sameValue(value, cond);
    }

    private static boolean containsValue(JsonArray list, JsonElement item) {
        for (JsonElement x : list) {
            if (sameValue(x, item)) return true;
        }
        return false;
    }

    /** Numbers numerically, pointers by objectId, dates by iso, everything else as JSON. */
    private static boolean sameValue(JsonElement value, JsonElement cond) {
        if (value == null || value.isJsonNull()) return cond == null || cond.isJsonNull();
        if (isType(cond, "Pointer")) {
            return value.isJsonObject()
                    && Objects.equals(str(value.getAsJsonObject(), "objectId"), str(cond.getAsJsonObject(), "objectId"));
        }
        Integer order = compare(norm(value), norm(cond));
        return order != null ? order == 0 : norm(value).equals(norm(cond));
    }

    /** Compares numbers numerically, strings and booleans naturally; null for anything else. */
    private static Integer compare(JsonElement a, JsonElement b) {
        if (a == null || b == null || !a.isJsonPrimitive() || !b.isJsonPrimitive()) return null;
        JsonPrimitive pa = a.getAsJsonPrimitive();
        JsonPrimitive pb = b.getAsJsonPrimitive();
        if (pa.isNumber() && pb.isNumber()) {
            return pa.getAsBigDecimal().compareTo(pb.getAsBigDecimal());
        } else if (pa.isString() && pb.isString()) {
            return pa.getAsString().compareTo(pb.getAsString());
        } else if (pa.isBoolean() && pb.isBoolean()) {
            return Boolean.compare(pa.getAsBoolean(), pb.getAsBoolean());
        }
        return null;
    }

    /** A Date {"__type":"Date","iso":..} stands for its iso string; other values for themselves. */
    private static JsonElement norm(JsonElement e) {
        return isType(e, "Date") ? e.getAsJsonObject().get("iso") : e;
    }

    private static boolean isType(JsonElement e, String type) {
        return e != null && e.isJsonObject() && type.equals(str(e.getAsJsonObject(), "__type"));
    }

    /** Sorts by a comma list of fields, "-" for descending; missing values first, ties stay put. */
    private static void sort(List<JsonObject> list, String order) {
        Comparator<JsonObject> comparator = (a, b) -> 0;
        for (String key : order.split(",")) {
            boolean descending = key.trim().startsWith("-");
            String field = key.trim().substring(descending ? 1 : 0);
            Comparator<JsonObject> byField = (a, b) -> orderValues(norm(a.get(field)), norm(b.get(field)));
            comparator = comparator.thenComparing(descending ? byField.reversed() : byField);
        }
        list.sort(comparator);
    }

    private static int orderValues(JsonElement a, JsonElement b) {
        boolean aMissing = a == null || a.isJsonNull();
        boolean bMissing = b == null || b.isJsonNull();
        if (aMissing || bMissing) return Boolean.compare(!aMissing, !bMissing);
        Integer order = compare(a, b);
        return order != null ? order : a.toString().compareTo(b.toString());
    }

    // ---- batch, files, messages ----

    /** Runs each request through {@link #dispatch}, with the session of the batch call. */
    private Reply batch(JsonObject body, String session) {
        JsonArray answers = new JsonArray();
        for (JsonElement request : array(body.get("requests"))) {
            JsonObject answer = new JsonObject();
            try {
                JsonObject r = request.getAsJsonObject();
                URI uri = URI.create(str(r, "path"));
                String path = uri.getPath().startsWith("/1.1/") ? uri.getPath() : "/1.1" + uri.getPath();
                byte[] bytes = r.has("body") ? r.get("body").toString().getBytes(StandardCharsets.UTF_8) : new byte[0];
                String method = str(r, "method").toUpperCase(Locale.ROOT);
                answer.add("success", dispatch(method, path, uri.getRawQuery(), bytes, JSON_TYPE, session).body);
            } catch (ApiError e) {
                answer.add("error", error(e.code, e.getMessage()));
            } catch (RuntimeException e) {
                answer.add("error", error(107, "Malformed batch request."));
            }
            answers.add(answer);
        }
        return new Reply(200, answers);
    }

    private synchronized Reply upload(String name, byte[] bytes, String contentType) {
        JsonObject fields = new JsonObject();
        fields.addProperty("name", name);
        fields.addProperty("mime_type", contentType == null ? "application/octet-stream" : contentType);
        fields.addProperty("size", bytes.length);
        JsonObject file = create("_File", fields);
        String id = str(file, "objectId");
        String encoded = URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
        file.addProperty("url", getUrl() + "/files/" + id + "/" + encoded);
        files.put(id, bytes);
        return new Reply(201, pick(file, "objectId", "name", "url", "size"));
    }

    /** Answers GET /files/&lt;objectId&gt;/&lt;name&gt; with the stored bytes and content type. */
    private void download(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.split("/"); // "", "files", id, name
        byte[] bytes;
        String type;
        synchronized (this) {
            bytes = parts.length > 2 ? files.get(parts[2]) : null;
            type = bytes == null ? null : str(table("_File").get(parts[2]), "mime_type");
        }
        if (bytes == null) {
            send(exchange, 404, JSON_TYPE, error(404, "Not found.").toString().getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, type, bytes);
        }
    }

    /** Stores a message in _ConversationHistory and marks it as last message of the conversation. */
    private synchronized Reply postMessage(String convId, JsonObject body) {
        JsonElement message = body.get("message");
        check(message != null && !message.isJsonNull(), 400, 107, "Message is missing.");
        String text = message.isJsonPrimitive() ? message.getAsString() : message.toString();
        long timestamp = nextMillis();
        JsonObject fields = new JsonObject();
        fields.addProperty("conv_id", convId);
        fields.addProperty("from", str(body, "from_peer"));
        fields.addProperty("data", text);
        fields.addProperty("timestamp", timestamp);
        JsonObject stored = create("_ConversationHistory", fields);
        stored.addProperty("msg_id", str(stored, "objectId"));
        JsonObject conversation = table("_Conversation").get(convId);
        if (conversation != null) {
            JsonObject date = new JsonObject();
            date.addProperty("__type", "Date");
            date.addProperty("iso", iso(timestamp));
            conversation.add("lm", date);
            conversation.addProperty("last_message", text);
            store("_Conversation", conversation);
        }
        return new Reply(200, pick(stored, "msg_id", "timestamp"));
    }

    /** Messages of a conversation, newest first, optionally before max_ts and after since_ts. */
    private synchronized Reply getMessages(String convId, Map<String, String> q) {
        long maxTs = number(q, "max_ts", Long.MAX_VALUE);
        long sinceTs = number(q, "since_ts", Long.MIN_VALUE);
        long limit = number(q, "limit", 20);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : table("_ConversationHistory").values()) {
            long ts = m.get("timestamp").getAsLong();
            if (convId.equals(str(m, "conv_id")) && ts < maxTs && ts > sinceTs) hits.add(m);
        }
        hits.sort(Comparator.comparingLong((JsonObject m) -> m.get("timestamp").getAsLong()).reversed());
        JsonArray answer = new JsonArray();
        for (int i = 0; i < hits.size() && i < limit; i++) answer.add(hits.get(i).deepCopy());
        return new Reply(200, answer);
    }

    // ---- small helpers ----

    /** A strictly increasing clock in epoch milliseconds, so every update gets a new time. */
    private synchronized long nextMillis() {
        lastMillis = Math.max(System.currentTimeMillis(), lastMillis + 1);
        return lastMillis;
    }

    private static String iso(long millis) {
        return ISO.format(Instant.ofEpochMilli(millis));
    }

    private String randomString(String alphabet, int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return sb.toString();
    }

    private static void check(boolean ok, int status, int code, String text) {
        if (!ok) throw new ApiError(status, code, text);
    }

    private static String str(JsonObject obj, String key) {
        JsonElement e = obj == null ? null : obj.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static JsonObject pick(JsonObject obj, String... keys) {
        JsonObject result = new JsonObject();
        for (String key : keys) {
            if (obj.has(key)) result.add(key, obj.get(key).deepCopy());
        }
        return result;
    }

    private static JsonObject error(int code, String text) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("error", text);
        return e;
    }

    private static JsonArray array(JsonElement e) {
        check(e != null && e.isJsonArray(), 400, 107, "Malformed json object.");
        return e.getAsJsonArray();
    }

    private static JsonObject object(byte[] body) {
        return body.length == 0 ? new JsonObject() : parseObject(new String(body, StandardCharsets.UTF_8));
    }

    private static JsonObject parseObject(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (JsonParseException e) {
            // answered below
        }
        throw new ApiError(400, 107, "Malformed json object.");
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static long number(Map<String, String> q, String name, long fallback) {
        try {
            return q.containsKey(name) ? Long.parseLong(q.get(name).trim()) : fallback;
        } catch (NumberFormatException e) {
            throw new ApiError(400, 107, "Invalid " + name + ".");
        }
    }
}
