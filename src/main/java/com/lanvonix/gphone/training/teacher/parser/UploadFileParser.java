/*
 * Binds an upload response to an UploadFileBean. It also records whether the "code" field read 0,
 * which callers can check afterwards through isSuccess().
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.UploadFileBean;

import org.json.JSONObject;

public class UploadFileParser extends LanvonixMobileParser<UploadFileBean> {
	/**
	 * This flag is only ever set to true and is never reset. On a reused instance, one response
	 * with code 0 keeps it true for every later parse.
	 */
	private boolean isSuccess = false;

	@Override
	public UploadFileBean parse(JSONObject json) throws Exception {
		UploadFileBean bean = null;
		if (json != null) {
			int code = getInt(json, "code");
			if (code==0) {
				this.isSuccess = true;
			}
			bean = JSON.parseObject(json.toString(), UploadFileBean.class);
		}
		return bean;
	}

	public boolean isSuccess() {
		return isSuccess;
	}
}
