/*
 * Shows each string of the held list as a wheel row, in the item layout and text view id the
 * caller names. The count is the list's size, and the list is stored as passed.
 */
package com.lanvonix.yxtrain_android.view.wheelview.adapter;

import android.content.Context;

import java.util.List;

/**
 * Wheel rows from a list of plain strings.
 */
public class SimpleTextWheelAdapter extends AbstractWheelTextAdapter {
    private List<String> list;

    public SimpleTextWheelAdapter(Context context, List<String> list, int itemResource, int itemTextResource) {
        super(context, itemResource, itemTextResource);
        this.list = list;
    }

    @Override
    public CharSequence getItemText(int index) {
        return list.get(index);
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }
}
