/*
 * Maps a response JSONObject onto CategoryBean by converting it to text and binding it with
 * fastjson; null yields null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.CategoryBean;

import org.json.JSONObject;

public class CategoryBeanParser extends LanvonixMobileParser<CategoryBean>{
    @Override
    public CategoryBean parse(JSONObject json) throws Exception {
        return json != null ? JSON.parseObject(json.toString() , CategoryBean.class) : null ;
    }
}
