/*
 * Carries one bariId string, null until set; WorkRoomMemberJumpModel and WorkRoomResJumpModel hold
 * the same field.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 工作室详情
 */

public class WorkRoomDetailJumpModel extends BaseJumpModel {

    private String bariId;

    public String getBariId() {
        return bariId;
    }

    public void setBariId(String bariId) {
        this.bariId = bariId;
    }
}
