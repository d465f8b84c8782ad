/*
 * Binds the whole JSONObject to a UserGroupBean via fastjson. There is no null check, so callers
 * must pass a non-null json, because toString is called on it directly.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.UserGroupBean;

import org.json.JSONObject;

public class UserGroupBeanParser extends LanvonixMobileParser<UserGroupBean> {
	@Override
	public UserGroupBean parse(JSONObject json) throws Exception {
		return JSON.parseObject(json.toString(), UserGroupBean.class);
	}

}
