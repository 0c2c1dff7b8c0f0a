/*
 * Reads a text file from the app's assets into one String. getAssetsString joins the lines with no
 * separator, while getAssetsString2 adds a newline after every line. On error the stack trace is
 * printed and whatever was read so far is returned, which is an empty string if the asset cannot
 * be opened.
 */
package com.ixreno.lib_base.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

    //使用IO流读取json文件内容
    public static String getAssetsString(Context context,String fileName) {
        // Reaches the AssetManager through the context's Resources, which gives the same manager
        // as context.getAssets() in GetJsonData.
        AssetManager mAssetManager = context.getResources().getAssets();
        StringBuilder stringbuilder = new StringBuilder();
        BufferedReader reader = null;
        InputStream is = null;
        try {
                is = mAssetManager.open(fileName);
                // With no charset given, InputStreamReader decodes with the platform default,
                // which is UTF-8 on Android.
                reader = new BufferedReader(new InputStreamReader(is));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // readLine strips line terminators, so the text "a\nb" comes back as "ab".
                    stringbuilder.append(line);
                }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both the stream and the reader are closed. Closing the reader also closes the
            // wrapped stream, and closing an already closed stream has no effect.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return stringbuilder.toString();
    }


    //使用IO流读取json文件内容
    public static String getAssetsString2(Context context, String fileName) {

        AssetManager mAssetManager = context.getResources().getAssets();

        StringBuilder stringbuilder = new StringBuilder();
        BufferedReader reader = null;
        InputStream is = null;
        try {
            is = mAssetManager.open(fileName);
            reader = new BufferedReader(new InputStreamReader(is));
            String line = "";
            while ((line = reader.readLine()) != null) {
                stringbuilder.append(line);
                // A newline follows every line, including the last, so "a\nb" comes back as
                // "a\nb\n".
                stringbuilder.append("\n");
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return stringbuilder.toString();
    }


}
