/*
 * Contract for types that take an arbitrary object plus an int model value through one setter.
 */
package com.lanvonix.common.utils;

public interface MultiModelSupport {
    public void setModel(Object o , int model);
}
