/*
 * Maps the full JSONObject onto a UserGroupBeanList through fastjson, using the object's text
 * form. A null input returns null without parsing.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.UserGroupBeanList;

import org.json.JSONObject;

public class UserGroupBeanListParser extends LanvonixMobileParser<UserGroupBeanList> {
	@Override
	public UserGroupBeanList parse(JSONObject json) throws Exception {
		UserGroupBeanList bean = null;
		if (json != null) {
			bean = JSON.parseObject(json.toString(), UserGroupBeanList.class);
		}
		return bean;
	}

}
