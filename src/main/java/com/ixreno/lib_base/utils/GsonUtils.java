/*
 * Helpers around Gson and Android's org.json that convert between JSON text, JSONObject or
 * JSONArray, and Java objects. Most methods catch any exception, print it and fall back to a
 * default instead of throwing. Lists come back empty or without the bad elements, objects come
 * back null, and value getters return "", 0.0, false or a new empty JSONObject or JSONArray. The
 * jsonToList overloads chain from a String to a JSONArray, and from a default Gson to a
 * caller-supplied one. All of them end in the first overload's per-element loop.
 */
package com.ixreno.lib_base.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsonUtils {
    public static <T> List<T> jsonToList(Gson gson, JSONArray jsonArray, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        // Each element is parsed separately, so one bad element is dropped without affecting the
        // rest. For example, [{"a":1}, 5, {"a":2}] yields two objects, because getJSONObject fails
        // on 5.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                T t = gson.fromJson(jsonArray.getJSONObject(i).toString(), clazz);
                list.add(t);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static <T> List<T> jsonToList(Gson gson, String json, Class<T> clazz) {
        try {
            // Text that does not parse as a JSON array gives an empty list.
            return jsonToList(gson, new JSONArray(json), clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static <T> List<T> jsonToList(JSONArray jsonArray, Class<T> clazz) {
        // A new Gson is built on every call. The overloads that take a Gson let callers reuse one.
        Gson gson = new Gson();
        return jsonToList(gson, jsonArray, clazz);
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        try {
            return jsonToList(new JSONArray(json), clazz);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    public static <T> T getObj(String json, Class<T> clazz) {
        try {
            // Null or empty text returns null without calling Gson.
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            Gson gson = new Gson();
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T getObj(JSONObject obj, Class<T> clazz) {
        try {
            Gson gson = new Gson();
            // Converts the object to text first, because Gson's fromJson does not accept an
            // org.json JSONObject.
            return gson.fromJson(obj.toString(), clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String getString(JSONArray arr, int index) {
        String result = "";
        try {
            // Android's getString converts non-string values, so the number 5 comes back as "5". A
            // missing index leaves "".
            result = arr.getString(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getString(JSONObject obj, String key) {
        String result = "";
        try {
            result = obj.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getJSONObjectStr(Object o) {
        try {
            Gson gson = new Gson();
            // Returns null only if serialization throws. Gson itself writes the text "null" for a
            // null argument.
            return gson.toJson(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gives the same result as getString(JSONObject, String).
     */
    public static String getOjectStringValue(JSONObject obj, String key) {
        String result = "";
        try {
            result = obj.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static double getOjectDoubleValue(JSONObject obj, String key) {
        double result = 0.00;
        try {
            // getDouble also parses numeric strings, so "3.5" gives 3.5. A missing key or a
            // non-number value leaves 0.0.
            result = obj.getDouble(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONArray getJSONArray(JSONObject obj, String key) {
        // The default is a fresh empty array, so callers can loop over the result without a null
        // check when the key is missing or not an array.
        JSONArray result = new JSONArray();
        try {
            result = obj.getJSONArray(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Gives the same result as getJSONArray(JSONObject, String).
     */
    public static JSONArray getJsonArrayValue(JSONObject obj, String key) {
        JSONArray result = new JSONArray();
        try {
            result = obj.getJSONArray(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject getJsonObjectValue(JSONObject obj, String key) {
        JSONObject result = new JSONObject();
        try {
            result = obj.getJSONObject(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Gives the same result as getJsonObjectValue(JSONObject, String). The index-based pair below
     * behaves the same way.
     */
    public static JSONObject getJSONObject(JSONObject obj, String key) {
        JSONObject result = new JSONObject();
        try {
            result = obj.getJSONObject(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject getJsonObjectValue(JSONArray arr, int index) {
        JSONObject result = new JSONObject();
        try {
            result = arr.getJSONObject(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject getJSONObject(JSONArray arr, int index) {
        JSONObject result = new JSONObject();
        try {
            result = arr.getJSONObject(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject getJSONObject(String jsonStr) {
        JSONObject result;
        try {
            // Null or malformed text yields an empty JSONObject rather than null. This is what
            // GetJsonData.getJson returns for an asset that cannot be read.
            result = new JSONObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            result = new JSONObject();
        }
        return result;
    }

    public static JSONArray getJSONArray(String jsonArrayStr) {
        JSONArray result;
        try {
            result = new JSONArray(jsonArrayStr);
        } catch (Exception e) {
            e.printStackTrace();
            result = new JSONArray();
        }
        return result;
    }

    public static boolean getBoolean(JSONObject obj, String key) {
        // A missing key gives false. Android's getBoolean also accepts the strings "true" and
        // "false".
        boolean result = false;
        try {
            result = obj.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void put(JSONObject obj, String key, Object value) {
        try {
            // A null value removes the key instead of storing null. A NaN or infinite double
            // throws inside put, and that exception is only printed.
            obj.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void put(JSONArray arr, Object value) {
        try {
            arr.put(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean has(JSONObject obj, String key) {
        try {
            // A key mapped to JSON null still counts as present.
            if (obj.has(key)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
