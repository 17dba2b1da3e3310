/*
 * Reads the stored theme choice from the default shared preferences under the key theme_index.
 */
package com.mivorio.dev672710.app731436;

import android.content.Context;
import android.preference.PreferenceManager;

public final class OptionsMenuHandler {
    private OptionsMenuHandler() {
    }

    /**
     * The stored theme option, 0 when none has been chosen.
     */
    public static int getThemeIndex(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("theme_index", 0);
    }
}
