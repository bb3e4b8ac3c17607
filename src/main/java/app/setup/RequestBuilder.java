package app.setup;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Builds the JSON object text of request parameters from names and values given side by side.
 */
public class RequestBuilder {

    /**
     * Pairs the i-th name with the i-th value; values become JSON as Gson writes them, null as
     * JSON null. Names beyond the values' count are left out.
     */
    public static String formatPairs(List<String> names, List<?> values) {
        JsonObject object = new JsonObject();
        int count = Math.min(names.size(), values.size());
        for (int i = 0; i < count; i++) {
            object.add(names.get(i), GsonProvider.get().toJsonTree(values.get(i)));
        }
        return GsonProvider.get().toJson(object);
    }

    public static String formatPair(String name, Object value) {
        JsonObject object = new JsonObject();
        object.add(name, GsonProvider.get().toJsonTree(value));
        return GsonProvider.get().toJson(object);
    }
}
