/*
 * Shows short toasts centred on screen through one Toast instance kept in a static field.
 */
package com.ixreno.lib_base.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Description:短时间持续消息弹窗
 */

public class T {

    /**
     * Throws even when reached through reflection, so the class is only used through its static
     * methods.
     */
    private T() {
        throw new UnsupportedOperationException("不能被实例化");
    }

    /**
     * Created on the first call with that call's context and reused afterwards, so each new
     * message replaces the text of the same toast.
     */
    private static Toast toast;

    public static void showToast(Context context, String text) {
        // Any exception from creating or showing the toast is printed and then swallowed.
        try {
            if (toast == null) {
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setText(text);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, int textId) {
        try {
            // An unknown resource id fails here and ends in the catch.
            showToast(context, context.getString(textId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
