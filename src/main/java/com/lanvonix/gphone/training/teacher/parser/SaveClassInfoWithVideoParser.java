/*
 * Converts the whole JSONObject into a SaveClassInfoWithVideoBean. It writes the object back to
 * text and lets fastjson bind the fields. A null json skips parsing and returns null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.SaveClassInfoWithVideoBean;

import org.json.JSONObject;

public class SaveClassInfoWithVideoParser extends LanvonixMobileParser<SaveClassInfoWithVideoBean> {
	@Override
	public SaveClassInfoWithVideoBean parse(JSONObject json) throws Exception {
		SaveClassInfoWithVideoBean bean = null;
		if (json != null) {
			bean = JSON.parseObject(json.toString(), SaveClassInfoWithVideoBean.class);
		}
		return bean;
	}

}
