/*
 * Hosts the homework or learning-summary screen. It inflates the layout and builds the two hint
 * helpers over their frame containers. Unless the theme-select hint is showing, it adds a
 * HomeworkListFragment that carries the stage and tool ids from the launching intent. initView
 * must run before initData, because initData calls into the hint manager and hint layer that
 * initView creates. The isFromSummary extra picks the title text and decides whether the homework
 * hint layer is shown, and the left title view closes the activity.
 */
package com.lanvonix.yxtrain_android.Learning.homework;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.hint_layer.HomeWorkLayerState;
import com.lanvonix.yxtrain_android.hint_layer.ThemeSelectHintManager;
import com.lanvonix.yxtrain_android.store.Store;

public class HomeworkActivity_17 extends BaseActivity implements View.OnClickListener {


    private FrameLayout mContentView;
    private FragmentManager mFragmentManager;
    private HomeworkListFragment mHomeworkListFragment;
    private FragmentTransaction mTransaction;
    private String mStageId;
    private String mToolId;
    private TextView mTitleLeft;
    private ThemeSelectHintManager mHintManager;
    private FrameLayout mHintLayerContainer;
    private HomeWorkLayerState mHintLayer;
    private boolean mIsFromSummary;

    /**
     * Returns null, so this screen supplies no Store to the base activity.
     */
    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_homework);
        mContentView = (FrameLayout) findViewById(R.id.main_content);
        mHintLayerContainer = (FrameLayout) findViewById(R.id.hint_layer_container);
        mHintManager = new ThemeSelectHintManager(this, mContentView);
        mHintLayer = new HomeWorkLayerState(this, mHintLayerContainer);
        mTitleLeft = (TextView) findViewById(R.id.title_left);
    }

    @Override
    protected void initData() {
        mIsFromSummary = getIntent().getBooleanExtra("isFromSummary", false);
        // The list fragment is added only when show() returns false; when it returns true nothing
        // is added here and the list container stays empty.
        if (!mHintManager.show()) {

            mHintManager.dimiss();
            // getStringExtra returns null for a missing extra, and that null is put into the
            // fragment arguments unchanged.
            mStageId = getIntent().getStringExtra("stageId");
            mToolId = getIntent().getStringExtra("toolId");
            mHomeworkListFragment = new HomeworkListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("stageId", mStageId);
            bundle.putString("toolId", mToolId);
            mHomeworkListFragment.setArguments(bundle);

            mFragmentManager = getSupportFragmentManager();
            mTransaction = mFragmentManager.beginTransaction();
            mTransaction.add(R.id.fragment_courselist_container, mHomeworkListFragment, "list");
            mTransaction.commit();
        }

        TextView title = (TextView) findViewById(R.id.title);
        if(mIsFromSummary) {
            title.setText(R.string.learning_summary);
        }else {
            title.setText(R.string.homework);
            mHintLayer.show();
        }
    }

    @Override
    protected void initListener() {
        mTitleLeft.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }
}
