/*
 * Shows exactly one row whose content is a view passed in through update, with nothing to bind for
 * any position.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.yxtrain_android.adapter.ViewHolder.BeijingProjectRecyclerViewViewHolder;

/**
 * 专为北京项目定制的 RecyclerViewAdapter
 */

public class BeijingProjectRecyclerViewAdapter extends BaseRecyclerViewAdapter<BeijingProjectRecyclerViewViewHolder> {

    private View headerView;

    public void update(View view){
        headerView = view;
        notifyDataSetChanged();
    }

    @Override
    public BeijingProjectRecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Wraps whatever view update last stored, so update must run before the list creates its
        // row.
        return new BeijingProjectRecyclerViewViewHolder(headerView);
    }

    @Override
    public void onBindViewHolder(BeijingProjectRecyclerViewViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
