/*
 * Stands in for the router's account and device requests (the login's negotiation, the mesh
 * units' list and info, their speeds, nickname, location, LED and reboot, the main gateway, the
 * network's deletion and its transfer to another owner, the admin account, the cloud binding, the
 * managers and the synchronize request), answered from the state's "negotiation", "devices" and
 * "account" keys as MeshNegotiationRepository, MeshDeviceRepository, MeshAdvancedRepository (LED),
 * MeshAccountRepository, MeshBindCloudOwnerRepository, MeshUserRepository and
 * MeshSynchronizeRepository send them and their beans read them. Values the app sends encrypted
 * (RsaCrypto, then base64) are decrypted with the router's private key (tmp_private_key.pem);
 * values it sends in plain base64 are decoded.
 */
package standin.router;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public final class AccountDeviceHandler implements OpHandler {
    /** RsaCipher's transformation. */
    private static final String RSA = "RSA/ECB/PKCS1Padding";
    /** Seconds a reboot takes, as DeviceRebootResult reads it. */
    private static final int REBOOT_SECONDS = 90;

    @Override
    public void register(OpTable table) {
        // Negotiation, for mesh networks and for a single router.
        table.put(16385, (params, state) -> state.section("negotiation").deepCopy());
        table.put(-8191, (params, state) -> state.section("negotiation").deepCopy());
        // Device list (16399); the single router's own record (-8177).
        table.put(16399, (params, state) -> state.section("devices").deepCopy());
        table.put(-8177, (params, state) -> singleRouter(master(state)));
        // Nickname and location of a unit (16387), the single router's custom nickname (-8176).
        table.put(16387, (params, state) -> {
            JsonObject unit = unit(state, text(params, "device_id"));
            unit.add("nickname", params.getAsJsonObject().get("nickname"));
            unit.add("custom_nickname", params.getAsJsonObject().get("custom_nickname"));
            return null;
        });
        table.put(-8176, (params, state) -> {
            JsonObject unit = master(state);
            unit.addProperty("nickname", "custom");
            unit.add("custom_nickname", params.getAsJsonObject().get("custom_nickname"));
            return null;
        });
        // Reboot of the units listed (16406), of the single router (-8175) and of the whole mesh.
        table.put(16406, (params, state) -> {
            for (JsonElement id : params.getAsJsonObject().getAsJsonArray("device_list")) {
                reboot(unit(state, text(id, "device_id")));
            }
            return rebootTime();
        });
        table.put(-8175, (params, state) -> {
            reboot(master(state));
            return rebootTime();
        });
        table.put(-8174, (params, state) -> {
            for (JsonElement unit : devices(state)) {
                reboot(unit.getAsJsonObject());
            }
            return rebootTime();
        });
        // The current rates of the units listed (16943), as DeviceSpeedBean reads them.
        table.put(16943, (params, state) -> {
            JsonArray speeds = new JsonArray();
            for (JsonElement id : params.getAsJsonObject().getAsJsonArray("device_list")) {
                JsonObject unit = unit(state, text(id, "device_id"));
                JsonObject speed = new JsonObject();
                speed.addProperty("device_id", text(unit, "device_id"));
                speed.add("down_speed", unit.get("down_speed"));
                speed.add("up_speed", unit.get("up_speed"));
                speeds.add(speed);
            }
            JsonObject result = new JsonObject();
            result.add("device_list_speed", speeds);
            return result;
        });
        // Another unit made the main gateway (16911): it becomes the master, the others its satellites.
        table.put(16911, (params, state) -> {
            JsonObject gateway = unit(state, text(params, "device_id"));
            for (JsonElement device : devices(state)) {
                JsonObject unit = device.getAsJsonObject();
                unit.addProperty("role", unit == gateway ? "master" : "slave");
                unit.addProperty("is_wired", unit == gateway);
                if (unit == gateway) {
                    unit.remove("master_device_id");
                    unit.remove("parent_device_id");
                } else {
                    unit.addProperty("master_device_id", text(gateway, "device_id"));
                    unit.addProperty("parent_device_id", text(gateway, "device_id"));
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("wait_time", REBOOT_SECONDS);
            return result;
        });
        // The network handed to another cloud account (16979): that account becomes its owner.
        table.put(16979, (params, state) -> {
            state.section("account").addProperty("owner", text(params.getAsJsonObject().get("owner"), "target_email"));
            return null;
        });
        // Deleting the network (16919): the mesh leaves its owner and cloud account.
        table.put(16919, (params, state) -> {
            for (String key : new String[] {"owner", "cloud_password", "cloud_token"}) {
                state.section("account").addProperty(key, "");
            }
            return null;
        });
        // LED: read (16410, -8135) and set (16411, -8134).
        table.put(16410, (params, state) -> state.section("devices").getAsJsonObject("led").deepCopy());
        table.put(-8135, (params, state) -> state.section("devices").getAsJsonObject("led").deepCopy());
        table.put(16411, AccountDeviceHandler::setLed);
        table.put(-8134, AccountDeviceHandler::setLed);
        // The owner's cloud account kept on the router (0x4038), as the login saves it.
        table.put(0x4038, (params, state) -> {
            JsonObject account = params.getAsJsonObject().getAsJsonObject("cloud_account");
            state.section("account").addProperty("owner", decode(text(account, "old_id")));
            state.section("account").addProperty("cloud_password", decode(text(account, "new_id")));
            return null;
        });
        // Binding to the cloud account whose token the app hands over (0xE014), its state (0xE042).
        table.put((short) 0xE014, AccountDeviceHandler::bindCloud);
        table.put((short) 0xE042, (params, state) -> {
            JsonObject info = new JsonObject();
            info.addProperty("binding_status", !state.text("account", "cloud_token").isEmpty());
            return info;
        });
        // Managers and their permissions: read (16937), change the roles' switches (16938).
        table.put(16937, (params, state) -> state.section("account").getAsJsonObject("managers").deepCopy());
        table.put(16938, (params, state) -> {
            JsonArray roles = state.section("account").getAsJsonObject("managers").getAsJsonArray("manager_role_list");
            for (JsonElement changed : params.getAsJsonObject().getAsJsonArray("manager_role_list")) {
                for (JsonElement role : roles) {
                    if (text(role, "role").equals(text(changed, "role"))) {
                        role.getAsJsonObject().add("enable", changed.getAsJsonObject().get("enable"));
                    }
                }
            }
            return null;
        });
        // Synchronize: the app's locale, kept by the router.
        table.put(16900, (params, state) -> {
            state.section("account").addProperty("locale", text(params, "locale"));
            return new JsonObject();
        });
    }

    static JsonArray devices(RouterState state) {
        return state.section("devices").getAsJsonArray("device_list");
    }

    /** The unit whose role is master. */
    static JsonObject master(RouterState state) {
        for (JsonElement device : devices(state)) {
            if ("master".equals(text(device, "role"))) {
                return device.getAsJsonObject();
            }
        }
        return devices(state).get(0).getAsJsonObject();
    }

    /** The unit of that id; -1 (as the code's generic failure) when there is none. */
    static JsonObject unit(RouterState state, String deviceId) throws OpError {
        for (JsonElement device : devices(state)) {
            if (text(device, "device_id").equals(deviceId)) {
                return device.getAsJsonObject();
            }
        }
        throw new OpError(-1);
    }

    /**
     * A unit as the single-router record TMPDeviceMerBean reads: its name as "nickname", which the
     * app shows as it is, so a place set by its wire name (living_room) reads as words (Living Room).
     */
    private static JsonObject singleRouter(JsonObject unit) {
        JsonObject record = unit.deepCopy();
        StringBuilder words = new StringBuilder();
        for (String word : text(unit, "nickname").split("_")) {
            words.append(words.length() > 0 ? " " : "").append(word.isEmpty() ? word
                    : Character.toUpperCase(word.charAt(0)) + word.substring(1));
        }
        record.addProperty("nickname", "custom".equals(text(unit, "nickname")) ? name(unit)
                : Base64.getEncoder().encodeToString(words.toString().getBytes(StandardCharsets.UTF_8)));
        record.remove("custom_nickname");
        return record;
    }

    /** A unit's name in base64: its custom nickname, or else the place the app set as its nickname. */
    static String name(JsonObject unit) {
        return "custom".equals(text(unit, "nickname")) ? text(unit, "custom_nickname")
                : Base64.getEncoder().encodeToString(text(unit, "nickname").getBytes(StandardCharsets.UTF_8));
    }

    private static void reboot(JsonObject unit) {
        unit.addProperty("reboot_count", unit.has("reboot_count") ? unit.get("reboot_count").getAsInt() + 1 : 1);
    }

    private static JsonObject rebootTime() {
        JsonObject result = new JsonObject();
        result.addProperty("reboot_time", REBOOT_SECONDS);
        return result;
    }

    private static JsonElement setLed(JsonElement params, RouterState state) {
        JsonObject led = state.section("devices").getAsJsonObject("led");
        for (String key : params.getAsJsonObject().keySet()) {
            led.add(key, params.getAsJsonObject().get(key));
        }
        return null;
    }

    /**
     * Binds the router to the account of the token: asks the cloud stand-in (when given) whose
     * account it is and binds this router there with bindDevice; the owner then shows in discovery.
     */
    static JsonElement bindCloud(JsonElement params, RouterState state) throws OpError {
        String token = decode(text(params, "token"));
        if (token.isEmpty()) {
            throw new OpError(-1);
        }
        if (state.cloudAddress != null) {
            JsonObject system = state.section("system");
            JsonObject device = new JsonObject();
            device.addProperty("deviceId", text(system, "device_id"));
            device.addProperty("deviceType", text(system, "device_type"));
            device.addProperty("deviceModel", text(system, "device_model"));
            device.addProperty("deviceMac", text(system, "mac"));
            device.addProperty("deviceHwVer", text(system, "hardware_version"));
            device.addProperty("fwVer", text(system, "firmware_version"));
            device.addProperty("alias", name(system));
            JsonObject user = cloud(state.cloudAddress, token, "getUserInfo", new JsonObject()).getAsJsonObject();
            cloud(state.cloudAddress, token, "bindDevice", device);
            state.section("account").addProperty("owner", text(user, "cloudUserName"));
        }
        state.section("account").addProperty("cloud_token", token);
        return null;
    }

    /** One call to the cloud stand-in; its error code is answered to the app. */
    static JsonElement cloud(String address, String token, String method, JsonObject params) throws OpError {
        JsonObject call = new JsonObject();
        call.addProperty("method", method);
        call.add("params", params);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address + "?token="
                    + URLEncoder.encode(token, "UTF-8")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(call.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            JsonObject answer = JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
            int code = answer.get("error_code").getAsInt();
            if (code != 0) {
                throw new OpError(code);
            }
            return answer.get("result");
        } catch (IOException e) {
            throw new OpError(-1);
        }
    }

    /**
     * A value the app sent as base64: RSA-encrypted with the app's public key (256 bytes), or plain
     * text.
     */
    static String decode(String value) {
        byte[] bytes = Base64.getDecoder().decode(value);
        if (bytes.length == 256) {
            try {
                Cipher cipher = Cipher.getInstance(RSA);
                cipher.init(Cipher.DECRYPT_MODE, privateKey());
                return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
            } catch (GeneralSecurityException | IOException e) {
                // Not encrypted with this key: plain text after all.
            }
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static PrivateKey privateKey() throws IOException, GeneralSecurityException {
        ByteArrayOutputStream pem = new ByteArrayOutputStream();
        try (InputStream in = AccountDeviceHandler.class.getResourceAsStream("tmp_private_key.pem")) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                pem.write(buffer, 0, n);
            }
        }
        String text = pem.toString("UTF-8");
        String body = text.substring(text.indexOf("-----BEGIN PRIVATE KEY-----") + 27, text.indexOf("-----END"))
                .replaceAll("\\s", "");
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(body)));
    }

    static String text(JsonElement object, String key) {
        if (object == null || !object.isJsonObject()) {
            return "";
        }
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
