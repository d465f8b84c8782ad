/*
 * Declares an empty class with no members or behaviour.
 */
package com.lanvonix.common.utils.zxing;

public class aa {
}
