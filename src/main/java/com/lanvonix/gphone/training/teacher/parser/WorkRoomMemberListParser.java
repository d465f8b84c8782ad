/*
 * Converts the whole JSONObject into a WorkRoomMemberList by turning it into text and letting
 * fastjson bind the fields. A null input skips parsing and returns null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.WorkRoomMemberList;

import org.json.JSONObject;

public class WorkRoomMemberListParser extends LanvonixMobileParser<WorkRoomMemberList> {
	@Override
	public WorkRoomMemberList parse(JSONObject json) throws Exception {
		WorkRoomMemberList bean = null;
		if (json != null) {
			bean = JSON.parseObject(json.toString(), WorkRoomMemberList.class);
		}
		return bean;
	}

}
