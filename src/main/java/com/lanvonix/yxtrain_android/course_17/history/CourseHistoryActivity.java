/*
 * Hosts the course-history list. It reads stage, layer and theme ids and a boolean flag from the
 * launching intent, copies them under the same keys into the arguments of a
 * CourseHistoryListFragment, and adds that fragment to the container. The activity finishes when
 * the left title view is clicked. initListener uses mTitleLeft, which initView sets through
 * setTitle, so initView must run before initListener.
 */
package com.lanvonix.yxtrain_android.course_17.history;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.store.Store;

public class CourseHistoryActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitleLeft;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    private CourseHistoryListFragment mCourseListFragment;

    private String mStageId;
    private String mLayerId;
    private String mThemeId;
    private boolean mIsDeyang2018 = false;

    @Override
    protected Store getStore() {
        // No store is supplied here; loading and events are handled by the fragment, whose
        // getStore returns LearningStore.
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_coursehistory);

        setTitle();

        // Missing extras come back as null strings and false and are passed on unchanged. Because
        // the bundle below is never null, the fragment's "0" defaults are then replaced by these
        // nulls.
        mStageId = getIntent().getStringExtra("stageId");
        mLayerId = getIntent().getStringExtra("layerId");
        mThemeId = getIntent().getStringExtra("themeId");
        mIsDeyang2018 = getIntent().getBooleanExtra("deyang2018",false);


        mCourseListFragment = new CourseHistoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("stageId", mStageId);
        bundle.putString("layerId", mLayerId);
        bundle.putString("themeId", mThemeId);
        bundle.putBoolean("deyang2018",mIsDeyang2018);
        // Arguments must be set before the fragment is added, because the fragment reads them in
        // its initData.
        mCourseListFragment.setArguments(bundle);
        mFragmentManager = getSupportFragmentManager();
        mTransaction = mFragmentManager.beginTransaction();
        mTransaction.add(R.id.fragment_courselist_container, mCourseListFragment, "list");
        mTransaction.commit();
    }

    private void setTitle() {
        mTitleLeft = (TextView) findViewById(R.id.title_left);

        TextView titleTextView = (TextView) findViewById(R.id.title);
        titleTextView.setText(R.string.course_history_title);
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
        switch (v.getId()) {
            // Only the left title view is handled, and clicking it closes the screen.
            case R.id.title_left:
                finish();
                break;
        }
    }

}
