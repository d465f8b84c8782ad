package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The resource pager: a DefineViewPager under the name the data page's layout uses.
 */
public class LanvonixViewPager extends DefineViewPager {

    public LanvonixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
