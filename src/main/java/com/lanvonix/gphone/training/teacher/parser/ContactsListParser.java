/*
 * Binds only the nested result object of a response to ContractsBeanList with fastjson; a null
 * response gives null.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.ContractsBeanList;

import org.json.JSONObject;

public class ContactsListParser extends LanvonixMobileParser<ContractsBeanList> {
    @Override
    public ContractsBeanList parse(JSONObject json) throws Exception {
        if (json != null) {
            // org.json throws a JSONException here if result is missing or is not an object, and
            // parse passes that exception on.
            JSONObject jsonObject = json.getJSONObject("result");
            return jsonObject != null ? JSON.parseObject(jsonObject.toString(), ContractsBeanList.class) : null;
        }
        return null;
    }
}
