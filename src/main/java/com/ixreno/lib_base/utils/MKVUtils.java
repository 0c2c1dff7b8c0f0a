/*
 * Stores and reads typed settings through MMKV's default instance, held in a static field. init
 * points MMKV at an mmkv folder under the app's files directory and logs each stored key. The
 * encode, remove and decode methods create the default instance on first use if kv is still null,
 * which requires MMKV to have been initialized first.
 */
package com.ixreno.lib_base.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class MKVUtils {
    private static MMKV kv;

    public static void init(Context context) {
        // initialize returns the root directory in use, which is logged at the end of init.
        String rootDir = MMKV.initialize(context.getFilesDir().getAbsolutePath() + "/mmkv");
        kv = MMKV.defaultMMKV();
        String[] keys = kv.allKeys();
        // When allKeys returns null, only the null message is logged, with no key count.
        if (keys != null) {
            LogUtils.e("keys: " + keys.length);
            for (String key : keys) {
                LogUtils.e("key: " + key);
            }
        } else {
            LogUtils.e("mmkv root: " + "null");
        }
        LogUtils.e("mmkv root: " + rootDir);
    }

    public static void encode(String key, Object value) {
        if (kv == null) {
            kv = MMKV.defaultMMKV();
        }
        // Only Integer, Long, Float, Double, Boolean and String values are written. Any other
        // type, or null, writes nothing, though apply still runs.
        if (value instanceof Integer) {
            kv.encode(key, (Integer) value);
        } else if (value instanceof Long) {
            kv.encode(key, (Long) value);
        } else if (value instanceof Float) {
            kv.encode(key, (Float) value);
        } else if (value instanceof Double) {
            kv.encode(key, (Double) value);
        } else if (value instanceof Boolean) {
            kv.encode(key, (Boolean) value);
        } else if (value instanceof String) {
            kv.encode(key, (String) value);
        }
        kv.apply();
    }

    public static void remove(String... keys) {
        if (kv == null) {
            kv = MMKV.defaultMMKV();
        }
        // Accepts any number of keys. With none, only apply runs.
        for (String key : keys) {
            kv.remove(key);
        }
        kv.apply();
    }

    /**
     * Java picks the decode overload from the default value's static type. decode("k", 0) calls
     * decodeInt, decode("k", 0L) calls decodeLong, and decode("k", 1.5) calls the double overload,
     * not the float one.
     */
    public static String decode(String key, String defaultValue) {
        if (kv == null) {
            kv = MMKV.defaultMMKV();
        }
        return kv.decodeString(key, defaultValue);
    }

    public static float decode(String key, float defaultValue) {
        if (kv == null) {
            kv = MMKV.defaultMMKV();
        }
        return kv.decodeFloat(key, defaultValue);
    }

    public static double decode(String key, double defaultValue) {
        if (kv == null) {
            kv = MMKV.defaultMMKV();
        }
        return kv.decodeDouble(key, defaultValue);
    }

    public static int decode(String key, int defaultValue) {
        if (kv == null) {
            kv = MMKV.defaultMMKV();
        }
        return kv.decodeInt(key, defaultValue);
    }

    public static long decode(String key, long defaultValue) {
        if (kv == null) {
            kv = MMKV.defaultMMKV();
        }
        return kv.decodeLong(key, defaultValue);
    }

    public static boolean decode(String key, boolean defaultValue) {
        if (kv == null) {
            kv = MMKV.defaultMMKV();
        }
        return kv.decodeBool(key, defaultValue);
    }
}
