/*
 * Turns the full JSONObject into text and has fastjson map it onto a MessageCodeBean. When json is
 * null, nothing is parsed and null is returned.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.MessageCodeBean;

import org.json.JSONObject;

public class MessageCodeParser extends LanvonixMobileParser<MessageCodeBean> {
	@Override
	public MessageCodeBean parse(JSONObject json) throws Exception {
		MessageCodeBean bean = null;
		if (json != null) {
			bean = JSON.parseObject(json.toString(), MessageCodeBean.class);
		}
		return bean;
	}
}
