/*
 * Shows the full reply list under one parent comment. It reads the launch extras, using the keys
 * from CommentActivity, into a CommentRequest marked as a more-comment request. That request holds
 * the parent id, the parent reply, the topic, the origin and the reply name, and the CommentView
 * loads it. Text coming back from the comment editor under request 1021 goes to the view to be
 * sent or kept as a draft. The back icon and the back key both call setBackIntent, which sets
 * RESULT_OK with an intent filled by the view.
 */
package com.lanvonix.yxtrain_android.activity.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.MoreCommentAdapter;
import com.lanvonix.yxtrain_android.model.entity.CommentRequest;
import com.lanvonix.yxtrain_android.model.entity.response.ReplyBean;
import com.lanvonix.yxtrain_android.view.CommentView;

import java.util.ArrayList;
import java.util.List;

public class MoreCommentActivity extends Activity implements View.OnClickListener{

    private ImageView iv_back;
    private TextView tv_title;
    private String aid;
    private String toolid;
    private String w;
    private String status;
    private String token;
    private MoreCommentAdapter adapter;
    private String tooltype;

    private List<ReplyBean> replies = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CommentView commentView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_commetn);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        commentView = (CommentView) findViewById(R.id.commentView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.img_left);

        tv_title.setText("全部回复");
        initData();
        iv_back.setOnClickListener(this);
    }


    private void initData() {
        Intent intent = getIntent();
        CommentRequest request = new CommentRequest();
        request.setAid(intent.getStringExtra(CommentActivity.AID));
        request.setToolid(intent.getStringExtra(CommentActivity.TOOL_ID));
        // Integer extras default to 0 when absent, and string extras are null.
        request.setStageId(intent.getIntExtra(CommentActivity.STAGE_ID, 0));
        request.setStatus(intent.getStringExtra(CommentActivity.STATUS));
        request.setTooltype(intent.getStringExtra(CommentActivity.TOOL_TYPE));
        request.setParentid(intent.getStringExtra(CommentActivity.PARENT_ID));
        request.setTopicId(intent.getStringExtra(CommentActivity.TOPIC_ID));
        // The parent reply arrives as a Serializable ReplyBean and is null when absent; an extra
        // of any other type under this key makes the cast throw.
        request.setParentReply((ReplyBean) intent.getSerializableExtra(CommentActivity.PARENT_REPLY));
        // Records where the screen was opened from; it is 0 when the caller gives no value.
        request.setFrom(intent.getIntExtra(CommentActivity.FROM, 0));
        request.setReplyName(intent.getStringExtra(CommentActivity.REPLY_NAME));

        // The position of the tapped item in the opening list, 0 by default, is given to the view
        // before loading.
        commentView.setClickPosition(intent.getIntExtra(CommentActivity.POSITION,0));
        // The more-comment flag is set on the request before it is handed to the view and the
        // refresh begins.
        request.setMoreComment(true);
        commentView.setActivity(this);
        commentView.setRequestParams(request);
        commentView.setAutoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_left:
                // The result must be set before finish so that it is delivered to the opening
                // activity.
                setBackIntent();
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles editor results the same way as CommentActivity, but with no branch for request
        // 32.
        if (requestCode == 1021 && data != null) {
            String content = data.getStringExtra("content");
            boolean isSendComment = data.getBooleanExtra("isSendComment",false);
            if (isSendComment) {
                commentView.sendComment(content);
            } else {
                commentView.saveEditComment(content);
            }
        }
    }

    private void setBackIntent(){
        Intent intent = new Intent();
        // The view writes its state into the empty intent, and the intent it returns becomes the
        // result data.
        setResult(RESULT_OK,commentView.setIntent(intent));
    }

    @Override
    public void onBackPressed() {
        // The back key sets the same result as the back icon before the default handling finishes
        // the screen.
        setBackIntent();
        super.onBackPressed();
    }
}
