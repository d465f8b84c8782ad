/*
 * Makes header and footer positions span mSpanSize grid columns while every other position takes
 * one column, asking the adapter which positions are header or footer.
 */
package com.lanvonix.refreshview.recyclerview;

import android.support.v7.widget.GridLayoutManager;

public class XSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private int mSpanSize = 1;
    private XRefreshBaseRecyclerAdapter adapter;

    /**
     * 确定是宽度填充还是默认宽度.
     *
     * @param adapter  适配器
     * @param spanSize 合并长度
     */
    public XSpanSizeLookup(XRefreshBaseRecyclerAdapter adapter, int spanSize) {
        this.adapter = adapter;
        mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        final boolean isFooter = adapter.isFooter(position);
        final boolean isHeader = adapter.isHeader(position);
        // For example, with spanSize 3 a footer fills a whole row of three columns.
        if (isFooter || isHeader) {
            return mSpanSize;
        } else {
            return 1;
        }
    }
}
