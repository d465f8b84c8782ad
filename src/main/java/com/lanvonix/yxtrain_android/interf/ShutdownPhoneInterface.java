/*
 * Declares one callback, shutdown, taking a single boolean flag.
 */
package com.lanvonix.yxtrain_android.interf;

public interface ShutdownPhoneInterface {
    void shutdown(boolean isShutdown);
}
