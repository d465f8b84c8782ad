/*
 * Binds the entire response object to a WorkRoomDetailBean by turning it into text and passing
 * that to fastjson. A null json returns null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.WorkRoomDetailBean;

import org.json.JSONObject;

public class WorkRoomDetailParser extends LanvonixMobileParser<WorkRoomDetailBean> {
	@Override
	public WorkRoomDetailBean parse(JSONObject json) throws Exception {
		WorkRoomDetailBean bean = null;
		if (json != null) {
			bean = JSON.parseObject(json.toString(), WorkRoomDetailBean.class);
		}
		return bean;
	}

}
