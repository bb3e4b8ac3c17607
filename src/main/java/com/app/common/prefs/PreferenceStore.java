/*
 * Wraps one private SharedPreferences file opened in the constructor, plus a single Editor created
 * there and shared by all write methods. Reads pass straight through to the preferences, while
 * each write stages its change on the shared editor and commits it before returning. String sets
 * are stored natively when DisplayHelper.isStringSetSupported() is true and as a JSON array string
 * otherwise; getStringSet decodes by the same check, so that check must answer the same for a
 * write and any later read.
 */
package com.app.common.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import app.log.AppLog;
import app.core.common.util.DisplayHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 本地配置数据存储类
 */
@SuppressLint("CommitPrefEdits")
public class PreferenceStore {
    private SharedPreferences prefs;
    /**
     * Reused across calls; every method that stages a change also commits it, so staged edits do
     * not carry over to a later call.
     */
    private SharedPreferences.Editor editor;

    public PreferenceStore(Context mContext, String pref_name) {
        prefs = mContext.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public boolean hasKey(String key) {
        return prefs.contains(key);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * 获取Set
     */
    @SuppressLint("NewApi")
    public Set<String> getStringSet(String key) {
        // Fallback format: a stored string such as ["a","b"] becomes a two-element set; a missing
        // key or malformed JSON yields null.
        if (!DisplayHelper.isStringSetSupported()) {
            String jsonArrayString = prefs.getString(key, null);
            if (jsonArrayString == null) {
                return null;
            }
            Set<String> set = new HashSet<String>();
            try {
                JSONArray jsonArray = new JSONArray(jsonArrayString);
                for (int i = 0, size = jsonArray.length(); i < size; i++) {
                    String value = jsonArray.getString(i);
                    set.add(value);
                }
                return set;
            } catch (JSONException e) {
                AppLog.debugDefault(e.toString());
                return null;
            }
        } else {
            try {
                @SuppressWarnings("unchecked")
                Set<String> set = (HashSet<String>) prefs.getStringSet(key, null);
                if (set != null) {
                    // Returns a copy, so the caller can change it without altering the set held by
                    // SharedPreferences.
                    return new HashSet<String>(set);
                } else {
                    return null;
                }
            } catch (ClassCastException e) {
                // A value stored under this key with another type lands here and is reported as
                // null, just like a missing key.
                AppLog.debugDefault(e.toString());
                return null;
            }
        }
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * All entries are written with one commit.
     */
    public void putAll(Map<String, String> map) {
        Set<Map.Entry<String, String>> entrySet = map.entrySet();

        for (Map.Entry<String, String> mapEntry : entrySet) {
            editor.putString(mapEntry.getKey(), mapEntry.getValue());
        }
        editor.commit();
    }

    /**
     * 存储Set
     */
    @SuppressLint("NewApi")
    public void putStringSet(String key, Set<String> stringSet) {
        // Null or empty sets are ignored, so any value already under key is left unchanged; use
        // remove to clear it.
        if (stringSet == null || stringSet.size() == 0) {
            return;
        }
        if (DisplayHelper.isStringSetSupported()) {
            editor.putStringSet(key, stringSet);
        } else {
            JSONArray jsonArray = new JSONArray(stringSet);
            editor.putString(key, jsonArray.toString());
        }
        editor.commit();
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    /**
     * All keys are removed in one commit; an empty list still commits with nothing staged.
     */
    public void removeAll(List<String> keys) {
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }
}
