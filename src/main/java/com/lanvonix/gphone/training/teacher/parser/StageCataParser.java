/*
 * Binds the whole JSONObject to a StageCataFilterBean by turning it into text and passing that to
 * fastjson. A null JSONObject returns null without parsing.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.StageCataFilterBean;

import org.json.JSONObject;

public class StageCataParser extends LanvonixMobileParser<StageCataFilterBean> {
	@Override
	public StageCataFilterBean parse(JSONObject json) throws Exception {
		StageCataFilterBean bean = null;
		if (json != null) {
			bean = JSON.parseObject(json.toString(), StageCataFilterBean.class);
		}
		return bean;
	}

}
