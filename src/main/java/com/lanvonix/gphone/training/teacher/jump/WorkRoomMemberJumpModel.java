/*
 * Holds a single bariId string, the same field as the other WorkRoom jump models.
 */
package com.lanvonix.gphone.training.teacher.jump;

public class WorkRoomMemberJumpModel extends BaseJumpModel {

    private String bariId;

    public String getBariId() {
        return bariId;
    }

    public void setBariId(String bariId) {
        this.bariId = bariId;
    }
}
