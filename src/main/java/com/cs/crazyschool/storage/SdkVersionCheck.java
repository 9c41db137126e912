package com.cs.crazyschool.storage;

import android.os.Build;

/**
 * Platform version checks used before the window transition and camera/file paths.
 */
public class SdkVersionCheck {

    /**
     * True from Lollipop (21) up to Nougat (25), both included.
     */
    public static boolean isLollipopToNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1;
    }
}
