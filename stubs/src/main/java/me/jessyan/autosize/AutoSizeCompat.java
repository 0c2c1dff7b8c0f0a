package me.jessyan.autosize;

import android.content.res.Resources;

/**
 * Stand-in for AndroidAutoSize's AutoSizeCompat (not served by any registry here). The real call
 * rescales the resources' density so that a design width fills the screen; no design width is
 * configured in this project, so this stand-in leaves the density as the system set it. It is
 * called on every resource lookup (LibBaseAct.getResources) and does no work there.
 */
public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
