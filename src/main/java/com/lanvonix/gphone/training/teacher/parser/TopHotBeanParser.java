/*
 * Turns the full JSONObject into text and lets fastjson bind it to a HotTopBean. A null input
 * returns null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.HotTopBean;

import org.json.JSONObject;

public class TopHotBeanParser extends LanvonixMobileParser<HotTopBean> {
	@Override
	public HotTopBean parse(JSONObject json) throws Exception {
		HotTopBean bean = null;
		if (json != null) {
			bean = JSON.parseObject(json.toString(), HotTopBean.class);
		}
		return bean;
	}

}
