/*
 * Lets a caller report whether content has reached its top.
 */
package com.lanvonix.refreshview.listener;

public interface OnTopRefreshTime {
    boolean isTop();
}
