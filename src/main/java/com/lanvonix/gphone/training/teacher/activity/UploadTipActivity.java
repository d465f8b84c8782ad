/*
 * Static tip screen that loads a fixed layout, titles its top bar with the upload-tip string,
 * hides the bar's right-hand area and closes when back is pressed.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class UploadTipActivity extends LanvonixJumpBaseActivity implements View.OnClickListener {

    private LinearLayout backView;
    private TextView titleView;
    private FrameLayout rightView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_tip_layout);
        initView();
    }

    @Override
    protected void initLaunchIntentData() {

    }

    /**
     * Views are looked up from the activity's content view, so setContentView must run before
     * this.
     */
    private void initView() {
        backView = (LinearLayout) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.top_title);
        rightView = (FrameLayout) findViewById(R.id.right_layout);
        rightView.setVisibility(View.GONE);
        titleView.setText(R.string.upload_tip_title);

        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == backView){
            finish();
        }
    }
}
