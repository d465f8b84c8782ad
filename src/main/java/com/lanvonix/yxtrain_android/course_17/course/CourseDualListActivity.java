/*
 * Shows optional and mandatory course lists on one screen, as two CourseMandatoryFragment
 * instances in two containers, and the title tabs switch between them by toggling which container
 * is visible. initView inflates the layout, binds the title views through setTitle and hides the
 * right-hand container. initData relies on those views already being bound. It either shows the
 * theme-selection hint layer, or reads the ids and flags from the launching Intent, gives each
 * fragment its own argument Bundle and adds both fragments in one transaction. onClick closes the
 * screen, switches tabs, or opens CourseHistoryActivity with the ids captured in initData.
 */
package com.lanvonix.yxtrain_android.course_17.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.course_17.history.CourseHistoryActivity;
import com.lanvonix.yxtrain_android.hint_layer.ThemeSelectHintManager;
import com.lanvonix.yxtrain_android.store.Store;

public class CourseDualListActivity extends BaseActivity implements View.OnClickListener {
    private FragmentTransaction mTransaction;
    private FrameLayout mContentView;
    private TextView mTitleMandatory;
    private TextView mTitleOptional;
    private ImageView mBackButton;
    private FrameLayout mMandatoryLayout;
    private FrameLayout mOptionalLayout;
    private CourseMandatoryFragment mCourseMandatoryFragment, mCourseOptionalFragment;
    private ThemeSelectHintManager mHintManager;
    private FragmentManager mFragmentManager;
    private String mLayerId;
    private String mThemeId;
    private String mStageId;
    private TextView mTitleRight;
    /**
     * Read from the "deyang2018" Intent extra in initData, then passed on to both fragment bundles
     * and to the history screen's Intent.
     */
    private boolean mIsDeyang2018 = false;//德阳2018的标记

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_course_duallist);
        setTitle();
        mContentView = (FrameLayout) findViewById(R.id.main_content);
        mHintManager = new ThemeSelectHintManager(this, mContentView);
        mMandatoryLayout = (FrameLayout) findViewById(R.id.fragment_container);
        mOptionalLayout = (FrameLayout) findViewById(R.id.fragment_container_right);
        // The right container holds the optional fragment, so hiding it here makes the mandatory
        // tab the first one seen; only a title_two click makes it visible again.
        mOptionalLayout.setVisibility(View.GONE);
    }

    private void setTitle() {
        mTitleMandatory = (TextView) findViewById(R.id.title_one);
        mTitleOptional = (TextView) findViewById(R.id.title_two);
        mBackButton = (ImageView) findViewById(R.id.img_left);
        mTitleRight = (TextView) findViewById(R.id.title_right);
        mTitleRight.setText(R.string.course_history_title);
        mTitleRight.setTextColor(getResources().getColor(R.color.color_0070c9));
    }

    @Override
    protected void initData() {
        mTitleMandatory.setText(R.string.course_title_mandatory);
        mTitleOptional.setText(R.string.course_title_optional);
        // While the hint layer is showing, no fragments are created and the stage, layer and theme
        // ids stay null. Making the history link invisible stops it from starting
        // CourseHistoryActivity with null extras.
        if (mHintManager.show()) {
            mTitleRight.setVisibility(View.INVISIBLE);
        } else {
            mStageId = getIntent().getStringExtra("stageId");
            mLayerId = getIntent().getStringExtra("layerId");
            mThemeId = getIntent().getStringExtra("themeId");
            //区分德阳2018项目
            mIsDeyang2018 = getIntent().getBooleanExtra("deyang2018",
                    false);
            //必修课是否按照节数来  选修课是否按照节数来
            Boolean mandatoryCourseByCount = getIntent().getBooleanExtra("mandatoryCourseByCount", false);
            Boolean optionalCourseByCount = getIntent().getBooleanExtra("optionalCourseByCount", false);
            mHintManager.dimiss();
            // The optional fragment gets type "101" and optionalCourseByCount and goes into the
            // right container. The mandatory one below gets "102" and mandatoryCourseByCount.
            mCourseOptionalFragment = new CourseMandatoryFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("type", "101");
            bundle1.putString("stageId", mStageId);
            bundle1.putString("layerId", mLayerId);
            bundle1.putString("themeId", mThemeId);
            // segmentId and studyId default to 0 when the Intent lacks them, and are put into each
            // bundle as ints.
            bundle1.putInt("segmentId", getIntent().getIntExtra("segmentId", 0));
            bundle1.putInt("studyId", getIntent().getIntExtra("studyId", 0));
            bundle1.putBoolean("byCount", optionalCourseByCount);
            bundle1.putBoolean("deyang2018", mIsDeyang2018);
            mCourseOptionalFragment.setArguments(bundle1);
            mCourseMandatoryFragment = new CourseMandatoryFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("type", "102");
            bundle2.putString("stageId", mStageId);
            bundle2.putString("layerId", mLayerId);
            bundle2.putString("themeId", mThemeId);
            bundle2.putInt("segmentId", getIntent().getIntExtra("segmentId", 0));
            bundle2.putInt("studyId", getIntent().getIntExtra("studyId", 0));
            bundle2.putBoolean("byCount", mandatoryCourseByCount);
            bundle2.putBoolean("deyang2018", mIsDeyang2018);
            mCourseMandatoryFragment.setArguments(bundle2);
            mFragmentManager = getSupportFragmentManager();
            // Both fragments are added in a single commit, so both exist from the start. Switching
            // tabs only changes container visibility and never replaces a fragment, so each list
            // keeps its own loaded state.
            mTransaction = mFragmentManager.beginTransaction();
            mTransaction.add(R.id.fragment_container_right, mCourseOptionalFragment, "optional");
            mTransaction.add(R.id.fragment_container, mCourseMandatoryFragment, "mandatory");
            mTransaction.commit();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initListener() {
        mTitleMandatory.setOnClickListener(this);
        mTitleOptional.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.title_one:
                // The selected tab text uses color_334466 and the other uses color_a1a7ae; the
                // title_two branch mirrors this.
                mTitleMandatory.setTextColor(getResources().getColor(R.color.color_334466));
                mTitleOptional.setTextColor(getResources().getColor(R.color.color_a1a7ae));
                mMandatoryLayout.setVisibility(View.VISIBLE);
                mOptionalLayout.setVisibility(View.GONE);
                break;
            case R.id.title_two:
                mTitleOptional.setTextColor(getResources().getColor(R.color.color_334466));
                mTitleMandatory.setTextColor(getResources().getColor(R.color.color_a1a7ae));
                mMandatoryLayout.setVisibility(View.GONE);
                mOptionalLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.title_right:
                // Passes the ids read in initData, plus the deyang2018 flag, so the history screen
                // is scoped to the same stage, layer and theme.
                Intent intent = new Intent(this, CourseHistoryActivity.class);
                intent.putExtra("layerId", mLayerId);
                intent.putExtra("themeId", mThemeId);
                intent.putExtra("stageId", mStageId);
                intent.putExtra("deyang2018", mIsDeyang2018);
                startActivity(intent);
                break;
        }
    }
}
