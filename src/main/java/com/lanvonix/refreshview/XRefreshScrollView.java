package com.lanvonix.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView used as the content of a XRefreshView; the refresh view reads its scroll edges.
 */
public class XRefreshScrollView extends ScrollView {

    public XRefreshScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRefreshScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
