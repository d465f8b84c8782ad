/*
 * Binds a whole response JSONObject to a HomeworkBean by turning it into text and passing that to
 * fastjson. A null input returns null without parsing.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.HomeworkBean;

import org.json.JSONObject;

public class HomeWorkBeanParse extends LanvonixMobileParser<HomeworkBean> {
	@Override
	public HomeworkBean parse(JSONObject json) throws Exception {
		HomeworkBean bean = null;
		if (json != null) {
			bean = JSON.parseObject(json.toString(), HomeworkBean.class);
		}
		return bean;
	}
}
