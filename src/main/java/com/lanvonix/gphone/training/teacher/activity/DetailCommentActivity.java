/*
 * Shows a screen where the user writes either a new comment or a reply to an existing one, and
 * sends it to the server. Launch data gives the comment being answered (if any), a type and a pid,
 * and findView wires up the top bar and the editor. Tapping send starts one RequestAddCommentTask
 * at a time. On success, a CommentBean is built locally from the typed text and the logged-in
 * user, passed back to the caller, and the screen closes. On failure, a toast is shown and the
 * task field is cleared so the user can try again.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.AddCommentBean;
import com.lanvonix.gphone.training.teacher.bean.CommentBean;
import com.lanvonix.gphone.training.teacher.bean.ReplyBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.DetailCommentJumpModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestAddCommentTask;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;

public class DetailCommentActivity extends LanvonixJumpBaseActivity {

    public static final int LAUNCHER_COMMENT_ACTIVITY = 50;

    private PublicLoadLayout rootView;
    private static final String MY_TAG = "Lee";
    private TextView leftView, titleView, rightView;
    private EditText commentEditView;
    /**
     * Also acts as the in-flight guard: while it is non-null and not cancelled, addComment ignores
     * taps. Each failure path resets it to null; on success it stays set because the activity
     * finishes.
     */
    private RequestAddCommentTask requestAddCommentTask;
    /**
     * Null means a top-level comment. Non-null means a reply to this comment, whose id and uid are
     * sent and whose nick name fills the hint.
     */
    private CommentBean commentBean;
    private String type, pid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = Util.createPage(this, R.layout.dynamic_comment_layout);
        setContentView(rootView);
        findView();
    }

    @Override
    protected void initLaunchIntentData() {
        // The cast assumes the jump model given to this activity is a DetailCommentJumpModel. If
        // there is none, commentBean, type and pid stay null.
        DetailCommentJumpModel detailCommentJumpModel = (DetailCommentJumpModel) getBaseJumpModel();
        if (detailCommentJumpModel != null) {
            commentBean = detailCommentJumpModel.getCommentBean();
            type = detailCommentJumpModel.getType();
            pid = detailCommentJumpModel.getPid();
        }
    }

    private void findView() {

        leftView = (TextView) rootView.findViewById(R.id.pub_top_left);
        titleView = (TextView) rootView.findViewById(R.id.pub_top_mid);
        rightView = (TextView) rootView.findViewById(R.id.pub_top_right);
        commentEditView = (EditText) rootView.findViewById(R.id.detail_comment_edit);
        commentEditView.addTextChangedListener(new MyTextWatcher());

        leftView.setText(R.string.pub_top_left_cel);
        Util.setDrawable(leftView);
        titleView.setText(R.string.dynamic_detail_comment_title);
        rightView.setText(R.string.pub_top_right_send);
        // Send starts disabled; MyTextWatcher enables it once the editor holds at least one
        // character.
        rightView.setEnabled(false);
        if (commentBean != null) {
            commentEditView.setHint(getResources().getString(R.string.comment_edit_hint, commentBean.getNickName()));
        }

        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideSoftInput(commentEditView);
                // Cancel returns RESULT_CANCELED with no data, so the caller gets no new comment.
                DetailCommentActivity.this.setResult(Activity.RESULT_CANCELED, null);
                finish();
            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The watcher never disables send again after the text is deleted, so this check
                // is what stops an empty send and shows a toast instead.
                if (StringUtils.isEmpty(commentEditView.getText().toString())) {
                    Util.showToast(R.string.comment_content_null);
                } else {
                    Util.hideSoftInput(commentEditView);
                    addComment(commentEditView.getText().toString());
                }
            }
        });
    }

    private void addComment(final String content) {
        // A second tap while a request is pending falls through and does nothing.
        if (requestAddCommentTask == null || requestAddCommentTask.isCancelled()) {
            rootView.loading(true);
            // For a top-level comment both ids go out as empty strings, while pid and type come
            // from the launch data.
            String touid = commentBean == null ? "" : commentBean.getUid();
            String commentId = commentBean == null ? "" : commentBean.getId();
            requestAddCommentTask = new RequestAddCommentTask(this, commentId, touid, pid,
                    type, content, "0", new AsyncCallBack() {
                @Override
                public void update(LanvonixBaseBean result) {
                    rootView.finish();
                    if (result != null) {
                        AddCommentBean addCommentBean = (AddCommentBean) result;
                        // Only a code of "0" counts as success; any other code shows the server's
                        // desc text.
                        if ("0".equals(addCommentBean.getCode())) {
                            // The comment is built locally instead of being fetched again. The
                            // text comes from content, the author fields come from LoginModel
                            // (name, real name and nick name are all set to uname), and the id is
                            // the server's cid.
                            CommentBean newCommentBean = new CommentBean();
                            newCommentBean.setComment(content);
                            newCommentBean.setUid(LoginModel.getUid());
                            newCommentBean.setName(LoginModel.getUserLoginBean().getUname());
                            newCommentBean.setRealName(LoginModel.getUserLoginBean().getUname());
                            newCommentBean.setNickName(LoginModel.getUserLoginBean().getUname());
                            newCommentBean.setHead(LoginModel.getUserLoginBean().getHead());
                            newCommentBean.setSchool(LoginModel.getUserLoginBean().getSchool());
                            // replytoid is "0" for a top-level comment and "1" for a reply. A
                            // reply also gets a ReplyBean holding the nick name of the comment
                            // being answered.
                            if (commentBean == null) {
                                newCommentBean.setReplytoid("0");
                            } else {
                                newCommentBean.setReplytoid("1");
                                ReplyBean replyBean = new ReplyBean();
                                replyBean.setNickName(commentBean.getNickName());
                                newCommentBean.setReply(replyBean);
                            }
                            newCommentBean.setId(addCommentBean.getCid());
                            // The new bean is handed back before finishing, so the caller can show
                            // it without reloading.
                            ActivityJumpUtils.jumpBackFromDetailCommentActivity(DetailCommentActivity.this, newCommentBean);
                            DetailCommentActivity.this.finish();
                        } else {
                            // Clearing the task lets the next tap on send create a fresh request.
                            requestAddCommentTask = null;
                            Util.showToast(addCommentBean.getDesc());
                        }
                    } else {
                        requestAddCommentTask = null;
                        Util.showToast(R.string.comment_fail);
                    }
                }

                @Override
                public void dataError(int type, String msg) {
                    rootView.finish();
                    requestAddCommentTask = null;
                    // 256: no network connection
                    if (type == LanvonixDataHull.DATA_NO_NET) {
                        Util.showToast(R.string.net_null);
                    } else {
                        Util.showToast(R.string.comment_fail);
                    }
                }
            });
            requestAddCommentTask.start();
        }
    }

    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button is only ever enabled here; a length of 0 leaves it as it is.
            int length = s.length();
            if (length > 0) {
                rightView.setEnabled(true);
            }
        }
    }
}
