package com.lanvonix.gphone.training.teacher.utils;

import android.content.Context;
import android.view.View;

/**
 * A popup that lists items built from data and reports the picked one to its listener.
 */
public abstract class ItemSelPopUtils extends PopUtils {
    protected ListItemClickListener listener;

    public ItemSelPopUtils(Context mContext) {
        super(mContext);
    }

    public abstract void createStreamList(Object data);

    public void setListItemClickListener(ListItemClickListener listener) {
        this.listener = listener;
    }

    public interface ListItemClickListener {
        void onItemClick(int position, View v, Object params);
    }
}
