/*
 * Reads two display facts from the resources: the column_scaling flag and the current display
 * width in pixels, which changes with orientation.
 */
package com.mivorio.dev672710.app731436;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static boolean isColumnScalingEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.column_scaling);
    }

    /**
     * The display width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
