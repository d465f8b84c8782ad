/*
 * Turns a response JSONObject into a DynamicDetailBean by converting it to text and binding it
 * with fastjson; a null object gives null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.DynamicDetailBean;

import org.json.JSONObject;

public class DynamicDetailParser extends LanvonixMobileParser<DynamicDetailBean>{
    @Override
    public DynamicDetailBean parse(JSONObject json) throws Exception {
        return json != null ? JSON.parseObject(json.toString() , DynamicDetailBean.class) : null ;
    }
}
