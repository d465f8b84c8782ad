/*
 * Shows a list of School objects in an Android list view, one built-in single-line text row per
 * school holding its name. The caller gives the list at construction and can swap it through
 * setList, which redraws the view. A null list gives no rows, and a recycled row view is reused
 * instead of being inflated again.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.bean.School;

import java.util.ArrayList;

/**
 * The schools found by a search, one name per row.
 */
public class SearchAdapter extends BaseAdapter {

    private ArrayList<School> list;
    private final Context mContext;

    public SearchAdapter(ArrayList<School> list, Context context) {
        this.list = list;
        mContext = context;
    }

    public void setList(ArrayList<School> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so new SearchAdapter(null, context) shows an empty
        // list.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getName());
        return convertView;
    }
}
