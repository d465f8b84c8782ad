/*
 * Binds a response JSONObject to FilterListBean through fastjson after converting it to a string;
 * null input gives null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.FilterListBean;

import org.json.JSONObject;

public class FilterListParser extends LanvonixMobileParser<FilterListBean>{
    @Override
    public FilterListBean parse(JSONObject json) throws Exception {
        return json != null ? JSON.parseObject(json.toString() , FilterListBean.class) : null ;
    }
}
