/*
 * Stand-in for Tencent MMKV (com.tencent:mmkv), whose store is native code that can't load on a host JVM.
 * A small key-value store with the members the app calls, kept in memory and written through to a
 * properties file under <filesDir>/mmkv/.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {
    private static String rootDir;
    private static MMKV defaultInstance;

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException ignored) {
                // an unreadable file starts empty, as a fresh store would
            }
        }
    }

    /** Sets the store's folder to <filesDir>/mmkv and returns it. */
    public static synchronized String initialize(Context context) {
        rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        new File(rootDir).mkdirs();
        defaultInstance = null;
        return rootDir;
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        if (defaultInstance == null) defaultInstance = new MMKV(new File(rootDir, "mmkv.default"));
        return defaultInstance;
    }

    private synchronized boolean put(String key, String type, String value) {
        if (value == null) values.remove(key);
        else values.setProperty(key, type + ":" + value);
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private synchronized String get(String key, String type) {
        String v = values.getProperty(key);
        // Each value is stored with its type letter, so encode("k", 5) keeps "i:5" and decodeInt
        // returns 5, but decodeLong("k", 7) finds no "l:" prefix and returns 7. So in this stub a
        // value read as another type counts as missing, while real MMKV stores no type with a
        // value and decodes the stored bytes as asked.
        return v != null && v.startsWith(type + ":") ? v.substring(type.length() + 1) : null;
    }

    public boolean encode(String key, boolean value) { return put(key, "b", String.valueOf(value)); }
    public boolean encode(String key, int value) { return put(key, "i", String.valueOf(value)); }
    public boolean encode(String key, long value) { return put(key, "l", String.valueOf(value)); }
    public boolean encode(String key, String value) { return put(key, "s", value); }

    public void removeValueForKey(String key) { put(key, "s", null); }

    public boolean decodeBool(String key, boolean defaultValue) {
        String v = get(key, "b");
        return v == null ? defaultValue : Boolean.parseBoolean(v);
    }

    public int decodeInt(String key, int defaultValue) {
        String v = get(key, "i");
        return v == null ? defaultValue : Integer.parseInt(v);
    }

    public long decodeLong(String key, long defaultValue) {
        String v = get(key, "l");
        return v == null ? defaultValue : Long.parseLong(v);
    }

    public String decodeString(String key, String defaultValue) {
        String v = get(key, "s");
        return v == null ? defaultValue : v;
    }
}
