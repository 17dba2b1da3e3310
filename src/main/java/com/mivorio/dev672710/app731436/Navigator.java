/*
 * The single place where screens start other activities; it passes the intent unchanged to
 * startActivity.
 */
package com.mivorio.dev672710.app731436;

import android.app.Activity;
import android.content.Intent;

public final class Navigator {
    private Navigator() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
