package com.lanvonix.yxtrain_android.interf;

import android.view.View;

public interface OnScrollChangeListener {
    public void onScrollChange(View bottom, int i, int i1);
}
