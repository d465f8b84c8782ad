/*
 * Binds the whole JSONObject to an UploadHeadBean by turning it into text and passing that to
 * fastjson. A null input returns null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.UploadHeadBean;

import org.json.JSONObject;

public class UploadHeadBeanParser extends LanvonixMobileParser<UploadHeadBean> {
	@Override
	public UploadHeadBean parse(JSONObject json) throws Exception {
		UploadHeadBean bean = null;
		if (json != null) {
			bean = JSON.parseObject(json.toString(), UploadHeadBean.class);
		}
		return bean;
	}

}
