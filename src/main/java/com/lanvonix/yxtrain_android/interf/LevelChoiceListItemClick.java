/*
 * Declares one callback, check, that receives a single integer index.
 */
package com.lanvonix.yxtrain_android.interf;

public interface LevelChoiceListItemClick {
    void check(int index);
}
