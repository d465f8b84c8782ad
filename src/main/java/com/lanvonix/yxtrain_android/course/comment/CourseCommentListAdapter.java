/*
 * Turns comment data into RecyclerView rows of five kinds: comment, reply-count header, empty
 * notice, network-error notice and data-error notice. Each row is a CourseCommentListItem in
 * mShowDatas. getItemViewType returns its Type ordinal, onCreateViewHolder maps that back to a
 * holder, and onBindViewHolder hands the item's mData to the holder through
 * MultiModelSupport.setModel. setList loads pages of CourseCommentBean, while the set*View methods
 * replace the whole list with a single notice row. Comment holders read the adapter-wide
 * mIsFirstComment and write mSelectedPosition when tapped, and they forward taps to
 * ClassDetailsAction or the Dispatcher instead of handling them here.
 */
package com.lanvonix.yxtrain_android.course.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.ClassDetailsAction;
import com.lanvonix.yxtrain_android.dispatcher.Dispatcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CourseCommentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing rows, in display order. Whenever setList builds the first page of a reply thread,
     * index 1 holds the reply-count header, and updateReplyItem relies on that.
     */
    protected List<CourseCommentListItem> mShowDatas = new ArrayList<CourseCommentListItem>();
    private final Context mContext;
    /**
     * Set by each setList call. When false, the list is a reply thread (comment, header, replies):
     * the reply-count link is hidden, row taps do nothing and row 0's divider is hidden.
     */
    private boolean mIsFirstComment = true;
    /**
     * Row last tapped in a CommentViewHolder, read back through getSelectedPosition. List reloads
     * do not reset it.
     */
    private int mSelectedPosition;

    public CourseCommentListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        // viewType is the Type ordinal produced by getItemViewType, so values()[viewType] recovers
        // the same constant; for example, DATA has ordinal 3.
        return createViewHolderForType(mContext, parent,
                CourseCommentListItem.Type.values()[viewType]);
    }

    /**
     * Inflates the layout for each Type without attaching it to parent, as RecyclerView expects.
     * All five constants have a case, so any ordinal from getItemViewType yields a holder.
     */
    private RecyclerView.ViewHolder createViewHolderForType( Context context, ViewGroup parent,
                                                             CourseCommentListItem.Type type ) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (type) {
            case NETERROR:
                view = LayoutInflater.from(context).inflate(R.layout.first_comment_network_error, parent, false);
                viewHolder = new NetErrorViewHolder(view, context);
                break;
            case EMPTY:
                view = LayoutInflater.from(context).inflate(R.layout.first_comment_empty, parent, false);
                viewHolder = new EmptyViewHolder(view, context);
                break;
            case DATA:
                view = LayoutInflater.from(context).inflate(R.layout.item_course_comment, parent, false);
                viewHolder = new CommentViewHolder(view, context);
                break;
            case DATAERROR:
                view = LayoutInflater.from(context).inflate(R.layout.network_error, parent, false);
                viewHolder = new DataErrorViewHolder(view, context);
                break;
            case REPLYITEM:
                view = LayoutInflater.from(context).inflate(R.layout.item_secondcomment_replynum, parent, false);
                viewHolder = new ReplyItemViewHolder(view, context);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
        // Every holder built above implements MultiModelSupport, so the cast holds. DATA rows pass
        // a CourseCommentBean, REPLYITEM rows pass an Integer and notice rows pass null, because
        // their mData is never set.
        CourseCommentListItem item = mShowDatas.get(position);
        ((MultiModelSupport) holder).setModel(item.mData, position);
    }

    @Override
    public int getItemCount() {
        return mShowDatas.size();
    }

    @Override
    public int getItemViewType( int position ) {
        CourseCommentListItem item = mShowDatas.get(position);
        return item.mType.ordinal();
    }

    /**
     * Loads one page. Offset 0 starts over by clearing the rows. For a non-empty page, the first
     * bean is added on its own so that, on the first page of a reply thread, the REPLYITEM header
     * lands right after it at index 1. Example: offset 0, isFirstComment false and 3 beans give
     * the rows DATA, REPLYITEM(0), DATA, DATA.
     */
    public void setList( List<CourseCommentBean> list, int offset, boolean isFirstComment ) {
        mIsFirstComment = isFirstComment;
        if (offset == 0) {
            mShowDatas.clear();
            notifyDataSetChanged();
        }
        if (list.size() == 0) {
            // An empty page shows the empty notice only in top-level mode and only when nothing is
            // left on screen; an empty later page leaves the rows as they were.
            if (isFirstComment && mShowDatas.size() == 0) {
                setEmptyView();
            }
        } else {
            CourseCommentListItem item = new CourseCommentListItem();
            item.mType = CourseCommentListItem.Type.DATA;
            item.mData = list.get(0);
            mShowDatas.add(item);
            if (offset == 0 && !isFirstComment) {
                CourseCommentListItem replyItem = new CourseCommentListItem();
                replyItem.mType = CourseCommentListItem.Type.REPLYITEM;
                // The header shows 0 until updateReplyItem writes the real value.
                replyItem.mData = 0;
                mShowDatas.add(replyItem);
            }
            for (int i = 1; i < list.size(); i++) {
                CourseCommentListItem item1 = new CourseCommentListItem();
                item1.mType = CourseCommentListItem.Type.DATA;
                item1.mData = list.get(i);
                mShowDatas.add(item1);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Precondition: the rows came from a reply thread's first page, so index 1 is the REPLYITEM
     * row. The int replaces its mData, and only that row is rebound.
     */
    public void updateReplyItem( int lastSecondReplyOffset ) {
        mShowDatas.get(1).mData = lastSecondReplyOffset;
        notifyItemChanged(1);
    }

    /**
     * position must point at a DATA row, since mData is cast to CourseCommentBean. The new count
     * shows up in that row's reply-count link when it is rebound.
     */
    public void updateNumOfReply( int numOfReplys, int position ) {
        CourseCommentBean comment = (CourseCommentBean) mShowDatas.get(position).mData;
        comment.setRpnm(numOfReplys);
        notifyDataSetChanged();
    }

    public void addItem( CourseCommentBean comment, int position ) {
        // A lone empty or network-error notice is dropped before the insert, so the first new
        // comment replaces it; a lone data-error row is kept. After this, position must be in
        // 0..size, because ArrayList.add(index, item) throws otherwise.
        if (mShowDatas.size() == 1 &&
                (mShowDatas.get(0).mType == CourseCommentListItem.Type.EMPTY
                    || mShowDatas.get(0).mType == CourseCommentListItem.Type.NETERROR)) {
            mShowDatas.clear();
        }
        CourseCommentListItem item = new CourseCommentListItem();
        item.mType = CourseCommentListItem.Type.DATA;
        item.mData = comment;
        mShowDatas.add(position, item);
        notifyDataSetChanged();
    }

    public void setNetWorkError() {
        // Each set*View method discards every row and shows one notice row, whose holder ignores
        // mData.
        mShowDatas.clear();
        CourseCommentListItem item = new CourseCommentListItem();
        item.mType = CourseCommentListItem.Type.NETERROR;
        mShowDatas.add(item);
        notifyDataSetChanged();
    }

    public void setEmptyView() {
        mShowDatas.clear();
        CourseCommentListItem item = new CourseCommentListItem();
        item.mType = CourseCommentListItem.Type.EMPTY;
        mShowDatas.add(item);
        notifyDataSetChanged();
    }

    public void setDataErrorView() {
        mShowDatas.clear();
        CourseCommentListItem item = new CourseCommentListItem();
        item.mType = CourseCommentListItem.Type.DATAERROR;
        mShowDatas.add(item);
        notifyDataSetChanged();
    }

    /**
     * Network-error row. Its retry tap sends the comment_type_network_error event through the
     * Dispatcher and does not reload anything itself.
     */
    class NetErrorViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {

        public static final int resId = R.layout.first_comment_network_error;
        private final Context mContext;
        private final TextView mErrorTxt;
        private final TextView mTryAgain;

        public NetErrorViewHolder( View itemView, Context context ) {
            super(itemView);
            mContext = context;
            mTryAgain = (TextView) itemView.findViewById(R.id.try_again);
            mErrorTxt = (TextView) itemView.findViewById(R.id.error_txt);
        }

        @Override
        public void setModel( Object model, int position ) {
            mErrorTxt.setText(mContext.getResources().getString(R.string.public_loading_net_errtxt));
            mTryAgain.setText(mContext.getResources().getString(R.string.refresh_connect));
            mTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    Dispatcher.getInstense().dispatch("comment_type_network_error");
                }
            });
        }
    }

    /**
     * Data-error row. It reuses the network_error layout, with the flag image and second text
     * hidden once in the constructor, and its retry tap sends the same event as the network-error
     * row.
     */
    class DataErrorViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {

        public static final int resId = R.layout.network_error;
        private final Context mContext;
        private final TextView mErrorTxt;
        private final TextView mTryAgain;
        private final ImageView mErrorFlagImg;
        private final TextView mErrorTxt2;

        public DataErrorViewHolder( View itemView, Context context ) {
            super(itemView);
            mContext = context;
            mErrorFlagImg = (ImageView) itemView.findViewById(R.id.net_error_flag);
            mErrorFlagImg.setVisibility(View.GONE);
            mTryAgain = (TextView) itemView.findViewById(R.id.try_again);
            mErrorTxt = (TextView) itemView.findViewById(R.id.error_txt);
            mErrorTxt2 = (TextView) itemView.findViewById(R.id.errorTxt2);
            mErrorTxt2.setVisibility(View.GONE);
        }

        @Override
        public void setModel( Object model, int position ) {
            mErrorTxt.setText(mContext.getResources().getString(R.string.data_exception));
            mTryAgain.setText(mContext.getResources().getString(R.string.refresh_connect));
            mTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    Dispatcher.getInstense().dispatch("comment_type_network_error");
                }
            });
        }
    }

    /**
     * Empty-state row. Its text and icon are set on bind, and it has no click handling.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {

        public static final int resId = R.layout.first_comment_empty;
        private final Context mContext;
        private final TextView mErrorTxt;
        private final ImageView mErrorFlagImg;

        public EmptyViewHolder( View itemView, Context context ) {
            super(itemView);
            mContext = context;
            mErrorTxt = (TextView) itemView.findViewById(R.id.error_txt);
            mErrorFlagImg = (ImageView) itemView.findViewById(R.id.net_error_flag);
        }

        @Override
        public void setModel( Object model, int position ) {
            mErrorTxt.setText(mContext.getResources().getString(R.string.no_course_comment));
            mErrorFlagImg.setImageResource(R.drawable.error_no_comment_small);
        }
    }

    /**
     * Binds one CourseCommentBean: avatar, name, content, reply-count link, divider and either an
     * absolute or a server-described time.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {

        public static final int resId = R.layout.item_course_comment;
        ImageView mUserPortraitImg;
        TextView mUserName;
        TextView mCommentTime;
        TextView mCommentContent;
        TextView mCommentReplyNum;
        TextView mThumbsUpCount;
        View view_line;
        private final View mItemView;
        private Context mContext;

        public CommentViewHolder( View itemView, Context context ) {
            super(itemView);
            mContext = context;
            mItemView = itemView;
            mUserPortraitImg = (ImageView) itemView.findViewById(R.id.iv_portrait);
            mUserName = (TextView) itemView.findViewById(R.id.tv_name);
            mCommentTime = (TextView) itemView.findViewById(R.id.tv_time);
            mCommentContent = (TextView) itemView.findViewById(R.id.tv_comment);
            mCommentReplyNum = (TextView) itemView.findViewById(R.id.tv_reply_num);
            view_line = itemView.findViewById(R.id.view_line);

        }


        @Override
        public void setModel( Object model, final int position ) {
            final CourseCommentBean bean = (CourseCommentBean) model;

            // icon_user_head is passed as the fallback image for the avatar.
            YXPictureManager.getInstance().showCirclePic(mContext, bean.getAp(), mUserPortraitImg, R.drawable.icon_user_head);
            mUserName.setText(bean.getUsnm());
            mCommentContent.setText(bean.getCt());
            // The reply-count link appears only in top-level mode for a comment with at least one
            // reply. Otherwise it is set to GONE, so a recycled holder does not keep another row's
            // link.
            if (mIsFirstComment && bean.getRpnm() > 0) {
                mCommentReplyNum.setVisibility(View.VISIBLE);
                mCommentReplyNum.setText(mContext.getResources().getString(R.string.comment_reply_num, bean.getRpnm()));
                mCommentReplyNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        // The reply thread is requested only when tgid is empty or not positive.
                        // position is the one captured at bind, and the bean is read again from
                        // mShowDatas at tap time.
                        if (TextUtils.isEmpty(bean.getTgid()) || Integer.parseInt(bean.getTgid()) <= 0) {
                            mSelectedPosition = position;
                            ClassDetailsAction classDetailsAction = ClassDetailsAction.getInstense();
                            classDetailsAction.sendGetSecondComment("type_get_second_comment_from_reply_number", (CourseCommentBean) mShowDatas.get(position).mData);
                        }
                    }
                });
            } else {
                mCommentReplyNum.setVisibility(View.GONE);
            }
            // The divider is reset to visible first because holders are recycled. In a reply
            // thread, row 0 is the parent comment; INVISIBLE hides its divider but keeps the
            // space.
            view_line.setVisibility(View.VISIBLE);
            if (!mIsFirstComment) {
                if (position == 0) {
                    view_line.setVisibility(View.INVISIBLE);
                }
            }
            // getTime is parsed as epoch milliseconds. The 7-day limit is 1000*60*60*24*7 =
            // 604,800,000 ms, which fits in an int. A comment 8 days old gets a yyyy-MM-dd
            // HH:mm:ss stamp in the device's default time zone, and one 2 days old gets timeDesc.
            long currentTime = System.currentTimeMillis();
            long dayMillis = 1000 * 60 * 60 * 24 * 7;
            if (currentTime - Long.parseLong(bean.getTime()) > dayMillis) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = format.format(Long.parseLong(bean.getTime()));
                mCommentTime.setText(time);
            } else {
                // Newer comments use the server's timeDesc. When that is empty the text is
                // cleared.
                if (!TextUtils.isEmpty(bean.getTimeDesc())) {
                    mCommentTime.setText(bean.getTimeDesc());
                } else {
                    mCommentTime.setText("");
                }
            }
            // In top-level mode, tapping the row records it in mSelectedPosition and requests its
            // reply thread. It uses a different event type from the reply-count link, so a
            // listener can tell the two taps apart.
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    if (mIsFirstComment) {
                        mSelectedPosition = position;
                        ClassDetailsAction classDetailsAction = ClassDetailsAction.getInstense();
                        classDetailsAction.sendGetSecondComment("type_get_second_comment", (CourseCommentBean) mShowDatas.get(position).mData);
                    }
                }
            });
        }
    }
    /**
     * Header row above a reply thread's replies. model is the Integer from mData, unboxed by the
     * cast and formatted into comment_reply_num_header.
     */
    class ReplyItemViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {

        public static final int resId = R.layout.item_secondcomment_replynum;
        private final Context mContext;
        private TextView mReplyHeader;

        public ReplyItemViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mReplyHeader = (TextView) itemView.findViewById(R.id.number_reply);
        }

        @Override
        public void setModel( Object model, int position ) {
            int numofReply = (int) model;
            mReplyHeader.setText(mContext.getResources().getString(R.string.comment_reply_num_header,numofReply));
        }
    }

    /**
     * The value can be passed to updateNumOfReply to refresh the tapped row's reply count.
     */
    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition( int selectedPosition ) {
        mSelectedPosition = selectedPosition;
    }
}
