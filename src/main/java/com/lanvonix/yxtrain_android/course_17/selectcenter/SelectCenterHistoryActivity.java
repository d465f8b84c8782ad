/*
 * Hosts the course history list. It reads the layer, theme, segment, study and stage ids from its
 * starting intent and passes them in a bundle to a SelectCenterHistoryFragment added under the tag
 * "list". The left title view finishes the activity.
 */
package com.lanvonix.yxtrain_android.course_17.selectcenter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.store.Store;

public class SelectCenterHistoryActivity extends BaseActivity implements View.OnClickListener {
    private String mLayerId;
    private String mThemeId;
    private String mSegmentId;
    private String mStudyId;
    private  String mLocalStageId ;
    private String mSelectStageId ;
    private TextView mTitleLeft;
    private SelectCenterHistoryFragment mCourseListFragment;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;

    @Override
    protected Store getStore() {
        // No store backs this screen.
        return null;
    }

    @Override
    protected void initView() {
        this.setContentView(R.layout.activity_coursehistory);
        setTitle();
        mLayerId = getIntent().getStringExtra("layerId");
        mThemeId = getIntent().getStringExtra("themeId");
        mSegmentId = getIntent().getStringExtra("segmentId");
        mStudyId = getIntent().getStringExtra("studyId");
        mLocalStageId = getIntent().getStringExtra("localstageId");
        mSelectStageId = getIntent().getStringExtra("selectstageId");

        mFragmentManager = getSupportFragmentManager();
        // After recreation the fragment is found by its tag and reused with its saved arguments,
        // so the intent values are not copied again.
        mCourseListFragment = (SelectCenterHistoryFragment) mFragmentManager.findFragmentByTag("list");
        if (mCourseListFragment == null) {
            mCourseListFragment = new SelectCenterHistoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("layerId",mLayerId);
            bundle.putString("themeId",mThemeId);
            bundle.putString("segmentId",mSegmentId);
            bundle.putString("studyId",mStudyId);
            bundle.putString("localstageId",mLocalStageId);
            bundle.putString("selectstageId",mSelectStageId);
            mCourseListFragment.setArguments(bundle);
            mTransaction = mFragmentManager.beginTransaction();
            // A new fragment is added with the tag "list" only when none is restored.
            mTransaction.add(R.id.fragment_courselist_container,mCourseListFragment,"list");
            mTransaction.commit();
        }
    }

    /**
     * The title text is fixed; mTitleLeft is kept so initListener can attach the click handler.
     */
    private void setTitle() {
        mTitleLeft = (TextView)findViewById(R.id.title_left);
        TextView mTitle = (TextView)findViewById(R.id.title);
        mTitle.setText(R.string.course_history_title);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mTitleLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the left title view is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }
}
