/*
 * Shows a paged, pull-to-refresh list of comment replies and sends every user action (posting,
 * replying, liking, deleting, opening a reply thread) through a CommentModel, whose result
 * callbacks this view implements. setRequestParams must run before any load. It fills the shared
 * query map and picks one of three adapters, and all three wrap the same replies list, so every
 * load or edit changes that one list and notifies the active adapter. Text is edited in
 * EditCommentActivity and threads open in MoreCommentActivity. Both are started for result on the
 * Activity passed to setActivity, and the host passes the results back through sendComment,
 * saveEditComment, setIntent and updateItem. pageIndex, totalPage and isLoadMoreAction drive
 * paging, and a refresh is refused while a load-more is pending.
 */
package com.lanvonix.yxtrain_android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.LearningAction;
import com.lanvonix.yxtrain_android.activity.comment.EditCommentActivity;
import com.lanvonix.yxtrain_android.activity.comment.MoreCommentActivity;
import com.lanvonix.yxtrain_android.adapter.CommentAdapter2015;
import com.lanvonix.yxtrain_android.adapter.CommentAdapter2016;
import com.lanvonix.yxtrain_android.adapter.MoreCommentAdapter;
import com.lanvonix.yxtrain_android.model.CommentModel;
import com.lanvonix.yxtrain_android.model.CommentModelImpl;
import com.lanvonix.yxtrain_android.model.OnCommentListener;
import com.lanvonix.yxtrain_android.model.ReplyDataAdapter;
import com.lanvonix.yxtrain_android.model.entity.CommentRequest;
import com.lanvonix.yxtrain_android.model.entity.response.ReplyBean;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.utils.ViewUtils;
import com.lanvonix.yxtrain_android.view.dailog.RecordVideoDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentView extends FrameLayout implements View.OnClickListener, OnCommentListener, SwipeRefreshLayout.OnRefreshListener, CommentAdapter2016.OnItemClickListener, CommentAdapter2016.OnThumbsUpListener, CommentAdapter2016.OnSeeMoreListener, CommentAdapter2016.OnDeleteListener, NetWorkErrorView.onRefreshClickListener {
    public static final int MSG_SEND_COMMENT = 0;
    public  static final int REPLY_COMMENT = 32;
    /**
     * Values of commentType, chosen in setRequestParams: COMMENT_MORE for a thread page, otherwise
     * COMMENT_16 when stageId is nonzero and COMMENT_15 when it is 0.
     */
    public static final int COMMENT_15 = 1;
    public static final int COMMENT_16 = 2;
    public static final int COMMENT_MORE = 3;
    /**
     * Compared against the errorCode passed to the model's error callbacks; setErrorView shows a
     * different error screen for each.
     */
    public static final int ERROR_NO_CONTENT = 4;
    public static final int ERROR_DATA_ERROR = 5;
    public static final int ERROR_NETWORK_ERROR = 6;

    private static LearningAction mAction = LearningAction.getInstance();

    /**
     * One list shared by all three adapters, so positions received in adapter callbacks index into
     * it directly.
     */
    private List<ReplyBean> replies = new ArrayList<>();
    private Context mContext;
    private CommentModel commentModel;
    private EditText et_comment;
    private TextView tv_add_comment;
    private RecyclerView recyclerView;
    private CommentAdapter2015 adapter_15;
    private CommentAdapter2016 adapter_16;
    private MoreCommentAdapter adapter_more;
    private RecyclerView.Adapter currentAdapter;
    private TextView tv_send_disable;
    private TextView tv_send_enable;
    private TextView tv_words_count;
    private View ll_edit;
    private View view_bg;
    private CustomDialog dialog;
    /**
     * -1 means a top-level comment rather than a reply to row mClickPosition; startEditActivity
     * compares the two fields to decide whether the saved draft in lastEditContent still applies.
     */
    private int mLastClickPosition = -1;
    private int mClickPosition = -1;
    /**
     * True from a load-more request until its success or error callback; it makes
     * onGetCommentSuccess append rows instead of replacing them, and makes onRefresh bail out.
     */
    private boolean isLoadMoreAction = false;

    private SwipeRefreshLayout swipeRefreshLayout;
    private HashMap<String, String> mGetCommentParams = new HashMap<>();
    /**
     * 1-based page last requested; totalPage comes from the latest successful response and caps
     * onLoadMore.
     */
    private int pageIndex = 1;
    private int totalPage = 1;


    /**
     * Lets a thread page open the editor automatically only after its first successful load.
     */
    private boolean isFirstEnter = true;
    /**
     * Row whose thread was opened by onSeeMore; setIntent returns it to the caller as "position".
     */
    private int clickPosition = 0;
    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    //请求参数
    private String token;
    private int stageId;
    private String aid;
    private String w;
    private String parentid;
    private String tooltype;
    private String toolid;
    private String status;
    private String topicid; //用于更多页面评论
    private ReplyBean parentReply;
    private int commentType; //评论的类型，分1.0、2.0以及更多评论页
    /**
     * A value of 0 on a thread page, which onSeeMore passes when a 2.0 row is tapped, makes
     * onGetCommentSuccess open the editor automatically.
     */
    private int from;
    private String replyName;
    private boolean isCommentInVideo = false;

    private NetWorkErrorView errorView;
    private Activity activity;

    private PopupWindow mPopupWindow;
    InputMethodManager imm;

    private boolean isKeyboardShown = false;

    public CommentView(Context context) {
        super(context);
        initView(context);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates R.layout.comment into this view, builds the three adapters over replies and
     * registers this view as their listener. The list starts on adapter_16 until setRequestParams
     * picks another.
     */
    private void initView(Context context) {
        mContext = context;
        commentModel = new CommentModelImpl();
        ll_edit = findViewById(R.id.ll_edit);
        dialog = new CustomDialog(mContext);
        dialog.setCancelable(false);

        LayoutInflater.from(context).inflate(R.layout.comment, this, true);
        errorView = (NetWorkErrorView) findViewById(R.id.error_layout);
        errorView.setVisibility(GONE);
        errorView.setonRefreshClickListener(this);

        ll_edit = findViewById(R.id.ll_edit);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tv_add_comment = (TextView) findViewById(R.id.btn_add);

        ViewUtils.setRefreshColor(swipeRefreshLayout);

        adapter_16 = new CommentAdapter2016(mContext, replies);
        adapter_15 = new CommentAdapter2015(mContext, replies);
        adapter_more = new MoreCommentAdapter(mContext, replies);

        adapter_16.setOnItemClickListener(this);
        adapter_16.setOnThumbsUpListener(this);
        adapter_16.setOnSeeMoreListener(this);
        adapter_16.setOnDeleteListener(this);

        adapter_15.setOnItemClickListener(this);
        adapter_15.setOnThumbsUpListener(this);
        adapter_15.setOnDeleteListener(this);

        // The thread adapter gets only thumbs-up and delete listeners, so its rows never reach
        // onClick or onSeeMore here.
        adapter_more.setOnThumbsUpListener(this);
        adapter_more.setOnDeleteListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter_16);
        recyclerView.addOnScrollListener(new OnLoadMoreScrollListener() {
            @Override
            public void onLoadMore() {
                // Example: with pageIndex 2 and totalPage 3 this requests page 3; at pageIndex 3
                // nothing is sent.
                if (!isLoadMoreAction && pageIndex + 1 <= totalPage) {
                    isLoadMoreAction = true;
                    pageIndex++;
                    // mGetCommentParams is reused for every list request, so only the page entry changes
                    // here. onRefresh sets it back to 1.
                    mGetCommentParams.put("page", "" + pageIndex);
                    commentModel.getComment(mContext, mGetCommentParams, CommentView.this);
                }
            }
        });
        tv_add_comment.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Returns true only when status is "2". For "0", "3", "4" or any other value, including null,
     * it shows the matching toast and returns false. Adding, replying, liking and deleting are all
     * gated by it.
     */
    private boolean checkStatus(){
        boolean flag = false;
        if("2".equals(status)){
            flag = true;
        }else if("0".equals(status)){
            ToastMaster.showToast(mContext, "活动未开始");
        }else if("3".equals(status)){
            ToastMaster.showToast(mContext, "活动已结束");
        }else if("4".equals(status)){
            ToastMaster.showToast(mContext, "活动所在阶段已关闭");
        }else{
            ToastMaster.showToast(mContext, "活动状态异常");
        }
        return flag;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRequestParams(CommentRequest requestParams) {
        token = UserInfoMrg.getInstance().getToken();
        tooltype = requestParams.getTooltype();
        status = requestParams.getStatus();
        stageId = requestParams.getStageId();
        aid = requestParams.getAid();
        toolid = requestParams.getToolid();
        parentid = requestParams.getParentid();
        topicid = requestParams.getTopicId();
        isCommentInVideo = requestParams.isCommentInVideo();
        from = requestParams.getFrom();
        replyName = requestParams.getReplyName();
        // When Configuration.isBeijngProject is set, w is forced to "4" whatever the request
        // holds.
        if (Configuration.isBeijngProject){
            w = "4";
        } else {
            w = requestParams.getW();
        }

        adapter_15.isCommentInVideo = isCommentInVideo;
        adapter_16.isCommentInVideo = isCommentInVideo;
        // These entries must be in place before the first refresh or load-more, because both reuse
        // mGetCommentParams.
        mGetCommentParams.put("token", token);
        mGetCommentParams.put("page", "1");
        mGetCommentParams.put("pageSize", "20");
        mGetCommentParams.put("aid", aid);
        mGetCommentParams.put("toolid", toolid);
        mGetCommentParams.put("parentid", parentid);
        mGetCommentParams.put("stageId", String.valueOf(stageId));

        // A thread page takes priority over stageId. Example: stageId 5 without isMoreComment
        // gives COMMENT_16 and adapter_16.
        if(requestParams.isMoreComment()){
            commentType = COMMENT_MORE;
            recyclerView.setAdapter(adapter_more);
            currentAdapter = adapter_more;
            // Kept so every full load on a thread page can put the parent comment at row 0.
            parentReply = requestParams.getParentReply();
        }else if (stageId != 0) {
            commentType = COMMENT_16;
            recyclerView.setAdapter(adapter_16);
            currentAdapter = adapter_16;
        } else if (stageId == 0) {
            commentType = COMMENT_15;
            recyclerView.setAdapter(adapter_15);
            currentAdapter = adapter_15;
        }


    }

    /**
     * Both loaders notify recyclerView.getAdapter(), which is the adapter chosen in
     * setRequestParams, not necessarily adapter_16.
     */
    public void addData(List<ReplyBean> list) {
        replies.addAll(list);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void refreshData(List<ReplyBean> list) {
        replies.clear();
        replies.addAll(list);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setAutoRefresh() {
        if (swipeRefreshLayout != null) {
            ViewUtils.autoRefresh(swipeRefreshLayout);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                //活动状态、状态显示未开始、进行中、已结束、已关闭
                if (checkStatus()){
                    //回复状态
                    if(commentType == COMMENT_MORE){
                        startEditActivity(replyName);
                    }else{
                        mClickPosition = -1;
                        startEditActivity();
                    }

                }
                break;

        }
    }

    private String lastEditContent = "";

    private String hint = "";

    public boolean iscomment = false;

    /**
     * Opens EditCommentActivity with a hint and the earlier draft, and drops the draft when the
     * target changed. Example: a draft saved while replying to row 3 is restored if row 3 is
     * tapped again, but cleared for row 4 or for a new top-level comment. setActivity must have
     * been called first; the host receives the result under request code 1021.
     */
    private void startEditActivity() {
        iscomment = true;
        if (mClickPosition != mLastClickPosition) {
            lastEditContent = "";
        }
        if (mClickPosition == -1) {
            hint = "评论：";
        } else {
            hint = "回复 " + replies.get(mClickPosition).getUserName() + "：";
        }

        Intent intent = new Intent(activity, EditCommentActivity.class);
        intent.putExtra("hint", hint);
        intent.putExtra("content", lastEditContent);

        activity.startActivityForResult(intent, 1021);
    }

    /**
     * Thread-page variant: the draft is always kept, since every reply there goes to the same
     * thread.
     */
    private void startEditActivity(String userName) {
        iscomment = true;
        hint = "回复 " + userName + "：";

        Intent intent = new Intent(activity, EditCommentActivity.class);
        intent.putExtra("hint", hint);
        intent.putExtra("content", lastEditContent);

        activity.startActivityForResult(intent, 1021);
    }

    /**
     * Keeps an unsent draft and records which target it belongs to, so the next startEditActivity
     * can decide whether to restore it.
     */
    public void saveEditComment(String editContent) {
        mLastClickPosition = mClickPosition;
        lastEditContent = editContent;
    }

    /**
     * Stores the draft first, so a failed send keeps it and only onSendComentSuccess clears it.
     * The blocking dialog stays up until the send callback dismisses it.
     */
    public void sendComment(String content) {
        mLastClickPosition = mClickPosition;
        lastEditContent = content;
        HashMap<String, String> sendCommentHashMap = new HashMap<>();
        // In 1.0 mode a reply is encoded into the text itself: "回复：", the row's user name and "<br
        // />" are put before the content.
        if(commentType == COMMENT_15){  // 回复内容处理
            if(mClickPosition != -1){
                content = "回复：" + replies.get(mClickPosition).getUserName() + "<br />" + content;
            }
        }
        sendCommentHashMap.put("token", token);
        sendCommentHashMap.put("aid", aid);
        sendCommentHashMap.put("toolid", toolid);
        sendCommentHashMap.put("tooltype", tooltype);
        // Top-level comments send empty topicid and parentid; replies take them from the clicked
        // row.
        sendCommentHashMap.put("topicid", mClickPosition == -1 ? "" : replies.get(mClickPosition).getTopicid());
        sendCommentHashMap.put("parentid", mClickPosition == -1 ? "" : replies.get(mClickPosition).getId());
        // On a thread page both ids are overwritten with the thread's own ids from
        // setRequestParams.
        if(commentType == COMMENT_MORE){
            sendCommentHashMap.put("topicid", topicid);
            sendCommentHashMap.put("parentid", parentid);
        }
        sendCommentHashMap.put("stageId", String.valueOf(stageId));
        sendCommentHashMap.put("content", content);
        commentModel.sendComment(mContext, sendCommentHashMap, CommentView.this);
        dialog.show();
    }

    @Override
    public void onGetCommentSuccess(List<ReplyBean> orginData, int totalPage, int totalCount) {
        if(commentType == COMMENT_MORE){
            adapter_more.setTotalNum(totalCount);
            // Runs the automatic editor opening at most once, after the first successful load of a
            // thread page reached with from 0 while status is "2".
            if(from == 0 && status.equals("2") && isFirstEnter){
                startEditActivity(replyName);
                isFirstEnter = false;
            }
        }
        if (commentType == COMMENT_16) {
            // 2.0 data is reshaped by ReplyDataAdapter.formatData before it reaches the list.
            orginData = ReplyDataAdapter.formatData(orginData);
        }
        this.totalPage = totalPage;
        if (isLoadMoreAction) {
            addData(orginData);
            isLoadMoreAction = false;
        } else {
            if(commentType == COMMENT_MORE){
                // Thread replies therefore start at row 1 after a full load, which is why
                // onSendComentSuccess inserts at index 1.
                orginData.add(0, parentReply);
            }
            refreshData(orginData);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetCommentError(int errorCode, String errorMessage) {
        // A failed load-more shows a toast, steps the page back and keeps the rows already loaded.
        // A failed first page replaces the list with the error view.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (isLoadMoreAction) {
            // Undoes the increment from onLoadMore so the same page is requested again next time.
            pageIndex--;
            if (errorCode == ERROR_NETWORK_ERROR) {
                ToastMaster.showToast(mContext, R.string.network_error);
            } else {
                ToastMaster.showToast(mContext, R.string.data_exception);
            }
        } else {
            setErrorView(errorCode);
        }
        isLoadMoreAction = false;
    }

    @Override
    public void onSendComentSuccess(ReplyBean orginData) {
        lastEditContent = "";
        // The list may have been hidden by setErrorView, for example when there were no comments
        // yet; the first posted comment brings it back.
        if (swipeRefreshLayout.getVisibility() == GONE) {
            swipeRefreshLayout.setVisibility(VISIBLE);
            ll_edit.setVisibility(VISIBLE);
            errorView.setVisibility(GONE);
        }
        mAction.sendEventTakeUpClick("learning_type_take_part_in_event");
        // New comments go to the top. On a thread page they go to index 1, below the parent row,
        // and the shown total grows by one.
        switch (commentType){
            case COMMENT_15:
                adapter_15.addItem(orginData, 0);
                break;
            case COMMENT_16:
                adapter_16.addItem(orginData, 0);
                orginData.setLevel(0);
                break;
            case COMMENT_MORE:
                adapter_more.addItem(orginData, 1);
                adapter_more.setTotalNum(adapter_more.getTotalNum() + 1);
                break;
        }
        // 加载结束后隐藏加载对话框
        dialog.dismiss();

    }

    @Override
    public void onSendCommentError(int errorCode, String errorMessage) {
        if (errorCode == ERROR_NETWORK_ERROR) {
            ToastMaster.showToast(mContext, R.string.network_error);
        } else {
            ToastMaster.showToast(mContext, R.string.data_exception);
        }
        dialog.dismiss();
    }

    @Override
    public void onThumbsUpSuccess(ImageView imageView, TextView textView, ReplyBean item) {
        imageView.setImageResource(R.drawable.icon_thumbs_done);
        textView.setTextColor(getResources().getColor(R.color.colorScore));
        item.setIsRanked(true);
        // up is kept as a string and parsed here: a null count is 0, another non-numeric value
        // throws. The display is capped: a count of 10000 shows "9999+", but up stores "10000".
        int upCount = (item.getUp() == null ? 0 : Integer.parseInt(item.getUp())) + 1;
        if (upCount <= 9999) {
            textView.setText("" + upCount);
        } else {
            textView.setText("9999+");
        }
        item.setUp(upCount + "");
        dialog.dismiss();
    }

    @Override
    public void onThumbsUpError(int errorCode, String errorMessage) {
        if (errorCode == ERROR_NETWORK_ERROR) {
            ToastMaster.showToast(mContext, R.string.network_error);
        } else {
            ToastMaster.showToast(mContext, R.string.data_exception);
        }
        dialog.dismiss();
    }

    @Override
    public void onDelComentSuccess(int position, String msg) {
        switch (commentType){
            case COMMENT_15:
                adapter_15.removeItem(position);
                break;
            case COMMENT_16:
                adapter_16.removeItem(position);
                break;
            case COMMENT_MORE:
                adapter_more.removeItem(position);
                adapter_more.setTotalNum(adapter_more.getTotalNum() - 1);
                break;
        }
        dialog.dismiss();
    }

    @Override
    public void onDelCommentError(int code, String msg) {
        if (code == ERROR_NETWORK_ERROR) {
            ToastMaster.showToast(mContext, R.string.network_error);
        } else {
            ToastMaster.showToast(mContext, R.string.data_exception);
        }
        dialog.dismiss();
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 unless a page request is still pending. It does not touch
        // isLoadMoreAction.
        if (isLoadMoreAction) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        pageIndex = 1;
        mGetCommentParams.put("page", "" + pageIndex);
        commentModel.getComment(mContext, mGetCommentParams, CommentView.this);
    }

    @Override
    public void onClick(RecyclerView.Adapter adapter, View item, int position) {
        //活动状态、状态显示未开始、进行中、已结束、已关闭
        if (checkStatus()){
            mClickPosition = position;
            if(commentType == COMMENT_15){
                startEditActivity();
            }else{
                //2.0需要跳转到二级目录
                onSeeMore(replies.get(mClickPosition), 0, position);
            }
        }
    }

    @Override
    public void onThumbsUp(ImageView imageView, TextView textView, int position) {
        if (checkStatus()){
            ReplyBean replyBean = replies.get(position);
            HashMap<String, String> thumbsUpData = new HashMap<>();
            thumbsUpData.put("token", token);
            thumbsUpData.put("replyid", replyBean.getId());
            thumbsUpData.put("aid", aid);
            thumbsUpData.put("toolid", toolid);
            thumbsUpData.put("topicid", replyBean.getTopicid());
            thumbsUpData.put("stageid", String.valueOf(stageId));
            dialog.show();
            commentModel.thumbsUp(mContext, thumbsUpData, CommentView.this, imageView, textView, replyBean);
        }
    }

    @Override
    public void onSeeMore(ReplyBean parent, int from, int position) {
        Intent intent = new Intent(mContext, MoreCommentActivity.class);
        intent.putExtra("aid", aid);
        intent.putExtra("toolid", toolid);
        intent.putExtra("tooltype", tooltype);
        intent.putExtra("status", status);
        intent.putExtra("stageId", stageId);
        intent.putExtra("parentid", parent.getId());
        intent.putExtra("topicId", parent.getTopicid());
        intent.putExtra("parentReply", parent);
        intent.putExtra("from", from);
        intent.putExtra("replyName", parent.getUserName());
        intent.putExtra("position", position);
        clickPosition = position;
        activity.startActivityForResult(intent, REPLY_COMMENT);
    }

    /**
     * Hides the list. For data or network errors it also hides ll_edit so no comment can be
     * started, while an empty result keeps it so the first comment can still be posted. In video
     * mode two parts of the error view are hidden as well.
     */
    private void setErrorView(int code) {
        swipeRefreshLayout.setVisibility(GONE);

        switch (code) {
            case ERROR_NO_CONTENT:
                errorView.setTextTop("暂无评论");
                errorView.setImageResource(R.drawable.error_no_comment);
                errorView.setResultIsEmpty();
                break;
            case ERROR_DATA_ERROR:
                errorView.setDataError();
                ll_edit.setVisibility(GONE);
                break;
            case ERROR_NETWORK_ERROR:
                errorView.setShowNetWorkError();
                ll_edit.setVisibility(GONE);
                break;
        }
        if (isCommentInVideo) {
            errorView.getErrorTxt2().setVisibility(GONE);
            errorView.getNet_error_flag().setVisibility(GONE);
        }
    }

    @Override
    public void onNetWorkRefresh() {
        replies.clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        swipeRefreshLayout.setVisibility(VISIBLE);
        if(commentType != COMMENT_MORE){
            ll_edit.setVisibility(VISIBLE);
        }
        errorView.setVisibility(GONE);
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onDelete(final List<ReplyBean> replies, final int position) {
        //活动状态、状态显示未开始、进行中、已结束、已关闭
        if (checkStatus()){
            ReplyBean replyBean = replies.get(position);
            final HashMap<String, String> thumbsUpData = new HashMap<>();
            thumbsUpData.put("token", token);
            thumbsUpData.put("replyid", replyBean.getId());
            thumbsUpData.put("toolid", toolid);
            thumbsUpData.put("topicid", replyBean.getTopicid());
            thumbsUpData.put("position", String.valueOf(position));
            final RecordVideoDialog alertDialog = new RecordVideoDialog(mContext, R.style.record_video_dailog, R.drawable.icon_lost, R.string.dialog_comment_delete, R.string.del, R.string.cancel);
            alertDialog.show();
            alertDialog.setClickListener(new RecordVideoDialog.ClickListenerInterface() {
                @Override
                public void clickLeft() {
                    alertDialog.dismiss();
                    dialog.show();
                    commentModel.deleteComment(mContext, thumbsUpData, CommentView.this);
                }

                @Override
                public void clickRight() {
                    alertDialog.dismiss();
                }
            });
        }


    }

    /**
     * Fills a result Intent with clickPosition and the thread's current reply total from
     * adapter_more.
     */
    public Intent setIntent(Intent data){
        data.putExtra("position", getClickPosition());
        data.putExtra("replyNum", adapter_more.getTotalNum());
        return data;
    }

    /**
     * resultCode is used as a row index here. Only in 2.0 mode, with the index in range and a
     * changed count, is the row updated. Example: row 2 shows 3 replies and totalNum is 4, so
     * childNum becomes 4 and only row 2 is rebound.
     */
    public void updateItem(int resultCode, int totalNum){
        if(commentType == COMMENT_16 && replies.size() > resultCode && !(replies.get(resultCode).getChildNum() == totalNum)){
            replies.get(resultCode).setChildNum(totalNum);
            adapter_16.notifyItemChanged(resultCode);
        }
    }
}
