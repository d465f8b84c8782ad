/*
 * Binds only the "body" entry of the response, read through the inherited getString helper, to a
 * UserTaskListBean with fastjson. Both the raw object and the extracted text are logged under
 * "geny".
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.UserTaskListBean;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;

import org.json.JSONObject;

public class TaskProgressParser extends LanvonixMobileParser<UserTaskListBean> {

	@Override
	public UserTaskListBean parse(JSONObject json) throws Exception {
		// Logging runs before the null check. String.valueOf prints a null json as the text "null"
		// instead of throwing.
		LogInfo.log("geny", String.valueOf(json));
		UserTaskListBean bean = null;
		if (json != null) {
			String reUserTaskListBean = getString(json, "body");
			LogInfo.log("geny", reUserTaskListBean);
			bean = JSON.parseObject(reUserTaskListBean, UserTaskListBean.class);
		}
		return bean;
	}

}
