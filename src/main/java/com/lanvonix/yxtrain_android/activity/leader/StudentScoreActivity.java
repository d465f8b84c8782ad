/*
 * Shows a score screen whose title comes from the SCORE_TITLE intent extra and closes when the
 * left image is tapped. It works without any store.
 */
package com.lanvonix.yxtrain_android.activity.leader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.YxBaseActivity;
import com.lanvonix.yxtrain_android.store.YxStore;

public class StudentScoreActivity extends YxBaseActivity implements View.OnClickListener{
    /**
     * Intent extra key holding the text placed in the title view by initData.
     */
    public static final String SCORE_TITLE="score_title";
    public static final String USER_ID="user_id";
    private TextView tv_title;
    private ImageView title_left;

    @Override
    protected void doBeforeSetContentView() {

    }

    @Override
    protected int setContentViewID() {
        return R.layout.activity_student_score;
    }

    @Override
    protected YxStore getStore() {
        // Returns null because this screen reads no data from a store.
        return null;
    }

    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        title_left = (ImageView) findViewById(R.id.img_left);

    }

    @Override
    protected void initData() {
        // The title is taken straight from the launching intent's SCORE_TITLE string.
        tv_title.setText(getIntent().getStringExtra(SCORE_TITLE));
    }

    @Override
    protected void setViewListener() {
       title_left.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Only the left image has this listener, so finishing the activity is the only action
        // taken here.
        switch (v.getId()){
            case R.id.img_left:
                finish();
                break;
        }
    }
}
