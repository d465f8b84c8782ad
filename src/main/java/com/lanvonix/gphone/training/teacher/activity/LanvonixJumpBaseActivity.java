package com.lanvonix.gphone.training.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lanvonix.gphone.training.teacher.jump.BaseJumpModel;
import com.lanvonix.gphone.training.teacher.jump.constants.JumpModeConstants;

/**
 * Base of the screens opened through ActivityJumpUtils. The jump model travels under
 * "jump_model_key", both in the launching intent and in the result a screen sets.
 * onCreate calls initLaunchIntentData before the subclass's own onCreate code runs.
 */
public class LanvonixJumpBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.addActivity(this);
        initLaunchIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.removeActivity(this);
    }

    /**
     * Reads the jump model from the launching intent; the screens that take one override it.
     */
    protected void initLaunchIntentData() {
    }

    /**
     * The model this screen was started with, or null.
     */
    public BaseJumpModel getBaseJumpModel() {
        return getBaseJumpModeFromSetResult(getIntent());
    }

    /**
     * The model a finished screen returned in its result intent, or null.
     */
    public BaseJumpModel getBaseJumpModeFromSetResult(Intent data) {
        if (data == null) {
            return null;
        }
        return (BaseJumpModel) data.getSerializableExtra(JumpModeConstants.JUMP_MODEL_KEY);
    }
}
