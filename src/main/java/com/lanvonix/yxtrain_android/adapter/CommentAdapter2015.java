/*
 * Shows a flat list of comment replies in a RecyclerView, using one row layout for every reply and
 * reusing the listener interfaces declared in CommentAdapter2016. onBindViewHolder fills each row
 * from the shared replies list and runs the text through formatContent, which reshapes
 * reply-prefixed text. Each CommentViewHolder attaches its click handlers once, when it is
 * created, and looks up the row by layout position at click time. addItem and removeItem edit the
 * list the caller passed in and then redraw every row. setOnItemClickListener must be called
 * before rows are created, because a holder only attaches the item click handler if a listener is
 * already set.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

public class CommentAdapter2015 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * This is the caller's list itself, not a copy, so edits made by addItem, removeItem or the
     * caller all show on the next bind, and getItemCount reads its size.
     */
    private List<ReplyBean> replies;
    
    /**
     * These listener types are declared in CommentAdapter2016. Each may stay null, and the
     * thumbs-up and delete handlers check for null before calling.
     */
    private CommentAdapter2016.OnItemClickListener onItemClickListener;
    private CommentAdapter2016.OnThumbsUpListener onThumbsUpListener;
    private CommentAdapter2016.OnDeleteListener onDeleteListener;
    
    /**
     * 视频中的评论
     */
    public boolean isCommentInVideo = false;
    
    public CommentAdapter2015(Context mContext, List<ReplyBean> replies) {
        this.mContext = mContext;
        this.replies = replies;
        inflater = LayoutInflater.from(mContext);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored here, since getItemViewType always returns 0.
        View view = inflater.inflate(R.layout.item_comment_level_0, parent, false);
        return new CommentViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        
        ((CommentViewHolder) holder).tv_name.setText(replies.get(position).getUserName());
        
        //处理正文
        String content = replies.get(position).getContent();
        // Null content becomes empty here, so formatContent returns null at its first check and
        // does no span work.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        ((CommentViewHolder) holder).tv_comment.setText(formatContent(content));
        
        //点赞
        ((CommentViewHolder) holder).iv_thumbsUp.setSelected(replies.get(position).isRanked());
        ((CommentViewHolder) holder).tv_thumbsUp_count.setSelected(replies.get(position).isRanked());
        ((CommentViewHolder) holder).tv_reply_num.setVisibility(View.GONE);
        // A null count shows as 0; any other non-numeric value still makes parseInt throw.
        int upCount = 0;
        if (null != replies.get(position).getUp()) {
            upCount = Integer.parseInt(replies.get(position).getUp());
        }
        // Counts above 9999 are capped in the text: 12000 shows as 9999+, while 9999 itself shows
        // in full.
        if (upCount <= 9999) {
            ((CommentViewHolder) holder).tv_thumbsUp_count.setText("" + upCount);
        } else {
            ((CommentViewHolder) holder).tv_thumbsUp_count.setText("9999+");
        }
        
        YXPictureManager.getInstance().showCirclePic(mContext, replies.get(position).getHeadUrl(),
            ((CommentViewHolder) holder).iv_portrait, R.drawable.icon_user_head);
        // When the time is empty the text is cleared, because a recycled view may still hold an
        // earlier time.
        if (!TextUtils.isEmpty(replies.get(position).getTime())) {
            ((CommentViewHolder) holder).tv_time.setText(replies.get(position).getTime());
        } else {
            ((CommentViewHolder) holder).tv_time.setText("");
        }
        // The delete link shows only on the signed-in user's own replies, and getUserId must not
        // be null or equals throws. The GONE branch is needed because rows are recycled and a
        // reused row may still show the link.
        if (replies.get(position).getUserId().equals(UserInfoMrg.getInstance().getUserInfo().getUid())) {
            ((CommentViewHolder) holder).tv_delete.setVisibility(View.VISIBLE);
        } else {
            ((CommentViewHolder) holder).tv_delete.setVisibility(View.GONE);
        }
        //判断是否已经点过赞
        if (replies.get(position).isRanked()) {
            ((CommentViewHolder) holder).iv_thumbsUp.setImageResource(R.drawable.icon_thumbs_done);
            ((CommentViewHolder) holder).tv_thumbsUp_count.setTextColor(mContext.getResources().getColor(R.color.colorScore));
        } else {
            ((CommentViewHolder) holder).iv_thumbsUp.setImageResource(R.drawable.icon_thumbs_normal);
            ((CommentViewHolder) holder).tv_thumbsUp_count.setTextColor(mContext.getResources().getColor(R.color.colorTextHint));
        }
        //视频中的评论显示
        if (position == 0 && isCommentInVideo) {
            ((CommentViewHolder) holder).view_flag.setVisibility(View.VISIBLE);
            ((CommentViewHolder) holder).ll_title.setVisibility(View.VISIBLE);
        } else {
            ((CommentViewHolder) holder).view_flag.setVisibility(View.GONE);
            ((CommentViewHolder) holder).ll_title.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * Always 0, because this adapter has a single row type, and that is why onCreateViewHolder can
     * ignore viewType.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        return viewType;
    }
    
    @Override
    public int getItemCount() {
        return replies.size();
    }
    
    /**
     * Looks up each child view once. The click handlers set here survive recycling and read
     * getLayoutPosition at click time, so they act on whatever reply the row currently shows.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_portrait, iv_thumbsUp;
        TextView tv_name, tv_comment, tv_thumbsUp_count;
        TextView tv_time, tv_reply_num, tv_delete;
        View ll_thumbsUp, view_flag, ll_title;
        
        public CommentViewHolder(final View itemView) {
            super(itemView);
            
            iv_portrait = (ImageView) itemView.findViewById(R.id.iv_portrait);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            
            iv_thumbsUp = (ImageView) itemView.findViewById(R.id.iv_thumbsUp);
            tv_thumbsUp_count = (TextView) itemView.findViewById(R.id.tv_thumbs_count);
            
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_reply_num = (TextView) itemView.findViewById(R.id.tv_reply_num);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            
            ll_thumbsUp = itemView.findViewById(R.id.ll_thumbsUp);
            
            view_flag = itemView.findViewById(R.id.view_flag);
            ll_title = itemView.findViewById(R.id.ll_title);
            
            // This check runs once, at creation, so a listener set after a holder exists never
            // reaches that holder.
            if (onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onClick(CommentAdapter2015.this, itemView, getLayoutPosition());
                    }
                });
            }
            
            ll_thumbsUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isRanked is read from the list at click time. An already-liked row only gets
                    // a toast; otherwise the listener receives this row's icon view, count view
                    // and position.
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
                        // Hands over the adapter's own list and the row position. The adapter
                        // removes nothing itself here, and removeItem is available to drop the
                        // entry and redraw.
                        onDeleteListener.onDelete(replies, getLayoutPosition());
                    }
                }
            });
            
            
        }
    }
    
    /**
     * Inserts at index postion, which must be 0 to size or List.add throws, then redraws all rows.
     * When isCommentInVideo is set, the redraw also moves the video header onto whatever row is
     * now first.
     */
    public void addItem(ReplyBean replyBean, int postion) {
        replies.add(postion, replyBean);
        this.notifyDataSetChanged();
    }
    
    /**
     * Removes by index and redraws every row. An index outside the list makes List.remove throw.
     */
    public void removeItem(int position) {
        replies.remove(position);
        this.notifyDataSetChanged();
    }
    
    /**
     * Returns null for empty text; otherwise it returns a builder holding the text. The text is
     * reshaped only when it contains both "<br />" and "回复：" and the first full-width colon comes
     * before the first '<'.
     */
    private SpannableStringBuilder formatContent(String content) {
        SpannableStringBuilder builder = null;
        if (TextUtils.isEmpty(content)) {
            return builder;
        }
        //把“回复：名字<br />正文”转成“回复名字：正文”，并给前缀着色
        if (content.contains("<br />") && content.contains("回复：")) {
            if (content.indexOf("：") < content.indexOf("<")) {
                int positionColon = content.indexOf("：");
                int positionLineTag = content.indexOf("<");
                int positionBracketRight = content.indexOf(">");
                // Example: in "回复：Tom<br />hi" the colon is at index 2, '<' at 6 and the first '>'
                // at 11. So name is "Tom" and content becomes "回复Tom：hi".
                String name = content.substring(positionColon + 1, positionLineTag);
                content = "回复" + name + "：" + content.substring(positionBracketRight + 1, content.length());
                
                // The span runs from 0 to name.length() + 3, covering the two-character prefix,
                // the name and the colon, which is 6 characters for "回复Tom：". EXCLUSIVE_INCLUSIVE
                // makes text later inserted at its end take the color too.
                builder = new SpannableStringBuilder(content);
                //设置颜色
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#a1a7ae")), 0, name.length() + 3,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                // When the colon comes after the first '<', the text is kept unchanged and
                // uncolored.
                builder = new SpannableStringBuilder(content);
            }
        } else {
            builder = new SpannableStringBuilder(content);
        }
        return builder;
    }
    
    public CommentAdapter2016.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
    
    /**
     * Must be set before the RecyclerView creates holders, because CommentViewHolder reads it only
     * in its constructor.
     */
    public void setOnItemClickListener(CommentAdapter2016.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    
    public CommentAdapter2016.OnThumbsUpListener getOnThumbsUpListener() {
        return onThumbsUpListener;
    }
    
    public void setOnThumbsUpListener(CommentAdapter2016.OnThumbsUpListener onThumbsUpListener) {
        this.onThumbsUpListener = onThumbsUpListener;
    }
    
    public void setOnDeleteListener(CommentAdapter2016.OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }
}
