/*
 * Provides a pop-up editor for writing a comment. It fills an EditText from the launch intent,
 * keeps a character count, and shows the enabled or the disabled send button depending on whether
 * the text has any non-space characters. Tapping the enabled send button returns the text with
 * isSendComment true. Tapping the backdrop or pressing back returns it with false, so the caller
 * can keep it as a draft. A layout listener tracks whether the keyboard is open, so a tap on the
 * field asks for the keyboard only while it is hidden. onCreate runs initView, initListener and
 * then initData, because the later steps use views found in initView.
 */
package com.lanvonix.yxtrain_android.activity.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.utils.EmojiFilter;

public class EditCommentActivity extends Activity {
    private TextView tv_send_enable;
    private TextView tv_send_disable;
    private TextView tv_words_count;
    private Context mContext;
    private EditText et_comment;
    private TextView tv_words_count_limit;
    private String hint;
    private String content;
    private View root_view;
    private View view_bg;
    private InputMethodManager imm;
    /**
     * Set only by the root view's layout listener.
     */
    private boolean isKeyboardShown = false;
    private Handler mHandler;

    /**
     * Read from the CONTENT_TYPE extra and 0 when absent; only the value 1 turns on the input
     * filters below.
     */
    private int commentType;
    public static final String CONTENT_TYPE = "comment_type";
    public static final String HINT = "hint";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_send_comment);
        mContext = this;
        imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
        initView();

        initListener();

        initData();
    }

    private void initView() {
        root_view = findViewById(R.id.root_view);
        et_comment = (EditText) findViewById(R.id.et_comment);
        tv_words_count_limit = (TextView) findViewById(R.id.tv_words_count_limit);
        et_comment.setTextIsSelectable(true);
        commentType = getIntent().getIntExtra(CONTENT_TYPE, 0);

        // For type 1, emoji input is filtered and the text is capped at 200 characters; setFilters
        // replaces any filters from the layout, and other types keep the layout's own filters.
        if (commentType == 1 || commentType == 1) {
            EmojiFilter emojiFilter = new EmojiFilter();
            InputFilter[] filters = {emojiFilter, new InputFilter.LengthFilter(200)};
            et_comment.setFilters(filters);
            tv_words_count_limit.setText(R.string.comment_length_limit);
        }


        tv_send_enable = (TextView) findViewById(R.id.btn_send_enable);
        tv_send_disable = (TextView) findViewById(R.id.btn_send_disable);
        tv_words_count = (TextView) findViewById(R.id.tv_words_count);
        view_bg = findViewById(R.id.view_bg);
        et_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the layout listener has already seen the keyboard open, the tap is left to
                // the EditText's normal handling.
                if (!isKeyboardShown) {
                    if (et_comment.requestFocus()) {
                        imm.showSoftInput(et_comment, InputMethodManager.SHOW_IMPLICIT);
                    }
                }

            }
        });
        // Sets the send buttons and the count from the layout's initial text before initData loads
        // the real content.
        setTexCountTips(et_comment.getText().toString());
    }

    private void initListener() {
        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping outside the editor returns the current text as a draft, hides the
                // keyboard and closes the screen.
                translateResult(et_comment.getText().toString(), false);
                imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0); //强制隐藏键盘
                finish();
            }
        });

        tv_send_enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on empty text; whitespace-only text cannot reach here in
                // practice, because setTexCountTips hides this button for it.
                if (!TextUtils.isEmpty(et_comment.getText())) {
                    translateResult(et_comment.getText().toString(), true);
                    imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0); //强制隐藏键盘
                    finish();
                }
            }
        });


        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count and the button state are recomputed after every edit, including the
                // setText call in initData.
                setTexCountTips(s.toString());
            }
        });
        root_view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View v, int left, int top, int right, int bottom, int oldLeft, final int oldTop, int oldRight, final int oldBottom) {
                // A rise in the root view's bottom edge is taken as the keyboard opening, and any
                // other layout change as it closing; this works only if the window resizes for the
                // keyboard.
                if (bottom < oldBottom) {
                    isKeyboardShown = true;
                } else {
                    isKeyboardShown = false;
                }
            }
        });
    }

    private void initData() {
        mHandler = new Handler(getMainLooper());
        hint = getIntent().getStringExtra(HINT);
        // The caller must pass a non-null "content" extra, because its length is read two lines
        // below.
        content = getIntent().getStringExtra("content");

        et_comment.setHint(hint);
        et_comment.setText(content);
        // Puts the cursor after the existing text, for example at index 3 for "abc".
        et_comment.setSelection(content.length());
        setTexCountTips(content);
    }

    private void setTexCountTips(String s) {
        // Text made only of spaces counts as empty, so "  " shows the disabled send button.
        if (s.trim().length() < 1) {
            tv_send_enable.setVisibility(View.GONE);
            tv_send_disable.setVisibility(View.VISIBLE);
            tv_words_count.setTextColor(getResources().getColor(R.color.color_a1a7ae));
        } else {
            tv_send_enable.setVisibility(View.VISIBLE);
            tv_send_disable.setVisibility(View.GONE);
            tv_words_count.setTextColor(getResources().getColor(R.color.colorScore));
        }
        // The count is the raw length including spaces; for example, " hi " shows 4 with sending
        // enabled.
        tv_words_count.setText(s.toString().length() + "");
    }

    private void translateResult(String content, boolean isSendComment) {
        Intent intent = new Intent();
        intent.putExtra("content", content);
        intent.putExtra("isSendComment", isSendComment);
        // The second setResult overrides the first, so the caller receives result code 1021 along
        // with this intent.
        setResult(RESULT_OK, intent);
        setResult(1021, intent);
    }

    @Override
    public void onBackPressed() {
        // Back returns the text as a draft before the default handling finishes the screen.
        translateResult(et_comment.getText().toString(), false);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit, back press included, goes through finish, so it always uses the slide-out
        // animation with no enter animation.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
