/*
 * Lets a caller report whether content has reached its bottom.
 */
package com.lanvonix.refreshview.listener;

public interface OnBottomLoadMoreTime {
    boolean isBottom();
}
