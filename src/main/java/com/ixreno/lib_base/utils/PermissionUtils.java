/*
 * Asks the user at run time for a fixed set of Android permissions through the Acp library and
 * reports the outcome to a caller's listener. Both request methods build AcpOptions with the same
 * rationale and denial dialog texts, taken from the given context's string resources. They differ
 * only in the permissions they list. Each wraps the optional PermissionListener in an AcpListener
 * that forwards the granted or denied outcome, and does nothing when the listener is null.
 */
package com.ixreno.lib_base.utils;

import android.Manifest;
import android.content.Context;

import com.ixreno.lib_base.R;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;

/**
 * Description: 权限申请工具类
 */

public class PermissionUtils {

    /**
     * Requests both Bluetooth permissions plus fine and coarse location in a single Acp request.
     */
    public static void addBatteryPermission(Context context, PermissionListener permissionListener) {
        AcpOptions options = new AcpOptions.Builder()
                .setPermissions(
                        Manifest.permission.BLUETOOTH,                  // 蓝牙
                        Manifest.permission.BLUETOOTH_ADMIN,            // 蓝牙
                        Manifest.permission.ACCESS_FINE_LOCATION,       // 定位
                        Manifest.permission.ACCESS_COARSE_LOCATION)        // 定位

                .setRationalMessage(context.getString(R.string.str_premission_rational_message))
                .setDeniedMessage(context.getString(R.string.str_premission_denied_message))
                .setDeniedCloseBtn(context.getString(R.string.str_premission_denied_close_btn_text))
                .setDeniedSettingBtn(context.getString(R.string.str_premission_denied_settings_btn_text))
                .setRationalBtn(context.getString(R.string.str_premission_rational_btn_text))
                .build();

        // The null checks let callers pass no listener when they only need the request made. The
        // denied list is passed on as Acp reports it.
        AcpListener acpListener = new AcpListener() {
            @Override
            public void onGranted() {
                if (permissionListener != null) {
                    permissionListener.onGranted();
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                if (permissionListener != null) {
                    permissionListener.onDenied(permissions);
                }
            }
        };

        // The outcome reaches the caller only through acpListener, not as a return value.
        Acp.getInstance(context).request(options, acpListener);
    }

    /**
     * Requests camera and fine location in one request, using the same dialog texts as the
     * Bluetooth request.
     */
    public static void addCamerPermission(Context context, PermissionListener permissionListener) {
        AcpOptions options = new AcpOptions.Builder()
                .setPermissions(Manifest.permission.CAMERA,                 //相机
                        Manifest.permission.ACCESS_FINE_LOCATION)       //定位
                .setRationalMessage(context.getString(R.string.str_premission_rational_message))
                .setDeniedMessage(context.getString(R.string.str_premission_denied_message))
                .setDeniedCloseBtn(context.getString(R.string.str_premission_denied_close_btn_text))
                .setDeniedSettingBtn(context.getString(R.string.str_premission_denied_settings_btn_text))
                .setRationalBtn(context.getString(R.string.str_premission_rational_btn_text))
                .build();

        AcpListener acpListener = new AcpListener() {
            @Override
            public void onGranted() {
                if (permissionListener != null) {
                    permissionListener.onGranted();
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                if (permissionListener != null) {
                    permissionListener.onDenied(permissions);
                }
            }
        };
        Acp.getInstance(context).request(options, acpListener);
    }

    /**
     * Callback for the request outcome. onDenied receives the permission names that Acp reports as
     * refused.
     */
    public interface PermissionListener {
        void onGranted();

        void onDenied(List<String> permissions);
    }
}
