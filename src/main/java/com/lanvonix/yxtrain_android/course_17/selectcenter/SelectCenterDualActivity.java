/*
 * Follows the same flow as the single-list screen but with two SelectCenterFragment instances, one
 * for the course type named "选修课程" and one for "本地课程", each in its own container. Only one of the
 * two containers is visible at a time. The condition reply sets one shared theme and layer, and
 * its default segment and study seed two filter pairs, one per tab. Title taps switch the visible
 * container and record the tab in mCurrentState, which picks the stage id and filter pair sent to
 * the history screen. Each fragment reports filter changes with a flag that routes them to the
 * matching pair.
 */
package com.lanvonix.yxtrain_android.course_17.selectcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.course_17.CourseUtils;
import com.lanvonix.yxtrain_android.hint_layer.ThemeSelectHintManager;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.view.CustomDialog;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选修课 + 本地课程
 */
public class SelectCenterDualActivity extends BaseActivity implements View.OnClickListener, SelectCenterFragment.OnCourseFilterSelectedListener {
    private FrameLayout mContentView;
    private NetWorkErrorView mErrorLayout;
    private TextView mTitleOptional;
    private TextView mTitleLocal;
    private ImageView mBackButton;
    private SelectCenterFragment mSelectFragment;
    private SelectCenterFragment mLocalCourseFragment;
    private FrameLayout mOptionalLayout;
    private FrameLayout mLocalLayout;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    private CustomDialog mCustomDialog;

    /**
     * Filter pair for the optional tab; mRightSegmentId and mRightStudyId hold the pair for the
     * local tab.
     */
    private String mSegmentId;
    private String mStudyId;
    private String mLayerId;
    private String mThemeId;
    private String mSelectStageId;
    private String mLocalStageId;
    private String mRightSegmentId;
    private String mRightStudyId;
    /**
     * 1 means the optional tab is shown, 2 the local tab; it starts at 1 to match initView, which
     * hides the local container.
     */
    private int mCurrentState = 1;

    private ThemeSelectHintManager mHintManager;
    private TextView mTitleRight;

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_center_dual);
        setTitle();
        mContentView = (FrameLayout) findViewById(R.id.main_content);
        mHintManager = new ThemeSelectHintManager(this,mContentView);
        mErrorLayout = (NetWorkErrorView) findViewById(R.id.error_layout);
        mOptionalLayout = (FrameLayout) findViewById(R.id.fragment_container);
        mLocalLayout = (FrameLayout) findViewById(R.id.fragment_container_right);
        // The local container starts GONE so the optional list is the one shown first.
        mLocalLayout.setVisibility(View.GONE);
        mCustomDialog = new CustomDialog(this);
    }

    private void setTitle() {
        mTitleOptional = (TextView) findViewById(R.id.title_one);
        mTitleLocal = (TextView) findViewById(R.id.title_two);
        mBackButton = (ImageView) findViewById(R.id.img_left);
        mTitleRight = (TextView) findViewById(R.id.title_right);
        mTitleRight.setText(R.string.course_history_title);
        mTitleRight.setTextColor(getResources().getColor(R.color.color_0070c9));
    }

    @Override
    protected void initData() {
        // Tab titles are set before the hint check, so they are filled in both branches.
        mTitleOptional.setText(R.string.course_title_optional);
        mTitleLocal.setText(R.string.local_course);
        // While the hint layer is shown, the history entry is made invisible and no request is
        // sent from here.
        if (mHintManager.show()) {
            mTitleRight.setVisibility(View.INVISIBLE);
        } else {
            mLayerId = getIntent().getStringExtra("layerId");
            mThemeId = getIntent().getStringExtra("themeId");
            mHintManager.dimiss();
            if (mCustomDialog != null) {
                mCustomDialog.show();
            }
            CourseUtils.getCenterCondition(mThemeId, mLayerId, mCenterConditionListener);
        }
    }

    private HttpCallback<String> mCenterConditionListener = new HttpCallback<String>() {
        @Override
        public void onSuccess(RequestBase request, String ret) {
            if (mCustomDialog != null) {
                mCustomDialog.dismiss();
            }
            if (null == ret) {
                return;
            }
            ErrorShowUtils.dismiss(mErrorLayout);
            getOtherCenterInfo(ret);
        }

        @Override
        public void onFail(RequestBase request, Error error) {
            if(mCustomDialog != null) {
                mCustomDialog.dismiss();
            }
            ErrorShowUtils.showNoNet(mErrorLayout);
        }
    };

    /**
     * Each get or getString throws JSONException on a missing key, which stops the parsing and
     * shows the resource error. Both fragments are still built afterwards from whatever was set
     * before the throw.
     */
    private void getOtherCenterInfo(String ret) {
        try {
            JSONObject all = new JSONObject(ret);

            JSONObject defaultValue = (JSONObject) all.get("defaultValue");
            mSegmentId = defaultValue.getString("segment");
            mStudyId = defaultValue.getString("study");

            mThemeId = all.getString("themeid");
            mLayerId = all.getString("layerid");

            // Both tabs start from the same default segment and study; they only diverge through
            // onCourseFilterSelected.
            mRightSegmentId = mSegmentId;
            mRightStudyId = mStudyId;

            JSONArray courseTypeArray = (JSONArray) all.get("coursetypes");
            for (int i = 0; i < courseTypeArray.length(); i++) {
                JSONObject type = courseTypeArray.getJSONObject(i);

                // Entries are matched by name. A later entry with the same name overwrites an
                // earlier id, and a type that never matches leaves its stage id as it was.
                if (TextUtils.equals("选修课程", type.getString("name"))) {
                    mSelectStageId = type.getString("id");
                } else if (TextUtils.equals("本地课程", type.getString("name"))) {
                    mLocalStageId = type.getString("id");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ErrorShowUtils.showResouceError(mErrorLayout);
        }

        // The local fragment gets "localstageId" and tool id "217", the optional one
        // "selectstageId" and "215". Both get the same default filter and the whole reply in
        // "filterInfo".
        mLocalCourseFragment = new SelectCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("layerId", mLayerId);
        bundle.putString("themeId", mThemeId);
        bundle.putString("segmentId", mSegmentId);
        bundle.putString("studyId", mStudyId);
        bundle.putString("localstageId", mLocalStageId);
        bundle.putString("toolId", "217");
        bundle.putString("filterInfo", ret);
        mLocalCourseFragment.setArguments(bundle);

        mSelectFragment = new SelectCenterFragment();
        Bundle selectBundle = new Bundle();
        selectBundle.putString("layerId", mLayerId);
        selectBundle.putString("themeId", mThemeId);
        selectBundle.putString("segmentId", mSegmentId);
        selectBundle.putString("studyId", mStudyId);
        selectBundle.putString("selectstageId", mSelectStageId);
        selectBundle.putString("toolId", "215");
        selectBundle.putString("filterInfo", ret);
        mSelectFragment.setArguments(selectBundle);

        mFragmentManager = getSupportFragmentManager();
        mTransaction = mFragmentManager.beginTransaction();
        // Both replaces go in one transaction, so both containers change together when it runs,
        // and a repeated success swaps out the earlier pair.
        mTransaction.replace(R.id.fragment_container, mSelectFragment, "optional");
        mTransaction.replace(R.id.fragment_container_right, mLocalCourseFragment, "local");
        mTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initListener() {
        mTitleOptional.setOnClickListener(this);
        mTitleLocal.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mErrorLayout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                // Unlike the single-list screen, a refresh reruns initData. That re-reads theme
                // and layer from the Intent, checks the hint layer again and sets the titles
                // again.
                initData();
            }
        });
        mTitleRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            // Switching tabs changes only the title colours and container visibility; both
            // fragments stay in place and keep their state.
            case R.id.title_one:
                mTitleOptional.setTextColor(getResources().getColor(R.color.color_334466));
                mTitleLocal.setTextColor(getResources().getColor(R.color.color_a1a7ae));
                mOptionalLayout.setVisibility(View.VISIBLE);
                mLocalLayout.setVisibility(View.GONE);
                mCurrentState = 1;
                break;
            case R.id.title_two:
                mTitleLocal.setTextColor(getResources().getColor(R.color.color_334466));
                mTitleOptional.setTextColor(getResources().getColor(R.color.color_a1a7ae));
                mOptionalLayout.setVisibility(View.GONE);
                mLocalLayout.setVisibility(View.VISIBLE);
                mCurrentState = 2;
                break;
            case R.id.title_right:
                Intent intent = new Intent(SelectCenterDualActivity.this, SelectCenterHistoryActivity.class);
                intent.putExtra("layerId", mLayerId);
                intent.putExtra("themeId", mThemeId);
                // Each tab sends its own stage id under its own key, together with that tab's
                // filter pair. For example, a filter picked on the local tab reaches the history
                // screen only when the local tab is showing.
                if (mCurrentState == 1) {
                    intent.putExtra("selectstageId", mSelectStageId);
                    intent.putExtra("segmentId", mSegmentId);
                    intent.putExtra("studyId", mStudyId);
                } else {
                    intent.putExtra("localstageId", mLocalStageId);
                    intent.putExtra("segmentId", mRightSegmentId);
                    intent.putExtra("studyId", mRightStudyId);
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCourseFilterSelected(String segmentId, String studyId, String flag) {
        // Any flag other than "left", null included, updates the local tab's pair.
        if (TextUtils.equals(flag, "left")) {
            mSegmentId = segmentId;
            mStudyId = studyId;
        } else {
            mRightSegmentId = segmentId;
            mRightStudyId = studyId;
        }
    }
}
