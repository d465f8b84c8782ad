/*
 * Takes only the "body" entry, read through the inherited getString helper, and logs it under the
 * "haitian" tag. Fastjson then binds it to an NTModulesBean. Other keys are ignored, and a null
 * input returns null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.NTModulesBean;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;

import org.json.JSONObject;

public class NTModulesBeanParser extends LanvonixMobileParser<NTModulesBean> {
	@Override
	public NTModulesBean parse(JSONObject json) throws Exception {
		NTModulesBean bean = null;
		if (json != null) {
			String reNTModulesBean = getString(json, "body");
			LogInfo.log("haitian", "NTModulesBean =" + reNTModulesBean);
			bean = JSON.parseObject(reNTModulesBean, NTModulesBean.class);
		}
		return bean;
	}

}
