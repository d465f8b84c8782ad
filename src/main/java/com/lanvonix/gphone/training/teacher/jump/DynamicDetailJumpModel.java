/*
 * Opens the dynamic detail page in one of two forms: with a full HomeSubDynamicBean, or with only
 * pid and uid. Nothing here checks that either form is filled, so all three may be null at once.
 */
package com.lanvonix.gphone.training.teacher.jump;

import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;

/**
 * 动态详情页：带整条动态，或只带 pid 和 uid。
 */
public class DynamicDetailJumpModel extends BaseJumModelForResult {
    /**
     * Stored whole, so HomeSubDynamicBean must be Serializable for the model to go into an intent.
     */
    private HomeSubDynamicBean homeSubDynamicBean;
    /**
     * A primitive boolean, so it reads false unless setFromComment(true) is called.
     */
    private boolean fromComment;
    private String pid;
    private String uid;

    public HomeSubDynamicBean getHomeSubDynamicBean() {
        return homeSubDynamicBean;
    }

    public void setHomeSubDynamicBean(HomeSubDynamicBean homeSubDynamicBean) {
        this.homeSubDynamicBean = homeSubDynamicBean;
    }

    public boolean isFromComment() {
        return fromComment;
    }

    public void setFromComment(boolean fromComment) {
        this.fromComment = fromComment;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
