/*
 * Single-list version of the course screen: it hosts one CourseMandatoryFragment with the filter
 * bar turned on, inside fragment_courselist_container. initView binds the title bar and creates
 * the hint manager. initData either shows the hint layer and hides the history link, or reads the
 * stage, layer and theme ids from the Intent and adds the fragment. The history link opens
 * CourseHistoryActivity with those ids; unlike the dual-list screen, it passes no deyang2018 flag.
 */
package com.lanvonix.yxtrain_android.course_17.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.course_17.history.CourseHistoryActivity;
import com.lanvonix.yxtrain_android.hint_layer.ThemeSelectHintManager;
import com.lanvonix.yxtrain_android.store.Store;

/**
 * 课程列表 Activity，带筛选栏
 */

public class CourseListMandatoryActivity extends BaseActivity implements View.OnClickListener {
    private FragmentTransaction mTransaction;
    private FrameLayout mContentView;
    private TextView mTitleLeft;
    private CourseMandatoryFragment mCourseListFragment;
    private ThemeSelectHintManager mHintManager;
    private FragmentManager mFragmentManager;
    private String mLayerId;
    private String mThemeId;
    private String mStageId;
    private TextView mTitleRight;


    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_courselist_new);
        setTitle();
        mContentView = (FrameLayout) findViewById(R.id.main_content);
        mHintManager = new ThemeSelectHintManager(this, mContentView);
    }

    private void setTitle() {
        mTitleLeft = (TextView) findViewById(R.id.title_left);
        ((TextView) findViewById(R.id.title)).setText(R.string.course_list_title);
        mTitleRight = (TextView) findViewById(R.id.title_right);
        mTitleRight.setText(R.string.course_history_title);
        mTitleRight.setTextColor(getResources().getColor(R.color.color_0070c9));
    }

    @Override
    protected void initData() {
        // While the hint layer shows, no fragment is created and the ids stay null, so the history
        // link is hidden.
        if (mHintManager.show()) {
            mTitleRight.setVisibility(View.INVISIBLE);
        } else {
            mStageId = getIntent().getStringExtra("stageId");
            mLayerId = getIntent().getStringExtra("layerId");
            mThemeId = getIntent().getStringExtra("themeId");
            mHintManager.dimiss();
            mCourseListFragment = new CourseMandatoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("stageId", mStageId);
            bundle.putString("layerId", mLayerId);
            bundle.putString("themeId", mThemeId);
            bundle.putInt("segmentId", getIntent().getIntExtra("segmentId", 0));
            bundle.putInt("studyId", getIntent().getIntExtra("studyId", 0));
            // Type "0" and showFilter true go where the dual-list screen passes "101" or "102"
            // with byCount. No byCount or deyang2018 key is put here.
            bundle.putString("type", "0");
            bundle.putBoolean("showFilter", true);
            mCourseListFragment.setArguments(bundle);
            mFragmentManager = getSupportFragmentManager();
            mTransaction = mFragmentManager.beginTransaction();
            mTransaction.add(R.id.fragment_courselist_container, mCourseListFragment, "list");
            mTransaction.commit();
        }
    }

    @Override
    protected void initListener() {
        mTitleLeft.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                // Forwards the ids read in initData.
                Intent intent = new Intent(this, CourseHistoryActivity.class);
                intent.putExtra("layerId", mLayerId);
                intent.putExtra("themeId", mThemeId);
                intent.putExtra("stageId", mStageId);
                startActivity(intent);
                break;
        }
    }
}
