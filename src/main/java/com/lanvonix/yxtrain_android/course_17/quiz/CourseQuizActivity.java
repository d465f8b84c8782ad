/*
 * Loads the quiz for the course id passed in the intent, shows it through CourseQuizAdapter, sends
 * the chosen answers for checking and hands a pass or fail status back to the caller. initData
 * shows the loading dialog and requests the quiz with mQuizListener, which fills the adapter. A
 * submit tap in the adapter comes back as a LearningStore event, and LearnigStoreChanged then
 * calls verifyAnswer with mVerifyAnswerListener, which turns the list into a result view and sets
 * mStatus. The back key, the title-left button and the result page's continue row all write
 * mStatus into the result intent and finish.
 */
package com.lanvonix.yxtrain_android.course_17.quiz;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.course.CourseConstants;
import com.lanvonix.yxtrain_android.course_17.CourseUtils;
import com.lanvonix.yxtrain_android.network.course.QuizBean;
import com.lanvonix.yxtrain_android.store.LearningStore;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.utils.SimplePaddingDecoration;
import com.lanvonix.yxtrain_android.view.CustomDialog;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;
import com.lanvonix.yxtrain_android.view.dailog.RecordVideoDialog;

public class CourseQuizActivity extends BaseActivity implements View.OnClickListener {

    private String mCourseId;
    private TextView mTitleLeft;
    private CustomDialog mCustomDialog;
    private RecyclerView mRecyclerview;
    private CourseQuizAdapter mAdapter;
    private NetWorkErrorView mErrorLayout;
    /**
     * Status returned to the caller: 0 by default or on a fail, 1 on a pass, and -100 in
     * deyang2018 mode once the wrong-attempt limit is reached.
     */
    private int mStatus;
    private boolean mIsDeyang2018;

    private HttpCallback<QuizBean> mQuizListener = new HttpCallback<QuizBean>() {
        @Override
        public void onSuccess(RequestBase request, QuizBean ret) {
            ErrorShowUtils.dismiss(mErrorLayout);
            if (null != mCustomDialog) {
                mCustomDialog.dismiss();
            }
            // A response code other than "0" is treated as a server-side failure and shows the
            // resource error view instead of the list.
            if (!TextUtils.equals(ret.getCode(), "0")) {
                ErrorShowUtils.showResouceError(mErrorLayout);
            } else {
                mAdapter.setContent(ret);
            }
        }

        @Override
        public void onFail(RequestBase request, Error error) {
            if (null != mCustomDialog) {
                mCustomDialog.dismiss();
            }
            // The no-network view's refresh button, wired in initListener, repeats this same
            // request.
            ErrorShowUtils.showNoNet(mErrorLayout);
        }
    };

    private HttpCallback<QuizAnswerBean> mVerifyAnswerListener = new HttpCallback<QuizAnswerBean>() {
        @Override
        public void onSuccess(RequestBase request, QuizAnswerBean ret) {
            if (null != mCustomDialog) {
                mCustomDialog.dismiss();
            }
            if (!TextUtils.equals(ret.getCode(), "0")) {
                Toast.makeText(CourseQuizActivity.this, R.string.data_exception, Toast.LENGTH_SHORT).show();
            } else {
                // Every question correct goes straight to the right-result page. Any miss keeps
                // the question list, marks each question right or wrong, and then grades by
                // percentage.
                if (ret.getCorrectnum() == ret.getTotalnum()) {
                    //答对了
                    mAdapter.setRightResult();
                    mStatus = 1;
                } else {
                    //答错了
                    mAdapter.setWrongResult(ret);
                    // Position 0 holds the wrong-result header, so scrolling there shows the score
                    // first.
                    mRecyclerview.scrollToPosition(0);
                    //答题还是错了一部分,列表滚回顶部 计算
                    int mRightNum = ret.getCorrectnum();
                    int percent = 100;
                    // The guard avoids dividing by zero and counts that case as a pass. Example: 3
                    // of 5 correct gives 300 / 5 = 60, which passes, while 2 of 5 gives 40, which
                    // fails.
                    if (ret.getTotalnum() > 0) {
                        percent = mRightNum * 100 / ret.getTotalnum();
                    }
                    if (mIsDeyang2018) {
                        int maxQuizWrongTime = ret.getMaxQuizWrongTimes();
                        int quizWrongTime = ret.getQuizWrongTimes();
                        // In deyang2018 mode, reaching the server's maximum wrong count yields
                        // -100 whatever the percentage.
                        if (quizWrongTime >= maxQuizWrongTime) {
                            mStatus = -100;
                        } else {
                            if (percent >= 60) {
                                mStatus = 1;
                            } else {
                                mStatus = 0;
                            }
                        }
                    } else {
                        if (percent >= 60) {
                            mStatus = 1;
                        } else {
                            mStatus = 0;
                        }
                    }
                }
            }
        }

        @Override
        public void onFail(RequestBase request, Error error) {
            if (null != mCustomDialog) {
                mCustomDialog.dismiss();
            }
            Toast.makeText(CourseQuizActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected Store getStore() {
        return LearningStore.getInstance();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_course_quiz);
        mCourseId = getIntent().getStringExtra("courseId");
        // This flag must be read before setRecyclerview, because the adapter constructor captures
        // it.
        mIsDeyang2018 = getIntent().getBooleanExtra("deyang2018",false);
        setTitle();
        setRecyclerview();
        // Every show and dismiss call checks for null, because the callbacks or refresh can run
        // before this dialog exists.
        mCustomDialog = new CustomDialog(this);
    }

    private void setTitle() {
        mTitleLeft = (TextView) findViewById(R.id.title_left);
        TextView mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText(R.string.quiz_title);
    }

    private void setRecyclerview() {
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.addItemDecoration(new SimplePaddingDecoration(this, 1, R.color.color_dfe2e6,
                15, 0));
        mAdapter = new CourseQuizAdapter(this,mIsDeyang2018);
        mRecyclerview.setAdapter(mAdapter);
        mErrorLayout = (NetWorkErrorView) findViewById(R.id.error_layout);
    }

    @Override
    protected void initData() {
        if (null != mCustomDialog) {
            mCustomDialog.show();
        }
        CourseUtils.getQuizData(mCourseId, mQuizListener);
    }

    @Override
    protected void initListener() {
        // This relies on mTitleLeft and mErrorLayout, which are looked up in initView.
        mTitleLeft.setOnClickListener(this);
        mErrorLayout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                if (null != mCustomDialog) {
                    mCustomDialog.show();
                }
                CourseUtils.getQuizData(mCourseId, mQuizListener);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                handleReturnEvent();
                break;
        }
    }

    private void handleReturnEvent() {
        // Unsubmitted selections trigger a confirmation dialog. Its left button leaves with the
        // current status, and its right button only closes the dialog.
        if (mAdapter.isHasAnswered()) {
            final RecordVideoDialog warningDialog = new RecordVideoDialog(this, R.style.record_video_dailog, R.drawable.icon_warn, R.string.quiz_warning_title, R.string.sure, R.string.cancel);
            warningDialog.show();
            warningDialog.setClickListener(new RecordVideoDialog.ClickListenerInterface() {
                @Override
                public void clickLeft() {
                    warningDialog.dismiss();
                    setReturnIntent();
                    finish();
                }

                @Override
                public void clickRight() {
                    warningDialog.dismiss();

                }
            });
        } else {
            setReturnIntent();
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        handleReturnEvent();
    }

    public void setReturnIntent() {
        Intent intent = new Intent();
        // mStatus is still 0 if no answer was verified. Result code INTENT_SHOW_QUIZ is what the
        // caller receives with the status.
        intent.putExtra("quizStatus", mStatus);
        setResult(CourseConstants.INTENT_SHOW_QUIZ, intent);
    }

    @Subscribe
    public void LearnigStoreChanged(LearningStore.LearningStoreChanged event) {
        try {
            String type = event.getType();
            // The type strings match the ones the adapter posts through LearningAction. Other
            // types are ignored, and a null type makes the string switch throw, which the catch
            // absorbs.
            switch (type) {
                case "learning_type_submit_answer"://提交答案
                    String answer = event.getQuizAnswer();
                    if (null != mCustomDialog) {
                        mCustomDialog.show();
                    }
                    // The answer is the URL-encoded JSON array built by the adapter's
                    // getAnswerString.
                    CourseUtils.verifyAnswer(mCourseId, answer, mVerifyAnswerListener);
                    break;
                case "learning_type_course_continue"://结果页面-继续学习
                    // The continue row on the result page ends the activity with whatever status
                    // verification set.
                    setReturnIntent();
                    finish();
                    break;
                default:
            }
        } catch (Exception e) {
        }
    }

}
