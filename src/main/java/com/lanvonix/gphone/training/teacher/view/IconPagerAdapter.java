/*
 * Supplies a pager's page count and an icon resource for each page index.
 */
package com.lanvonix.gphone.training.teacher.view;

public interface IconPagerAdapter {
    /**
     * 调这个根据位置显示图标
     */
    public int getIconResId(int index);

    /**
     * 总数
     */
    public int getCount();
}
