package com.lanvonix.yxtrain_android.view.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface WheelViewAdapter
 *
 */
public interface WheelViewAdapter {
    // Gets items count
    int getItemsCount();
    
    // Gets a View for an item at the specified position
    View getItem(int index, View cachedView, ViewGroup parent);
    
    // Gets a View that displays when a given adapter is empty.
    View getEmptyItem(View convertView, ViewGroup parent);
    
    // Register an observer that is called when changes happen to the data used by this adapter.
    void registerDataSetObserver(DataSetObserver observer);
    
    // Unregister an observer that has previously been registered with this adapter via registerDataSetObserver.
    void unregisterDataSetObserver(DataSetObserver observer);
}
