/*
 * Reads the "body" entry with the inherited getString helper and logs it under the "haitian" tag.
 * Fastjson then binds only that text to an NTBean. A null input returns null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.NTBean;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;

import org.json.JSONObject;

public class NTBeanListParser extends LanvonixMobileParser<NTBean> {
	@Override
	public NTBean parse(JSONObject json) throws Exception {
		NTBean  bean = null;
		if (json != null) {
			String reNTBean = getString(json, "body");
			LogInfo.log("haitian", "reNTBean =" + reNTBean);
			 bean = JSON.parseObject(reNTBean, NTBean.class);
		}
		return bean;
	}

}
