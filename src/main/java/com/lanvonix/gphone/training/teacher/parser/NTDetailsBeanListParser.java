/*
 * Pulls the "body" entry out with the inherited getString helper and writes it to the log under
 * the "haitian" tag. Fastjson then binds that text to an NTDetailsBean. The rest of the object is
 * ignored, and a null json yields null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.NTDetailsBean;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;

import org.json.JSONObject;

public class NTDetailsBeanListParser extends LanvonixMobileParser<NTDetailsBean> {
	@Override
	public NTDetailsBean parse(JSONObject json) throws Exception {
		NTDetailsBean bean = null;
		if (json != null) {
			String reNTDetailsBean = getString(json, "body");
			LogInfo.log("haitian", "NTBeanList =" + reNTDetailsBean);
			 bean = JSON.parseObject(reNTDetailsBean, NTDetailsBean.class);
		}
		return bean;
	}

}
