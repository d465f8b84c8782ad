package com.lanvonix.common.eventbusMsg;

/**
 * Posted when the unread count of a push module changed.
 */
public class PushNewsCountChangeMsg {
    private String module;

    public String getModule() {
        return module;
    }

    public PushNewsCountChangeMsg(String module) {
        this.module = module;
    }
}
