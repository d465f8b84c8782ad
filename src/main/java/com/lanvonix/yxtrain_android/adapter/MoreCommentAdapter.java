/*
 * Binds a reply thread to a RecyclerView, using one row layout for every entry. Row 0 also shows
 * totalNum, which comes from setTotalNum rather than the list size. Like and delete clicks are
 * handed to CommentAdapter2016 listeners, which receive the row position, and for delete the list
 * itself. The caller then updates rows through addItem, removeItem and setTotalNum. Each of these
 * rebinds every row, which keeps the count row current.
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

/**
 * Reply thread of one comment: row 0 is the parent comment with the total reply count, the rows
 * after it are its replies. Like and delete go to the CommentAdapter2016 listeners.
 */
public class MoreCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Held by reference: the delete listener receives this same list, so changes made through it
     * and through addItem or removeItem affect one list.
     */
    private List<ReplyBean> replies;
    /**
     * The thread's total reply count, shown on row 0. It may differ from replies.size() when not
     * all replies are loaded.
     */
    private int totalNum;

    /**
     * Both listeners stay null until set, and clicks are ignored while they are null.
     */
    private CommentAdapter2016.OnThumbsUpListener onThumbsUpListener;
    private CommentAdapter2016.OnDeleteListener onDeleteListener;

    public MoreCommentAdapter(Context mContext, List<ReplyBean> replies) {
        this.mContext = mContext;
        this.replies = replies;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(inflater.inflate(R.layout.item_comment_level_0, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommentViewHolder holder = (CommentViewHolder) viewHolder;
        ReplyBean bean = replies.get(position);
        holder.tv_name.setText(bean.getUserName());
        holder.tv_comment.setText(bean.getContent());
        // A null like count reads as 0. Otherwise the string must be a decimal integer for
        // parseInt.
        int upCount = bean.getUp() == null ? 0 : Integer.parseInt(bean.getUp());
        // Counts are capped for display, so 9999 shows "9999" and 12345 shows "9999+".
        holder.tv_thumbsUp_count.setText(upCount <= 9999 ? "" + upCount : "9999+");
        holder.iv_thumbsUp.setImageResource(bean.isRanked() ? R.drawable.icon_thumbs_done : R.drawable.icon_thumbs_normal);
        holder.tv_thumbsUp_count.setTextColor(mContext.getResources().getColor(bean.isRanked() ? R.color.colorScore : R.color.colorTextHint));
        YXPictureManager.getInstance().showCirclePic(mContext, bean.getHeadUrl(), holder.iv_portrait, R.drawable.icon_user_head);
        holder.tv_time.setText(TextUtils.isEmpty(bean.getTime()) ? "" : bean.getTime());
        // Delete is shown only on the current user's own replies. A reply with a null userId never
        // shows it.
        holder.tv_delete.setVisibility(bean.getUserId() != null
                && bean.getUserId().equals(UserInfoMrg.getInstance().getUserInfo().getUid()) ? View.VISIBLE : View.GONE);
        // Only the parent row shows how many replies the thread has.
        if (position == 0) {
            // The count text is built from the comment_reply_num format string with totalNum, for
            // example 12 replies even if only 5 rows are loaded.
            holder.tv_reply_num.setText(String.format(mContext.getResources().getString(R.string.comment_reply_num), totalNum));
            holder.tv_reply_num.setVisibility(View.VISIBLE);
        } else {
            holder.tv_reply_num.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_portrait, iv_thumbsUp;
        TextView tv_name, tv_comment, tv_thumbsUp_count, tv_time, tv_reply_num, tv_delete;

        CommentViewHolder(View itemView) {
            super(itemView);
            iv_portrait = (ImageView) itemView.findViewById(R.id.iv_portrait);
            iv_thumbsUp = (ImageView) itemView.findViewById(R.id.iv_thumbsUp);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            tv_thumbsUp_count = (TextView) itemView.findViewById(R.id.tv_thumbs_count);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_reply_num = (TextView) itemView.findViewById(R.id.tv_reply_num);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            itemView.findViewById(R.id.ll_thumbsUp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the click reaches the reply the
                    // row shows now, even after inserts or removals.
                    if (replies.get(getLayoutPosition()).isRanked()) {
                        ToastMaster.showToast(mContext, R.string.alread_thumbs_up);
                    } else if (onThumbsUpListener != null) {
                        // The listener gets the thumb icon and count views so it can update them
                        // itself after a successful like.
                        onThumbsUpListener.onThumbsUp(iv_thumbsUp, tv_thumbsUp_count, getLayoutPosition());
                    }
                }
            });
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDeleteListener != null) {
                        // Passes the backing list, so the listener can drop the reply itself or
                        // call removeItem.
                        onDeleteListener.onDelete(replies, getLayoutPosition());
                    }
                }
            });
        }
    }

    /**
     * Inserts at the given index (1 keeps the parent first) and rebinds, so the count row updates.
     */
    public void addItem(ReplyBean replyBean, int position) {
        // position must be between 0 and size(). Using 1 puts a new reply just under the parent,
        // and notifyDataSetChanged rebinds row 0 as well.
        replies.add(position, replyBean);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        replies.remove(position);
        notifyDataSetChanged();
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        // Rebinding all rows is what refreshes the count text on row 0.
        this.totalNum = totalNum;
        notifyDataSetChanged();
    }

    public void setOnThumbsUpListener(CommentAdapter2016.OnThumbsUpListener onThumbsUpListener) {
        this.onThumbsUpListener = onThumbsUpListener;
    }

    public void setOnDeleteListener(CommentAdapter2016.OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }
}
