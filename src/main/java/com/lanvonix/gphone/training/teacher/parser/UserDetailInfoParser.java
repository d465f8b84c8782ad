/*
 * Turns the complete response object into text and has fastjson fill a UserDetailInfoBean from it.
 * If json is null, parsing is skipped and null is returned.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.UserDetailInfoBean;

import org.json.JSONObject;

public class UserDetailInfoParser extends LanvonixMobileParser<UserDetailInfoBean> {
	@Override
	public UserDetailInfoBean parse(JSONObject json) throws Exception {
		UserDetailInfoBean bean = null;
		if (json != null) {
			bean = JSON.parseObject(json.toString(), UserDetailInfoBean.class);
		}
		return bean;
	}

}
