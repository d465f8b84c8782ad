/*
 * A one-button notice: the constructor inflates and sets the layout and wires dialog_confirm,
 * whose click only dismisses the dialog.
 */
package com.lanvonix.common.customview.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvonix.gphone.training.teacher.R;

/**
 * Tells the user that the current project has ended; its one button closes it.
 */
public class ProjectEndDialog extends CustomBaseDialog {

    public ProjectEndDialog(Activity activity) {
        // Theme 0 gives the activity's default dialog theme.
        super(activity, 0);
        mRootView = LayoutInflater.from(activity).inflate(R.layout.dialog_project_end, null);
        setContentView(mRootView);
        initListener();
    }

    @Override
    public void initListener() {
        mRootView.findViewById(R.id.dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
