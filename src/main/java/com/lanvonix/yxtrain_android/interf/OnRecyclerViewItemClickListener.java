/*
 * Declares one callback receiving the clicked item View and its position.
 */
package com.lanvonix.yxtrain_android.interf;

import android.view.View;

public interface OnRecyclerViewItemClickListener {
    public void onRecyclerViewItemClick(View item, int position);
}
