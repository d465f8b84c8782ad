/*
 * Sent back by the school search page. The chosen School is stored whole, so School must be
 * Serializable.
 */
package com.lanvonix.gphone.training.teacher.jump;

import com.lanvonix.gphone.training.teacher.bean.School;

/**
 * 学校搜索页返回选中的学校。
 */
public class SeachJumpBackModel extends BaseJumpModel {
    private School school;

    public School getSchool() {
        return school;
    }

    public void setSchool(School school) {
        this.school = school;
    }
}
