/*
 * Stands in for the router's configuration and status: one router's state, read from a plain JSON
 * file (router-state.json in this package unless another file is given) and kept in memory. Each
 * area keeps its data under its own top-level keys; the op handlers read and change it.
 */
package standin.router;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class RouterState {
    /** The whole state. */
    public final JsonObject root;
    private final boolean factory;
    /** The cloud stand-in's address, which binding to a cloud account calls; null when not given. */
    public volatile String cloudAddress;

    public RouterState(JsonObject root, boolean factoryMode) {
        this.root = root;
        this.factory = factoryMode;
        if (factoryMode) {
            // Factory-new: no admin password set yet and bound to no cloud account.
            JsonObject account = section("account");
            account.addProperty("admin_password", "");
            account.addProperty("owner", "");
            account.addProperty("cloud_token", "");
            account.addProperty("cloud_password", "");
        }
    }

    /** The state file given, or the module's own when path is null. */
    public static RouterState load(Path path, boolean factoryMode) throws IOException {
        try (InputStream in = path == null ? RouterState.class.getResourceAsStream("router-state.json")
                : Files.newInputStream(path); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new RouterState(JsonParser.parseReader(reader).getAsJsonObject(), factoryMode);
        }
    }

    /** root's object under name, created empty if absent. */
    public synchronized JsonObject section(String name) {
        JsonObject section = root.getAsJsonObject(name);
        if (section == null) {
            section = new JsonObject();
            root.add(name, section);
        }
        return section;
    }

    /** Factory-new: no admin password yet, not bound to a cloud account. */
    public boolean factoryMode() {
        return factory && section("account").get("admin_password").getAsString().isEmpty()
                && text("account", "owner").isEmpty();
    }

    /** A string of a section, "" when absent. */
    public String text(String section, String key) {
        JsonObject object = section(section);
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
