/*
 * Shows the elective course list screen. initData either shows the theme selection hint layer or
 * reads the layer and theme ids from the launching Intent and requests the filter conditions while
 * a progress dialog is up. On success the JSON reply fills the segment, study, theme, layer and
 * stage ids. A SelectCenterFragment is then built from those ids plus the raw reply and placed in
 * the list container. The fragment reports filter changes back through onCourseFilterSelected, and
 * the history button passes the current ids on to SelectCenterHistoryActivity.
 */
package com.lanvonix.yxtrain_android.course_17.selectcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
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
 * 选修课
 */
public class SelectCenterActivity extends BaseActivity implements View.OnClickListener, SelectCenterFragment.OnCourseFilterSelectedListener {
    private FrameLayout mContentView;
    private TextView mTitleLeft;
    private NetWorkErrorView mErrorLayout;
    private TextView mTitleRight;
    private SelectCenterFragment mCourseListFragment;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    private CustomDialog mCustomDialog;

    /**
     * These ids are shared by the request, the fragment arguments and the history Intent; theme
     * and layer start from the Intent extras and are then replaced by the values in the reply.
     */
    private String mLayerId;
    private String mThemeId;
    private String mSegmentId;
    private String mStudyId;
    private String mStageId;
    private ThemeSelectHintManager mHintManager;

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_center);
        setTitle();
        mContentView = (FrameLayout) findViewById(R.id.main_content);
        mHintManager = new ThemeSelectHintManager(this,mContentView);
        mErrorLayout = (NetWorkErrorView)findViewById(R.id.error_layout);
        mCustomDialog = new CustomDialog(this);
    }

    private void setTitle(){
        mTitleLeft = (TextView)findViewById(R.id.title_left);
        TextView mTitle = (TextView)findViewById(R.id.title);
        mTitle.setText(R.string.select_center);
        mTitleRight =(TextView)findViewById(R.id.title_right);
        mTitleRight.setText(R.string.course_history_title);
        mTitleRight.setTextColor(getResources().getColor(R.color.color_0070c9));
    }

    @Override
    protected void initData() {
        // While the hint layer is shown, the history entry is made invisible but keeps its space,
        // and no request is sent from here.
        if (mHintManager.show()) {
            mTitleRight.setVisibility(View.INVISIBLE);
        } else {
            mLayerId = getIntent().getStringExtra("layerId");
            mThemeId = getIntent().getStringExtra("themeId");
            mHintManager.dimiss();
            if(mCustomDialog != null) {
                mCustomDialog.show();
            }
            CourseUtils.getCenterCondition(mThemeId, mLayerId, mCenterConditionListener);
        }
    }

    /**
     * Shared by initData and the error view's refresh, so both paths dismiss the dialog and then
     * either build the list or show the no-network view.
     */
    private HttpCallback<String> mCenterConditionListener = new HttpCallback<String>() {
        @Override
        public void onSuccess(RequestBase request, String ret) {
            if (mCustomDialog != null) {
                mCustomDialog.dismiss();
            }
            // A null reply only dismisses the dialog; the error view stays as it was and no
            // fragment is created.
            if (null==ret) {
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
     * Parses the condition reply and builds the list fragment from it. Each get or getString
     * throws JSONException when its key is missing, which skips the rest of the parsing and shows
     * the resource error. The fragment is still created afterwards from whatever ids were set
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

            JSONArray courseTypeArray = (JSONArray) all.get("coursetypes");
            // If several entries share the name "选修课程", the last one's id wins; if none match,
            // mStageId keeps its earlier value.
            for(int i=0; i< courseTypeArray.length(); i++) {
                JSONObject type = courseTypeArray.getJSONObject(i);
                if(TextUtils.equals("选修课程", type.getString("name"))) {
                    mStageId = type.getString("id");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ErrorShowUtils.showResouceError(mErrorLayout);
        }
        mCourseListFragment = new SelectCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("layerId", mLayerId);
        bundle.putString("themeId", mThemeId);
        bundle.putString("segmentId", mSegmentId);
        bundle.putString("studyId", mStudyId);
        bundle.putString("selectstageId", mStageId);
        // The whole unparsed reply goes to the fragment under "filterInfo", next to the ids
        // already taken out of it.
        bundle.putString("toolId", "215");
        bundle.putString("filterInfo", ret);
        mCourseListFragment.setArguments(bundle);
        mFragmentManager = getSupportFragmentManager();
        mTransaction = mFragmentManager.beginTransaction();
        // replace removes any fragment already in the container, so a later successful refresh
        // swaps in a new fragment instead of stacking a second one.
        mTransaction.replace(R.id.fragment_courselist_container, mCourseListFragment, "list");
        // The commit is scheduled, not run at once, and is still accepted if the activity
        // state has already been saved.
        mTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initListener() {
        mTitleLeft.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        mErrorLayout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                if (mCustomDialog != null) {
                    mCustomDialog.show();
                }
                // Uses the current mThemeId and mLayerId, which after a successful parse are the
                // values from the reply, not the Intent extras.
                CourseUtils.getCenterCondition(mThemeId, mLayerId, mCenterConditionListener);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            // The history screen gets the ids as they stand now, including any segment and study
            // picked later in the fragment's filter.
            case R.id.title_right:
                Intent intent = new Intent(SelectCenterActivity.this, SelectCenterHistoryActivity.class);
                intent.putExtra("layerId", mLayerId);
                intent.putExtra("themeId", mThemeId);
                intent.putExtra("segmentId", mSegmentId);
                intent.putExtra("studyId", mStudyId);
                intent.putExtra("selectstageId", mStageId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCourseFilterSelected(String segmentId, String studyId, String flag) {
        mSegmentId = segmentId;
        mStudyId = studyId;
    }
}
