/*
 * Turns a JSONObject into an InitializeBean by writing it back to text and binding that text with
 * fastjson. A null object yields null rather than an exception.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.InitializeBean;

import org.json.JSONObject;

public class InitializeParser extends LanvonixMobileParser<InitializeBean> {
	@Override
	public InitializeBean parse(JSONObject json) throws Exception {
		InitializeBean bean = null;
		if (json != null) {
			bean = JSON.parseObject(json.toString(), InitializeBean.class);
		}
		return bean;
	}
}
