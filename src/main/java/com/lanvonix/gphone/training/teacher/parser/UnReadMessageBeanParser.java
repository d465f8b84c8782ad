/*
 * Maps an entire response object onto an UnReadMessageBean through fastjson, using its text form.
 * A null json is not parsed and gives null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.UnReadMessageBean;

import org.json.JSONObject;

public class UnReadMessageBeanParser extends LanvonixMobileParser<UnReadMessageBean> {
	@Override
	public UnReadMessageBean parse(JSONObject json) throws Exception {
		UnReadMessageBean bean = null;
		if (json != null) {
			bean = JSON.parseObject(json.toString(), UnReadMessageBean.class);
		}
		return bean;
	}

}
