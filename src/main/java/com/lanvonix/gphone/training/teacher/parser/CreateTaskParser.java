/*
 * Creates a CreateTaskBean from a response JSONObject by binding its string form with fastjson;
 * null input returns null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.CreateTaskBean;

import org.json.JSONObject;

public class CreateTaskParser extends LanvonixMobileParser<CreateTaskBean> {
    @Override
    public CreateTaskBean parse(JSONObject json) throws Exception {
        return json != null ? JSON.parseObject(json.toString() , CreateTaskBean.class) : null ;
    }
}
