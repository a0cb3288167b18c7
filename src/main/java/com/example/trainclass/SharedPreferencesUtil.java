/*
 * Holds one process-wide SharedPreferences file, set by init, and stores objects under their keys
 * as Gson JSON strings. getInstance returns null until init has run, and each call to init
 * replaces the instance.
 */
package com.example.trainclass;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * One preferences file, opened by init; objects are kept as JSON text under their key.
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil instance;
    private static final Gson gson = new Gson();
    private SharedPreferences preferences;

    public static void init(Context context, String name, int mode) {
        instance = new SharedPreferencesUtil();
        instance.preferences = context.getSharedPreferences(name, mode);
    }

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    /** A null value removes the key. */
    public void putObject(String key, Object value) {
        if (value == null) {
            // apply updates the in-memory values at once and writes them to disk in the
            // background.
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, gson.toJson(value)).apply();
        }
    }

    /** Null when nothing is kept under the key. */
    public <T> T getObject(String key, Class<T> cls) {
        String json = preferences.getString(key, null);
        // The text is read back into the given class, which must match the shape that putObject
        // wrote.
        return json == null ? null : gson.fromJson(json, cls);
    }
}
