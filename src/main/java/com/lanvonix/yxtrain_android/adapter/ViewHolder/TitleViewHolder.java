/*
 * Wraps a title row view without caching any children, so binding code finds them itself.
 */
package com.lanvonix.yxtrain_android.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TitleViewHolder extends RecyclerView.ViewHolder{

    public TitleViewHolder (View itemView) {
        super (itemView);
    }
}
