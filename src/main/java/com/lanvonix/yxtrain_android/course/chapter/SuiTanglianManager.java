/*
 * Shows an in-class quiz question in a dialog that can't be closed by back or outside touches, and
 * handles its confirm button. createSuiTanglianDialog must run first, because it builds the dialog
 * and the views every other method uses. showDialog fills in the first question of a QuizBean,
 * sizes the window and shows it. ChoiceQuestions calls confirmAnswer back through OnAnswerListener
 * to enable or grey out the button. The caller's click listener uses needSubmitAnswer, getAnswer,
 * setButtonText and forbidReChoice to submit the answer, and dismissDlg to close the dialog.
 */
package com.lanvonix.yxtrain_android.course.chapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.course.CourseUtils;
import com.lanvonix.yxtrain_android.network.course.QuizBean;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.quiz.ChoiceQuestions;

import java.util.Collections;

/**
 * 随堂练弹窗
 */
public class SuiTanglianManager implements ChoiceQuestions.OnAnswerListener {

    /**
     * Besides being the view context, it is cast to Activity in setParams, so it must be an
     * Activity.
     */
    private final Context mContext;
    private Dialog mSuiTanglianDlg;
    private View mSuiTanglianView;
    private ChoiceQuestions mChoiceQuestions;
    /**
     * It serves as both the submit button and the result button, and needSubmitAnswer reads its
     * text to tell which of the two it currently is.
     */
    private TextView mConfirm;
    private boolean mIsContinue;
    private ScrollView mQuizScrollView;
    private TextView mQuizType;
    private TextView mQuizeContent;

    public SuiTanglianManager(Context context) {
        this.mContext = context;
    }

    /**
     * orientation true picks the landscape layout. listener is attached to the confirm button, so
     * the caller handles submitting and whatever follows.
     */
    public Dialog createSuiTanglianDialog(View.OnClickListener listener, Boolean orientation) {
        mSuiTanglianDlg = new Dialog(mContext);
        mSuiTanglianDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (orientation) {
            mSuiTanglianView = View.inflate(mContext, R.layout.dialog_follow_study_land, null);
        } else {
            mSuiTanglianView = View.inflate(mContext, R.layout.dialog_follow_study, null);
        }
        mQuizScrollView = (ScrollView) mSuiTanglianView.findViewById(R.id.sv_quiz);
        mQuizType = (TextView) mSuiTanglianView.findViewById(R.id.tv_quiz_type);
        mQuizeContent = (TextView) mSuiTanglianView.findViewById(R.id.tv_quiz_content);
        mConfirm = (TextView) mSuiTanglianView.findViewById(R.id.tv_confirm);
        mChoiceQuestions = (ChoiceQuestions) mSuiTanglianView.findViewById(R.id.cq_item);
        mChoiceQuestions.setAnswerListener(this);
        mConfirm.setOnClickListener(listener);
        mSuiTanglianDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes both the down and up events of back, so back never
                // closes the dialog; only dismissDlg does.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });//监听back键
        mSuiTanglianDlg.setContentView(mSuiTanglianView);
        mSuiTanglianDlg.setCanceledOnTouchOutside(false);
        return mSuiTanglianDlg;
    }

    public void setParams() {
        WindowManager.LayoutParams params = mSuiTanglianDlg.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect frame = new Rect();
        View view = ((Activity) mContext).getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(frame);
        params.gravity = Gravity.CENTER;
        if (CourseUtils.isOrientationLandScape(mContext)) {
            // In landscape the height leaves out the space above the visible frame's top: a screen
            // height of 1080 with frame top 63 gives 1017.
            params.height = dm.heightPixels - frame.top;
            params.width = dm.widthPixels;
        } else {
            // In portrait, more than three options get 70% of the screen height, otherwise 52%.
            // For 1920 pixels, four options give 1344, and three give (int) 998.4 = 998.
            if (mChoiceQuestions.getItemCount() > 3) {
                params.height = (int) (dm.heightPixels * 0.7);
            } else {
                params.height = (int) (dm.heightPixels * 0.52);
            }
            params.width = dm.widthPixels;
        }
    }

    @Override
    public void confirmAnswer(boolean isTrue) {
        // A selection (true) enables the button with the quiz selector drawable and colours; false
        // disables it with a flat grey background and fixed text colour.
        mConfirm.setEnabled(isTrue);
        if (isTrue) {
            mConfirm.setBackground(mContext.getResources().getDrawable(R.drawable.selector_bt_quiz));
            mConfirm.setTextColor(mContext.getResources().getColorStateList(R.color.selector_bt_quiz_color));
        } else {
            mConfirm.setBackgroundColor(mContext.getResources().getColor(R.color.color_eceef2));
            mConfirm.setTextColor(mContext.getResources().getColor(com.universalvideoview.R.color.color_334466));
        }
    }

    public void showDialog(QuizBean quizBean) {
        // Only the first question is shown. Options are loaded before setParams because the
        // portrait height depends on getItemCount.
        mChoiceQuestions.setAllDataSources(quizBean.result.getQuestions().get(0).getQuestion());
        mQuizeContent.setText(quizBean.result.getQuestions().get(0).getQuestion().getTitle());
        switch (quizBean.result.getQuestions().get(0).getQuestion().getTypes()) {
            case 1://单选
                mChoiceQuestions.setSingleChoice(true);
                mQuizType.setText("单选题");
                break;
            case 2://多选
                mChoiceQuestions.setSingleChoice(false);
                mQuizType.setText("多选题");
                break;
            case 4://判断
                mChoiceQuestions.setSingleChoice(true);
                mQuizType.setText("判断题");
                break;
            // Any other type code keeps the single-choice mode and type label left by the previous
            // question.
            default:
                break;
        }
        setParams();
        // Every new question starts with the button disabled and the scroll at the top.
        confirmAnswer(false);
        mQuizScrollView.setScrollY(0);
        mSuiTanglianDlg.show();
    }

    public void dismissDlg() {
        // Putting back the sure text returns the button to submit mode, which needSubmitAnswer
        // checks the next time the dialog is shown.
        mConfirm.setText(mContext.getResources().getString(R.string.sure));
        mSuiTanglianDlg.dismiss();
    }

    public boolean needSubmitAnswer() {
        // This is true only while the button still reads sure, meaning setButtonText hasn't run
        // since the last dismissDlg, and at least one option is selected.
        boolean b = TextUtils.equals(mConfirm.getText().toString(),
                mContext.getResources().getString(R.string.sure));
        return b && mChoiceQuestions.getSelectList().size() > 0;
    }

    /**
     * 判断随堂练完成置灰显示“进入下一节”还是“重做一遍”
     */
    public boolean isContinue() {
        return this.mIsContinue;
    }

    public void setTureOrfalse(boolean b) {
        mChoiceQuestions.setTureOrfalse(b);
    }

    public void setButtonText(boolean b) {
        // true shows the right-answer text and makes isContinue true; false shows the wrong-answer
        // text.
        this.mIsContinue = b;
        if (this.mIsContinue) {
            mConfirm.setText(mContext.getResources().getString(R.string.class_quiz_answer_right));
        } else {
            mConfirm.setText(mContext.getResources().getString(R.string.class_quiz_answer_wrong));
        }
    }

    public String getAnswer() {
        // Sorts the list getSelectList returns, then converts the list from a second getSelectList
        // call to JSON with Utils.listToJson.
        Collections.sort(mChoiceQuestions.getSelectList());
        return Utils.listToJson(mChoiceQuestions.getSelectList());
    }

    /**
     * 禁止再重新选择答案
     */
    public void forbidReChoice() {
        mChoiceQuestions.setIsClick(false);
    }
}
