/*
 * Defines a page indicator bound to a ViewPager that receives its page changes, can select a page
 * and refreshes when the data changes.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void notifyDataSetChanged();
}
