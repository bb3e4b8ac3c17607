package app.setup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * One shared Gson for the app's JSON: requests, responses, caches and analytics labels.
 */
public class GsonProvider {
    private static final Gson gson = createGson();

    public static Gson get() {
        return gson;
    }

    /**
     * A new Gson with the shared settings, for callers that change it further.
     */
    public static Gson createGson() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }
}
