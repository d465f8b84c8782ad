package com.lanvonix.gphone.training.teacher.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of T; subclasses draw the rows.
 */
public abstract class YXiuCustomerBaseAdapter<T> extends BaseAdapter {

    protected Activity mContext;
    private List<T> list = new ArrayList<T>();

    public YXiuCustomerBaseAdapter(Activity context) {
        mContext = context;
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Replaces the rows and redraws; null empties the list.
     */
    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
