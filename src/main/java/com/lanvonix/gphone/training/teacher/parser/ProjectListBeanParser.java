/*
 * Maps the whole JSONObject onto a ProjectListBean by turning it into text and passing that to
 * fastjson. A null input is not parsed and gives null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.ProjectListBean;

import org.json.JSONObject;

public class ProjectListBeanParser extends LanvonixMobileParser<ProjectListBean> {
	@Override
	public ProjectListBean parse(JSONObject json) throws Exception {
		ProjectListBean bean = null;
		if (json != null) {
			bean = JSON.parseObject(json.toString(), ProjectListBean.class);
		}
		return bean;
	}

}
