/*
 * Vertical list view that shows per-tool member statistics for an online event. setData takes a
 * list of TotalArrayBean rows and, for each one in order, inflates member_statistics_layout, shows
 * the section matching the row's tooltype, fills its title and count texts from string resources,
 * then appends the row. The many view fields are overwritten on each row, so after setData they
 * point only at the last row's views.
 */
package com.lanvonix.yxtrainMaster_android.onlineEvent;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.onlineEvent.net.OnLineEventDetailResponse;

import java.util.ArrayList;

public class MemberStatisticsView extends LinearLayout{
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Reassigned for every inflated row; do not rely on these to update earlier rows after setData
     * returns.
     */
    private LinearLayout mDiscuss,mVote,mQuestionare,mVideo,mResourses;
    private TextView mReplyDisucss,mReplyThumb,mVotePartIn,mVoteDisucss,mVoteThumb,mResoursesDisucss,mResoursesThumb,mResoursesUpload,mQuestionarePartIn,mQuestionareDisucss,mQuestionareThumb,mVideoDisucss,mVideoThumb;
    /**
     * Holds the caller's list reference itself, and is read only to decide whether the previous
     * rows need removing.
     */
    private ArrayList<OnLineEventDetailResponse.BodyBean.CountMemeberBean.TotalArrayBean> mList;
    private TextView mDiscussTitle,mVoteTitle,mResourceTitle,mVideoTitle,mQuestionareTitle;

    public MemberStatisticsView(Context context) {
        super(context);
        initView(context);
    }

    public MemberStatisticsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MemberStatisticsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors; the vertical orientation is what stacks the added rows one
     * below another.
     */
    private void initView(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Inflating with a null parent drops the layout root's own params, so addView gives the row
     * this LinearLayout's default params instead.
     */
    private void initChildView(OnLineEventDetailResponse.BodyBean.CountMemeberBean.TotalArrayBean bean) {
        LinearLayout childView = (LinearLayout) mInflater.inflate(R.layout.member_statistics_layout,null);
        mDiscuss = (LinearLayout)childView.findViewById(R.id.discuss);
        mReplyDisucss = (TextView) childView.findViewById(R.id.reply_num1);
        mReplyThumb = (TextView)childView.findViewById(R.id.thumb_num1);
        mVote = (LinearLayout)childView.findViewById(R.id.vote);
        mVotePartIn = (TextView)childView.findViewById(R.id.partIn_state2);
        mVoteDisucss = (TextView)childView.findViewById(R.id.reply_num2);
        mVoteThumb = (TextView)childView.findViewById(R.id.thumb_num2);
        mResourses = (LinearLayout) childView.findViewById(R.id.resourses);
        mResoursesDisucss = (TextView) childView.findViewById(R.id.reply_num3);
        mResoursesThumb = (TextView)childView.findViewById(R.id.thumb_num3);
        mResoursesUpload = (TextView)childView.findViewById(R.id.upload_num);
        mVideo = (LinearLayout)childView.findViewById(R.id.video);
        mVideoDisucss = (TextView)childView.findViewById(R.id.reply_num4);
        mVideoThumb = (TextView)childView.findViewById(R.id.thumb_num4);
        mQuestionare = (LinearLayout)childView.findViewById(R.id.questionare);
        mQuestionarePartIn = (TextView)childView.findViewById(R.id.partIn_state5);
        mQuestionareDisucss = (TextView)childView.findViewById(R.id.reply_num5);
        mQuestionareThumb = (TextView) childView.findViewById(R.id.thumb_num5);
        mDiscussTitle = (TextView) childView.findViewById(R.id.discussTitle);
        mVoteTitle = (TextView) childView.findViewById(R.id.voteTitle);
        mResourceTitle = (TextView) childView.findViewById(R.id.resourceTitle);
        mVideoTitle = (TextView) childView.findViewById(R.id.videoTitle);
        mQuestionareTitle = (TextView) childView.findViewById(R.id.questionareTitle);
        // A null tooltype throws NullPointerException from the string switch; an unknown value
        // matches no case, so no section is made visible here yet the row is still added.
        switch (bean.getTooltype()){
            case "discuss":
                mDiscuss.setVisibility(VISIBLE);
                mDiscussTitle.setText(bean.getTitle());
                // The count is passed as a format argument to discuss_num, so the string resource
                // must contain a matching placeholder.
                mReplyDisucss.setText(mContext.getResources().getString(R.string.discuss_num,bean.getDiscussNum()));
                mReplyThumb.setText(mContext.getResources().getString(R.string.thumb_number,bean.getZanNum()));
                break;
            case "vote":
                mVote.setVisibility(LinearLayout.VISIBLE);
                mVoteTitle.setText(bean.getTitle());
                // Any positive voteNum counts as joined: 3 shows has_join, while 0 or a negative
                // value shows has_not_join.
                if(bean.getVoteNum() > 0){
                    mVotePartIn.setText(R.string.has_join);
                }else{
                    mVotePartIn.setText(R.string.has_not_join);
                }
                mVoteDisucss.setText(mContext.getResources().getString(R.string.discuss_num,bean.getDiscussNum()));
                mVoteThumb.setText(mContext.getResources().getString(R.string.thumb_number,bean.getZanNum()));
                break;
            case "resources":
                mResourses.setVisibility(VISIBLE);
                mResourceTitle.setText(bean.getTitle());
                mResoursesDisucss.setText(mContext.getResources().getString(R.string.discuss_num,bean.getDiscussNum()));
                mResoursesThumb.setText(mContext.getResources().getString(R.string.thumb_number,bean.getZanNum()));
                mResoursesUpload.setText(mContext.getResources().getString(R.string.upload_number,bean.getUploadNum()));
                break;
            case "wenjuan":
                mQuestionare.setVisibility(VISIBLE);
                mQuestionareTitle.setText(bean.getTitle());
                // The questionnaire case also reads voteNum for its joined state, using the same
                // greater-than-zero rule as the vote case.
                if(bean.getVoteNum() > 0){
                    mQuestionarePartIn.setText(R.string.has_join);
                }else{
                    mQuestionarePartIn.setText(R.string.has_not_join);
                }
                mQuestionareDisucss.setText(mContext.getResources().getString(R.string.discuss_num,bean.getDiscussNum()));
                mQuestionareThumb.setText(mContext.getResources().getString(R.string.thumb_number,bean.getZanNum()));
                break;
            case "video":
                mVideo.setVisibility(VISIBLE);
                mVideoTitle.setText(bean.getTitle());
                mVideoDisucss.setText(mContext.getResources().getString(R.string.discuss_num,bean.getDiscussNum()));
                mVideoThumb.setText(mContext.getResources().getString(R.string.thumb_number,bean.getZanNum()));
                break;
        }
        // Rows are appended in list order, so the on-screen order follows the order of the list
        // given to setData.
        addView(childView);
    }

    /**
     * Replaces the displayed rows with one row per bean; passing a null list throws when the loop
     * starts, and an empty list leaves no rows.
     */
    public void setData(ArrayList<OnLineEventDetailResponse.BodyBean.CountMemeberBean.TotalArrayBean> list){
        // Old rows are cleared only when the previous list had items; on the first call mList is
        // null, so nothing is removed.
        if(mList != null && !mList.isEmpty()){
            removeAllViews();
        }
        mList = list;
        for(OnLineEventDetailResponse.BodyBean.CountMemeberBean.TotalArrayBean bean : list){
            initChildView(bean);
        }
    }
}
