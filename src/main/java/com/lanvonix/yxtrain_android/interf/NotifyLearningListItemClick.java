/*
 * Declares one callback, notify, that receives a string identifier.
 */
package com.lanvonix.yxtrain_android.interf;

public interface NotifyLearningListItemClick {
    void notify(String ID);
}
