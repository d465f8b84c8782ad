/*
 * Produces a ClassTypeResult from a response JSONObject by binding its string form with fastjson;
 * a null object returns null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.ClassTypeResult;

import org.json.JSONObject;

public class ClassTypeResultParser extends LanvonixMobileParser<ClassTypeResult>{
    @Override
    public ClassTypeResult parse(JSONObject json) throws Exception {
        return json != null ? JSON.parseObject(json.toString() , ClassTypeResult.class) : null ;
    }
}
