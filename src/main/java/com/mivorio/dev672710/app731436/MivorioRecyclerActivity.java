/*
 * Base for grid screens. onCreate calls setupActivity to inflate the layout, then finds the
 * recycler and gives it a ColumnGridLayoutManager that starts with two columns.
 */
package com.mivorio.dev672710.app731436;

import android.os.Bundle;

/**
 * A screen whose layout holds a DetachingRecyclerView with the id recycler, laid out in columns.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    protected DetachingRecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();
        this.recyclerView = findViewById(R.id.recycler);
        this.recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
    }
}
