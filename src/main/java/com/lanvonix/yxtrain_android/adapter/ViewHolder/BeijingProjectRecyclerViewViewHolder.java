/*
 * Wraps the row view without caching any child views, so binding code must find the children
 * itself.
 */
package com.lanvonix.yxtrain_android.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BeijingProjectRecyclerViewViewHolder extends RecyclerView.ViewHolder{
    public BeijingProjectRecyclerViewViewHolder (View itemView) {
        super (itemView);
    }
}
