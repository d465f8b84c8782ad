/*
 * Runnable base class with a stop flag that starts false and that subclasses can check while
 * running.
 */
package com.lanvonix.refreshview;

public abstract class ScrollRunner implements Runnable {
    public boolean isStopLoadMore;

    public ScrollRunner() {
        this.isStopLoadMore = false;
    }
}
