/*
 * Shared wrapper over one private preferences file that stores integers. init must run, through
 * BleInitializer, before getInt or putInt, because both use the fields it sets.
 */
package com.jaltatia.tpble;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The editor is created in init but committed in putInt, a split the lint check would otherwise
 * flag.
 */
@SuppressLint("CommitPrefEdits")
class PrefsStore {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public static PrefsStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    void init(Application application) {
        preferences = application.getSharedPreferences("sp_file", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 获取指定值
     */
    public int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    /**
     * 存储指定值
     */
    public void putInt(String key, int value) {
        editor.putInt(key, value);
        // commit writes the value synchronously on the calling thread.
        editor.commit();
    }

    private static class InstanceHolder {
        private static final PrefsStore INSTANCE = new PrefsStore();
    }
}
