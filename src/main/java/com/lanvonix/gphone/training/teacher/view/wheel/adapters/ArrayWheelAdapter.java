package com.lanvonix.gphone.training.teacher.view.wheel.adapters;

import android.content.Context;

/**
 * The items of a WheelView, taken from an array; the current item is drawn highlighted.
 */
public class ArrayWheelAdapter<T> {

    private final T[] items;
    private int currItem;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        return index >= 0 && index < getItemsCount() && items[index] != null ? items[index].toString() : "";
    }

    public int getCurrItem() {
        return currItem;
    }

    public void setCurrItem(int currItem) {
        this.currItem = currItem;
    }
}
