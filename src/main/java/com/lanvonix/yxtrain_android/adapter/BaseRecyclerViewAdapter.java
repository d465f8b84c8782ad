/*
 * Base for the RecyclerView adapters here, holding one item-click listener that subclasses call
 * from their row handlers; it stays null until set, and each set replaces the previous one.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.support.v7.widget.RecyclerView;

import com.lanvonix.yxtrain_android.interf.OnRecyclerViewItemClickListener;

/**
 * 所有 RecyclerViewAdapter 的基类
 */

public abstract class BaseRecyclerViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    protected OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;


    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }


}
