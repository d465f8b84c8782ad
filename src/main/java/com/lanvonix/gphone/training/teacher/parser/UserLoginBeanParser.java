/*
 * Turns the full JSONObject into text and lets fastjson map it onto a UserLoginBean. A null input
 * is not parsed and gives null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.UserLoginBean;

import org.json.JSONObject;

public class UserLoginBeanParser extends LanvonixMobileParser<UserLoginBean> {
	@Override
	public UserLoginBean parse(JSONObject json) throws Exception {
		UserLoginBean bean = null;
		if (json != null) {
			bean = JSON.parseObject(json.toString(), UserLoginBean.class);
		}
		return bean;
	}

}
