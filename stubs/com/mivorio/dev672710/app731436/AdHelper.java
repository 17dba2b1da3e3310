package com.mivorio.dev672710.app731436;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad network, which is not part of this build. A screen whose ads are off gets
 * its ad space hidden; any other screen gets a plain placeholder banner in it, and no ad is
 * fetched.
 */
public final class AdHelper {
    private AdHelper() {
    }

    public static void setupAds(MivorioActivity activity, LinearLayout layout, AdConfig.Position position) {
        layout.removeAllViews();
        if (!activity.usesAdHelper()) {
            layout.setVisibility(View.GONE);
            return;
        }
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setTextColor(Color.BLACK);
        layout.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100));
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * The network's per-screen hook; the stand-in has nothing to do.
     */
    public static void onActivityCreated() {
    }
}
