/*
 * Lets the user write a course comment, posts it through CourseUtils.addOrReplyComment and returns
 * either the draft or the created comment. initView builds the title bar, keyboard manager,
 * progress dialog and a reusable toast, and it adds a watcher that enables Send only for non-blank
 * text. initData then adds the emoji and 200-character filters and pre-fills any draft from the
 * content extra, so it relies on views created in initView. Cancel, back and a successful send
 * each set the result before the screen closes, and finish adds a slide-down exit.
 */
package com.lanvonix.yxtrain_android.course.comment;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.course.CourseConstants;
import com.lanvonix.yxtrain_android.course.CourseUtils;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.EmojiFilter;
import com.lanvonix.yxtrain_android.view.CustomDialog;

/**
 * Comment compose screen. It returns the draft text or the created comment to the caller with
 * result code INTENT_EDIT_COMMENT.
 */
public class CourseVideoCommentActivity extends BaseActivity implements View.OnClickListener {
    private EditText mCommentEdit;
    private InputMethodManager mInputMethodManager;
    private TextView mTitleLeft;
    private TextView mTitleRight;
    private CustomDialog mUploadDialog;
    /**
     * One toast is reused for every message, so new text replaces the one on screen instead of
     * queuing behind it.
     */
    private Toast mToast;
    /**
     * Draft passed in through the content extra; it is only read in initData.
     */
    private String mCommentContent;
    private String mCourseId;

    @Override
    protected Store getStore() {
        // No Store backs this screen; the network call reports straight to
        // mAddOrReplyCommentListener.
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_course_video_comment);
        setTitle();
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mCommentEdit = (EditText) findViewById(R.id.comment_edit);
        mCommentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) {

            }

            @Override
            public void afterTextChanged( Editable s ) {
                String edit = s.toString().trim();
                if (edit.length() > 0) {
                    mTitleRight.setTextColor(getResources().getColor(R.color.color_0067be));
                    mTitleRight.setEnabled(true);
                } else {
                    mTitleRight.setTextColor(getResources().getColor(R.color.color_aaabaf));
                    mTitleRight.setEnabled(false);
                }
            }
        });
        mUploadDialog = new CustomDialog(CourseVideoCommentActivity.this);
        mToast = Toast.makeText(CourseVideoCommentActivity.this, "", Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
    }

    private void setTitle() {
        mTitleLeft = (TextView) findViewById(R.id.title_left);
        mTitleLeft.setText(R.string.cancle);
        mTitleLeft.setTextColor(getResources().getColor(R.color.color_aaabaf));
        ((TextView)findViewById(R.id.title)).setText(R.string.item_comment);
        mTitleRight = (TextView) findViewById(R.id.title_right);
        mTitleRight.setText(R.string.comment_send);
    }

    @Override
    protected void initData() {
        //过滤emoji字符
        InputFilter emojiFilter = new EmojiFilter();
        // The filters also apply to the pre-fill below, so a longer draft is cut to 200
        // characters.
        InputFilter[] filters = {emojiFilter, new InputFilter.LengthFilter(200)};
        mCommentEdit.setFilters(filters);
        mCommentContent = getIntent().getStringExtra("content");
        // With no draft, setText is never called and the watcher does not fire, so Send is
        // disabled here.
        if (TextUtils.isEmpty(mCommentContent)) {
            mTitleRight.setEnabled(false);
        } else {
            mCommentEdit.setText(mCommentContent);
            mCommentEdit.setSelection(mCommentContent.length());
        }
        mCourseId = getIntent().getStringExtra("course_id");
    }

    @Override
    protected void initListener() {
        mTitleLeft.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
    }

    /**
     * Result for drafts: content carries a String and isSendComment is false. The overload below
     * puts a CourseCommentBean under the same key with true, so a reader must check isSendComment
     * before reading content.
     */
    private void translateResult( String comment, boolean isSendComment ) {
        Intent intent = new Intent();
        intent.putExtra("isSendComment", isSendComment);
        intent.putExtra("content", comment);
        CourseVideoCommentActivity.this.setResult(CourseConstants.INTENT_EDIT_COMMENT, intent);
    }
    /**
     * Result after a successful send; the created bean replaces the draft text.
     */
    private void translateResult( CourseCommentBean commentResult, boolean isSendComment ) {
        Intent intent = new Intent();
        intent.putExtra("isSendComment", isSendComment);
        intent.putExtra("content", commentResult);
        CourseVideoCommentActivity.this.setResult(CourseConstants.INTENT_EDIT_COMMENT, intent);
    }

    @Override
    public void onClick( View v ) {
        String comment = mCommentEdit.getText().toString();
        switch (v.getId()) {
            case R.id.title_right:
                // Blank text is turned away with a hint. Otherwise the dialog stays up until the
                // callback, and the untrimmed text is posted with null as the second argument.
                if (CourseUtils.isAllSpace(comment)) {
                    mToast.setText(R.string.input_comment_hint);
                    mToast.show();
                } else {
                    mUploadDialog.show();
                    mInputMethodManager.hideSoftInputFromWindow(mCommentEdit.getWindowToken(), 0);
                    CourseUtils.addOrReplyComment(mCourseId, null, comment, mAddOrReplyCommentListener);
                }
                break;
            case R.id.title_left:
                // Cancel hands back only a non-blank draft; for blank text no result is set before
                // finishing.
                if (!CourseUtils.isAllSpace(comment)) {
                    translateResult(comment, false);
                }
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns the current text as a draft every time, even when it is empty, before the
        // default handling closes the screen.
        String comment = mCommentEdit.getText().toString();
        translateResult(comment, false);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish, so each finish() call exits with the slide-down animation
        // instead of the default transition.
        this.overridePendingTransition(0, R.anim.push_bottom_out);
    }

    HttpCallback<CourseCommentAdOrReplyBean> mAddOrReplyCommentListener = new HttpCallback<CourseCommentAdOrReplyBean>() {

        @Override
        public void onSuccess( RequestBase request, CourseCommentAdOrReplyBean ret ) {
            mUploadDialog.dismiss();
            // Only code "0" counts as success: the created comment goes back with isSendComment
            // true and the screen closes. Any other code keeps the screen open with the text
            // intact.
            if (ret.getCode().equals("0")) {
                mToast.setText(R.string.comment_success);
                mToast.show();
                CourseCommentBean comment = ret.getBody().getComment();
                translateResult(comment, true);
                finish();
            } else {
                mToast.setText(R.string.data_exception);
                mToast.show();
            }
        }

        @Override
        public void onFail( RequestBase request, Error error ) {
            // Only the dialog is dismissed; the screen and its text stay, so the user can press
            // Send again.
            mUploadDialog.dismiss();
            mToast.setText(R.string.network_error);
            mToast.show();
        }
    };
}
