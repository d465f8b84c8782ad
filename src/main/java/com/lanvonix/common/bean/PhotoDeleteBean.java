/*
 * Holds two public int fields, deleteId and formId, with no behavior.
 */
package com.lanvonix.common.bean;

public class PhotoDeleteBean{
	public int deleteId;
	public int formId;
}
