/*
 * Binds the home screen response JSONObject to HomeDynamicBean by converting it to a string and
 * parsing that with fastjson; null input returns null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.HomeDynamicBean;

import org.json.JSONObject;

/**
 * 首页接口的解析类
 */
public class HomeDataParser extends LanvonixMobileParser<HomeDynamicBean> {
    @Override
    public HomeDynamicBean parse(JSONObject json) throws Exception {
        return json != null ? JSON.parseObject(json.toString(), HomeDynamicBean.class) : null;
    }
}
