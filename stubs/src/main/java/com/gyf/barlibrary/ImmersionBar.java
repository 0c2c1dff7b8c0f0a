package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Stand-in for ImmersionBar 2.x (not served by any registry here), for the one setting this
 * project makes: statusBarDarkFont picks dark or light status-bar icons, and init() applies it to
 * the activity's window (API 23+; older systems have no light status bar). It holds nothing that
 * destroy() would have to release.
 */
public class ImmersionBar {
    private final Activity activity;
    private boolean darkFont;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        darkFont = isDarkFont;
        return this;
    }

    /**
     * Only toggles the light-icon flag; ImmersionBar's init() by default also makes the status bar
     * transparent with content laid under it.
     */
    public void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public void destroy() {
    }
}
