/*
 * Maps a response JSONObject onto ChapterBean by converting it to text and binding it with
 * fastjson; null yields null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.ChapterBean;

import org.json.JSONObject;

public class ChapterBeanParser extends LanvonixMobileParser<ChapterBean>{
    @Override
    public ChapterBean parse(JSONObject json) throws Exception {
        return json != null ? JSON.parseObject(json.toString() , ChapterBean.class) : null ;
    }
}
