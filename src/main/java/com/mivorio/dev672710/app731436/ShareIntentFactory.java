/*
 * Builds the intent that shares the app: a plain-text ACTION_SEND with the app name as subject and
 * the share_app_text string as text. That text is filled with the app name and a store address
 * built from the package name, and the intent is wrapped in a chooser titled share_using.
 */
package com.mivorio.dev672710.app731436;

import android.app.Activity;
import android.content.Intent;

public final class ShareIntentFactory {
    private ShareIntentFactory() {
    }

    /**
     * A chooser for a text naming the app and its store page.
     */
    public static Intent createShareIntent(Activity activity) {
        String appName = activity.getString(R.string.app_name);
        String storePage = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, appName, storePage));
        return Intent.createChooser(sendIntent, activity.getString(R.string.share_using));
    }
}
