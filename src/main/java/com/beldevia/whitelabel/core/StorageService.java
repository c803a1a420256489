package com.beldevia.whitelabel.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.inject.Inject;

/**
 * The app's one key-value store and its small JSON files. Every instance reads and writes the same
 * SharedPreferences file (PREFERENCES), so the many short-lived instances, Util.getData/saveData
 * and the helpers all see one another's values. Files live in the app's files folder.
 */
public class StorageService {

    public static final String PREFERENCES = "beldevia_preferences";

    private final Context context;

    @Inject
    public StorageService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public void setInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public float getFloat(String key, float defaultValue) {
        return getPreferences().getFloat(key, defaultValue);
    }

    public void setFloat(String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }

    /**
     * The location set in the app's own settings (SettingsManager), or null when none is set.
     */
    public List<Double> getLastLocation() {
        return new SettingsManager(this).getLocation();
    }

    /**
     * Returns null when the file does not exist or can't be read.
     */
    public String readText(String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public void writeText(String name, String text) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // The cached copy in memory stays valid; the file is rewritten on the next change.
        }
    }

    public void deleteFile(String name) {
        new File(context.getFilesDir(), name).delete();
    }
}
