/*
 * Parses only the "result" entry, not the whole object, into a MessageBeanList. The inherited
 * getString helper reads that entry and fastjson binds the text. A null JSONObject returns null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.MessageBeanList;

import org.json.JSONObject;

public class MessageBeanListParser extends LanvonixMobileParser<MessageBeanList> {
	@Override
	public MessageBeanList parse(JSONObject json) throws Exception {
		MessageBeanList bean = null;
		if (json != null) {
			String reMessageBeanList = getString(json, "result");
			  bean = JSON.parseObject(reMessageBeanList, MessageBeanList.class);
		}
		return bean;
	}

}
