package com.lanvonix.common.customview.recyclerView.RecyclerLayoutManager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid manager for grids placed inside a ScrollView; RecyclerView's auto-measure gives the
 * grid the full height of its rows.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
