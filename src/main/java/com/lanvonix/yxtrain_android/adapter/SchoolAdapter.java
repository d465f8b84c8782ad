/*
 * Shows search results in a ListView as one stock text row per school, using the school's name.
 * The adapter keeps the caller's list by reference, not a copy, so changes the caller makes to it
 * show up after notifyDataSetChanged.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvonix.yxtrain_android.model.mockData.SchoolSearchResponse;

import java.util.List;

/**
 * Schools found by a search, one name per row. The list is the caller's, so the caller refreshes
 * it with notifyDataSetChanged.
 */
public class SchoolAdapter extends BaseAdapter {
    private Context mContext;
    private List<SchoolSearchResponse.SchoolBean> schoolList;

    public SchoolAdapter(Context mContext, List<SchoolSearchResponse.SchoolBean> schoolList) {
        this.mContext = mContext;
        this.schoolList = schoolList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return schoolList == null ? 0 : schoolList.size();
    }

    @Override
    public Object getItem(int position) {
        return schoolList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow row order, not the school.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no old row is offered, then resets the text for this position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(schoolList.get(position).getName());
        return convertView;
    }
}
