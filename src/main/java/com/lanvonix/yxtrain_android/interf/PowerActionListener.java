/*
 * Declares one callback taking a boxed Boolean, which may be null.
 */
package com.lanvonix.yxtrain_android.interf;

public interface PowerActionListener {
    public void PowerActionChanged(Boolean isConnected);
}
