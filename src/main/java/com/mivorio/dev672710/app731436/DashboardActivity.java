/*
 * Base activity for dashboard screens, where subclasses choose whether to hide the action bar and
 * whether to show content ads. onCreate either hides the bar or, when no page index is set yet,
 * finds it by matching the class name against the package-qualified entries of getActivityClasses.
 * The options menu adds a Share action that starts the share intent; other items go to MenuActions
 * and then to the superclass.
 */
package com.mivorio.dev672710.app731436;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView headerImage;
    /**
     * Position of this screen in the dashboard list; -1 means unknown, and it stays -1 when the
     * action bar is hidden or no entry matches.
     */
    int pageIndex;

    public DashboardActivity() {
        this.pageIndex = -1;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(this.shouldHideActionBar()) {
            ActionBar actionBar = this.getSupportActionBar();
            if(actionBar != null) {
                actionBar.hide();
            }
        } else if(this.pageIndex == -1) {
            // Find this activity's position in the dashboard activity list.
            String[] activities = getActivityClasses();
            String className = this.getClass().getName();
            String packageName = this.getPackageName() + ".";
            int count = activities.length;

            for(int index = 0; index < count; ++index) {
                String activity = activities[index];
                // Entries are names relative to the package name: with package name P and class
                // P.HomeActivity, the entry HomeActivity matches.
                if(className.equals(packageName + activity)) {
                    this.pageIndex = index;
                    break;
                }
            }
        }

        if(this.shouldShowAds()) {
            // The layout must contain contentAdLayout whenever shouldShowAds returns true.
            LinearLayout adLayout = this.findViewById(R.id.contentAdLayout);
            AdHelper.setupAds(this, adLayout, AdConfig.Position.CONTENT);
        }

        // Runs on every create, whether or not ads were set up above.
        AdHelper.onActivityCreated();
    }

    protected void onDestroy() {
        super.onDestroy();
        if(this.headerImage != null) {
            this.headerImage.setImageDrawable(null);
            this.headerImage.setBackgroundDrawable(null);
            this.headerImage = null;
        }

    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onPause() {
        super.onPause();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowAds();

    protected void onResume() {
        super.onResume();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        if(inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        MenuItem mi = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if(mi != null) {
            // Keeps Share in the action bar instead of the overflow.
            mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            mi.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.share) {
            Intent shareIntent = ShareIntentFactory.createShareIntent(this);
            this.startActivity(shareIntent);
            return true;
        } else {
            // MenuActions is asked first; the superclass sees only the items MenuActions does not
            // handle.
            return MenuActions.onOptionsItemSelected(this, item) || super.onOptionsItemSelected(item);
        }
    }
}
