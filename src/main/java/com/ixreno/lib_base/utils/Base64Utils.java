/*
 * Converts between Base64 text and bitmaps or strings using Android Base64 with DEFAULT flags,
 * which wrap long output with line breaks. It also produces lowercase hex MD5 digests of UTF-8
 * text.
 */
package com.ixreno.lib_base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Base64Utils {
    /**
     * 图片转换成base64字符串
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG at quality 100 still drops any alpha channel, since JPEG stores none.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                // Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray
                // still returns the data. The second flush and close in finally are harmless.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Stays null when the bitmap is null or an IOException is caught.
        return result;
    }

    /**
     * base64转为bitmap
     *
     * @return
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray
        // returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String String2Base(String value) {
        // Null or empty input returns "" here, while encode would throw NullPointerException on
        // null.
        if (value == null || value.isEmpty()) {
            return "";
        }
        // getBytes() and new String() use the platform default charset for the conversion in both
        // directions.
        return new String(Base64.encode(value.getBytes(), Base64.DEFAULT));
    }

    public static String Base2String(String value) {
        return new String(Base64.decode(value.getBytes(), Base64.DEFAULT));
    }

    /**
     * 对base64进行解码
     *
     * @param text
     * @return
     */
    public static String decode(String text) {
        return new String(Base64.decode(text.getBytes(), Base64.DEFAULT));
    }

    /**
     * 对字符串进行base64编码
     *
     * @param text
     * @return
     */
    public static String encode(String text) {
        return new String(Base64.encode(text.getBytes(), Base64.DEFAULT));
    }


    public static String MD5(String strSrc) {
        byte[] bt = getContentBytes(strSrc);
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            // Returns "" if no MD5 implementation is available.
            return "";
        }
        byte[] bts = md5.digest(bt);
        // to HexString
        StringBuffer des = new StringBuffer();
        // A 16-byte digest always yields 32 lowercase hex characters. A byte of 0x05 is written as
        // "05" because of the padding check.
        for (int i = 0; i < bts.length; i++) {
            int tmp = bts[i] & 0xFF;
            if (tmp < 16) {
                des.append("0");
            }
            des.append(Integer.toHexString(tmp));
        }
        return des.toString();
    }


    /**
     * 获取字符串的UTF-8字节
     */
    private static byte[] getContentBytes(String content) {
        byte[] bt;
        try {
            bt = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("签名过程中出现错误,指定的编码集不对,您目前指定的编码集是:UTF-8");
        }
        return bt;
    }

}
