/*
 * Holds a name and a type; type starts empty, name null.
 */
package com.lanvonix.common.userevent.bean;

public class UserInstallBean {
    public String type="";
    public String name;
}
