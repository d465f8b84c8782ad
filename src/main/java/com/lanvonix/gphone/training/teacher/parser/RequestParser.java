/*
 * Binds a full response JSONObject to a RequestBean through fastjson, using its text form. A null
 * input returns null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.RequestBean;

import org.json.JSONObject;

public class RequestParser extends LanvonixMobileParser<RequestBean> {
	@Override
	public RequestBean parse(JSONObject json) throws Exception {
		RequestBean bean = null;
		if (json != null) {
			bean = JSON.parseObject(json.toString(), RequestBean.class);
		}
		return bean;
	}
}
