package app.core.storage.cache;

import android.content.Context;
import android.content.SharedPreferences;

import app.setup.GsonProvider;
import app.util.DataCodec;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache of device data between runs: each value lives under (owner key, module, field), where the
 * owner is a device or account id. Values are kept as JSON in a private preferences file, with
 * the owner id stored only as its MD5; the objects saved in this run are also held in memory.
 */
public class CacheStorage {
    private static final String FILE = "cache_storage";

    private static SharedPreferences prefs;
    private static final Map<String, Object> memory = new ConcurrentHashMap<>();

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String entry(String key, String module, String field) {
        return DataCodec.md5Hex(String.valueOf(key)) + "/" + module + "/" + field;
    }

    private static String json(String key, String module, String field) {
        return prefs == null ? null : prefs.getString(entry(key, module, field), null);
    }

    /**
     * Stores value (a bean, a list, a boxed number …) for the owner; null removes the entry.
     */
    public static void save(String key, Object value, String module, String field) {
        String entry = entry(key, module, field);
        if (value == null) {
            remove(key, module, field);
            return;
        }
        memory.put(entry, value);
        if (prefs != null) {
            prefs.edit().putString(entry, GsonProvider.get().toJson(value)).apply();
        }
    }

    /**
     * A new object read from the stored JSON, or null when nothing is stored or it does not parse.
     */
    public static <T> T read(String key, String module, String field, Class<T> type) {
        String json = json(key, module, field);
        if (json == null) {
            return null;
        }
        try {
            return GsonProvider.get().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The stored list with each element read as type; an empty list when nothing usable is stored.
     */
    public static <T> List<T> readList(String key, String module, String field, Class<T> type) {
        List<T> list = new ArrayList<>();
        String json = json(key, module, field);
        if (json == null) {
            return list;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                for (JsonElement item : array) {
                    list.add(GsonProvider.get().fromJson(item, type));
                }
            }
        } catch (RuntimeException e) {
            list.clear();
        }
        return list;
    }

    /**
     * The object itself as saved during this run, or null.
     */
    public static Object get(String key, String module, String field) {
        return memory.get(entry(key, module, field));
    }

    public static void remove(String key, String module, String field) {
        String entry = entry(key, module, field);
        memory.remove(entry);
        if (prefs != null) {
            prefs.edit().remove(entry).apply();
        }
    }
}
