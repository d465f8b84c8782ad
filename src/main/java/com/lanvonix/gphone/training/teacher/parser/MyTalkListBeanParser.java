/*
 * Binds the entire response object to a MyTalkListBean through fastjson, using the object's text
 * form. A null input skips parsing and yields null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.MyTalkListBean;

import org.json.JSONObject;

public class MyTalkListBeanParser extends LanvonixMobileParser<MyTalkListBean>{

	@Override
	public MyTalkListBean parse(JSONObject json) throws Exception {
		MyTalkListBean bean = null;
		if(json != null){
			bean = JSON.parseObject(json.toString(), MyTalkListBean.class);
		}
		return bean;
	}

}
