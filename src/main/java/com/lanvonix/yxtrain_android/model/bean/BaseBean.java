/*
 * Serializable base holding the public code and desc fields that subclasses inherit.
 */
package com.lanvonix.yxtrain_android.model.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
	//json数据中不固定的情况
	public String code;
	public String desc;

}
