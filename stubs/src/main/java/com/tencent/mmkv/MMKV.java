package com.tencent.mmkv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Stand-in for MMKV (com.tencent.mmkv; served, but its native library cannot load on a desktop
 * JVM): a typed key-value store kept in one file under the root directory given to initialize().
 * Each change is written at once and initialize() reads the file back, so values survive a restart
 * of the app. A value read as another type than it was stored gives the default.
 */
public class MMKV {
    private static MMKV defaultInstance;

    private final File file;
    private final Properties values = new Properties();//key -> type letter, ':', value

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String initialize(String rootDir) {
        new File(rootDir).mkdirs();
        defaultInstance = new MMKV(new File(rootDir, "mmkv.default"));
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        if (defaultInstance == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return defaultInstance;
    }

    public String[] allKeys() {
        return values.stringPropertyNames().toArray(new String[0]);
    }

    public boolean encode(String key, int value) {
        return put(key, "i:" + value);
    }

    public boolean encode(String key, long value) {
        return put(key, "l:" + value);
    }

    public boolean encode(String key, float value) {
        return put(key, "f:" + value);
    }

    public boolean encode(String key, double value) {
        return put(key, "d:" + value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, "b:" + value);
    }

    /**
     * A null value removes the key.
     */
    public boolean encode(String key, String value) {
        if (value == null) {
            values.remove(key);
            return save();
        }
        return put(key, "s:" + value);
    }

    public String decodeString(String key, String defaultValue) {
        String v = get(key, "s:");
        return v != null ? v : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        String v = get(key, "i:");
        return v != null ? Integer.parseInt(v) : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        String v = get(key, "l:");
        return v != null ? Long.parseLong(v) : defaultValue;
    }

    public float decodeFloat(String key, float defaultValue) {
        String v = get(key, "f:");
        return v != null ? Float.parseFloat(v) : defaultValue;
    }

    public double decodeDouble(String key, double defaultValue) {
        String v = get(key, "d:");
        return v != null ? Double.parseDouble(v) : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String v = get(key, "b:");
        return v != null ? Boolean.parseBoolean(v) : defaultValue;
    }

    public void remove(String key) {
        values.remove(key);
        save();
    }

    /**
     * Nothing to do: every change is already written.
     */
    public void apply() {
    }

    private String get(String key, String type) {
        String v = values.getProperty(key);
        return v != null && v.startsWith(type) ? v.substring(type.length()) : null;
    }

    private boolean put(String key, String typedValue) {
        values.setProperty(key, typedValue);
        return save();
    }

    private boolean save() {
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
