/*
 * Makes each wheel row by reusing the given view or inflating itemResource, then writes
 * getItemText(index) into the view with id itemTextResource; subclasses supply only the text and
 * the count. Data-set observers are kept in a list that register and unregister add to and remove
 * from.
 */
package com.lanvonix.yxtrain_android.view.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose rows are the given item layout, with the item text in its text view.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    private int itemResource;
    private int itemTextResource;
    private List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives layout params of the parent's
        // type without adding the view, which leaves the adding to the caller.
        View view = cachedView != null ? cachedView : LayoutInflater.from(context).inflate(itemResource, parent, false);
        // The item layout must contain a TextView with id itemTextResource; otherwise the cast or
        // setText fails.
        TextView textView = (TextView) view.findViewById(itemTextResource);
        textView.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Returning null for out-of-range rows leaves the caller to supply a placeholder.
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
