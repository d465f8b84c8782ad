/*
 * Turns a response JSONObject into a HomeSubDynamicBean. It writes the whole object back to text
 * and lets fastjson bind the fields. A null input gives null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;

import org.json.JSONObject;

public class HomeSubDynamicBeanParser extends LanvonixMobileParser<HomeSubDynamicBean> {
	@Override
	public HomeSubDynamicBean parse(JSONObject json) throws Exception {
		HomeSubDynamicBean bean = null;
		if (json != null) {
			bean = JSON.parseObject(json.toString(), HomeSubDynamicBean.class);
		}
		return bean;
	}

}
