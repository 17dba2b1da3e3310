/*
 * Asks the package manager, through the application instance, whether any activity can attach an
 * image or set the wallpaper, and can start the latter. The two checks differ only in the intent
 * they test. launch expects isAvailable to have returned true, since startActivity throws
 * ActivityNotFoundException when no activity matches.
 */
package com.mivorio.dev672710.app731436;

import android.app.Activity;
import android.content.Intent;

/**
 * Other apps that can set the wallpaper, for when the "Set as" chooser cannot be shown.
 */
public final class WallpaperFallback {
    private WallpaperFallback() {
    }

    private static boolean isHandled(Intent intent) {
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * True when an activity takes ACTION_ATTACH_DATA for an image.
     */
    public static boolean isChooserSupported() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * True when an activity takes ACTION_SET_WALLPAPER.
     */
    public static boolean isAvailable() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
