package com.lanvonix.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter whose rows may include a header and a footer; XSpanSizeLookup gives those rows the
 * full grid width.
 */
public abstract class XRefreshBaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract boolean isHeader(int position);

    public abstract boolean isFooter(int position);
}
