/*
 * Shows a homework tip text taken from the launch jump model under a fixed title, with a back
 * button that closes the page.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.jump.ZuoyeTipJumpModel;

/**
 * 作业提示
 */
public class ZuoyeTipActivity extends LanvonixJumpBaseActivity implements View.OnClickListener {

    private LinearLayout backView;
    private TextView titleView;
    private FrameLayout rightView;

    /**
     * Content from the jump model; it stays null if no model was given, and initView puts it into
     * the zuoye_tip view.
     */
    private String text;

    private TextView contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuoye_tip_layout);
        initView();
    }


    @Override
    protected void initLaunchIntentData() {
        ZuoyeTipJumpModel zuoyeTipJumpModel = (ZuoyeTipJumpModel) getBaseJumpModel();
        if (zuoyeTipJumpModel != null) {
            text = zuoyeTipJumpModel.getContent();
        }

    }


    private void initView() {
        backView = (LinearLayout) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.top_title);
        rightView = (FrameLayout) findViewById(R.id.right_layout);
        // The right-side header area is hidden on this page.
        rightView.setVisibility(View.GONE);

        titleView.setText(R.string.zuoye_feather);
        backView.setOnClickListener(this);

        contentView = (TextView) findViewById(R.id.zuoye_tip);
        contentView.setText(text);

    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            // Closes the page without setting a result.
            finish();
        }
    }
}
