/*
 * Base RecyclerView adapter that keeps one item click listener for subclasses to call; adding a
 * listener replaces the earlier one, and the field stays null until one is added.
 */
package com.lanvonix.common.customview.recyclerView;

import android.support.v7.widget.RecyclerView;

import com.lanvonix.common.listener.RecyclerViewItemClickListener;

public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter {

    protected RecyclerViewItemClickListener recyclerViewItemClickListener;
    public BaseRecyclerViewAdapter(){

    }

    public void addItemClickListener(RecyclerViewItemClickListener recyclerViewItemClickListener){
        this.recyclerViewItemClickListener = recyclerViewItemClickListener;
    }
}
