/*
 * Pairs the cataCodeName string with a list of ClassChildTypeBean, the list counterpart of
 * ClassTypeResultFeedBackBean, which holds one such bean. The list is stored and returned as
 * given, so changes made through either reference are shared.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

import java.util.List;

public class ClasssTypeResultFeedToBean implements LanvonixBaseBean {

    private String cataCodeName;
    private List<ClassChildTypeBean> classChildTypeList;

    public String getCataCodeName() {
        return cataCodeName;
    }

    public void setCataCodeName(String cataCodeName) {
        this.cataCodeName = cataCodeName;
    }

    public List<ClassChildTypeBean> getClassChildTypeList() {
        return classChildTypeList;
    }

    public void setClassChildTypeList(List<ClassChildTypeBean> classChildTypeList) {
        this.classChildTypeList = classChildTypeList;
    }


}
