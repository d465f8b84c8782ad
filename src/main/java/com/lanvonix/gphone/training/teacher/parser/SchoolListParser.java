/*
 * Turns the complete response object into text and has fastjson map it onto a SchoolListBean. A
 * null input yields null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.SchoolListBean;

import org.json.JSONObject;

public class SchoolListParser extends LanvonixMobileParser<SchoolListBean>{

	@Override
	public SchoolListBean parse(JSONObject json) throws Exception {
		SchoolListBean bean=null;
		if(json!=null){
			bean=JSON.parseObject(json.toString(), SchoolListBean.class);
		}
		return bean;
	}

	
	
}
