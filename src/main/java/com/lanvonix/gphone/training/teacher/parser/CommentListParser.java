/*
 * Produces a CommentListBean from a response JSONObject by binding its string form with fastjson;
 * a null object returns null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.CommentListBean;

import org.json.JSONObject;

public class CommentListParser extends LanvonixMobileParser<CommentListBean>{
    @Override
    public CommentListBean parse(JSONObject json) throws Exception {
        return json != null ? JSON.parseObject(json.toString() , CommentListBean.class) : null ;
    }
}
