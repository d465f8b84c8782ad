/*
 * Produces a MyTrainListBean by turning the whole JSONObject into text and letting fastjson fill
 * its fields. A null JSONObject returns null unchanged.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.MyTrainListBean;

import org.json.JSONObject;

public class MyTrainListParser extends LanvonixMobileParser<MyTrainListBean> {

	@Override
	public MyTrainListBean parse(JSONObject json) throws Exception {
		MyTrainListBean bean = null;
		if (json != null) {
			bean = JSON.parseObject(json.toString(), MyTrainListBean.class);
		}
		return bean;
	}

}
