/*
 * Converts dp to pixels using the platform's display density; init has nothing to set up.
 */
package com.ixreno.lib_base.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen adaptation. No design width is configured (see AutoSizeCompat), so a design unit is one dp.
 */
public class AutoSizeUtil {

    public static void init() {
    }

    /**
     * Converts a size in design units (dp) to pixels for this screen.
     */
    public static float getPx(Context context, float value) {
        // Example: 10 dp on a screen of density 2.0 gives 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
