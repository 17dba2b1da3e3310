/*
 * Launcher screen that shows one text tile for each screen class name in the activity_000_classes
 * string array and starts that screen when its tile is tapped. TileAdapter reads the names once
 * and labels each tile with the activity label that the package manager reports. A tap goes from
 * the tile's click listener to onItemClick, then to screen(), which turns the position into a
 * ComponentName inside this package, and then to Navigator.
 */
package com.mivorio.dev672710.app731436;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The launcher: one tile per screen of activity_000_classes, labelled with that screen's label.
 */
public class Dashboard extends DashboardActivity implements ItemClickListener {
    private static MivorioActivity.ActivityConfig config = new MivorioActivity.ActivityConfig();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is set after super.onCreate, so recyclerView must already be filled by then.
        this.recyclerView.setAdapter(new TileAdapter());
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected final String getScreenName() {
        return "Dashboard";
    }

    @Override
    protected final void inflateLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected final boolean usesAdHelper() {
        // Both ad checks pass the network "none", for which ActivityConfig.isEnabled returns
        // false. So this screen neither uses the ad helper nor shows ads.
        return config.isEnabled(this, "none");
    }

    @Override
    protected final boolean shouldShowAds() {
        return config.isEnabled(this, "none");
    }

    @Override
    protected final boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected final boolean isHomeEnabled() {
        return false;
    }

    private ComponentName screen(int position) {
        // The names in the array are relative, so the package name and a dot are put in front of
        // them. For example, an entry "Gallery178409" becomes the component
        // <package>.Gallery178409. A position outside the array throws
        // ArrayIndexOutOfBoundsException.
        return new ComponentName(this, getPackageName() + "." + getActivityClasses()[position]);
    }

    @Override
    public final void onItemClick(int position) {
        Navigator.start(this, new Intent().setComponent(screen(position)));
    }

    private final class TileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Read once: getItemCount runs on every layout pass.
        private final String[] screens = getActivityClasses();

        @Override
        public int getItemCount() {
            return this.screens.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View tile = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_tile, parent, false);
            // The class is an empty anonymous subclass because RecyclerView.ViewHolder is
            // abstract; the tile needs no extra view lookups.
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(tile) {
            };
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than captured here,
                    // because a recycled holder is later bound to other positions.
                    onItemClick(holder.getAdapterPosition());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PackageManager packageManager = getPackageManager();
            // The tile shows the activity's manifest label; if the package manager does not know
            // the component, the raw name from the array is shown instead.
            try {
                ((TextView) holder.itemView).setText(packageManager.getActivityInfo(screen(position), 0).loadLabel(packageManager));
            } catch (PackageManager.NameNotFoundException e) {
                ((TextView) holder.itemView).setText(this.screens[position]);
            }
        }
    }
}
