/*
 * Logs the full JSON text under the "haitian" tag, then binds that same whole object to UserStages
 * through fastjson. The object is turned into text once for the log and once for parsing. A null
 * input returns null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.UserStages;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;

import org.json.JSONObject;

public class StagesListParser extends LanvonixMobileParser<UserStages> {
	@Override
	public UserStages parse(JSONObject json) throws Exception {
		UserStages bean = null;
		if (json != null) {
			LogInfo.log("haitian", "StagesListParser-----" + json.toString());
			bean = JSON.parseObject(json.toString(), UserStages.class);
		}
		return bean;
	}

}
