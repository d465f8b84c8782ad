/*
 * Turns a response JSONObject into a DynamicMessageListBean by converting it to text and binding
 * it with fastjson; a null object gives null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.DynamicMessageListBean;

import org.json.JSONObject;

public class DynamicMessageListBeanParser extends LanvonixMobileParser<DynamicMessageListBean> {
    @Override
    public DynamicMessageListBean parse(JSONObject json) throws Exception {
        return json != null ? JSON.parseObject(json.toString() , DynamicMessageListBean.class) : null ;
    }
}
