/*
 * Wraps one SharedPreferences: each decode reads a key with a default, and each encode or remove
 * writes a single key through apply.
 */
package app.common.ui;

import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Small key-value store with MMKV's method names, kept in SharedPreferences so values survive a
 * restart.
 */
public class KeyValueStore {

    private final SharedPreferences prefs;

    public KeyValueStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public KeyValueStore getKv() {
        return this;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public Set<String> decodeStringSet(String key) {
        Set<String> value = prefs.getStringSet(key, null);
        // The set SharedPreferences returns must not be modified, so callers get a copy they may
        // change; a missing key gives null.
        return value == null ? null : new HashSet<>(value);
    }

    public void encode(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public void encode(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void encode(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
