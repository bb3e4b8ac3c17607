/*
 * Thin wrapper over one private SharedPreferences file for long and string values.
 */
package app.analytics.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("CommitPrefEdits")
public class PreferenceStore {
    private SharedPreferences prefs = null;
    /**
     * Created once in the constructor and reused by every put; each put commits synchronously
     * before returning.
     */
    private SharedPreferences.Editor editor = null;

    public PreferenceStore(Context context, String file) {
        prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * The default is returned when the key is absent.
     */
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }
}
