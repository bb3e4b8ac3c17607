/*
 * Stands in for the router's system and setup requests, answered from the state's "quick_setup",
 * "reboot_schedule", "system_time", "speed_test", "wps", "working_mode" and "firmware" keys (and
 * the core's "account" key for the admin password) as the app's repositories send them and their
 * beans read them: the quick setup of a factory-new router (MeshQuickSetupRepository: its WAN,
 * wireless and time, and the binding to the cloud account; a new unit's negotiation and its setup as
 * a new network's main unit, or its joining the network of a unit running beside it), the reboot
 * schedule (MeshRebootScheduleRepository), the system time of both kinds
 * (MeshSystemTimeRepository, MeshSystemTimeMerRepository: the router's clock runs on from
 * the time last set), the speed test (MeshSpeedTestRepository: the router's servers, a test it
 * runs as a timed transfer over this machine's loopback, its status and results), the admin
 * password change (MercusysAccountRepository), WPS on each unit (MeshWpsRepository: a session
 * runs for the scanning time from its start), the working mode (MeshOperationModeRepository: a
 * switch also changes the core's negotiated mode) and firmware (MeshFirmwareRepository: each
 * model's units with the newer version, or the one they run, its download and upgrade on their
 * times, after which the units run it; auto update).
 */
package standin.router;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public final class SystemSetupHandler implements OpHandler {
    /** Bytes each way of one speed test. */
    private static final int TEST_BYTES = 4 << 20;
    /** The error code a wrong old password answers (a guess: the app names none). */
    private static final int WRONG_PASSWORD = -1;

    @Override
    public void register(OpTable table) {
        // Quick setup of a router (RouterOnboardingViewModel through MeshQuickSetupRepository): the
        // parts it sets up (-8154; the admin password among them while factory-new), the WAN alone
        // (16908, -8149), and WAN, wireless and time together with the binding to the cloud account
        // whose token it hands over (-8150, binding as the core's 0xE014 does). The WAN and wireless
        // go where their settings pages read them.
        table.put(-8154, (params, state) -> {
            JsonObject parts = new JsonObject();
            JsonArray list = state.section("quick_setup").getAsJsonArray("component_list").deepCopy();
            if (state.factoryMode()) {
                // The admin password is still to be created (LoginViewModel opens its page then).
                JsonObject account = new JsonObject();
                account.addProperty("id", "mer_account");
                account.addProperty("ver_code", 1);
                list.add(account);
            }
            parts.add("component_list", list);
            return parts;
        });
        // Negotiation of a new unit (16386, NegotiationFragment over the Bluetooth session): its
        // quick setup version and parts, and the model it reports; the mode asked for is kept.
        table.put(16386, (params, state) -> {
            JsonObject setup = state.section("quick_setup");
            setup.addProperty("mode", params != null && params.getAsJsonObject().has("mode")
                    ? params.getAsJsonObject().get("mode").getAsString() : "router");
            JsonArray parts = new JsonArray();
            JsonObject own = new JsonObject();
            own.addProperty("id", "quick_setup");
            own.add("ver_code", setup.get("version"));
            parts.add(own);
            parts.addAll(setup.get("component_list").deepCopy().getAsJsonArray());
            JsonObject info = new JsonObject();
            info.addProperty("device_model", state.text("system", "device_model"));
            info.addProperty("hardware_ver", state.text("system", "hardware_version"));
            info.addProperty("device_type", state.text("system", "device_type"));
            JsonObject answer = new JsonObject();
            answer.add("component_list", parts);
            answer.add("extra_info", info);
            return answer;
        });
        OpTable.Op setWan = (params, state) -> {
            setUp(state, object(params));
            return new JsonPrimitive(true);
        };
        table.put(16908, setWan);
        table.put(-8149, setWan);
        table.put(-8150, (params, state) -> {
            JsonObject given = object(params);
            setUp(state, given);
            JsonElement account = given.get("cloud_account");
            if (account != null && !AccountDeviceHandler.text(account, "token").isEmpty()) {
                AccountDeviceHandler.bindCloud(account, state);
            }
            JsonObject result = new JsonObject();
            result.addProperty("device_id", state.text("system", "device_id"));
            result.add("wireless_reboot_time", state.section("quick_setup").get("wireless_reboot_seconds"));
            return result;
        });
        // A new unit set up as its network's main unit (CreateNetworkFragment): whether the unit already
        // broadcasts a network of the chosen name (16903), then its WAN, name, Wi-Fi on both bands
        // and owner's cloud account (16416), answering its ids.
        table.put(16903, (params, state) -> {
            String ssid = AccountDeviceHandler.text(object(params).get("user_network"), "ssid");
            JsonObject answer = new JsonObject();
            answer.addProperty("eponymous_network_exist", ssid.equals(AccountDeviceHandler.decode(
                    AccountDeviceHandler.text(state.section("wireless").getAsJsonObject("band2_4").get("host"), "ssid"))));
            return answer;
        });
        table.put(16416, (params, state) -> {
            JsonObject given = object(params);
            setUp(state, given);
            keepNameAndWifi(state, given);
            JsonElement account = given.get("cloud_account");
            if (!AccountDeviceHandler.text(account, "username").isEmpty()) {
                String owner = AccountDeviceHandler.decode(AccountDeviceHandler.text(account, "username"));
                String password = AccountDeviceHandler.decode(AccountDeviceHandler.text(account, "password"));
                state.section("account").addProperty("owner", owner);
                state.section("account").addProperty("cloud_password", password);
                if (state.cloudAddress != null) {
                    // Signs in to the owner's account and binds itself to it, as -8150 binds by token.
                    JsonObject login = new JsonObject();
                    login.addProperty("cloudUserName", owner);
                    login.addProperty("cloudPassword", password);
                    String token = AccountDeviceHandler.text(AccountDeviceHandler.cloud(state.cloudAddress, "", "login", login), "token");
                    JsonObject bind = new JsonObject();
                    bind.addProperty("token", Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8)));
                    AccountDeviceHandler.bindCloud(bind, state);
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("master_device_id", state.text("system", "device_id"));
            result.addProperty("group_id", state.text("system", "group_id"));
            return result;
        });
        // A new unit joining the network the user has (QuickSetupSearchDeviceFragment over the
        // Bluetooth session): the group it is to join (16395, answered whether a running unit holds
        // that group), its place's signal to that group (16394: done once the group is in reach),
        // then its name, Wi-Fi and owner, after which the group's main unit lists it (16417).
        table.put(16395, (params, state) -> {
            state.section("quick_setup").add("slave_try", object(params).deepCopy());
            return new JsonPrimitive(groupMain(state) != null);
        });
        table.put(16394, (params, state) -> {
            JsonObject location = new JsonObject();
            location.addProperty("status", groupMain(state) != null ? "done" : "testing");
            location.addProperty("location", state.text("quick_setup", "location"));
            location.addProperty("support_plc", false);
            return location;
        });
        table.put(16417, (params, state) -> {
            JsonObject given = object(params);
            state.section("quick_setup").add("slave_try", given.deepCopy());
            RouterState main = groupMain(state);
            if (main == null) {
                throw new OpError(OpTable.UNSUPPORTED);
            }
            keepNameAndWifi(state, given);
            state.section("account").addProperty("owner", AccountDeviceHandler.decode(AccountDeviceHandler.text(given.get("cloud_account"), "username")));
            JsonObject unit = new JsonObject();
            for (String key : new String[] {"device_id", "device_model", "device_type", "mac", "nickname", "custom_nickname"}) {
                unit.addProperty(key, state.text("system", key));
            }
            unit.addProperty("role", "slave");
            unit.addProperty("group_status", "connected");
            unit.addProperty("inet_status", "online");
            main.section("devices").getAsJsonArray("device_list").add(unit);
            JsonObject result = new JsonObject();
            result.addProperty("slave_device_id", state.text("system", "device_id"));
            return result;
        });
        // Reboot schedule: read (17120), write (17121).
        table.put(17120, (params, state) -> state.section("reboot_schedule").deepCopy());
        table.put(17121, (params, state) -> {
            state.root.add("reboot_schedule", object(params).deepCopy());
            return null;
        });
        // System time as a mesh router keeps it: read (17020), write (17021).
        table.put(17020, (params, state) -> {
            JsonObject time = state.section("system_time").deepCopy();
            time.addProperty("time", clock(state));
            time.remove("clock_offset");
            return time;
        });
        table.put(17021, (params, state) -> {
            JsonObject given = object(params);
            if (given.has("time")) {
                setClock(state, given.get("time").getAsLong());
            }
            merge(state.section("system_time"), given, "time");
            return new JsonPrimitive(true);
        });
        // System time as a single router keeps it: time zones (-8131), read (-8133), write (-8132).
        table.put(-8131, (params, state) -> {
            JsonObject zones = new JsonObject();
            zones.add("time_zone_list", state.section("system_time").get("time_zone_list").deepCopy());
            return zones;
        });
        table.put(-8133, (params, state) -> {
            JsonObject time = state.section("system_time").deepCopy();
            time.remove("time_zone_list");
            time.remove("clock_offset");
            time.remove("time");
            time.addProperty("timestamp", clock(state));
            return time;
        });
        table.put(-8132, (params, state) -> {
            JsonObject given = object(params);
            if (given.has("timestamp") && !given.get("timestamp").isJsonNull()) {
                setClock(state, given.get("timestamp").getAsLong());
            }
            merge(state.section("system_time"), given, "timestamp");
            return new JsonPrimitive(true);
        });
        // Speed test: the servers and the one chosen (16936), a test with a chosen server or the
        // automatic choice (16401), the status and the last results (16400).
        table.put(16936, (params, state) -> state.section("speed_test").get("servers").deepCopy());
        table.put(16401, (params, state) -> {
            JsonObject servers = state.section("speed_test").getAsJsonObject("servers");
            if (params != null && params.isJsonObject()) {
                merge(servers, params.getAsJsonObject(), null);
            }
            runTest(state.section("speed_test").getAsJsonObject("result"));
            return null;
        });
        table.put(16400, (params, state) -> state.section("speed_test").get("result").deepCopy());
        // Admin password: the old one checked (-8189), then changed (-8190).
        table.put(-8189, (params, state) -> {
            checkPassword(state, object(params).get("password"));
            return null;
        });
        table.put(-8190, (params, state) -> {
            checkPassword(state, object(params).get("old_password"));
            state.section("account").addProperty("admin_password",
                    AccountDeviceHandler.decode(object(params).get("new_password").getAsString()));
            return null;
        });
        // WPS on each unit: the units' sessions (0x4215), a session started or stopped (0x4216).
        table.put(0x4215, (params, state) -> {
            JsonObject wps = state.section("wps").deepCopy();
            long now = System.currentTimeMillis() / 1000;
            int scanning = wps.get("scanning_time").getAsInt();
            for (JsonElement unit : wps.getAsJsonArray("wps_list")) {
                JsonObject session = unit.getAsJsonObject();
                JsonElement started = session.remove("started");
                long left = started == null ? 0 : scanning - (now - started.getAsLong());
                session.addProperty("remaing_time", Math.max(left, 0));
                if (left <= 0) {
                    session.addProperty("wps_state", "idle");
                }
            }
            return wps;
        });
        table.put(0x4216, (params, state) -> {
            for (JsonElement given : object(params).getAsJsonArray("wps_list")) {
                JsonObject session = wpsSession(state, given.getAsJsonObject().get("device_id").getAsString());
                String wpsState = given.getAsJsonObject().get("wps_state").getAsString();
                session.addProperty("wps_state", wpsState);
                if ("scanning".equals(wpsState)) {
                    session.addProperty("started", System.currentTimeMillis() / 1000);
                } else {
                    session.remove("started");
                }
            }
            return null;
        });
        // Working mode: read (16544; -8169 before the new protocol), switch (16545; -8168), a
        // mode's backup link (16546), offline detection read (16547) and write (16548).
        OpTable.Op readMode = (params, state) -> state.section("working_mode").deepCopy();
        table.put(16544, readMode);
        table.put(-8169, readMode);
        OpTable.Op switchMode = (params, state) -> {
            JsonObject modes = state.section("working_mode");
            JsonElement mode = object(params).get("mode");
            if (mode == null || !modes.getAsJsonArray("modeList").contains(mode)) {
                throw new OpError(OpTable.UNSUPPORTED);
            }
            JsonObject result = new JsonObject();
            result.addProperty("reboot_time", mode.equals(modes.get("mode")) ? 0 : modes.get("reboot_seconds").getAsInt());
            modes.add("mode", mode);
            state.section("negotiation").add("operation_mode", mode);
            return result;
        };
        table.put(16545, switchMode);
        table.put(-8168, switchMode);
        table.put(16546, (params, state) -> {
            JsonObject given = object(params);
            for (JsonElement backup : state.section("working_mode").getAsJsonArray("backup_list")) {
                if (backup.getAsJsonObject().get("type").equals(given.get("type"))) {
                    backup.getAsJsonObject().add("enable", given.get("enable"));
                    return new JsonPrimitive(true);
                }
            }
            throw new OpError(OpTable.UNSUPPORTED);
        });
        table.put(16547, (params, state) -> state.section("working_mode").get("offline_detection").deepCopy());
        table.put(16548, (params, state) -> {
            merge(state.section("working_mode").getAsJsonObject("offline_detection"), object(params), null);
            return new JsonPrimitive(true);
        });
        // Firmware: each model's firmware on its units (16420: the version they run, with the
        // newer one's release while they run an older one), its download started (16398, answered
        // true), the download and upgrade status (16397), the upgrade started, answered with its
        // times (16422, 16421). The upgraded units run the new version once its time is over.
        table.put(16420, (params, state) -> {
            JsonObject firmware = state.section("firmware");
            JsonObject result = new JsonObject();
            JsonArray list = new JsonArray();
            Map<String, JsonObject> entries = new HashMap<>();
            String latest = firmware.get("latest_version").getAsString();
            for (JsonElement unit : state.section("devices").getAsJsonArray("device_list")) {
                JsonObject device = unit.getAsJsonObject();
                String running = device.get("software_ver").getAsString();
                boolean newer = !latest.equals(running);
                String model = device.get("device_model").getAsString() + "/" + running;
                JsonObject entry = entries.get(model);
                if (entry == null) {
                    entry = newer ? firmware.getAsJsonObject("release").deepCopy() : new JsonObject();
                    entry.add("device_id_list", new JsonArray());
                    entry.add("device_model", device.get("device_model"));
                    // The app reads the version and the release note base64-encoded.
                    entry.addProperty("version", Base64.getEncoder().encodeToString(
                            running.getBytes(StandardCharsets.UTF_8)));
                    entry.addProperty("need_to_upgrade", newer);
                    entry.addProperty("need_to_download", newer && !"downloaded".equals(status(firmware)));
                    entries.put(model, entry);
                    list.add(entry);
                }
                entry.getAsJsonArray("device_id_list").add(device.get("device_id"));
            }
            result.add("fw_list", list);
            return result;
        });
        table.put(16398, (params, state) -> {
            state.section("firmware").addProperty("download_started", System.currentTimeMillis());
            return new JsonPrimitive(true);
        });
        table.put(16397, (params, state) -> {
            JsonObject firmware = state.section("firmware");
            JsonObject progress = new JsonObject();
            progress.addProperty("status", status(firmware));
            if (firmware.has("download_started")) {
                long elapsed = System.currentTimeMillis() - firmware.get("download_started").getAsLong();
                long percent = elapsed * 100 / (firmware.get("download_seconds").getAsLong() * 1000);
                progress.addProperty("download_progress", Math.min(percent, 100));
            }
            return progress;
        });
        table.put(16422, (params, state) -> upgradeTimes(startUpgrade(state)));
        table.put(16421, (params, state) -> upgradeTimes(startUpgrade(state)));
        // Firmware auto update: read (16413), write (16414).
        table.put(16413, (params, state) -> state.section("firmware").get("auto_update").deepCopy());
        table.put(16414, (params, state) -> {
            merge(state.section("firmware").getAsJsonObject("auto_update"), object(params), null);
            return null;
        });
    }

    /** The running unit other than this one whose group the last try or setup named, or null. */
    private static RouterState groupMain(RouterState state) {
        JsonObject asked = state.section("quick_setup").getAsJsonObject("slave_try");
        String group = asked == null ? "" : AccountDeviceHandler.text(asked, "group_id");
        for (RouterState other : RouterStandIn.RUNNING) {
            if (other != state && !group.isEmpty()
                    && group.equals(AccountDeviceHandler.text(other.section("negotiation").get("group_data"), "group_id"))) {
                return other;
            }
        }
        return null;
    }

    /**
     * A new unit's setup (16416, 16417): the name (in its system section and in its own record, which
     * -8177 answers) and the Wi-Fi on both bands that it is given.
     */
    private static void keepNameAndWifi(RouterState state, JsonObject given) {
        JsonObject nickname = given.getAsJsonObject("nickname");
        if (nickname != null) {
            merge(state.section("system"), nickname, "device_id");
            merge(AccountDeviceHandler.master(state), nickname, "device_id");
        }
        if (given.get("wireless") instanceof JsonObject) {
            for (String band : new String[] {"band2_4", "band5"}) {
                merge(state.section("wireless").getAsJsonObject(band).getAsJsonObject("host"), given.getAsJsonObject("wireless"), null);
            }
        }
    }

    private static JsonObject object(JsonElement params) throws OpError {
        if (params == null || !params.isJsonObject()) {
            throw new OpError(OpTable.UNSUPPORTED);
        }
        return params.getAsJsonObject();
    }

    /** The WAN, each band's wireless network and smart connect that a quick setup gives. */
    private static void setUp(RouterState state, JsonObject given) {
        if (given.get("wan") instanceof JsonObject) {
            merge(state.section("wan_ipv4").getAsJsonObject("wan"), given.getAsJsonObject("wan"), null);
        }
        if (given.get("router_wireless") instanceof JsonObject) {
            JsonObject wireless = given.getAsJsonObject("router_wireless");
            String[] bands = {"band2_4", "band5"};
            for (String band : bands) {
                if (wireless.get(band) instanceof JsonObject && wireless.getAsJsonObject(band).has("host")) {
                    merge(state.section("wireless").getAsJsonObject(band).getAsJsonObject("host"),
                            wireless.getAsJsonObject(band).getAsJsonObject("host"), null);
                }
            }
            if (wireless.get("smart_connect") instanceof JsonPrimitive) {
                state.section("wireless").add("smart_connect", wireless.get("smart_connect").deepCopy());
            }
        }
    }

    /** Copies each given non-null field but skip into target. */
    private static void merge(JsonObject target, JsonObject given, String skip) {
        for (String key : given.keySet()) {
            if (!key.equals(skip) && !given.get(key).isJsonNull()) {
                target.add(key, given.get(key).deepCopy());
            }
        }
    }

    /** idle, downloading, downloaded or upgrading, from the times the download and upgrade began. */
    private static String status(JsonObject firmware) {
        long now = System.currentTimeMillis();
        if (firmware.has("upgrade_started")) {
            return "upgrading";
        }
        if (!firmware.has("download_started")) {
            return "idle";
        }
        long downloading = firmware.get("download_seconds").getAsLong() * 1000;
        return now - firmware.get("download_started").getAsLong() < downloading ? "downloading" : "downloaded";
    }

    /** The times an upgrade takes, as the upgrade's answer gives them. */
    private static JsonObject upgradeTimes(JsonObject firmware) {
        JsonObject times = new JsonObject();
        times.add("upgrade_time", firmware.get("upgrade_seconds"));
        times.add("reboot_time", firmware.get("reboot_seconds"));
        times.addProperty("sync_time", 0);
        return times;
    }

    /** The upgrade runs for its time, then every unit runs the new version and the state is idle. */
    private static JsonObject startUpgrade(RouterState state) throws OpError {
        JsonObject firmware = state.section("firmware");
        if (!"downloaded".equals(status(firmware))) {
            throw new OpError(OpTable.UNSUPPORTED);
        }
        firmware.addProperty("upgrade_started", System.currentTimeMillis());
        Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (state) {
                    String latest = firmware.get("latest_version").getAsString();
                    for (JsonElement unit : state.section("devices").getAsJsonArray("device_list")) {
                        unit.getAsJsonObject().addProperty("software_ver", latest);
                    }
                    state.section("system").addProperty("firmware_version", latest);
                    firmware.remove("upgrade_started");
                    firmware.remove("download_started");
                }
                timer.cancel();
            }
        }, firmware.get("upgrade_seconds").getAsLong() * 1000);
        return firmware;
    }

    private static JsonObject wpsSession(RouterState state, String deviceId) throws OpError {
        for (JsonElement unit : state.section("wps").getAsJsonArray("wps_list")) {
            if (deviceId.equals(unit.getAsJsonObject().get("device_id").getAsString())) {
                return unit.getAsJsonObject();
            }
        }
        throw new OpError(OpTable.UNSUPPORTED);
    }

    /** The router's clock in seconds: this machine's, moved by the offset the last setting left. */
    private static long clock(RouterState state) {
        JsonElement offset = state.section("system_time").get("clock_offset");
        return System.currentTimeMillis() / 1000 + (offset == null ? 0 : offset.getAsLong());
    }

    private static void setClock(RouterState state, long seconds) {
        state.section("system_time").addProperty("clock_offset", seconds - System.currentTimeMillis() / 1000);
    }

    private static void checkPassword(RouterState state, JsonElement given) throws OpError {
        if (given == null || given.isJsonNull()
                || !AccountDeviceHandler.decode(given.getAsString()).equals(state.text("account", "admin_password"))) {
            throw new OpError(WRONG_PASSWORD);
        }
    }

    /**
     * Sends TEST_BYTES down and then up a loopback connection and keeps each way's speed in Kbps,
     * as SpeedTestBean reads it, with the time of the test in seconds.
     */
    private static void runTest(JsonObject result) throws OpError {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
             Socket peer = server.accept()) {
            result.addProperty("down_speed", transfer(peer.getOutputStream(), client.getInputStream()));
            result.addProperty("up_speed", transfer(client.getOutputStream(), peer.getInputStream()));
            result.addProperty("status", "idle");
            result.addProperty("ever_tested", true);
            result.addProperty("last_speed_test_time", System.currentTimeMillis() / 1000);
        } catch (IOException | InterruptedException e) {
            throw new OpError(OpTable.UNSUPPORTED);
        }
    }

    /** Kbps of TEST_BYTES written to out on another thread and read from in. */
    private static long transfer(OutputStream out, InputStream in) throws IOException, InterruptedException {
        long start = System.nanoTime();
        Thread writer = new Thread(() -> {
            byte[] chunk = new byte[64 << 10];
            try {
                for (int sent = 0; sent < TEST_BYTES; sent += chunk.length) {
                    out.write(chunk);
                }
                out.flush();
            } catch (IOException ignored) {
                // the reader comes up short and stops at the end of the stream
            }
        });
        writer.start();
        byte[] buffer = new byte[64 << 10];
        long received = 0;
        for (int n; received < TEST_BYTES && (n = in.read(buffer)) >= 0; ) {
            received += n;
        }
        writer.join();
        long nanos = Math.max(System.nanoTime() - start, 1);
        return received * 8 * 1_000_000_000L / 1024 / nanos;
    }
}
