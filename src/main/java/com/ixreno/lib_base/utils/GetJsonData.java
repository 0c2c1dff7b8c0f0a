/*
 * Loads an asset file as a JSONObject. getJsonStr reads the file with its line breaks removed, and
 * getJson passes that text to GsonUtils.getJSONObject, which returns an empty JSONObject when the
 * text is empty or not valid JSON.
 */
package com.ixreno.lib_base.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class GetJsonData {
    /**
     * 获取本地Json数据
     *
     * @param context  上下文
     * @param fileName json文件名称
     * @return JSONObject数据
     */
    public static JSONObject getJson(Context context, String fileName) {
        String json = getJsonStr(context, fileName);
        return GsonUtils.getJSONObject(json);
    }


    public static String getJsonStr(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // try-with-resources closes the reader, and with it the asset stream, even when reading
        // fails. In that case the text read so far is returned.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }
}
