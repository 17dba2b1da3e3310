/*
 * Tells whether a device policy forbids this app from setting the wallpaper. Below API 24 the
 * check is skipped and false is returned, and MivorioApplication must already have been created.
 */
package com.mivorio.dev672710.app731436;

import android.app.WallpaperManager;
import android.os.Build;

public final class FeatureFlags {
    private FeatureFlags() {
    }

    /**
     * True when Android does not let this app set the wallpaper (a device policy, API 24 and up).
     */
    public static boolean isWallpaperDisabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }
}
