/*
 * Shows one feed item (a talk, task or notify, picked by its type string) as a header above a
 * paged, expandable comment list, and lets the user add, reply to and delete comments. The item
 * comes from the launch jump model or, when that has none, from a detail request by pid.
 * judgeStatue then derives type and statue, initData builds the header through a view factory, and
 * requestComment loads pages of 20 into commentBeans through mAsyncCallBack. The comment callbacks
 * share commentInputBean, isReplyGroup and the two position fields as the pending reply target,
 * which resetCommentDeal clears after each send, delete or cancel. totalComment and total drive
 * the count text and whether load-more is enabled, and forResult hands the possibly changed item
 * back when the user leaves.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.CommentAdapter;
import com.lanvonix.gphone.training.teacher.bean.AchievementBean;
import com.lanvonix.gphone.training.teacher.bean.AddCommentBean;
import com.lanvonix.gphone.training.teacher.bean.AttachmentBean;
import com.lanvonix.gphone.training.teacher.bean.CommentBean;
import com.lanvonix.gphone.training.teacher.bean.CommentGroupBean;
import com.lanvonix.gphone.training.teacher.bean.CommentListBean;
import com.lanvonix.gphone.training.teacher.bean.ContractsBean;
import com.lanvonix.gphone.training.teacher.bean.DynamicDetailBean;
import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;
import com.lanvonix.gphone.training.teacher.bean.LearnsBean;
import com.lanvonix.gphone.training.teacher.bean.ReplyBean;
import com.lanvonix.gphone.training.teacher.bean.RequestBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.inteface.DynamicDoneCallBack;
import com.lanvonix.gphone.training.teacher.inteface.DynamicNotifyViewCallBack;
import com.lanvonix.gphone.training.teacher.inteface.DynamicTalkViewCallBack;
import com.lanvonix.gphone.training.teacher.inteface.DynamicTaskViewCallBack;
import com.lanvonix.gphone.training.teacher.inteface.DynamicTopCallBack;
import com.lanvonix.gphone.training.teacher.jump.DynamicDetailJumpModel;
import com.lanvonix.gphone.training.teacher.jump.PublishUploadMyJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.requestAsync.LikeTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestAddCommentTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestCommentListTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestDelCommentTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestDynamicDetailTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;
import com.lanvonix.gphone.training.teacher.view.CommentLoadLayout;
import com.lanvonix.gphone.training.teacher.view.CommonDialog;
import com.lanvonix.gphone.training.teacher.view.DelDialog;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.TalkDetailPopup;
import com.lanvonix.gphone.training.teacher.view.YXBaseView;
import com.lanvonix.gphone.training.teacher.view.factory.AbstractDynamicViewFactory;
import com.lanvonix.gphone.training.teacher.view.factory.DynamicNotifyViewFactory;
import com.lanvonix.gphone.training.teacher.view.factory.DynamicTalkViewFactory;
import com.lanvonix.gphone.training.teacher.view.factory.DynamicTaskViewFactory;
import com.lanvonix.gphone.training.teacher.view.picsel.utils.ShareBitmapUtils;
import com.lanvonix.gphone.training.teacher.view.xlistview.XExpandableListView;

import java.util.ArrayList;

/**
 * Detail screen: the header view, comment list and bottom input bar all read and update the same
 * homeSubDynamicBean and commentBeans held here.
 */
public class DetailActivity extends LanvonixJumpBaseActivity {
    /**
     * No code in this class assigns it, so the ownership check in initData is skipped while it is
     * null.
     */
    public TalkDetailPopup talkDetailPopup;

    /**
     * Id of the shown item; it is sent to the detail, comment list and add-comment requests, and
     * requestData refreshes it from homeSubDynamicBean.
     */
    protected String pid;
    /**
     * Author id of the item; initData overwrites it from homeSubDynamicBean before comparing it
     * with the logged-in user.
     */
    protected String uid;
    protected YXBaseView headView;
    /**
     * Chosen in initData by type: "2" builds notify views, "0" talk views and "1" task views.
     */
    protected AbstractDynamicViewFactory factory;
    protected PublicLoadLayout rootView;
    protected TextView leftView;
    protected TextView titleView;
    protected TextView rightView;
    /**
     * judgeStatue sets it together with type before the header is drawn.
     */
    protected LanvoNixConstant.DYNAMIC_STATUE statue;
    /**
     * The item being shown. A successful detail request replaces it, comment changes and
     * achievement uploads edit it in place, and forResult returns it to the caller.
     */
    protected HomeSubDynamicBean homeSubDynamicBean;
    protected XExpandableListView commentList;
    protected CommentAdapter commentAdapter;
    protected View commentTitleHead;
    protected TextView commentTitleText;
    /**
     * The same list object is handed to CommentAdapter, so adding, clearing or removing here
     * changes what the adapter holds before setList is called.
     */
    protected ArrayList<CommentGroupBean> commentBeans = new ArrayList<>();
    protected View bottomView;
    protected EditText commentInputView;
    protected TextView commentSendView;
    protected TextView commentTipView;
    protected CommentLoadLayout commentLoadLayout;
    /**
     * Set from the jump model; while true, the first successful comment page scrolls the list down
     * to the comments, and any response resets it to false.
     */
    protected boolean isFromComment = false;
    /**
     * Page size sent with every comment list request, as a string.
     */
    protected static final String PAGESIZE = "20";
    /**
     * Only onRefresh sets it back to 1, onLoadMore advances it, and a failed load-more steps it
     * back.
     */
    protected int pageIndex = 1;
    protected String type;
    /**
     * Count reported by the server that is compared with commentBeans.size() (the number of loaded
     * groups) to decide whether load-more stays on.
     */
    protected long total = 0;
    /**
     * Comment count shown in the tip and title rows; local adds and deletes change it by one.
     */
    protected long totalComment = 0;
    /**
     * True between a pull-to-refresh and its response, so the next page replaces commentBeans
     * instead of appending.
     */
    protected boolean isRefresh = false;
    /**
     * Current delete-confirmation dialog; the dismiss listener sets it back to null.
     */
    protected DelDialog delDialog;
    /**
     * No code in this class assigns it; initData passes its current value to the header view.
     */
    protected LearnsBean learnsBean;

    public static final int LAUNCHER_DYNAMIC_DETAIL_ACTIVITY = 17;

    // 点赞评论
    private CommentGroupBean commentInputBean;
    /**
     * True when the target is the top comment of a group, false when it is one of that group's
     * replies.
     */
    private boolean isReplyGroup = false;
    /**
     * Index of the group that holds the reply target; addComment uses it to insert a reply into
     * that group.
     */
    private int addGroupPosition = 0;
    private int addChildPosition = 0; // 如果是回复回复，记录当然回复的子评论位置,除了addChild操作以外，的都为0
    /**
     * Kept so requestComment can cancel a page load that is still running before it starts the
     * next one.
     */
    private RequestCommentListTask requestCommentListTask;
    /**
     * Kept so a second send cancels an add request that is still running.
     */
    private RequestAddCommentTask requestAddCommentTask;

    /**
     * Handles every comment-list page. It ends all loading indicators, merges the page into
     * commentBeans and updates the counts and load-more state.
     */
    private AsyncCallBack mAsyncCallBack = new AsyncCallBack() {
        @Override
        public void update(LanvonixBaseBean bean) {
            LogInfo.log("king", "评论接口返回成功");
            rootView.finish();
            commentLoadLayout.finish();
            commentList.stopLoadMore();
            commentList.stopRefresh();
            commentList.setScrollable(true);
            commentList.setVisibility(View.VISIBLE);
            headView.setVisibility(View.VISIBLE);
            CommentListBean commentListBean = (CommentListBean) bean;
            // An empty page leaves commentBeans as it was, even on refresh, so the comments
            // already shown stay.
            if (commentListBean != null && commentListBean.getCommentGroupList().size() > 0) {
                if (isRefresh) {
                    commentBeans.clear();
                }
                commentBeans.addAll(commentListBean.getCommentGroupList());
                int count = commentBeans.size();
                // Expands every group so each comment's replies are visible without tapping.
                for (int i = 0; i < count; i++) {
                    commentList.expandGroup(i);
                }
                commentAdapter.setList(commentBeans);
                // First page after opening from a comment action: after 100 ms the list jumps to
                // row 2. The delay gives the adapter time to lay out the new rows first.
                if (isFromComment && !isRefresh && pageIndex == 1) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            commentList.setSelection(2);
                        }
                    }, 100);
                }
                // After a pull-to-refresh the list returns to the top once the new rows are in
                // place.
                if (isRefresh) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            commentList.setSelection(0);
                        }
                    }, 100);
                }
                // Both counts arrive as strings and are parsed as longs; the localized text shows
                // totalComment.
                totalComment = Long.parseLong(commentListBean.getTotalComments());
                total = Long.parseLong(commentListBean.getTotal());
                commentTipView.setText(getString(R.string.talk_detail_comment, totalComment));
                commentTitleText.setText(getString(R.string.talk_detail_comment, totalComment));
                // Example: total 45 with 20 groups loaded enables load-more; after the third page
                // holds 45 it turns off.
                if (total > commentBeans.size()) {
                    commentList.setPullLoadEnable(true);
                } else {
                    commentList.setPullLoadEnable(false);
                }
            }
            // Runs even for an empty page, so an empty list gets the "no comments" header.
            setEnableRefresh();
            // Both flags are cleared so later page loads neither scroll nor replace the list.
            isFromComment = false;
            isRefresh = false;
        }

        @Override
        public void dataError(int type, String errMsg) {
            LogInfo.log("king", "评论接口返回错误");
            rootView.finish();
            commentList.stopLoadMore();
            commentList.stopRefresh();
            commentList.setScrollable(true);
            commentLoadLayout.netError();
            // When the first load fails after opening from a comment, the list scrolls by the
            // header height so the error row is in view.
            if (isFromComment && !isRefresh && pageIndex == 1) {
                int headHigh = headView.getHeight();
                commentList.scrollBy(0, headHigh);
            }
            // Undoes the increment from onLoadMore. Example: a failed load of page 3 sets
            // pageIndex back to 2, so the next pull asks for page 3 again.
            if (!isRefresh && pageIndex > 1) {
                pageIndex--;
            }
            isFromComment = false;
            isRefresh = false;
        }
    };

    /**
     * Built while the activity is constructed, so posted runnables run on that thread, which is
     * the one that touches the list views.
     */
    private Handler handler = new Handler();

    /**
     * Actions from the header item's bottom bar: comment, share, delete, like and publish.
     */
    private DynamicDoneCallBack dynamicDoneCallBack = new DynamicDoneCallBack() {

        @Override
        public void comment(HomeSubDynamicBean data) {
            // Clears any reply target, so the next send posts a top-level comment rather than a
            // reply.
            commentInputView.requestFocus();
            commentInputView.setText("");
            commentInputView.setHint(R.string.comment_input_tip);
            resetCommentDeal();
            Util.showSoftInput(commentInputView);
        }

        @Override
        public void share(HomeSubDynamicBean data) {
            ActivityJumpUtils.jumpToPublishInputActivityForResult(DetailActivity.this, data.getType(), data,
                    22);
        }


        @Override
        public void del(HomeSubDynamicBean data) {

        }

        @Override
        public void like(View view, boolean like, HomeSubDynamicBean data) {
            // Sends operation "0" when like is true and "1" otherwise; the response is ignored, so
            // the header keeps whatever state it showed itself.
            homeSubDynamicBean = data;
            String operation = like ? "0" : "1";
            LikeTask likeTask = new LikeTask(DetailActivity.this, data.getPid(), data.getUid(), data.getType(), operation, new AsyncCallBack() {

                @Override
                public void update(LanvonixBaseBean bean) {

                }

                @Override
                public void dataError(int type, String errMsg) {
                }


            });
            likeTask.start();
        }

        @Override
        public void publishOther(HomeSubDynamicBean data) {

        }
    };
    private DynamicTalkViewCallBack dynamicTalkViewCallBack = new DynamicTalkViewCallBack() {
        @Override
        public void catAttachment(AttachmentBean data) {
            if (data != null) {
                PDFViewActivity.checkAttachment(DetailActivity.this, data.getPreviewUrl(), data.getTitle(), data.getFileType());
            }

        }

        @Override
        public void onItemImageClick(int position, HomeSubDynamicBean data) {
            if (NetWorkTypeUtils.isNetAvailable() && !data.isUploadFail()) {
                Util.showToast(R.string.no_net_tag);
            } else {
                // Builds two parallel lists, each attachment's preview URL and its thumbnail at
                // the same index, and opens the viewer at the tapped position.
                ArrayList<String> urlList = new ArrayList<String>();
                ArrayList<String> defaultUrlList = new ArrayList<String>();
                ArrayList<AttachmentBean> imgAttachments = data.getImg_attachments();
                for (AttachmentBean attachmentBean : imgAttachments) {
                    urlList.add(attachmentBean.getPreviewUrl());
                    defaultUrlList.add(attachmentBean.getMainpageThumbnail());
                }
                PhotoViewActivity.launch(DetailActivity.this,urlList, defaultUrlList, position);
            }
        }
    };
    private DynamicTaskViewCallBack dynamicTaskViewCallBack = new DynamicTaskViewCallBack() {
        @Override
        public void uploadAchievement(HomeSubDynamicBean data) {
            // The result comes back through onActivityResult under LAUNCHER_UPLOAD_MY_ACTIVITY,
            // where the header is redrawn with the new achievement.
            ActivityJumpUtils.jumpToPublishUploadMyActivityForResult(DetailActivity.this, data.getPid(), PublishUploadMyActivity.LAUNCHER_UPLOAD_MY_ACTIVITY);
        }

        @Override
        public void catTaskAttachment(AttachmentBean data) {
            if (data != null) {
                PDFViewActivity.checkAttachment(DetailActivity.this, data.getPreviewUrl(), data.getTitle(), data.getFileType());
            }
        }

        @Override
        public void catAchievement(AchievementBean data) {
            if (data != null) {
                PDFViewActivity.checkAttachment(DetailActivity.this, data.getUrl(), data.getTitle(), data.getType());
            }
        }

        @Override
        public void managerItem(HomeSubDynamicBean data) {
            // Task items open the manager with "1"; the notify callback below passes "2" for the
            // same screen.
            ActivityJumpUtils.jumpToDetailManagerActivityForResult(DetailActivity.this, "1", data.getPid(), 2);
        }
    };
    private DynamicNotifyViewCallBack dynamicNotifyViewCallBack = new DynamicNotifyViewCallBack() {
        @Override
        public void managerItem(HomeSubDynamicBean data) {
            ActivityJumpUtils.jumpToDetailManagerActivityForResult(DetailActivity.this, "2", data.getPid(), 2);
        }

        @Override
        public void dealNotify(HomeSubDynamicBean data) {

        }



    };
    private DynamicTopCallBack dynamicTopCallBack = new DynamicTopCallBack() {
        @Override
        public void topClick(HomeSubDynamicBean data) {

        }

        @Override
        public void iconClick(HomeSubDynamicBean data) {
            // Copies the author's fields into a ContractsBean, which is what the user detail
            // screen takes.
            ContractsBean contractsBean = new ContractsBean();
            contractsBean.setHead(data.getHead());
            contractsBean.setName(data.getName());
            contractsBean.setNickName(data.getNickName());
            contractsBean.setRealName(data.getRealName());
            contractsBean.setUid(data.getUid());
            contractsBean.setSchool(data.getSchoolName());
            UserDetailActivity.gotoUserDetialActivity(DetailActivity.this, contractsBean);
        }

        @Override
        public void stateClick() {

        }
    };
    /**
     * Reply, delete and open-user actions raised by rows in the comment adapter.
     */
    private CommentAdapter.CommentListener commentListener = new CommentAdapter.CommentListener() {
        @Override
        public void reply(boolean replyGroup, int groupPosition, CommentGroupBean comment, int position) {
            isReplyGroup = replyGroup;
            addGroupPosition = groupPosition;
            commentInputBean = comment;
            addChildPosition = position;
            if (commentInputBean != null) {
                commentInputView.setText("");
                if (isReplyGroup) {
                    commentInputView.setHint(getResources().getString(R.string.comment_edit_hint, commentInputBean.getComment().getNickName()));
                } else {
                    // The hint names the person being answered, read from the reply at
                    // addChildPosition.
                    commentInputView.setHint(getResources().getString(R.string.comment_edit_hint, commentInputBean.getReplyes().get(addChildPosition).getNickName()));
                }
                commentInputView.requestFocus();
                Util.showSoftInput(commentInputView);
            }
        }

        @Override
        public void del(boolean isReplyGroup, int groupPosition, CommentGroupBean comment, int position) {
            DetailActivity.this.isReplyGroup = isReplyGroup;
            addGroupPosition = groupPosition;
            commentInputBean = comment;
            addChildPosition = position;
            // The id to delete is the group's top comment id or the chosen reply's id, fixed when
            // the dialog is built.
            final String cid = DetailActivity.this.isReplyGroup ? commentInputBean.getComment().getId() : commentInputBean.getReplyes().get(position).getId();
            // A new dialog is built only when none exists; since dismissing nulls the field, each
            // later delete builds a fresh dialog with its own cid.
            if (delDialog == null) {
                String title = getResources().getString(R.string.del_dialog_title);
                String sureText = getResources().getString(R.string.del_dialog_sure);
                String cancelText = getResources().getString(R.string.del_dialog_cel);
                delDialog = new CommonDialog(DetailActivity.this, title, sureText, cancelText, new DelDialog.DelCallBack() {
                    @Override
                    public void del() {
                        new RequestDelCommentTask(DetailActivity.this, cid, homeSubDynamicBean.getPid(), homeSubDynamicBean.getType(), "0", new AsyncCallBack() {
                            @Override
                            public void update(LanvonixBaseBean bean) {
                                if (bean != null) {
                                    RequestBean requestBean = (RequestBean) bean;
                                    // Code "0" means the server deleted it, so the local list is
                                    // changed to match without reloading.
                                    if (requestBean.getCode().equals("0")) {
                                        if (DetailActivity.this.isReplyGroup) {
                                            // Deleting a top comment removes its whole group,
                                            // replies included.
                                            commentBeans.remove(commentInputBean);
                                        } else {
                                            // Deleting a reply removes the entry at
                                            // addChildPosition inside the group at groupPosition;
                                            // a group with no replies is left alone.
                                            CommentGroupBean commentGroupBean = commentBeans.get(groupPosition);
                                            if (commentGroupBean != null && commentGroupBean.getReplyes() != null && commentGroupBean.getReplyes().size() > 0) {
                                                commentBeans.get(groupPosition).getReplyes().remove(addChildPosition);
                                            }
                                        }
                                        commentAdapter.setList(commentBeans);
                                        setEnableRefresh();
                                        Util.showToast(R.string.del_suc);
                                        // The count never goes below zero: at 0 a delete leaves it
                                        // at 0.
                                        if (totalComment > 0) {
                                            totalComment -= 1;
                                        }
                                        homeSubDynamicBean.setComments(String.valueOf(totalComment));
                                        commentTipView.setText(getString(R.string.talk_detail_comment, totalComment));
                                        commentTitleText.setText(getString(R.string.talk_detail_comment, totalComment));
                                        // Redraws the header so its own comment count shows the
                                        // new value.
                                        headView.displayDataToItemView(homeSubDynamicBean, statue);
                                        resetCommentDeal();
                                    } else {
                                        Util.showToast(requestBean.getDesc());
                                    }
                                } else {
                                    Util.showToast(R.string.del_fail);
                                }
                            }

                            @Override
                            public void dataError(int type, String errMsg) {
                                if (type == LanvonixDataHull.DATA_NO_NET) {
                                    Util.showToast(R.string.net_null);
                                } else {
                                    Util.showToast(R.string.server_exception);
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void sure() {
                    }

                    @Override
                    public void cancel() {
                        resetCommentDeal();
                    }
                });
            }
            // Nulling the field on dismiss means the next delete does not reuse a dialog bound to
            // an earlier comment id.
            delDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    delDialog = null;
                }
            });
            delDialog.show();

        }

        @Override
        public void toUser(CommentBean comment) {
            // Builds a ContractsBean from the commenter's fields; a null comment does nothing.
            if (comment != null) {
                ContractsBean contractsBean = new ContractsBean();
                contractsBean.setHead(comment.getHead());
                contractsBean.setName(comment.getName());
                contractsBean.setNickName(comment.getNickName());
                contractsBean.setUid(comment.getUid());
                contractsBean.setSchool(comment.getSchool());
                UserDetailActivity.gotoUserDetialActivity(DetailActivity.this, contractsBean);
            }
        }
    };

    /**
     * Wraps the layout in a PublicLoadLayout whose retry reloads the item detail. initView runs
     * after setContentView because it looks views up by id, and it reads homeSubDynamicBean, so
     * that field must be filled by then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = Util.createPage(this, R.layout.dynamic_detail_layout);
        rootView.setmRefreshData(new PublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                requestData(true);
            }
        });
        setContentView(rootView);
        initView();
    }

    /**
     * On a finger-down outside the focused EditText the keyboard is hidden, then normal dispatch
     * follows. Other actions go straight to the window and then to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true when the focused view is an EditText and the touch falls outside its bounds in
     * window coordinates.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Example: a box with left 0, top 1700, width 900 and height 120 spans y from 1700 to
            // 1820; a touch at y 1750 returns false and one at y 500 returns true. The strict
            // comparisons count a touch exactly on the edge as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // When nothing is focused or the focus is not an EditText, the keyboard is left as it is.
        return false;
    }

    /**
     * Prefers the full item from the jump model and takes pid and uid from it. Without an item the
     * bare ids from the model are used, and a null model leaves all of them unset.
     */
    @Override
    protected void initLaunchIntentData() {
        DynamicDetailJumpModel jumpModel = (DynamicDetailJumpModel) getBaseJumpModel();
        if (jumpModel != null) {
            homeSubDynamicBean = jumpModel.getHomeSubDynamicBean();
            isFromComment = jumpModel.isFromComment();
            if (homeSubDynamicBean != null) {
                pid = homeSubDynamicBean.getPid();
                uid = homeSubDynamicBean.getUid();
            } else {
                pid = jumpModel.getPid();
                uid = jumpModel.getUid();
            }
        }


    }

    /**
     * Looks up the title bar, list and input bar, wires the listeners, then picks a load path
     * depending on whether the item is already known.
     */
    private void initView() {
        leftView = (TextView) findViewById(R.id.pub_top_left);
        titleView = (TextView) findViewById(R.id.pub_top_mid);
        titleView.setText(R.string.pub_top_type_talk);
        rightView = (TextView) findViewById(R.id.pub_top_right);
        rightView.setVisibility(View.GONE);
        leftView.setText(R.string.pub_top_left_back);
        commentList = (XExpandableListView) findViewById(R.id.detail_comment_list);
        commentTipView = (TextView) findViewById(R.id.talk_detail_comment_tip);
        bottomView = findViewById(R.id.bottom);
        commentInputView = (EditText) bottomView.findViewById(R.id.comment_input);
        commentSendView = (TextView) bottomView.findViewById(R.id.comment_input_send);
        // Pulling, the right button and the input bar stay off until an item is available to show.
        commentList.setPullLoadEnable(false);
        commentList.setPullRefreshEnable(false);
        bottomView.setVisibility(View.GONE);
        commentList.setXListViewListener(new XListViewRefreshListener());
        commentList.setOnScrollListener(new MyScrollListener());
        commentAdapter = new CommentAdapter(commentBeans, this, commentListener);
        commentList.setAdapter(commentAdapter);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // forResult runs before finish, so the caller gets the item with any count or
                // achievement changes.
                forResult();
                finish();
            }
        });
        // Header row that shows loading, error or "no comments" states inside the list.
        commentLoadLayout = new CommentLoadLayout(this);
        commentLoadLayout.setmRefreshData(new CommentLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                if (NetWorkTypeUtils.isNetAvailable()) {
                    Util.showToast(R.string.public_loading_net_null_errtxt);
                } else {
                    requestComment(true);
                }
            }

            @Override
            public void addComment() {
            }
        });
        // Empty input only shows a toast; otherwise the keyboard is hidden and the text is sent to
        // the current target.
        commentSendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(commentInputView.getText().toString())) {
                    Util.showToast(R.string.comment_content_null);
                } else {
                    Util.hideSoftInput(commentInputView);
                    addComment(commentInputView.getText().toString());
                }

            }
        });
        // With an item in hand, the header is drawn and comments load at once. Otherwise the
        // detail request runs first, and its success calls notifyData and requestComment.
        if (homeSubDynamicBean != null) {
            rightView.setVisibility(View.VISIBLE);
            judgeStatue(homeSubDynamicBean);
            initData();
            requestComment(true);
        } else {
            requestData(true);
        }
    }

    /**
     * Needs type and statue from judgeStatue. It adds three list headers in order: the item view,
     * the comment title row and the load layout.
     */
    private void initData() {
        commentList.setPullRefreshEnable(true);
        if ("2".equals(type)) {
            titleView.setText(R.string.pub_top_type_notify);
            factory = new DynamicNotifyViewFactory(true, false, dynamicNotifyViewCallBack,
                    dynamicDoneCallBack, dynamicTopCallBack);
        } else if ("0".equals(type)) {
            titleView.setText(R.string.pub_top_type_talk);
            factory = new DynamicTalkViewFactory(true, false, dynamicTalkViewCallBack,
                    dynamicDoneCallBack, dynamicTopCallBack);
        } else if ("1".equals(type)) {
            titleView.setText(R.string.pub_top_type_task);
            factory = new DynamicTaskViewFactory(true, false, dynamicTaskViewCallBack,
                    dynamicDoneCallBack, dynamicTopCallBack);
        }

        // The header shows homeSubDynamicBean in the layout picked by statue.
        headView = factory.createInstance(this);
        commentList.addHeaderView(headView);
        headView.displayDataToItemView(homeSubDynamicBean, statue);
        headView.setLearnsBean(learnsBean);
        commentTitleHead = LayoutInflater.from(this).inflate(R.layout.dynamic_comment_title, null);
        commentTitleText = (TextView) commentTitleHead.findViewById(R.id.detail_comment_text);
        commentList.addHeaderView(commentTitleHead);
        // The load layout is hidden here; requestComment makes it visible when a page load starts.
        commentLoadLayout.setVisibility(View.GONE);
        bottomView.setVisibility(View.VISIBLE);
        commentList.addHeaderView(commentLoadLayout);
        // Until the first page arrives, the count text uses the comment string stored on the item.
        commentTipView.setText(getString(R.string.talk_detail_comment, homeSubDynamicBean.getComments()));
        commentTitleText.setText(getString(R.string.talk_detail_comment, homeSubDynamicBean.getComments()));
        uid = homeSubDynamicBean.getUid();
        if (talkDetailPopup != null) {
            // The popup is told whether the logged-in user wrote this item.
            talkDetailPopup.setCanDel(LoginModel.getUid().equals(uid));
        }

    }

    /**
     * Used once a detail request has supplied the item: derive type and statue, then build the
     * header.
     */
    private void notifyData() {
        judgeStatue(homeSubDynamicBean);
        initData();

    }

    /**
     * Fetches the item by pid. On success with code "0" it either shows the deleted-item message
     * or builds the page and loads comments without the comment spinner.
     */
    protected void requestData(boolean showLoading) {
        if (showLoading) {
            rootView.loading(true);
        }
        // Refreshes pid from the item when one is present, so a retry asks for the same item that
        // is shown.
        if (homeSubDynamicBean != null) {
            pid = homeSubDynamicBean.getPid();
        }
        RequestDynamicDetailTask detailTask = new RequestDynamicDetailTask(this, pid, new AsyncCallBack() {
            @Override
            public void update(LanvonixBaseBean bean) {
                LogInfo.log("king", "详情接口返回成功");
                rootView.finish();
                rightView.setVisibility(View.VISIBLE);
                if (bean != null) {
                    DynamicDetailBean detailBean = (DynamicDetailBean) bean;
                    if ("0".equals(detailBean.getCode())) {
                        homeSubDynamicBean = detailBean.getResult();
                        if (homeSubDynamicBean != null) {
                            // For a deleted item, input, the right button and both pull actions
                            // are turned off and only the message is shown.
                            if (homeSubDynamicBean.isDeleted()) {
                                rootView.dataNull(R.string.talk_is_deleted);
                                rightView.setVisibility(View.GONE);
                                bottomView.setVisibility(View.GONE);
                                commentList.setPullLoadEnable(false);
                                commentList.setPullRefreshEnable(false);
                            } else {
                                commentList.setVisibility(View.VISIBLE);
                                notifyData();
                                requestComment(false);
                            }

                        } else {
                            // A null result or a code other than "0" shows the retryable error
                            // page and turns pulling off.
                            rootView.dataError(true);
                            commentList.setPullLoadEnable(false);
                            commentList.setPullRefreshEnable(false);
                        }

                    } else {
                        rootView.dataError(true);
                        commentList.setPullLoadEnable(false);
                        commentList.setPullRefreshEnable(false);
                    }
                }
            }

            @Override
            public void dataError(int type, String errMsg) {
                LogInfo.log("king", "详情接口返回错误");
                rootView.finish();
                // The right button is hidden only when the failure is DATA_NO_NET.
                if (type == LanvonixDataHull.DATA_NO_NET) {
                    rightView.setVisibility(View.GONE);
                } else {
                    rightView.setVisibility(View.VISIBLE);
                }
                rootView.dataError(true);
            }
        });
        detailTask.start();
    }

    /**
     * Loads comments for the current pageIndex. Any earlier list task is cancelled first,
     * so only the latest request feeds mAsyncCallBack.
     */
    public void requestComment(boolean showLoading) {
        commentLoadLayout.setVisibility(View.VISIBLE);
        // Cancelling and dropping the old task keeps a late response from an earlier page out of
        // commentBeans.
        if (requestCommentListTask != null) {
            requestCommentListTask.cancel();
            requestCommentListTask = null;
        }
        if (showLoading) {
            commentLoadLayout.loading();
        } else {
            commentLoadLayout.finish();
        }
        // The page number goes out as a string; the response is handled by mAsyncCallBack.
        requestCommentListTask = new RequestCommentListTask(this, pid, "0", String.valueOf(pageIndex), PAGESIZE, mAsyncCallBack);
        requestCommentListTask.start();
    }

    // 设置列表是否为空
    private void setEnableRefresh() {
        LogInfo.log("king", "commentBeans.size() == " + commentBeans.size());
        LogInfo.log("king", "commentList.getHeaderViewsCount() == " + commentList.getHeaderViewsCount());
        // With no comments, the load layout is put back as a header when the count is 3 and set to
        // its "no comments" state. With comments, it is hidden and removed from the headers.
        if (commentBeans != null && commentBeans.size() == 0) {
            // 3 is the header count this code reads as meaning the load layout has already been
            // removed; re-adding only then avoids a second copy.
            if (commentList.getHeaderViewsCount() == 3) {
                commentList.addHeaderView(commentLoadLayout);
            }
            commentLoadLayout.setCommentNull();
        } else if (commentBeans != null && commentBeans.size() > 0) {
            commentLoadLayout.setVisibility(View.GONE);
            commentList.removeHeaderView(commentLoadLayout);
        }
    }

    /**
     * Sets type and statue from the item. Notify and task split on whether the current
     * user published the item. Talk splits on whether any image or file attachments exist. An
     * empty or unknown type leaves both as they were.
     */
    private void judgeStatue(HomeSubDynamicBean data) {
        if (!StringUtils.isEmpty(data.getType())) {
            if ("2".equals(data.getType())) {
                type = "2";
                if (LoginModel.isCurrentUser(data.getUid())) {
                    statue = LanvoNixConstant.DYNAMIC_STATUE.NOTIFY_PUB;
                } else {
                    statue = LanvoNixConstant.DYNAMIC_STATUE.NOTIFY_ACP;
                }
            } else if ("0".equals(data.getType())) {
                type = "0";
                // Example: a talk with no images but one file gets TALK_WITH_ATTACH; with both
                // lists null or empty it gets TALK.
                if ((data.getImg_attachments() != null && data.getImg_attachments().size() != 0) ||
                        data.getAttachments() != null && data.getAttachments().size() != 0) {
                    statue = LanvoNixConstant.DYNAMIC_STATUE.TALK_WITH_ATTACH;
                } else {
                    statue = LanvoNixConstant.DYNAMIC_STATUE.TALK;
                }
            } else if ("1".equals(data.getType())) {
                type = "1";
                if (LoginModel.isCurrentUser(data.getUid())) {
                    statue = LanvoNixConstant.DYNAMIC_STATUE.TASK_PUB;
                } else {
                    statue = LanvoNixConstant.DYNAMIC_STATUE.TASK_ACP;
                }
            }
        }
    }

    /**
     * Shows the floating comment-count tip only once the list has scrolled past its leading rows.
     */
    private class MyScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Once the first visible row index reaches 2, the tip at the top becomes visible;
            // above that it hides.
            if (firstVisibleItem >= 2) {
                commentTipView.setVisibility(View.VISIBLE);
            } else {
                commentTipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the list's pull-to-refresh and load-more gestures.
     */
    class XListViewRefreshListener implements XExpandableListView.IXListViewListener {
        @Override
        public void onRefresh(XExpandableListView v) {
            rootView.finish();
            if (NetWorkTypeUtils.isNetAvailable()) {
                Util.showToast(R.string.public_loading_net_null_errtxt);
                commentList.stopRefresh();
                commentList.stopLoadMore();
            } else {
                // A refresh starts again from page 1 and marks the response as a replacement for
                // commentBeans.
                pageIndex = 1;
                isRefresh = true;
                requestComment(false);
            }
        }

        @Override
        public void onLoadMore(XExpandableListView v) {
            if (NetWorkTypeUtils.isNetAvailable()) {
                Util.showToast(R.string.public_loading_net_null_errtxt);
                commentList.stopRefresh();
                commentList.stopLoadMore();
            } else if (total > commentBeans.size()) {
                pageIndex++;
                requestComment(false);
            }
        }
    }

    /**
     * The second parameter is the result code; anything other than RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int data, Intent intent) {
        if (data == RESULT_OK) {
            switch (requestCode) {
                case PublishUploadMyActivity.LAUNCHER_UPLOAD_MY_ACTIVITY:
                    // The returned achievement is stored on the item, its status is marked
                    // finished, and the header is redrawn to show it.
                    PublishUploadMyJumpBackModel backModel = (PublishUploadMyJumpBackModel) getBaseJumpModeFromSetResult(intent);
                    if (backModel != null) {
                        AchievementBean bean = backModel.getAchievementBean();
                        homeSubDynamicBean.setAchievement(bean);
                        homeSubDynamicBean.getStatus().setIsFinish("true");
                        headView.displayDataToItemView(homeSubDynamicBean, statue);
                    }
                    break;
                case LocalPhotoViewActivity.REQUEST_CODE:
                    // Returning from the local photo viewer resets the shared bitmap helper's
                    // parameters.
                    ShareBitmapUtils.getInstance().resetParams();
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            forResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends homeSubDynamicBean back as this screen's result.
     */
    public void forResult() {
        ActivityJumpUtils.jumpBackFromDynamicDetailActivity(DetailActivity.this, homeSubDynamicBean);
    }

    /**
     * With no target set, touid and replyId are empty and the comment is top-level; otherwise both
     * come from the target comment or reply, and toparentid is always "0".
     */
    private void addComment(final String content) {
        if (requestAddCommentTask != null) {
            requestAddCommentTask.cancel();
        }
        rootView.loading(true);
        String touid;
        if (commentInputBean == null) {
            touid = "";
        } else {
            if (isReplyGroup) {
                touid = commentInputBean.getComment().getUid();
            } else {
                touid = commentInputBean.getReplyes().get(addChildPosition).getUid();
            }
        }
        String replyId = commentInputBean == null ? "" : (isReplyGroup ? commentInputBean.getComment().getId() : commentInputBean.getReplyes().get(addChildPosition).getId());
        String toparentid = "0";
        requestAddCommentTask = new RequestAddCommentTask(this, replyId, touid, pid, type, content, toparentid, new AsyncCallBack() {
            @Override
            public void update(LanvonixBaseBean bean) {
                rootView.finish();
                if (bean != null) {
                    if (commentLoadLayout != null) {
                        commentLoadLayout.finish();
                    }
                    AddCommentBean addCommentBean = (AddCommentBean) bean;
                    if ("0".equals(addCommentBean.getCode())) {
                        // On code "0" the new comment is built locally from the logged-in user's
                        // data and the server's cid, so it appears without reloading the list.
                        CommentBean newComment = new CommentBean();
                        newComment.setComment(content);
                        newComment.setUid(LoginModel.getUid());
                        newComment.setName(LoginModel.getUserLoginBean().getUname());
                        newComment.setRealName(LoginModel.getUserLoginBean().getUname());
                        newComment.setNickName(LoginModel.getUserLoginBean().getUname());
                        newComment.setHead(LoginModel.getUserLoginBean().getHead());
                        newComment.setSchool(LoginModel.getUserLoginBean().getSchool());
                        // For a reply, only the nickname of the person answered is stored on the
                        // new comment.
                        if (commentInputBean != null) {
                            ReplyBean replyBean = new ReplyBean();
                            replyBean.setNickName(isReplyGroup ? commentInputBean.getComment().getNickName() : commentInputBean.getReplyes()
                                    .get(addChildPosition).getNickName());
                            newComment.setReply(replyBean);
                        }
                        newComment.setId(addCommentBean.getCid());
                        // A top-level comment is wrapped in a new group and put at the top; a
                        // reply goes to the top of the replies in group addGroupPosition.
                        if (commentInputBean == null) {
                            commentInputBean = new CommentGroupBean();
                            commentInputBean.setComment(newComment);
                            addCommentToCommentList(commentInputBean);
                        } else {
                            addCommentToReplyList(addGroupPosition, newComment);
                        }
                        // Clears the target and input, so the next send defaults to a top-level
                        // comment again.
                        resetCommentDeal();
                        commentInputView.setText("");
                        commentInputView.setHint(R.string.comment_input_tip);
                    } else {
                        Util.showToast(addCommentBean.getDesc());
                    }

                } else {
                    Util.showToast(R.string.comment_fail);
                }
            }

            @Override
            public void dataError(int type, String msg) {
                rootView.finish();
                if (type == LanvonixDataHull.DATA_NO_NET) {
                    Util.showToast(R.string.net_null);
                } else {
                    Util.showToast(R.string.comment_fail);
                }
            }
        });
        requestAddCommentTask.start();
    }

    /**
     * Puts the new group first and drops the load layout header, since the list is no longer
     * empty. Example: a count of 4 becomes 5 in the tip, title and header.
     */
    private void addCommentToCommentList(CommentGroupBean bean) {
        commentAdapter.addToTop(bean);
        commentLoadLayout.finish();
        commentList.removeHeaderView(commentLoadLayout);
        totalComment += 1;
        homeSubDynamicBean.setComments(String.valueOf(totalComment));
        commentTipView.setText(getString(R.string.talk_detail_comment, totalComment));
        commentTitleText.setText(getString(R.string.talk_detail_comment, totalComment));
        headView.displayDataToItemView(homeSubDynamicBean, statue);
    }

    /**
     * Inserts the reply at the top of the replies in the group at groupPosition.
     */
    private void addCommentToReplyList(int groupPosition, CommentBean data) {
        commentAdapter.addToReplyTop(data, groupPosition);
    }

    /**
     * Returns the input to its default target: a new top-level comment.
     */
    private void resetCommentDeal(){
        commentInputBean = null;
        isReplyGroup = false;
        addGroupPosition = 0;
        addChildPosition = 0; // 如果是回复回复，记录当然回复的子评论位置,除了addChild操作以外，的都为0
    }

}
