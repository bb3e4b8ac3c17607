/*
 * Stands in for the app's cloud service (sign-in and registration, account info, the devices bound
 * to an account and their users), which can't be reached from here. It listens on this machine's
 * loopback and answers what the app's Retrofit interfaces (app.cloud.api) post: a body
 * {"method": ..., "params": {...}} on any path ("/", "/api/v1/account", a device's appServerUrl),
 * answered {"error_code": ..., "msg": ..., "result": ...}. All it knows is kept in memory and comes
 * from earlier requests; a run starts with no accounts and no devices.
 *
 * Calls other than those the app marks "token-required:false" name their account by the token its
 * login gave, as the query parameter "token". Devices come to an account as a router binds itself
 * to it: "bindDevice" with the account's token (the app hands the token to the router in setup).
 * The web service's calls come to their own paths: an avatar (multipart part "file") to
 * AVATAR_PATH, which then becomes the account's avatarUrl, served here; a batch of analytics events
 * to ANALYTICS_PATH, with the token in X-Authorization, kept in arrival order. It also stands in for
 * the feedback service: a plain feedback page at FEEDBACK_PATH that keeps what the user sends.
 * Run: java standin.cloud.CloudStandIn [port] (0 or none: any free port).
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

public class CloudStandIn {
    /** Error codes, as the app's error handling reads them (ForcedOfflineHandler, AccountInfoFragment …). */
    static final int BAD_PARAMS = -20104;
    static final int DEVICE_NOT_BOUND = -20580;
    static final int ACCOUNT_NOT_FOUND = -20600;
    static final int WRONG_PASSWORD = -20601;
    static final int ACCOUNT_EXISTS = -20603;
    static final int RESET_ACCOUNT_NOT_FOUND = -21002;
    static final int TOKEN_INVALID = -20651;
    static final int UNKNOWN_METHOD = -40210;
    /** Where the app sends an avatar (AccountViewModel) and an analytics batch (WebServiceApi). */
    static final String AVATAR_PATH = "/api/v1/account/avatar";
    static final String ANALYTICS_PATH = "/api/data/app/uploadBasicData";
    static final String FEEDBACK_PATH = "/feedback";
    /** Wrong passwords an account takes before it is locked, and for how many minutes. */
    public static final int LOGIN_ATTEMPTS = 10;
    static final int LOCK_MINUTES = 30;
    /** How many users besides its owner a device takes; the margin of getDeviceUserInfo counts down from it. */
    static final int DEVICE_USER_LIMIT = 5;

    /** The methods that need the token of a login; the others are the app's "token-required:false" calls. */
    private static final List<String> TOKEN_METHODS = Arrays.asList("getUserInfo", "changeUserInfo",
            "updateAccountInfo", "changeEmail", "modifyCloudPassword", "removeUser", "getTopicSubscription",
            "updateTopicSubscription", "updatePush", "subscribeMessage", "bindDevice", "getDeviceListByPage",
            "getDeviceInfo", "getDeviceFeatureInfo", "getDeviceOwnerInfo", "getDeviceUserInfo",
            "unbindDeviceWithFeatureInfo", "unbindDeviceListWithFeatureInfo", "batchAddDeviceUser",
            "batchRemoveDeviceUser", "abandonDeviceUserRole");

    private static final class Account {
        final String accountId = UUID.randomUUID().toString();
        final String regTime = now();
        String email;
        String password;
        String nickname;
        String avatarUrl = "";
        String countryCode;
        JsonObject topics = new JsonObject();
        /** The kinds of message the account takes from each device (subscribeMessage), by device id. */
        final Map<String, JsonElement> subscriptions = new HashMap<>();
        /** Wrong passwords in a row, and until when (ms) the account is locked (0: not locked). */
        int failedAttempts;
        long lockedUntil;
    }

    private static final class Device {
        JsonObject info;
        JsonElement featureInfo;
        Account owner;
        String bindingTime;
        /** Its users besides the owner, each with the time it was added. */
        final Map<Account, String> users = new LinkedHashMap<>();
    }

    private static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final List<JsonObject> analyticsBatches = new ArrayList<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    private final HttpServer server;

    public CloudStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        CloudStandIn cloud = new CloudStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        cloud.start();
        System.out.println("Cloud stand-in listening on " + cloud.getUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /** The analytics batches taken so far, each a request body as the app sent it, in arrival order. */
    public synchronized List<JsonObject> getAnalyticsBatches() {
        return new ArrayList<>(analyticsBatches);
    }

    /** The kinds of message the account of this email last subscribed to from the device, or null. */
    public synchronized JsonElement getSubscription(String email, String deviceId) {
        Account account = accounts.get(key(email));
        return account == null ? null : account.subscriptions.get(deviceId);
    }

    /** The feedback sent so far (message, device names, the router's log), in arrival order. */
    public synchronized List<Map<String, String>> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /**
     * The feedback page (FEEDBACK_PATH): a form for a message, to which the app's page bridge
     * ("feedback": getDeviceNames, getLog) adds the network's device names and the router's log;
     * what is sent is kept and a thank-you page answers.
     */
    private void feedback(HttpExchange exchange) throws IOException {
        String page;
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> sent = new LinkedHashMap<>();
            String form = new String(readBytes(exchange.getRequestBody()), StandardCharsets.UTF_8);
            for (String name : Arrays.asList("message", "devices", "log")) {
                String value = query(form, name);
                sent.put(name, value == null ? "" : value);
            }
            synchronized (this) {
                feedbacks.add(sent);
            }
            page = "<html><body><p>Thank you for your feedback.</p></body></html>";
        } else {
            page = "<html><body><form method=\"post\" onsubmit=\"if (window.feedback) {"
                    + " devices.value = feedback.getDeviceNames(); log.value = feedback.getLog(); }\">"
                    + "<p>Tell us what happened:</p><textarea name=\"message\" rows=\"6\" cols=\"40\"></textarea>"
                    + "<input type=\"hidden\" name=\"devices\" id=\"devices\"><input type=\"hidden\" name=\"log\" id=\"log\">"
                    + "<p><input type=\"submit\" value=\"Send\"></p></form></body></html>";
        }
        byte[] bytes = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals(FEEDBACK_PATH)) {
            feedback(exchange);
            return;
        }
        String self = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String token = query(exchange.getRequestURI().getRawQuery(), "token");
        if (path.startsWith("/avatar/")) {
            byte[] image;
            synchronized (this) {
                image = avatars.get(path.substring("/avatar/".length()));
            }
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image == null ? new byte[0] : image);
            }
            return;
        }
        JsonObject answer = new JsonObject();
        try {
            InputStream in = exchange.getRequestBody();
            if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                in = new GZIPInputStream(in);
            }
            byte[] bytes = readBytes(in);
            JsonElement result;
            if (path.equals(AVATAR_PATH)) {
                synchronized (this) {
                    result = avatar(signedIn(token), bytes, exchange.getRequestHeaders().getFirst("Content-Type"), self);
                }
            } else if (path.equals(ANALYTICS_PATH)) {
                JsonObject batch = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
                synchronized (this) {
                    signedIn(exchange.getRequestHeaders().getFirst("X-Authorization"));
                    analyticsBatches.add(batch);
                }
                JsonElement events = batch.get("eventList");
                System.out.println("Analytics batch taken: " + (events == null ? 0 : events.getAsJsonArray().size()) + " events");
                result = null;
            } else {
                JsonObject body = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
                JsonElement params = body.get("params");
                synchronized (this) {
                    result = call(text(body, "method"), params != null && params.isJsonObject() ? params.getAsJsonObject()
                            : new JsonObject(), token, self);
                }
            }
            answer.addProperty("error_code", 0);
            answer.addProperty("msg", "Success");
            answer.add("result", result);
        } catch (Failure failure) {
            answer.addProperty("error_code", failure.code);
            answer.addProperty("msg", failure.getMessage());
        } catch (RuntimeException badRequest) {
            answer.addProperty("error_code", BAD_PARAMS);
            answer.addProperty("msg", "Bad request: " + badRequest);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement call(String method, JsonObject params, String token, String self) {
        if (method == null) {
            throw new Failure(BAD_PARAMS, "No method");
        }
        switch (method) {
            case "helloCloud":
                return object("tcspStatus", 2);
            case "getAccountStatus":
                findAccount(text(params, "cloudUserName"));
                return object("status", 0);
            case "registerAccount":
                register(params);
                return null;
            case "login":
                Account account = checkPassword(params);
                String newToken = UUID.randomUUID().toString().replace("-", "");
                sessions.put(newToken, account);
                JsonObject login = accountInfo(account);
                login.addProperty("token", newToken);
                return login;
            case "checkPassword":
                checkPassword(params);
                return new JsonObject();
            case "sendPasswordResetEmail":
                // No mail leaves this machine; an unknown account's reset is refused with its own code.
                if (text(params, "cloudUserName") == null || !accounts.containsKey(key(text(params, "cloudUserName")))) {
                    throw new Failure(RESET_ACCOUNT_NOT_FOUND, "Account not found");
                }
                return null;
            case "requestEmailVerify":
                // No mail leaves this machine; the account has to exist.
                findAccount(text(params, "cloudUserName"));
                return null;
            case "getAppVersions":
                // No app version is published to the stand-in.
                return object("appVersions", new JsonArray());
            default:
                if (!TOKEN_METHODS.contains(method)) {
                    throw new Failure(UNKNOWN_METHOD, "Unknown method " + method);
                }
        }
        Account me = signedIn(token);
        switch (method) {
            case "getUserInfo":
                return accountInfo(me);
            case "changeUserInfo":
            case "updateAccountInfo":
                for (String key : Arrays.asList("nickname", "avatarUrl", "countryCode")) {
                    if (text(params, key) != null) {
                        edit(me, key, text(params, key));
                    }
                }
                return null;
            case "changeEmail":
                passwordOf(me, text(params, "cloudPassword"));
                String newEmail = key(text(params, "newEmail"));
                if (newEmail == null) {
                    throw new Failure(BAD_PARAMS, "No new email");
                }
                if (accounts.containsKey(newEmail)) {
                    throw new Failure(ACCOUNT_EXISTS, "Email is already registered");
                }
                accounts.remove(me.email);
                me.email = newEmail;
                accounts.put(newEmail, me);
                return null;
            case "modifyCloudPassword":
                passwordOf(me, text(params, "cloudPassword"));
                me.password = required(params, "newCloudPassword");
                return null;
            case "removeUser":
                accounts.remove(me.email);
                sessions.values().removeIf(account -> account == me);
                devices.values().removeIf(device -> device.owner == me);
                devices.values().forEach(device -> device.users.remove(me));
                return null;
            case "getTopicSubscription":
                return me.topics;
            case "updateTopicSubscription":
                me.topics = params;
                return null;
            case "updatePush":
                // Accepted for the account; nothing is ever pushed.
                return null;
            case "subscribeMessage":
                // Kept for the account; nothing is ever pushed.
                me.subscriptions.put(text(params, "deviceId"), params.get("subscribeList"));
                return null;
            case "bindDevice":
                bind(me, params);
                return null;
            case "getDeviceListByPage":
                return object("deviceList", listDevices(me, params, self));
            case "getDeviceInfo":
                return deviceInfo(reachable(me, text(params, "deviceId")), me, self);
            case "getDeviceFeatureInfo":
                JsonObject features = new JsonObject();
                for (String id : texts(params, "deviceIdList")) {
                    features.add(id, reachable(me, id).featureInfo);
                }
                return object("featureInfo", features);
            case "getDeviceOwnerInfo":
                Device owned = reachable(me, text(params, "deviceId"));
                JsonObject owner = userInfo(owned.owner, owned.bindingTime, 0);
                owner.remove("role");
                return owner;
            case "getDeviceUserInfo":
                return deviceUsers(reachable(me, text(params, "deviceId")));
            case "unbindDeviceWithFeatureInfo":
                devices.remove(ownedBy(me, text(params, "deviceId")));
                return null;
            case "unbindDeviceListWithFeatureInfo":
                for (String id : texts(params, "deviceIdList")) {
                    ownedBy(me, id);
                }
                devices.keySet().removeAll(texts(params, "deviceIdList"));
                return new JsonObject();
            case "batchAddDeviceUser":
            case "batchRemoveDeviceUser":
                Account user = findAccount(text(params, "deviceUserName"));
                for (String id : texts(params, "deviceIdList")) {
                    ownedBy(me, id);
                }
                for (String id : texts(params, "deviceIdList")) {
                    Device device = devices.get(id);
                    if (method.equals("batchRemoveDeviceUser")) {
                        device.users.remove(user);
                    } else if (user != me) {
                        device.users.putIfAbsent(user, now());
                    }
                }
                return null;
            case "abandonDeviceUserRole":
                for (String id : texts(params, "deviceIdList")) {
                    if (reachable(me, id).owner == me) {
                        throw new Failure(DEVICE_NOT_BOUND, "The owner of " + id + " cannot give up a user role");
                    }
                }
                for (String id : texts(params, "deviceIdList")) {
                    devices.get(id).users.remove(me);
                }
                return null;
            default:
                throw new Failure(UNKNOWN_METHOD, "Unknown method " + method);
        }
    }

    private Account signedIn(String token) {
        Account me = token == null ? null : sessions.get(token);
        if (me == null) {
            throw new Failure(TOKEN_INVALID, "Token is missing or no longer valid");
        }
        return me;
    }

    /** Keeps the image of the multipart part "file" as the account's avatar, served under /avatar/. */
    private JsonElement avatar(Account me, byte[] body, String contentType, String self) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            throw new Failure(BAD_PARAMS, "Not a multipart body");
        }
        // ISO-8859-1 keeps one char a byte, so the image's bytes come back as they were.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "");
        for (String part : text.split(boundary)) {
            int start = part.indexOf("\r\n\r\n");
            if (start > 0 && part.substring(0, start).contains("name=\"file\"") && part.endsWith("\r\n")) {
                avatars.put(me.accountId, part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                me.avatarUrl = self + "/avatar/" + me.accountId;
                return object("avatarUrl", me.avatarUrl);
            }
        }
        throw new Failure(BAD_PARAMS, "Missing file");
    }

    private void register(JsonObject params) {
        String email = key(required(params, "cloudUserName"));
        String password = required(params, "cloudPassword");
        if (accounts.containsKey(email)) {
            throw new Failure(ACCOUNT_EXISTS, "Email is already registered");
        }
        Account account = new Account();
        account.email = email;
        account.password = password;
        account.nickname = text(params, "nickname") != null ? text(params, "nickname") : email.split("@")[0];
        account.countryCode = text(params, "countryCode");
        accounts.put(email, account);
    }

    private Account checkPassword(JsonObject params) {
        Account account = findAccount(text(params, "cloudUserName"));
        passwordOf(account, text(params, "cloudPassword"));
        return account;
    }

    /**
     * A wrong password counts against the account; after LOGIN_ATTEMPTS of them in a row every
     * password is refused for LOCK_MINUTES. The refusal's message carries the attempts as the app
     * reads them (AccountLoginViewModel.parseLoginError): five key:value parts, the third the failed
     * attempts, the fourth the lock minutes, the fifth the attempts left.
     */
    private static void passwordOf(Account account, String password) {
        long now = System.currentTimeMillis();
        if (account.lockedUntil != 0 && now >= account.lockedUntil) {
            account.lockedUntil = 0;
            account.failedAttempts = 0;
        }
        if (account.lockedUntil == 0 && account.password.equals(password)) {
            account.failedAttempts = 0;
            return;
        }
        if (account.lockedUntil == 0 && ++account.failedAttempts >= LOGIN_ATTEMPTS) {
            account.lockedUntil = now + LOCK_MINUTES * 60_000L;
        }
        throw new Failure(WRONG_PASSWORD, "{error_code:" + WRONG_PASSWORD + ",msg:Incorrect email or password"
                + ",failed_attempts:" + account.failedAttempts + ",lock_minutes:" + LOCK_MINUTES
                + ",remain_attempts:" + Math.max(0, LOGIN_ATTEMPTS - account.failedAttempts) + "}");
    }

    private Account findAccount(String email) {
        Account account = email == null ? null : accounts.get(key(email));
        if (account == null) {
            throw new Failure(ACCOUNT_NOT_FOUND, "Account not found");
        }
        return account;
    }

    private static void edit(Account account, String key, String value) {
        if (key.equals("nickname")) {
            account.nickname = value;
        } else if (key.equals("avatarUrl")) {
            account.avatarUrl = value;
        } else {
            account.countryCode = value;
        }
    }

    /** A router binds itself to the account: it becomes the owner, and users of an earlier binding go. */
    private void bind(Account me, JsonObject params) {
        String id = required(params, "deviceId");
        Device device = new Device();
        device.info = params.deepCopy();
        device.featureInfo = device.info.remove("featureInfo");
        if (!device.info.has("status")) {
            device.info.addProperty("status", 1);
        }
        device.owner = me;
        device.bindingTime = now();
        devices.remove(id);
        devices.put(id, device);
    }

    private JsonArray listDevices(Account me, JsonObject params, String self) {
        String type = text(params, "deviceType");
        int index = params.has("index") ? params.get("index").getAsInt() : 0;
        int limit = params.has("limit") ? params.get("limit").getAsInt() : Integer.MAX_VALUE;
        List<Device> mine = new ArrayList<>();
        for (Device device : devices.values()) {
            if ((device.owner == me || device.users.containsKey(me))
                    && (type == null || type.equals(text(device.info, "deviceType")))) {
                mine.add(device);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = Math.max(index, 0); i < mine.size() && page.size() < limit; i++) {
            page.add(deviceInfo(mine.get(i), me, self));
        }
        return page;
    }

    private static JsonObject deviceInfo(Device device, Account me, String self) {
        JsonObject info = device.info.deepCopy();
        info.addProperty("role", device.owner == me ? 0 : 1);
        // Its later calls (getDeviceInfo, getDeviceFeatureInfo) come back here.
        info.addProperty("appServerUrl", self);
        info.addProperty("isSameRegion", true);
        return info;
    }

    private static JsonObject deviceUsers(Device device) {
        JsonArray users = new JsonArray();
        users.add(userInfo(device.owner, device.bindingTime, 0));
        for (Map.Entry<Account, String> user : device.users.entrySet()) {
            users.add(userInfo(user.getKey(), user.getValue(), 1));
        }
        JsonObject result = object("userList", users);
        result.addProperty("margin", Math.max(0, DEVICE_USER_LIMIT - device.users.size()));
        return result;
    }

    private static JsonObject userInfo(Account account, String bindingTime, int role) {
        JsonObject user = new JsonObject();
        user.addProperty("cloudUserName", account.email);
        user.addProperty("nickname", account.nickname);
        user.addProperty("bindingTime", bindingTime);
        user.addProperty("role", role);
        user.addProperty("avatarUrl", account.avatarUrl);
        return user;
    }

    private static JsonObject accountInfo(Account account) {
        JsonObject info = new JsonObject();
        info.addProperty("accountId", account.accountId);
        info.addProperty("cloudUserName", account.email);
        info.addProperty("email", account.email);
        info.addProperty("nickname", account.nickname);
        info.addProperty("avatarUrl", account.avatarUrl);
        info.addProperty("countryCode", account.countryCode);
        info.addProperty("regTime", account.regTime);
        return info;
    }

    /** A device the account owns or uses. */
    private Device reachable(Account me, String id) {
        Device device = id == null ? null : devices.get(id);
        if (device == null || (device.owner != me && !device.users.containsKey(me))) {
            throw new Failure(DEVICE_NOT_BOUND, "Device " + id + " is not bound to this account");
        }
        return device;
    }

    private String ownedBy(Account me, String id) {
        if (reachable(me, id).owner != me) {
            throw new Failure(DEVICE_NOT_BOUND, "Only the owner of " + id + " can do this");
        }
        return id;
    }

    private static String required(JsonObject params, String key) {
        String value = text(params, key);
        if (value == null || value.isEmpty()) {
            throw new Failure(BAD_PARAMS, "Missing " + key);
        }
        return value;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static List<String> texts(JsonObject object, String key) {
        List<String> values = new ArrayList<>();
        JsonElement array = object.get(key);
        if (array != null && array.isJsonArray()) {
            for (JsonElement value : array.getAsJsonArray()) {
                values.add(value.getAsString());
            }
        }
        return values;
    }

    private static JsonObject object(String key, Object value) {
        JsonObject object = new JsonObject();
        if (value instanceof JsonElement) {
            object.add(key, (JsonElement) value);
        } else if (value instanceof String) {
            object.addProperty(key, (String) value);
        } else {
            object.addProperty(key, (Number) value);
        }
        return object;
    }

    /** Emails name accounts whatever their case. */
    private static String key(String email) {
        return email == null ? null : email.trim().toLowerCase();
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    private static String query(String rawQuery, String name) {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.startsWith(name + "=")) {
                    try {
                        return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return null;
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
