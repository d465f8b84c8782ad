/*
 * Declares one callback, submitOnclick, receiving three integer arguments.
 */
package com.lanvonix.yxtrain_android.interf;

public interface FilterPopWindowListItemClick {
    public void submitOnclick(int first, int second,int third);
}
