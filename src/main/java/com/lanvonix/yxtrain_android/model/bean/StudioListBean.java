/*
 * Wraps a groups list of name and barid pairs, which starts empty.
 */
package com.lanvonix.yxtrain_android.model.bean;

import java.util.ArrayList;
import java.util.List;

public class StudioListBean{
	public List<Groups> groups = new ArrayList<>();
	public class Groups{
		public String name;
		public String barid;
	}
}
