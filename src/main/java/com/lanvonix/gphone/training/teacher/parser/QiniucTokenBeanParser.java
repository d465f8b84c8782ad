/*
 * Turns the complete JSONObject into text and lets fastjson bind it to a QiuniucTokenBean. When
 * the input is null, the method returns null without parsing.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.QiuniucTokenBean;

import org.json.JSONObject;

public class QiniucTokenBeanParser extends LanvonixMobileParser<QiuniucTokenBean> {
	@Override
	public QiuniucTokenBean parse(JSONObject json) throws Exception {
		QiuniucTokenBean bean = null;
		if (json != null) {
			bean = JSON.parseObject(json.toString(), QiuniucTokenBean.class);
		}
		return bean;
	}
}
