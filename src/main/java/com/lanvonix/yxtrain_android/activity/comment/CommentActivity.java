/*
 * Hosts the comment list for one item. onCreate builds the title bar, then reads the launch extras
 * into a CommentRequest and hands it to the CommentView, which loads and shows the comments.
 * Results from screens this view opens come back through onActivityResult and go back into the
 * view. Request 1021 carries edited text, either to send or to keep as a draft. Request 32 carries
 * a new reply count for one list item.
 */
package com.lanvonix.yxtrain_android.activity.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.model.entity.CommentRequest;
import com.lanvonix.yxtrain_android.view.CommentView;

public class CommentActivity extends Activity implements View.OnClickListener {
    private CommentView commentView;

    private TextView tv_title;
    private ImageView iv_back;

    private int mPosition;

    /**
     * These keys are also used by MoreCommentActivity to read its launch intent, so a caller must
     * use these exact constants for the extras to be found.
     */
    public static final String TOPIC_ID = "topicId";
    public static final String STAGE_ID = "stageId";

    public static final String AID = "aid";
    public static final String TOOL_ID = "toolid";
    public static final String W = "w";
    public static final String STATUS = "status";
    public static final String TOOL_TYPE = "tooltype";
    public static final String PARENT_ID = "parentid";
    public static final String PARENT_REPLY = "parentReply";
    public static final String FROM = "from";
    public static final String REPLY_NAME = "replyName";

    public static final String POSITION = "position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        initView();
        initData();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.img_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        commentView = (CommentView) findViewById(R.id.commentView);
        tv_title.setText("讨论");
        iv_back.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();

        CommentRequest request = new CommentRequest();
        request.setAid(intent.getStringExtra(AID));
        request.setToolid(intent.getStringExtra(TOOL_ID));
        request.setW(intent.getStringExtra(W));
        request.setStatus(intent.getStringExtra(STATUS));
        request.setTooltype(intent.getStringExtra(TOOL_TYPE));
        // A missing stage id becomes 0, while a missing string extra reaches the request as null.
        request.setStageId(intent.getIntExtra(STAGE_ID, 0));

        commentView.setRequestParams(request);
        commentView.setAutoRefresh();
        commentView.setActivity(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles text from the comment editor; the "content" and "isSendComment" extras match
        // what EditCommentActivity.translateResult writes, and a result with no data intent is
        // ignored.
        if (requestCode == 1021 && data != null) {
            String content = data.getStringExtra("content");
            boolean isSendComment = data.getBooleanExtra("isSendComment", false);
            // true means the user pressed send, so the text is posted; false means they left the
            // editor, so the text is kept in the view as a draft.
            if (isSendComment) {
                commentView.sendComment(content);
            } else {
                commentView.saveEditComment(content);
            }
        } else if (requestCode == 32 && data != null) {
            // This local mPosition is separate from the field of the same name; both extras
            // default to 0 when absent.
            int mPosition = data.getIntExtra("position", 0);
            int replyNum = data.getIntExtra("replyNum", 0);
            commentView.updateItem(mPosition, replyNum);
            // After the reply count at that position is updated, any saved draft is cleared by
            // storing an empty string.
            commentView.saveEditComment("");
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
