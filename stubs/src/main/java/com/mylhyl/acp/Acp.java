package com.mylhyl.acp;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Acp (com.mylhyl.acp, not served by any registry here): answers a permission
 * request once, at once, from the permissions' granted state; it shows no rationale dialog and
 * does not ask the system (granting is the user's or the host's act).
 */
public class Acp {
    private final Context context;

    private Acp(Context context) {
        this.context = context;
    }

    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    /**
     * onGranted() when every asked permission is granted, else onDenied(the denied ones).
     */
    public void request(AcpOptions options, AcpListener listener) {
        List<String> denied = new ArrayList<>();
        for (String permission : options.getPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) listener.onGranted();
        else listener.onDenied(denied);
    }
}
