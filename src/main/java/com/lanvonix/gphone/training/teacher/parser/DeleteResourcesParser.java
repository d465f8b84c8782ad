/*
 * Turns a response JSONObject into a DeleteResourcesBean by converting it to text and binding it
 * with fastjson; a null object gives null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.DeleteResourcesBean;

import org.json.JSONObject;

public class DeleteResourcesParser extends LanvonixMobileParser<DeleteResourcesBean> {
    @Override
    public DeleteResourcesBean parse(JSONObject json) throws Exception {
        return json != null ? JSON.parseObject(json.toString() , DeleteResourcesBean.class) : null ;
    }
}
