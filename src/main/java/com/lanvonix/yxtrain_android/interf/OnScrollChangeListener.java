/*
 * Declares one callback receiving a View and two integer offsets, dx and dy.
 */
package com.lanvonix.yxtrain_android.interf;

import android.view.View;

public interface OnScrollChangeListener {
    public void onScrollChange(View v, int dx, int dy);
}
