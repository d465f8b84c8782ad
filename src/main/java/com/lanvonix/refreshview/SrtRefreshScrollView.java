package com.lanvonix.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView used as the content of a SrtRefreshView; the refresh view reads its scroll edges.
 */
public class SrtRefreshScrollView extends ScrollView {

    public SrtRefreshScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SrtRefreshScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
