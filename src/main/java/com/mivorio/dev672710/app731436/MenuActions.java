/*
 * Shared handling of the action bar's home item, used by MivorioActivity for every screen.
 */
package com.mivorio.dev672710.app731436;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

public final class MenuActions {
    private MenuActions() {
    }

    /**
     * The home item goes back to the app's launcher screen, closing the screens above it. Any
     * other item is left to the caller.
     */
    public static boolean onOptionsItemSelected(Activity activity, MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        Intent home = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // CLEAR_TOP brings a launcher activity that is already in the task to the top and finishes
        // the screens above it, instead of stacking a new copy.
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Navigator.start(activity, home);
        return true;
    }
}
