/*
 * Pairs the cataCodeName string with one ClassChildTypeBean, exposed through getters and setters
 * under the LanvonixBaseBean interface.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

public class ClassTypeResultFeedBackBean implements LanvonixBaseBean {

    private String cataCodeName;
    private ClassChildTypeBean bean;

    public String getCataCodeName() {
        return cataCodeName;
    }

    public void setCataCodeName(String cataCodeName) {
        this.cataCodeName = cataCodeName;
    }

    public ClassChildTypeBean getBean() {
        return bean;
    }

    public void setBean(ClassChildTypeBean bean) {
        this.bean = bean;
    }
}
