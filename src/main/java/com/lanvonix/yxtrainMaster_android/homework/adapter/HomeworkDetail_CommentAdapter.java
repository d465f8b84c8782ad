/*
 * Shows homework comments in a RecyclerView in which each row is a SlidingButtonView that slides
 * open to reveal a delete button. The adapter listens to every row and remembers at most one open
 * row in mMenu. A row that reports itself open is stored, sliding a different row closes the
 * stored one, and tapping a row's content closes it. Pressing delete closes it before passing the
 * position to the click listener. setData must supply a list before the view asks for its count.
 */
package com.lanvonix.yxtrainMaster_android.homework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.lanvonix.common.customview.SlidingButtonView;
import com.lanvonix.common.customview.recyclerView.BaseRecyclerViewAdapter;
import com.lanvonix.common.listener.HoneworkDetailRecyclerViewItemClickListener;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.homework.bean.HomeWorkCommentResponeBody;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;

public class HomeworkDetail_CommentAdapter extends BaseRecyclerViewAdapter implements SlidingButtonView.IonSlidingButtonListener {

    /**
     * The list is held by reference from setData, and setData itself does not refresh the view.
     */
    private ArrayList<HomeWorkCommentResponeBody.Remark> mList;
    //上次开启菜单
    private SlidingButtonView mMenu = null;

    private Context mContext;
    private HoneworkDetailRecyclerViewItemClickListener mListener;

    public HomeworkDetail_CommentAdapter(Context context, HoneworkDetailRecyclerViewItemClickListener listener) {
        super();
        mContext = context;
        mListener = listener;
    }

    public void setData(ArrayList<HomeWorkCommentResponeBody.Remark> list) {
        mList = list;
    }

    /**
     * If no list has been set yet, the new items are dropped, but a refresh still fires.
     */
    public void addData(ArrayList<HomeWorkCommentResponeBody.Remark> list) {
        if (mList != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated layout's root must be a SlidingButtonView, because binding casts itemView
        // to that type.
        View view = LayoutInflater.from(mContext).inflate(R.layout.homework_detail_comment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each bind reattaches the delete callback, so a recycled holder reports the position of
        // its current item.
        HomeWorkCommentResponeBody.Remark data = mList.get(position);

        final ViewHolder viewHolder = (ViewHolder) holder;

        YXPictureManager.getInstance().showCirclePic(mContext, data.getHeadUrl(), viewHolder.comment_user_icon, 0);
        viewHolder.comment_username.setText(data.getUserName());
        viewHolder.comment_date.setText(data.getPublishDate());
        viewHolder.comment_content.setText(data.getContent());

        // The listener receives the position from this bind. Closing the menu first means no row
        // is still open when the listener runs.
        viewHolder.comment_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                if (mListener != null) {
                    mListener.onCommentItemClick(v, position);
                }
            }
        });
        ((SlidingButtonView) viewHolder.itemView).setSlidingButtonListener(this);


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView comment_delete;

        private View comment_content_layout;
        private ImageView comment_user_icon;
        private TextView comment_username;
        private TextView comment_date;
        private TextView comment_content;

        public ViewHolder(View itemView) {
            super(itemView);
            comment_delete = (TextView) itemView.findViewById(R.id.tv_study_notify);

            comment_content_layout = itemView.findViewById(R.id.comment_content_layout);
            comment_user_icon = (ImageView) itemView.findViewById(R.id.comment_user_icon);
            comment_username = (TextView) itemView.findViewById(R.id.comment_username);
            comment_date = (TextView) itemView.findViewById(R.id.comment_date);
            comment_content = (TextView) itemView.findViewById(R.id.comment_content);

            // Fixes the content area to the full screen width, so inside the sliding row it fills
            // the visible width on its own.
            comment_content_layout.getLayoutParams().width = Utils.getScreenWidth();

            comment_content_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the content only closes an open row; with nothing open, it does
                    // nothing.
                    if (menuIsOpen()) {
                        closeMenu();
                    }

                }
            });
        }
    }

    @Override
    public void onMenuIsOpen(View view) {
        // Records the row that has just opened, replacing any earlier record.
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onMove(SlidingButtonView slidingButtonView) {
        // Sliding the stored open row again keeps it open. Sliding any other row closes the stored
        // one, so at most one row stays open.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }


    @Override
    public void onDown(int position) {

    }


    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Clearing mMenu after closing makes menuIsOpen report false and stops the same row from
        // being closed twice.
        if (mMenu != null) {
            mMenu.closeMenu();
            mMenu = null;
        }
    }

    /**
     * 判断是否有菜单打开
     */
    public Boolean menuIsOpen() {
        // Returns true only while a row is recorded as open, that is, after onMenuIsOpen and
        // before closeMenu.
        if (mMenu != null) {
            return true;
        }
        return false;
    }

}
