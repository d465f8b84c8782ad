/*
 * Shows a menu of three publish types and opens the input screen for the one picked, then closes
 * once that screen reports success. Each type row starts the input screen for a result through
 * ActivityJumpUtils, and onActivityResult finishes this screen on RESULT_OK. The back text uses
 * its own jump-back helper before finishing.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;

public class PublishSelectActivity extends LanvonixJumpBaseActivity {
    private TextView leftView;
    private TextView titleView;
    private TextView rightView;
    private RelativeLayout talkView;
    private RelativeLayout taskView;
    private RelativeLayout notifyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_type_layout);

        findView();
    }

    @Override
    protected void initLaunchIntentData() {

    }

    private void findView() {
        leftView = (TextView) findViewById(R.id.pub_top_left);
        titleView = (TextView) findViewById(R.id.pub_top_mid);
        rightView = (TextView) findViewById(R.id.pub_top_right);
        talkView = (RelativeLayout) findViewById(R.id.pub_top_type_talk);
        taskView = (RelativeLayout) findViewById(R.id.pub_top_type_task);
        notifyView = (RelativeLayout) findViewById(R.id.pub_top_type_notify);

        // Only the left header text is used on this screen, so the title and right button are
        // hidden.
        titleView.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);

        leftView.setText(R.string.pub_top_left_back);

        leftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The jump-back helper runs before finish, while the activity can still start or
                // return to another screen.
                ActivityJumpUtils.jumpBackFromPublishSelectActivity(PublishSelectActivity.this);
                finish();
            }
        });
        // publish types: "0" talk, "1" task, "2" notify; all started with request code 22
        talkView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityJumpUtils.jumpToPublishInputActivityForResult(PublishSelectActivity.this, "0", null,
                        22);
            }
        });
        taskView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityJumpUtils.jumpToPublishInputActivityForResult(PublishSelectActivity.this, "1", null,
                        22);
            }
        });
        notifyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityJumpUtils.jumpToPublishInputActivityForResult(PublishSelectActivity.this, "2", null,
                        22);
            }
        });
    }

    /**
     * These lifecycle overrides only call the superclass and add no behavior of their own.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK closes the menu without checking the request code; a cancel or other
        // result leaves it open, so the user can choose again.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

}
