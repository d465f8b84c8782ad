/*
 * Shows one first-level comment with its replies in a paged list and lets the user post replies to
 * it. The parent comment, course id and a flag come from the launching intent. initData requests
 * the first page; mGetCommentListener then fills the adapter, puts the parent on top of page one
 * and records the last comment id for the next page. Reaching the bottom requests the next page
 * while mContinueScrollFlag allows it, and pull-to-refresh or the error view start again from id
 * 0. Replies are written in EditCommentActivity, whose result either posts the reply or keeps the
 * text as a draft, and the reply count goes back to the caller on leaving.
 */
package com.lanvonix.yxtrain_android.course.comment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.activity.comment.EditCommentActivity;
import com.lanvonix.yxtrain_android.course.CourseConstants;
import com.lanvonix.yxtrain_android.course.CourseUtils;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.CustomDialog;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import java.util.List;

/**
 * 回复二级评论页
 */

public class SecondCommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private RecyclerView mCommentRecyclerView;
    private CourseCommentListAdapter mAdapter;
    private NetWorkErrorView mDataErrorLayout;
    private AutoSwipeRefreshLayout mSwishRefreshLayout;
    private TextView mAddComment;

    private ImageView mTitleLeft;

    private List<CourseCommentBean> mCommentList;
    /**
     * Id of the last comment received, sent as the paging cursor; 0 asks for the first page and
     * makes the next result count as page one.
     */
    private int mLastCommentId;
    /**
     * True only after a full page arrived, so more may exist; it is cleared before each
     * scroll-triggered request so that one reach of the bottom sends one request.
     */
    private boolean mContinueScrollFlag;
    /**
     * Page size; a page with fewer comments than this ends paging.
     */
    private final int OFFSET = 20;
    private String mCourseId;
    private String mUserName;
    private String mParentId;
    /**
     * Reply count of the parent comment, raised for each posted reply and returned to the caller
     * in sendResult.
     */
    private int mNumofReply;
    private CustomDialog mUploadDialog;
    private Toast mToast;
    /**
     * False unless the launching intent carries a true num_of_reply extra; the first successful
     * load then opens the editor once and sets it true.
     */
    private boolean bFromReplyNumber;

    private CourseCommentBean mParentCommentBean;
    /**
     * Text left unsent in the editor; it is passed back in on the next open and cleared after a
     * reply is posted.
     */
    private String mLastEditContent = "";


    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_second_comment);

        TextView mTextTitle = (TextView) findViewById(R.id.tv_title);
        mTextTitle.setText(R.string.second_comment_title);

        mTitleLeft = (ImageView) findViewById(R.id.img_left);

        initRecyclerView();
        mSwishRefreshLayout = (AutoSwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        mSwishRefreshLayout.setProgressViewOffset(true, Utils.convertDpToPx(this, 10), Utils.convertDpToPx(this, 70));
        mAddComment = (TextView) findViewById(R.id.btn_add);
        mUploadDialog = new CustomDialog(this);
        // Loading dialog, dismissed by the first list callback, whether it succeeds or fails.
        mUploadDialog.show();
        mDataErrorLayout = (NetWorkErrorView) findViewById(R.id.networkerrorview);
        // A single Toast is reused, with its text replaced for each message.
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * 初始化评论列表
     */
    public void initRecyclerView() {
        mCommentRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommentRecyclerView.setLayoutManager(llManager);

        mAdapter = new CourseCommentListAdapter(this);
        mCommentRecyclerView.setAdapter(mAdapter);


        mCommentRecyclerView.addOnScrollListener(mScrollListener);
    }

    @Override
    protected void initData() {
        bFromReplyNumber = getIntent().getBooleanExtra("num_of_reply", false);
        // The parent bean is dereferenced right away, so the activity needs the first_comment_bean
        // extra.
        mParentCommentBean = (CourseCommentBean) getIntent().getSerializableExtra("first_comment_bean");
        mUserName = mParentCommentBean.getUsnm();
        mAddComment.setHint("回复 " + mUserName);
        mCourseId = getIntent().getStringExtra("course_id");
        mParentId = mParentCommentBean.getId();
        mNumofReply = mParentCommentBean.getRpnm();
        mLastCommentId = 0;
        // String.valueOf(0) gives "0", which the success callback compares with the request's id
        // so that only the current page is accepted.
        CourseUtils.getCommentListData(mCourseId, String.valueOf(mLastCommentId), mParentId, OFFSET, mGetCommentListener);
    }

    @Override
    protected void initListener() {
        mSwishRefreshLayout.setOnRefreshListener(this);
        mAddComment.setOnClickListener(this);
        mTitleLeft.setOnClickListener(this);
        mDataErrorLayout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                mLastCommentId = 0;
                CourseUtils.getCommentListData(mCourseId, String.valueOf(mLastCommentId), mParentId, OFFSET, mGetCommentListener);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Going back to cursor 0 makes the reply replace the whole list, with the parent on top
        // again.
        mLastCommentId = 0;
        CourseUtils.getCommentListData(mCourseId, String.valueOf(mLastCommentId), mParentId, OFFSET, mGetCommentListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                startEditActivity();
                break;
            case R.id.img_left:
                sendResult();
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        sendResult();
        super.onBackPressed();
    }

    private void sendResult() {
        Intent intent = new Intent();
        intent.putExtra("num_of_reply", mNumofReply);
        // Result INTENT_GET_SECOND_COMMENT carries the reply count, which may have grown here; it is set
        // both on system back and on the title back button.
        setResult(CourseConstants.INTENT_GET_SECOND_COMMENT, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // INTENT_EDIT_SECOND_COMMENT is the request code used by startEditActivity; data is null when the
        // editor closes without setting a result.
        if (requestCode == CourseConstants.INTENT_EDIT_SECOND_COMMENT && data != null) {
            String commentContent = data.getStringExtra("content");
            // Stored before sending, so a failed post keeps the text as a draft for the next
            // editor open.
            mLastEditContent = commentContent;
            boolean isSendComment = data.getBooleanExtra("isSendComment", false);
            if (isSendComment) {
                // The reply is posted under mParentId; on success mAddOrReplyCommentListener adds
                // it to the list.
                CourseUtils.addOrReplyComment(mCourseId, mParentId, commentContent, mAddOrReplyCommentListener);
            } else {
                saveEditComment(data.getStringExtra("content"));
            }

        }
    }

    private void saveEditComment(String content) {
        mLastEditContent = content;
    }

    RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mContinueScrollFlag) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // More is fetched only when the last adapter item is visible as the scroll state
                // changes. For example, if page one ends at id 135, reaching the last item
                // requests the page after 135.
                if (lastCompletelyVisibleItemPosition == mAdapter.getItemCount() - 1) {
                    mContinueScrollFlag = false;
                    CourseUtils.getCommentListData(mCourseId, String.valueOf(mLastCommentId), mParentId, OFFSET, mGetCommentListener);
                }
            }
        }

    };

    HttpCallback<CourseCommentListBean> mGetCommentListener = new HttpCallback<CourseCommentListBean>() {
        @Override
        public void onSuccess(RequestBase request, CourseCommentListBean commentListBean) {
            mUploadDialog.dismiss();
            // A reply to a page asked before a refresh is dropped, so it cannot stand for page 1.
            if (!String.valueOf(mLastCommentId).equals(((CourseCommentListRequest) request).id)) {
                return;
            }
            // Reached only for the current page; codes other than "0" and "1" leave the list and
            // the error view as they are.
            mSwishRefreshLayout.setRefreshing(false);
            if (commentListBean.getCode().equals("0")) {
                ErrorShowUtils.dismiss(mDataErrorLayout);
                mCommentList = commentListBean.getBody().getComments();
                // A short page, an empty one included, means there are no more pages.
                if (commentListBean.getBody().getComments().size() < OFFSET) {
                    mContinueScrollFlag = false;
                } else {
                    mContinueScrollFlag = true;
                }
                // On page one the parent comment is inserted at index 0 of the returned list
                // before the adapter gets it, together with the current reply count.
                if (mLastCommentId == 0) {
                    mCommentList.add(0, mParentCommentBean);
                    mAdapter.setList(mCommentList, 0, false);
                    mAdapter.updateReplyItem(mNumofReply);

                } else {
                    mAdapter.setList(mCommentList, 1, false);
                }
                try {
                    // 从接口返回的列表中，拿到最后一条评论的id，作为下一次请求列表的参数last_comment_id的值
                    List<CourseCommentBean> list = commentListBean.getBody().getComments();
                    // 上一次请求结束后，将最后一条评论的id记录
                    String id = list.get(list.size() - 1).getId();
                    // An empty list throws on get(-1) and a non-numeric id throws in
                    // Integer.valueOf; both reset the cursor to 0. For example, a last id of "135"
                    // makes the next page request "135".
                    mLastCommentId = Integer.valueOf(id);
                } catch (Exception e) {
                    mLastCommentId = 0;// 没有返回数据时last_comment_id设为0
                }
                if (!bFromReplyNumber) {
                    bFromReplyNumber = true;
                    startEditActivity();
                }
            } else if (commentListBean.getCode().equals("1")) {
                ErrorShowUtils.showResouceError(mDataErrorLayout);
            }
        }

        @Override
        public void onFail(RequestBase request, Error error) {
            mUploadDialog.dismiss();
            mSwishRefreshLayout.setRefreshing(false);
            // Any failure shows the no-network view; if the failed request was a scroll load,
            // mContinueScrollFlag stays false until a refresh.
            ErrorShowUtils.showNoNet(mDataErrorLayout);
        }
    };

    /**
     * 添加/回复评论的请求回调
     */
    HttpCallback<CourseCommentAdOrReplyBean> mAddOrReplyCommentListener = new HttpCallback<CourseCommentAdOrReplyBean>() {
        @Override
        public void onSuccess(RequestBase request, CourseCommentAdOrReplyBean commentBean) {
            if (commentBean.getCode().equals("0")) {
                mToast.setText(R.string.comment_success);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
                // The count is raised locally and pushed to the adapter, without reloading the
                // list.
                mNumofReply++;

                mLastEditContent = "";

                CourseCommentBean commentContent = commentBean.getBody().getComment();
                mAdapter.addItem(commentContent, 2);
                mAdapter.updateReplyItem(mNumofReply);

            } else {
                mToast.setText(R.string.data_exception);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        }

        @Override
        public void onFail(RequestBase request, Error error) {
            mToast.setText(R.string.network_error);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    };

    /**
     * 跳转到评论编辑框
     */
    private void startEditActivity() {
        String hint = "回复 " + mUserName + ":";
        Intent intent = new Intent(SecondCommentActivity.this, EditCommentActivity.class);
        intent.putExtra("hint", hint);
        intent.putExtra("content", mLastEditContent);// 上次editActivity未发送数据时保存的文字
        intent.putExtra("comment_type", 1);// 回复
        // Its result arrives in onActivityResult under request code INTENT_EDIT_SECOND_COMMENT.
        startActivityForResult(intent, CourseConstants.INTENT_EDIT_SECOND_COMMENT);
    }
}
