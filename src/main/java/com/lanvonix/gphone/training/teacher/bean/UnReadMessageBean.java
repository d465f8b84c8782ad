/*
 * Carries a response code with its descriptions, a hasUnreadMessages flag and a NewMessageListBean
 * result, plus a creation timestamp kept alongside them. Values are stored as given, with no
 * checks.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * 消息中心未读消息  实体类
 */
public class UnReadMessageBean implements LanvonixBaseBean  {

    private String code;
    private String debugDesc;
    private String desc;
    /**
     * Defaults to false, so a bean whose flag was never set reads as having no unread messages.
     */
    private boolean hasUnreadMessages;

    private NewMessageListBean result;

    /**
     * A long timestamp reached only through its own accessors. It stays 0 until
     * setBaseBeanCreateTime is called, and its capitalised name is also the accessor suffix.
     */
    private long BaseBeanCreateTime ;

    public void setBaseBeanCreateTime(long BaseBeanCreateTime) {
        this.BaseBeanCreateTime = BaseBeanCreateTime ;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDebugDesc(String debugDesc) {
        this.debugDesc = debugDesc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getBaseBeanCreateTime() {
        return BaseBeanCreateTime;
    }

    public String getCode() {
        return code;
    }

    public String getDebugDesc() {
        return debugDesc;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isHasUnreadMessages() {
        return hasUnreadMessages;
    }

    public void setHasUnreadMessages(boolean hasUnreadMessages) {
        this.hasUnreadMessages = hasUnreadMessages;
    }

    public NewMessageListBean getResult() {
        return result;
    }

    public void setResult(NewMessageListBean result) {
        this.result = result;
    }
}
