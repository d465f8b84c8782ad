/*
 * Declares one no-argument callback, check, for implementers to handle.
 */
package com.lanvonix.yxtrain_android.interf;

public interface CheckLearningListItemClick {
    void check();
}
