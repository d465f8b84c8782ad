/*
 * Binds the string form of a response JSONObject to CommonBean with fastjson; null input returns
 * null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.CommonBean;

import org.json.JSONObject;

public class CommonParser extends LanvonixMobileParser<CommonBean> {
    @Override
    public CommonBean parse(JSONObject json) throws Exception {
        return json != null ? JSON.parseObject(json.toString(), CommonBean.class) : null;
    }
}
