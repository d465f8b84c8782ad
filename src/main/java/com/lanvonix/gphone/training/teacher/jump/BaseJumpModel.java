package com.lanvonix.gphone.training.teacher.jump;

import java.io.Serializable;

/**
 * Base of every jump model. A model travels in the intent under "jump_model_key", so it and all
 * its fields must be Serializable. targetActivity is the page the model opens.
 */
public class BaseJumpModel implements Serializable {

    private Class<?> targetActivity;

    public Class<?> getTargetActivity() {
        return targetActivity;
    }

    public void setTargetActivity(Class<?> targetActivity) {
        this.targetActivity = targetActivity;
    }
}
