/*
 * Carries one bariId string, null until setBariId is called; the getter returns it unchanged.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 工作室资源
 */

public class WorkRoomResJumpModel extends BaseJumpModel {


    private String bariId;

    public String getBariId() {
        return bariId;
    }

    public void setBariId(String bariId) {
        this.bariId = bariId;
    }

}
