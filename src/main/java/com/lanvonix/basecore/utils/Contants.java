/*
 * Declares one shared root directory path constant, written with leading and trailing slashes.
 */
package com.lanvonix.basecore.utils;

public class Contants {
    public static final String ROOT_DIR = "/Lanvonix/";
}
