/*
 * Binds only the "editUserInfo" entry of the response to a UserInfoBean through fastjson. That
 * entry is read with the inherited getString helper and logged under "haitian" first. A null input
 * returns null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.UserInfoBean;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;

import org.json.JSONObject;

public class UserInfoBeanParser extends LanvonixMobileParser<UserInfoBean> {
    @Override
    public UserInfoBean parse(JSONObject json) throws Exception {
        UserInfoBean bean = null;
        if (json != null) {
            // The entry is looked up twice, once for this log line and once for the binding below.
            LogInfo.log("haitian","editUserInfo="+getString(json, "editUserInfo"));
            bean = JSON.parseObject(getString(json, "editUserInfo"), UserInfoBean.class);
        }
        return bean;
    }
}
