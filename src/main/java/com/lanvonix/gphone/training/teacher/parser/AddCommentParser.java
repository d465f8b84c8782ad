/*
 * Turns a response JSONObject into an AddCommentBean by converting it back to text and binding
 * that text with fastjson; a null object gives null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.AddCommentBean;

import org.json.JSONObject;

public class AddCommentParser extends LanvonixMobileParser<AddCommentBean> {
    @Override
    public AddCommentBean parse(JSONObject json) throws Exception {
        return json != null ? JSON.parseObject(json.toString(), AddCommentBean.class) : null;
    }
}
