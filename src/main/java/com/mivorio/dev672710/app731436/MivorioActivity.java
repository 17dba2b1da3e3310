/*
 * Base screen that fixes the order of setup. setupActivity applies the theme, inflates the
 * subclass layout, sets the title and configures the action bar, so views exist only after it has
 * run. onResume logs the screen name. Options items go to MenuActions first, so on every screen
 * the home arrow returns to the launcher.
 */
package com.mivorio.dev672710.app731436;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

/**
 * Base of every screen. Subclasses call setupActivity() right after super.onCreate, before they
 * look up their views.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    /**
     * Screen class names relative to the package, in dashboard order.
     */
    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract String getScreenName();

    protected abstract void inflateLayout();

    protected abstract boolean usesAdHelper();

    public int getThemeResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected boolean showsActionBar() {
        return true;
    }

    protected boolean isHomeEnabled() {
        return true;
    }

    /**
     * Called by the ad service when the screen's ads must be laid out again.
     */
    public void refreshAds() {
    }

    protected void setupActivity() {
        // The theme is set before inflateLayout; otherwise the views would be inflated with the
        // previous theme.
        setTheme(getThemeResId());
        inflateLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is null when the theme has no action bar, so the bar is only
        // configured when it is present.
        if (actionBar != null) {
            if (!showsActionBar()) {
                actionBar.hide();
            }
            actionBar.setDisplayHomeAsUpEnabled(isHomeEnabled());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // There is no analytics service: the screen view is only logged.
        Log.i("MivorioActivity", "Screen: " + getScreenName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuActions.onOptionsItemSelected(this, item) || super.onOptionsItemSelected(item);
    }

    static class ActivityConfig {
        /**
         * "none" is the network of a screen that shows no ads.
         */
        boolean isEnabled(Context context, String network) {
            // Any network other than "none" counts as enabled; the context is not read.
            return !"none".equals(network);
        }
    }
}
