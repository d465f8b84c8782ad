/*
 * Holds the completion filter and the pid for the task-completion page. type is a String, so "1"
 * and "2" are compared as text, and a null or any other value matches neither.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 任务完成情况页：type "1" 已完成、"2" 未完成。
 */
public class DetailManagerJumpModel extends BaseJumModelForResult {
    private String type;
    private String pid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
