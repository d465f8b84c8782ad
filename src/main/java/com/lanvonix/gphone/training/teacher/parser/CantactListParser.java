/*
 * Binds a response JSONObject to CantactListBean through fastjson after converting it to a string;
 * null input gives null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.CantactListBean;

import org.json.JSONObject;

public class CantactListParser extends LanvonixMobileParser<CantactListBean>{
    @Override
    public CantactListBean parse(JSONObject json) throws Exception {
        return json != null ? JSON.parseObject(json.toString() , CantactListBean.class) : null ;
    }
}
