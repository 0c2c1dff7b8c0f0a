/*
 * Small static helpers for this app's own version data, for launching the dialer or a mail viewer,
 * for parsing numbers typed with a comma or dot decimal, and for hiding the soft keyboard.
 */
package com.ixreno.lib_base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.ixreno.lib_base.LibBaseApp;

import java.text.ParsePosition;

public class AppUtils {


    public static void openWeb() {
    }


    /**
     * 获取版本号
     *
     * @param context
     * @return 当前应用的版本号
     */

    public static long getVersion(Context context) {
        // Reads versionCode from this app's own PackageInfo and widens it to long. Any exception
        // from the lookup returns 0.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }/**
     * 获取版本名称
     */

    public static String getVersionName(Context context) {
        // Returns "1.0" instead of null when the package lookup throws.
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "1.0";
        }
    }

    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:" + phone));
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context, such as the Application, start the
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void sendMailto(Context context, String address) {
        //邮件地址
        Uri uri = Uri.parse("mailto:" + address);
        Intent email = new Intent(Intent.ACTION_VIEW, uri);
        email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(email);
    }

    public static String getReplaceStr(String val) {

        // Every comma becomes a dot, so "1,5" gives "1.5", but "1,234.5" gives "1.234.5", which no
        // longer parses as a float.
        return val.replaceAll(",", ".");
    }


    public static float getReplaceFloat(String val) {
        // On API 24 and later, the app's shared NumberFormat parses first. Text it cannot read to
        // the end falls through to swapping commas for dots, so "3,7" becomes 3.7 in any locale.
        // Float.parseFloat still throws on text that is not a number.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && LibBaseApp.getNumberFormat() != null) {
            ParsePosition position = new ParsePosition(0);
            Number number = LibBaseApp.getNumberFormat().parse(val, position);
            if (number != null && position.getIndex() == val.length()) {
                return number.floatValue();
            }
        }
        return Float.parseFloat(val.replaceAll(",", "."));
    }

    public static int getReplaceInt(String val) {
        // Only plain integer text parses here. "1,5" turns into "1.5", and Integer.parseInt throws
        // NumberFormatException on it.
        return Integer.parseInt(val.replaceAll(",", "."));
    }


    public static void hindKeyBoard(Context context, IBinder token) {
        // A null window token means there is no window to act on, so the call is skipped instead
        // of reaching InputMethodManager.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
