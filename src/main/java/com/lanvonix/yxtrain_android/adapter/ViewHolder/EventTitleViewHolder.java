/*
 * Event-list title row that reuses every lookup of its parent holder unchanged.
 */
package com.lanvonix.yxtrain_android.adapter.ViewHolder;

import android.view.View;

public class EventTitleViewHolder extends EventListRecyclerViewViewHolder {

    public EventTitleViewHolder (View itemView) {
        super (itemView);
    }
}
