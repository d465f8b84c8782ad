package com.lanvonix.common.customview.recyclerView.RecyclerLayoutManager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Linear manager for lists placed inside a ScrollView; RecyclerView's auto-measure gives the
 * list the full height of its rows.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
