/*
 * Shows a course's comments in a pull-to-refresh list and loads them in pages of 20, using the ID
 * of the last loaded comment as the cursor. initData, pull-to-refresh and store network-error
 * events all restart at cursor 0. A scroll that reaches the last row asks for the next page. All
 * these requests share mGetCommentListener, which accepts a reply only if the request ID matches
 * the current cursor, then moves the cursor forward. Store events and the add button open the
 * comment editor or the second-level list. Their results insert the new comment, keep an unsent
 * draft, or update a reply count.
 */
package com.lanvonix.yxtrain_android.course.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.course.CourseConstants;
import com.lanvonix.yxtrain_android.course.CourseUtils;
import com.lanvonix.yxtrain_android.fragment.BaseFragment;
import com.lanvonix.yxtrain_android.store.ClassDetailsStore;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;

import java.util.List;

public class CourseCommentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private FragmentActivity mContext;
    private RecyclerView mCommentRecyclerView;
    private View mContentView;
    private AutoSwipeRefreshLayout mSwishRefreshLayout;
    private TextView mAddComment;
    private CourseCommentListAdapter mAdapter;
    private List<CourseCommentBean> mCommentList;
    /**
     * Cleared by the first accepted reply, whatever its code. In onFail it decides between the
     * full network-error view and a toast.
     */
    private boolean bNeverHaveDataYet = true;
    private final int OFFSET = 20;
    /**
     * Sent as the paging ID, with 0 meaning the first page; onSuccess accepts a reply only when
     * its request ID matches this value.
     */
    private int mLastCommentId; //评论列表，最后一条评论的ID
    /**
     * Cleared while a load-more request is in flight so that more scroll events don't send it
     * again; only a successful reply sets it again.
     */
    private boolean mContinueScrollFlag; //评论列表，是否继续滑动，加载更多
    private String mCourseId;

    @Override
    protected Store getStore() {
        return ClassDetailsStore.getInstense();
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        mContentView = layoutInflater.inflate(R.layout.fragment_course_comment, null);
        return mContentView;
    }

    @Override
    protected void initview(View view) {
        mContext = getActivity();
        // Read from the host activity's "courses_id" extra, then passed on to the editor and
        // second-level list as "course_id".
        mCourseId = mContext.getIntent().getStringExtra("courses_id");

        initRecyclerView();

        mSwishRefreshLayout = (AutoSwipeRefreshLayout) mContentView.findViewById(R.id.swipeRefresh);
        mSwishRefreshLayout.setProgressViewOffset(true, Utils.convertDpToPx(getContext(), 10), Utils.convertDpToPx(getContext(), 70));
        mAddComment = (TextView) mContentView.findViewById(R.id.btn_add);
    }


    public void initRecyclerView() {
        mCommentRecyclerView = (RecyclerView) mContentView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommentRecyclerView.setLayoutManager(manager);
        mAdapter = new CourseCommentListAdapter(mContext);
        mCommentRecyclerView.setAdapter(mAdapter);
        mCommentRecyclerView.addOnScrollListener(mScrollListener);

        // Consuming every touch while a refresh runs stops scrolling and taps, and so stops
        // load-more, until the first page arrives.
        mCommentRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mSwishRefreshLayout.isRefreshing();
            }
        });
    }

    @Override
    protected void setlistener() {
        mSwishRefreshLayout.setOnRefreshListener(this);
        mAddComment.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //评论列表初始化，从第一条开始请求评论列表
        Log.e("frc", "initData");
        // Resetting the cursor to 0 makes replies to earlier load-more requests fail the ID check
        // in onSuccess.
        mLastCommentId = 0;
        mSwishRefreshLayout.setRefreshing(true);
        CourseUtils.getCommentListData(mCourseId, String.valueOf(mLastCommentId), null, OFFSET, mGetCommentListener);
    }

    HttpCallback<CourseCommentListBean> mGetCommentListener = new HttpCallback<CourseCommentListBean>() {
        @Override
        public void onSuccess(RequestBase request, CourseCommentListBean ret) {
            // A reply to a page asked before a refresh is dropped, so it cannot stand for page 1.
            if (!String.valueOf(mLastCommentId).equals(((CourseCommentListRequest) request).id)) {
                return;
            }
            bNeverHaveDataYet = false;
            mAddComment.setVisibility(View.VISIBLE);
            mSwishRefreshLayout.setRefreshing(false);
            if (ret.getCode().equals("0")) {
                mCommentList = ret.getBody().getComments();
                // A short page marks the end: 20 comments keep load-more on, while 13 turn it off.
                if (ret.getBody().getComments().size() < OFFSET) {
                    mContinueScrollFlag = false;
                } else {
                    mContinueScrollFlag = true;
                }

                // The adapter is passed 0 for the first page and 1 for later pages.
                if (mLastCommentId == 0) {
                    mAdapter.setList(mCommentList, 0, true);
                } else {
                    mAdapter.setList(mCommentList, 1, true);
                }

                // The new cursor is the last comment's ID parsed as an integer. An empty page
                // (index -1 throws) or a non-numeric ID sets it back to 0, and paging still stops
                // because the page was short.
                try {
                    List<CourseCommentBean> list = ret.getBody().getComments();
                    String commentId = list.get(list.size() - 1).getId();
                    mLastCommentId = Integer.valueOf(commentId);
                } catch (Exception e) {
                    mLastCommentId = 0;
                }
                mHasComment = true;
            } else if (ret.getCode().equals("1") && getActivity() != null) {
                if (mHasComment) {    //只有曾经有了数据再加载失败才给个toast 提示，否则跳空页面
                    Toast mToast = Toast.makeText(getActivity(), R.string.data_exception, Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                } else {
                    mAdapter.setDataErrorView();
                }
            }
        }

        @Override
        public void onFail(RequestBase request, Error error) {
            if (getActivity() != null) {
                mSwishRefreshLayout.setRefreshing(false);
                // Before any accepted reply, the network-error view replaces the list and the add
                // button is hidden; after one, only a toast is shown. The load-more flag isn't set
                // again here, so paging waits for the next refresh.
                if (bNeverHaveDataYet) {
                    mAdapter.setNetWorkError();
                    mAddComment.setVisibility(View.GONE);
                } else {
                    Toast mToast = Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }
            }
        }
    };

    /**
     * Set by every code "0" reply and never cleared, so code "1" only shows a toast once comments
     * have been loaded at least once.
     */
    private boolean mHasComment;
    //评论列表滑动监控
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mContinueScrollFlag) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // A load-more request is sent only when the last adapter position is visible and a
                // full page was loaded last time.
                if (manager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    mContinueScrollFlag = false;
                    CourseUtils.getCommentListData(mCourseId, String.valueOf(mLastCommentId), null, OFFSET, mGetCommentListener);
                }
            }
        }
    };

    @Subscribe
    public void ClassDetailsStoreChanged(ClassDetailsStore.ClassDetailsStoreChanged storeChanged) {
        String type = storeChanged.getType();
        switch (type) {
            case "type_get_second_comment":
                CourseCommentBean commentBean = storeChanged.getCommentBean();
                startSecondCommentActivity(commentBean);
                break;
            case "type_get_second_comment_from_reply_number":
                CourseCommentBean commentBean2 = storeChanged.getCommentBean();
                startSecondCommentActivityFromReplyNumber(commentBean2);
                break;
            case "comment_type_network_error":
                // A network-error event reloads from the first page.
                initData();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // INTENT_EDIT_COMMENT comes back from the comment editor and INTENT_GET_SECOND_COMMENT from
        // the second-level list. A result with no data is ignored.
        if (requestCode == CourseConstants.INTENT_EDIT_COMMENT && data != null) {
            boolean isSendComment = data.getBooleanExtra("isSendComment", false); //标记是不是发送了评论
            if (isSendComment) {
                // After a comment is sent, the draft is dropped and the new comment is put at the
                // top of the list.
                mLastEditContent = "";
                mAdapter.addItem((CourseCommentBean) data.getSerializableExtra("content"), 0);
            } else {
                String content = data.getStringExtra("content");
                // An unsent draft is kept so that startCourseVideoCommentActivity can pre-fill the
                // editor with it.
                saveEditComment(content);   //保存没有发送的评论
            }
        } else if (requestCode == CourseConstants.INTENT_GET_SECOND_COMMENT && data != null) {
            // The reply count goes to the row the adapter marked as selected; a missing
            // "num_of_reply" sets it to 0.
            int position = mAdapter.getSelectedPosition();
            int replyNum = data.getIntExtra("num_of_reply", 0);
            mAdapter.updateNumOfReply(replyNum, position);
        }
    }

    /**
     * The unsent draft is held only in memory and is cleared when a comment is sent.
     */
    private String mLastEditContent = "";

    private void saveEditComment(String content) {
        mLastEditContent = content;
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                startCourseVideoCommentActivity();
                break;
        }
    }

    private void startCourseVideoCommentActivity() { //跳转到评论编辑界面
        Intent intent = new Intent(mContext, CourseVideoCommentActivity.class);
        intent.putExtra("content", mLastEditContent);
        intent.putExtra("course_id", mCourseId);
        mContext.startActivityForResult(intent, CourseConstants.INTENT_EDIT_COMMENT);
    }

    private void startSecondCommentActivity(CourseCommentBean commentBean) {
        //跳转到二级评论列表
        Intent intent = new Intent(mContext, SecondCommentActivity.class);
        intent.putExtra("first_comment_bean", commentBean);
        intent.putExtra("course_id", mCourseId);
        // These two launches differ only in this flag: false here, and true when opened from the
        // reply count.
        intent.putExtra("num_of_reply", false);
        mContext.startActivityForResult(intent, CourseConstants.INTENT_GET_SECOND_COMMENT);
    }

    private void startSecondCommentActivityFromReplyNumber(CourseCommentBean commentBean) {
        //点击回复数跳转到二级评论列表
        Intent intent = new Intent(mContext, SecondCommentActivity.class);
        intent.putExtra("first_comment_bean", commentBean);
        intent.putExtra("course_id", mCourseId);
        intent.putExtra("num_of_reply", true);
        mContext.startActivityForResult(intent, CourseConstants.INTENT_GET_SECOND_COMMENT);
    }
}
