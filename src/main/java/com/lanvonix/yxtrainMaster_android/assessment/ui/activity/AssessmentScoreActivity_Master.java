/*
 * Shows one user's assessment record and lets the user type a score from 0 to 100, send it to the
 * server, and broadcast the updated record. invoke puts the record into the Intent, and onCreate
 * reads it back. A TextWatcher copies the field into mScore and turns the title-right confirm
 * button on only for valid scores. Both the confirm click and the keyboard Done action call
 * requestData. On a success code, requestData writes the score into the shared record, clears the
 * input and posts an AssessmentMsg on EventBus.
 */
package com.lanvonix.yxtrainMaster_android.assessment.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.eventbusMsg.AssessmentMsg;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.common.utils.keyboard.InputMethodUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.assessment.adapter.AssessmentScoreAdapter;
import com.lanvonix.yxtrainMaster_android.assessment.bean.AssessmentUserScores;
import com.lanvonix.yxtrainMaster_android.assessment.net.AssessmentScoreRequest;
import com.lanvonix.yxtrainMaster_android.assessment.net.AssessmentScoreResponse;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AssessmentScoreActivity_Master extends MasterBaseActivity implements View.OnClickListener {
    private PublicLoadLayout                               mRootView;
    private TextView                                       mTitle;
    private View                                           mBackView;
    private TextView                                       mTitleRight;
    private EditText                                       mScoreEdit;
    private RecyclerView                                   mRecyclerView;
    private AssessmentScoreAdapter                         mAdapter;
    /**
     * Record received through the Intent. Only a non-null record leads to initView, and it is the
     * object updated and posted after a successful submit.
     */
    private AssessmentUserScores mUserSocres;
    /**
     * Latest text of the score field as set by the TextWatcher. requestData parses it, and it is
     * reset to null after a successful submit.
     */
    private String                                         mScore;
    private AssessmentScoreRequest                         mRequest;
    /**
     * Extra key shared by invoke, which writes the record, and onCreate, which reads it back as a
     * Serializable.
     */
    public static String USERDATA =  "AssessmentScore_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.activity_assessment_score);
        // PublicLoadLayout wraps the inflated layout so it can switch to loading or error views,
        // so every view lookup below goes through mRootView.
        setContentView(mRootView);
        mUserSocres = (AssessmentUserScores) getIntent().getSerializableExtra(USERDATA);
        // Without a record, no views are looked up and no listeners are attached, so the screen
        // shows only the error view.
        if (mUserSocres == null) {
            mRootView.showOtherErrorView();
        } else {
            initView();
            initListener();
        }
    }

    private void initView() {
        mTitle = (TextView) mRootView.findViewById(R.id.title);
        mTitle.setText(R.string.assessment);
        mBackView = mRootView.findViewById(R.id.title_left);
        mTitleRight = (TextView) mRootView.findViewById(R.id.title_right);
        mTitleRight.setText(R.string.sure);
        // The field starts empty, so the confirm button starts grey and disabled until the
        // TextWatcher sees a valid score.
        mTitleRight.setTextColor(getResources().getColor(R.color.color_a1a7ae));
        mTitleRight.setEnabled(false);
        mScoreEdit = (EditText) mRootView.findViewById(R.id.score_edit);
        initRecycleView();
    }

    private void initRecycleView() {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        mAdapter = new AssessmentScoreAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter always receives a one-element list holding just this record.
        ArrayList<AssessmentUserScores> list = new ArrayList<>();
        list.add(mUserSocres);
        mAdapter.setData(list);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        mRootView.setRetryButtonOnclickListener(this);
        mBackView.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        mScoreEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit, including the clear done after a successful submit, so
                // mScore always mirrors the field.
                mScore = s.toString();
                if (TextUtils.isEmpty(mScore)) {
                    mTitleRight.setEnabled(false);
                    mTitleRight.setTextColor(getResources().getColor(R.color.color_a1a7ae));
                } else {
                    // If Integer.parseInt rejects the text, for example a value beyond int range
                    // such as 99999999999, the catch disables the button.
                    try {
                         int score = Integer.parseInt(mScore);
                        // For example, "100" enables the button, while "101" or "-1" parse fine
                        // but fall outside the range and disable it.
                        if (score >= 0 && score <= 100) {
                            mTitleRight.setEnabled(true);
                            mTitleRight.setTextColor(getResources().getColor(R.color.color_0067be));
                        } else {
                            mTitleRight.setEnabled(false);
                            mTitleRight.setTextColor(getResources().getColor(R.color.color_a1a7ae));
                        }
                    } catch (Exception e) {
                        mTitleRight.setEnabled(false);
                        mTitleRight.setTextColor(getResources().getColor(R.color.color_a1a7ae));
                    }
                }
            }
        });
        mScoreEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true marks the Done action as handled and skips the default handling.
                // Empty or out-of-range input does this without submitting.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        if (TextUtils.isEmpty(mScore)) {
                            return true;
                        }
                        try {
                            int score = Integer.parseInt(mScore);
                            if (score >= 0 && score <= 100) {
                               requestData();
                            } else {
                                return true;
                            }
                        } catch (Exception e) {
                            // A parse failure leaves the switch and returns false, so the default
                            // Done handling runs.
                            break;
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void requestData() {
        mRootView.showLoadingView();
        mRequest = new AssessmentScoreRequest();
        // The request carries the record's user id and the score text exactly as typed. For
        // example, "085" parses to 85, passes the range check, and is sent as "085".
        mRequest.userId = mUserSocres.getUserid();
        int score = Integer.parseInt(mScore);
        // This range check repeats because both the click path and the Done path enter here.
        // Out-of-range text only shows the assessment_hint toast.
        if (score >= 0 && score <= 100) {
            mRequest.score = mScore;
            mRequest.startRequest(AssessmentScoreResponse.class, new HttpCallback<AssessmentScoreResponse>() {
                @Override
                public void onSuccess(RequestBase request, AssessmentScoreResponse ret) {
                    mRootView.finish();
                    // Only a non-null response with code 0 counts as success. A null response or
                    // any other code shows score_fail.
                    if (ret != null && ret.getCode() == 0) {
                        int score = Integer.parseInt(mScore);
                        if (score >= 0 && score <= 100) {
                            mUserSocres.setScore(mScore);
                            // Clearing the field fires afterTextChanged, which sets mScore to ""
                            // and disables the button. The next line then sets mScore to null.
                            mScoreEdit.setText(null);
                            mScore = null;
                            AssessmentMsg msg = new AssessmentMsg();
                            msg.setAssessmentUserScores(mUserSocres);
                            // The posted message holds the same record object whose score was just
                            // set, so EventBus subscribers see the new value.
                            EventBus.getDefault().post(msg);
                            ToastMaster.showToast(AssessmentScoreActivity_Master.this, R.string.score_success);
                        }
                    } else {
                        ToastMaster.showToast(AssessmentScoreActivity_Master.this, R.string.score_fail);
                    }
                    // The keyboard is closed after either response code. onFail does the same
                    // after its toast.
                    InputMethodUtil.closeInputMethod(AssessmentScoreActivity_Master.this, mScoreEdit);
                }

                @Override
                public void onFail(RequestBase request, Error error) {
                    mRootView.finish();
                    ToastMaster.showToast(AssessmentScoreActivity_Master.this, R.string.score_fail);
                    InputMethodUtil.closeInputMethod(AssessmentScoreActivity_Master.this, mScoreEdit);
                }
            });
        } else {
            ToastMaster.showToast(AssessmentScoreActivity_Master.this, R.string.assessment_hint);
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id, and any id not listed here does nothing.
        switch (v.getId()) {
            case R.id.title_right:
                requestData();
                break;
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the screen for one record. The record is stored under USERDATA, where onCreate reads
     * it with getSerializableExtra.
     */
    public static void invoke(Activity activity, AssessmentUserScores data) {
        Intent intent = new Intent(activity, AssessmentScoreActivity_Master.class);
        intent.putExtra(USERDATA,data);
        activity.startActivity(intent);
    }
}
