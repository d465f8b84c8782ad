/*
 * Wraps a response carrying a code, a description, a debug description and, in data, a list of
 * ResourcesFilterBean categories. It only stores values and validates nothing, so data is null
 * until setData is called.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

import java.util.List;

public class StageCataFilterBean  implements LanvonixBaseBean {

    private String code;
    private String debugDesc;
    private List<ResourcesFilterBean> data;
    private String desc;

    public void setCode(String code) {
        this.code = code;
    }

    public void setDebugDesc(String debugDesc) {
        this.debugDesc = debugDesc;
    }

    public void setData(List<ResourcesFilterBean> data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDebugDesc() {
        return debugDesc;
    }

    public List<ResourcesFilterBean> getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }
}
