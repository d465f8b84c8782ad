/*
 * Renders a two-level comment thread in one RecyclerView from a flat list in which reply rows
 * follow their parent comment. getItemViewType maps each ReplyBean's level to LEVEL_0 or LEVEL_1,
 * and onCreateViewHolder inflates the matching layout. onBindViewHolder fills the row, and level-0
 * rows also look at the next row to decide spacing. Holders wire thumbs-up, delete and item clicks
 * once and resolve the reply by layout position at click time, while the see-more link is rebound
 * on every bind with that bind's position. The listener interfaces at the end are also used by
 * CommentAdapter2015.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.model.entity.response.ReplyBean;

import java.util.List;

public class CommentAdapter2016 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values serve both as ReplyBean levels and as view types, and getItemViewType maps one
     * to the other.
     */
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Kept by reference, so add and remove calls here and edits made by the caller all act on the
     * same list.
     */
    private List<ReplyBean> replies;
    
    /**
     * Each may be null. The click paths check for null, except the item click listener, which is
     * only read when a level-0 holder is built.
     */
    private OnItemClickListener onItemClickListener;
    private OnThumbsUpListener onThumbsUpListener;
    private OnSeeMoreListener onSeeMoreListener;
    private OnDeleteListener onDeleteListener;
    
    /**
     * 视频中的评论
     */
    public boolean isCommentInVideo = false;
    
    public CommentAdapter2016(Context mContext, List<ReplyBean> replies) {
        this.mContext = mContext;
        this.replies = replies;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so it is 0 or 1.
        if (viewType == LEVEL_0) {
            return new CommentHolderViewLevel_0(mLayoutInflater.inflate(R.layout.item_comment_level_0, parent, false));
        } else if (viewType == LEVEL_1) {
            return new CommentHolderViewLevel_1(
                mLayoutInflater.inflate(R.layout.item_comment_level_1, parent, false));
        } else {
            // This branch is not reached while getItemViewType maps every level to 0 or 1.
            return null;
        }
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        
        // Fetched once and used by both branches. The holder's class, not the bean's level, picks
        // the branch.
        ReplyBean bean = replies.get(position);
        
        if (holder instanceof CommentHolderViewLevel_0) {
            
            ((CommentHolderViewLevel_0) holder).tv_name.setText(bean.getUserName());
            ((CommentHolderViewLevel_0) holder).tv_comment.setText(bean.getContent());
            int upCount = 0;
            // A non-numeric string here makes parseInt throw; only null is turned into 0.
            if (null != bean.getUp()) {
                upCount = Integer.parseInt(bean.getUp());
            }
            // Same cap as elsewhere: 10000 renders as 9999+.
            if (upCount <= 9999) {
                ((CommentHolderViewLevel_0) holder).tv_thumbsUp_count.setText("" + upCount);
            } else {
                ((CommentHolderViewLevel_0) holder).tv_thumbsUp_count.setText("9999+");
            }
            
            YXPictureManager.getInstance().showCirclePic(mContext, bean.getHeadUrl(),
                ((CommentHolderViewLevel_0) holder).iv_portrait, R.drawable.icon_user_head);
            if (!TextUtils.isEmpty(bean.getTime())) {
                ((CommentHolderViewLevel_0) holder).tv_time.setText(bean.getTime());
            } else {
                ((CommentHolderViewLevel_0) holder).tv_time.setText("");
            }
            //判断是否已经点过赞
            if (bean.isRanked()) {
                ((CommentHolderViewLevel_0) holder).iv_thumbsUp.setImageResource(R.drawable.icon_thumbs_done);
                ((CommentHolderViewLevel_0) holder).tv_thumbsUp_count.setTextColor(mContext.getResources()
                    .getColor(R.color.colorScore));
            } else {
                ((CommentHolderViewLevel_0) holder).iv_thumbsUp.setImageResource(R.drawable.icon_thumbs_normal);
                ((CommentHolderViewLevel_0) holder).tv_thumbsUp_count.setTextColor(mContext.getResources()
                    .getColor(R.color.colorTextHint));
            }
            
            //需要显示delete按钮
            if (replies.get(position).getUserId().equals(UserInfoMrg.getInstance().getUserInfo().getUid())) {
                ((CommentHolderViewLevel_0) holder).tv_delete.setVisibility(View.VISIBLE);
            } else { // a reused row of one's own comment had it shown
                ((CommentHolderViewLevel_0) holder).tv_delete.setVisibility(View.GONE);
            }
            
            //点击回复
            String replyNum = String.format(mContext.getResources().getString(R.string.comment_reply_num),
                replies.get(position).getChildNum());
            ((CommentHolderViewLevel_0) holder).tv_reply_num.setText(replyNum);
            // The reply-count text is set even when it stays hidden. The link shows only when
            // childNum is above 0, so a comment with no replies hides it.
            if (replies.get(position).getChildNum() > 0) {
                ((CommentHolderViewLevel_0) holder).tv_reply_num.setVisibility(View.VISIBLE);
            } else {
                ((CommentHolderViewLevel_0) holder).tv_reply_num.setVisibility(View.GONE);
            }
            ((CommentHolderViewLevel_0) holder).tv_reply_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSeeMoreListener != null) {
                        // Uses the position captured at this bind, and the listener is replaced on
                        // every bind. Because addItem and removeItem both call
                        // notifyDataSetChanged, rows rebind after those edits. The child index
                        // sent is always 1.
                        onSeeMoreListener.onSeeMore(replies.get(position), 1, position);
                    }
                }
            });
            
            //当前条被回复，加空视图
            if (position + 1 < getItemCount()
                && getItemViewType(position + 1) == LEVEL_1) {
                ((CommentHolderViewLevel_0) holder).view_blank.setVisibility(View.VISIBLE);
            } else {
                ((CommentHolderViewLevel_0) holder).view_blank.setVisibility(View.GONE);
            }
            
            //视频中的评论显示
            if (position == 0 && isCommentInVideo) {
                ((CommentHolderViewLevel_0) holder).view_flag.setVisibility(View.VISIBLE);
                ((CommentHolderViewLevel_0) holder).ll_title.setVisibility(View.VISIBLE);
            } else {
                ((CommentHolderViewLevel_0) holder).view_flag.setVisibility(View.GONE);
                ((CommentHolderViewLevel_0) holder).ll_title.setVisibility(View.GONE);
            }
            
            
        } else if (holder instanceof CommentHolderViewLevel_1) {
            ((CommentHolderViewLevel_1) holder).tv_name.setText(bean.getUserName());
            ((CommentHolderViewLevel_1) holder).tv_comment.setText(bean.getContent());
            
            // A null count shows as 0, as at level 0.
            int upCount = 0;
            if (null != bean.getUp()) {
                upCount = Integer.parseInt(bean.getUp());
            }
            // Same 9999 cap as on level-0 rows.
            if (upCount <= 9999) {
                ((CommentHolderViewLevel_1) holder).tv_thumbsUp_count.setText("" + upCount);
            } else {
                ((CommentHolderViewLevel_1) holder).tv_thumbsUp_count.setText("9999+");
            }
            
            //处理line
            if (bean.getChildIndex() < bean.getParentChildNum() - 1
                && bean.getChildIndex() != 1) {
                ((CommentHolderViewLevel_1) holder).view_line.setVisibility(View.VISIBLE);
            } else {
                ((CommentHolderViewLevel_1) holder).view_line.setVisibility(View.GONE);
            }
            
            //处理查看更多
            if (bean.getChildIndex() == 1 && bean.getParentChildNum() > 2) {
                ((CommentHolderViewLevel_1) holder).tv_more.setVisibility(View.VISIBLE);
            } else {
                ((CommentHolderViewLevel_1) holder).tv_more.setVisibility(View.GONE);
            }
            
            if (!TextUtils.isEmpty(bean.getTime())) {
                ((CommentHolderViewLevel_1) holder).tv_time.setText(bean.getTime());
            } else {
                ((CommentHolderViewLevel_1) holder).tv_time.setText("");
            }
            //判断是否已经点过赞
            if (bean.isRanked()) {
                ((CommentHolderViewLevel_1) holder).iv_thumbsUp.setImageResource(R.drawable.icon_thumbs_done);
                ((CommentHolderViewLevel_1) holder).tv_thumbsUp_count.setTextColor(mContext.getResources()
                    .getColor(R.color.colorScore));
            } else {
                ((CommentHolderViewLevel_1) holder).iv_thumbsUp.setImageResource(R.drawable.icon_thumbs_normal);
                ((CommentHolderViewLevel_1) holder).tv_thumbsUp_count.setTextColor(mContext.getResources()
                    .getColor(R.color.colorTextHint));
            }
            
            
        }
        
        
    }
    
    @Override
    public int getItemCount() {
        return replies.size();
    }
    
    @Override
    public int getItemViewType(int position) {
        // Reads the level from the bean, and any level other than 0 or 1 falls back to LEVEL_0, so
        // onCreateViewHolder never gets a type it returns null for. Level-0 binds also call this
        // for position + 1, which must therefore be in range.
        int level = replies.get(position).getLevel();
        int viewType = 0;
        
        if (level == LEVEL_0) {
            viewType = LEVEL_0;
        } else if (level == LEVEL_1) {
            viewType = LEVEL_1;
        }
        
        return viewType;
        
    }
    
    /**
     * Appends at the end and redraws all rows. The full redraw also updates the blank spacer of
     * the previous row, which depends on the new row's type.
     */
    public void addItem(ReplyBean replyBean) {
        replies.add(replyBean);
        this.notifyDataSetChanged();
    }
    
    
    /**
     * Removes by index and redraws all rows, so neighbouring rows recompute their spacer and the
     * position-0 header. An out-of-range index makes List.remove throw.
     */
    public void removeItem(int position) {
        replies.remove(position);
        this.notifyDataSetChanged();
    }
    
    /**
     * Inserts at postion, which may be 0 to size inclusive, then redraws every row for the same
     * reasons as the other edits.
     */
    public void addItem(ReplyBean replyBean, int postion) {
        replies.add(postion, replyBean);
        this.notifyDataSetChanged();
    }
    
    
    /**
     * Reply row, which has no portrait, delete link or item click, only the thumbs-up handler.
     */
    class CommentHolderViewLevel_1 extends RecyclerView.ViewHolder {
        
        TextView tv_name, tv_comment;
        /**
         * On bind, tv_more shows when childIndex is 1 and parentChildNum is above 2. view_line
         * shows when childIndex is below parentChildNum - 1 and is not 1. With parentChildNum 3,
         * index 0 shows the line, index 1 shows more but no line, and index 2 shows neither.
         */
        TextView tv_thumbsUp_count, tv_time, tv_more;
        View view_line;
        ImageView iv_thumbsUp;
        View ll_thumbsUp;
        
        public CommentHolderViewLevel_1(View itemView) {
            super(itemView);
            
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            tv_thumbsUp_count = (TextView) itemView.findViewById(R.id.tv_thumbs_count);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_thumbsUp = (ImageView) itemView.findViewById(R.id.iv_thumbsUp);
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
            view_line = itemView.findViewById(R.id.view_line);
            ll_thumbsUp = itemView.findViewById(R.id.ll_thumbsUp);
            
            // Like the level-0 handler, it reads isRanked from the list at click time, so a reply
            // already liked only gets a toast.
            ll_thumbsUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!replies.get(getLayoutPosition()).isRanked()) {
                        if (onThumbsUpListener != null) {
                            onThumbsUpListener.onThumbsUp(iv_thumbsUp, tv_thumbsUp_count, getLayoutPosition());
                        }
                    } else {
                        ToastMaster.showToast(mContext, R.string.alread_thumbs_up);
                    }
                }
            });
        }
    }
    
    public class CommentHolderViewLevel_0 extends RecyclerView.ViewHolder {
        //正常显示条目
        ImageView iv_portrait, iv_thumbsUp;
        TextView tv_name, tv_comment, tv_thumbsUp_count, tv_reply_num, tv_delete;
        TextView tv_time;
        /**
         * On bind, view_blank shows only when the next row is a LEVEL_1 reply, such as a comment
         * followed by its first reply. view_flag and ll_title show only on position 0 when
         * isCommentInVideo is set.
         */
        View view_blank, ll_thumbsUp, view_eceef2, view_flag, ll_title;
        
        
        public CommentHolderViewLevel_0(final View itemView) {
            super(itemView);
            
            iv_portrait = (ImageView) itemView.findViewById(R.id.iv_portrait);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            tv_thumbsUp_count = (TextView) itemView.findViewById(R.id.tv_thumbs_count);
            tv_reply_num = (TextView) itemView.findViewById(R.id.tv_reply_num);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            iv_thumbsUp = (ImageView) itemView.findViewById(R.id.iv_thumbsUp);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            view_blank = itemView.findViewById(R.id.view_blank);
            ll_thumbsUp = itemView.findViewById(R.id.ll_thumbsUp);
            view_flag = itemView.findViewById(R.id.view_flag);
            ll_title = itemView.findViewById(R.id.ll_title);
            
            view_eceef2 = itemView.findViewById(R.id.view_eceef2);
            
            // Read once at creation, so a listener set after this holder exists never reaches it.
            if (onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onClick(CommentAdapter2016.this, itemView, getLayoutPosition());
                    }
                });
            }
            
            ll_thumbsUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!replies.get(getLayoutPosition()).isRanked()) {
                        if (onThumbsUpListener != null) {
                            onThumbsUpListener.onThumbsUp(iv_thumbsUp, tv_thumbsUp_count, getLayoutPosition());
                        }
                    } else {
                        ToastMaster.showToast(mContext, R.string.alread_thumbs_up);
                    }
                }
            });
            
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDeleteListener != null) {
                        // Passes the adapter's own list. The adapter removes nothing here, leaving
                        // that to the listener or to a removeItem call.
                        onDeleteListener.onDelete(replies, getLayoutPosition());
                    }
                }
            });
            
            if (getLayoutPosition() != getItemCount()) {
                view_eceef2.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Call this before the RecyclerView creates rows, because existing level-0 holders keep the
     * item click state they were built with.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    
    public void setOnThumbsUpListener(OnThumbsUpListener onThumbsUpListener) {
        this.onThumbsUpListener = onThumbsUpListener;
    }
    
    public void setOnSeeMoreListener(OnSeeMoreListener onSeeMoreListener) {
        this.onSeeMoreListener = onSeeMoreListener;
    }
    
    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }
    
    /**
     * position is the layout position at click time, and adapter is the adapter that built the
     * row.
     */
    public interface OnItemClickListener {
        public void onClick(RecyclerView.Adapter adapter, View view, int position);
    }
    
    /**
     * Called only for replies not yet ranked, passing the row's icon and count views along with
     * the layout position.
     */
    public interface OnThumbsUpListener {
        public void onThumbsUp(ImageView iv_thumbsUp, TextView tv_thumbsUp_count, int position);
    }
    
    /**
     * Sent from the level-0 reply-count link with the parent bean, childIndex 1 and the position
     * from the last bind.
     */
    public interface OnSeeMoreListener {
        public void onSeeMore(ReplyBean parentReply, int childIndex, int position);
    }
    
    /**
     * Receives the adapter's live list, so a change made to it shows once the adapter is notified.
     */
    public interface OnDeleteListener {
        public void onDelete(List<ReplyBean> replies, int position);
    }
    
}
