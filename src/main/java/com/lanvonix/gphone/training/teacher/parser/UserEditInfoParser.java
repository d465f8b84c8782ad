/*
 * Produces a UserEditInfoBean from the whole JSONObject by turning it into text and letting
 * fastjson bind the fields. A null JSONObject leaves the result null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.UserEditInfoBean;

import org.json.JSONObject;

public class UserEditInfoParser extends LanvonixMobileParser<UserEditInfoBean> {
    @Override
    public UserEditInfoBean parse(JSONObject json) throws Exception {
        UserEditInfoBean bean = null;
        if (json != null) {
            bean = JSON.parseObject(json.toString(), UserEditInfoBean.class);
        }
        return bean;
    }
}
