/*
 * Declares an empty class with no fields or methods.
 */
package com.lanvonix.common.base;

public class BaseHolder {
}
