/*
 * Shows workshop members as rows of a round avatar and a real name. Nothing is held until update
 * supplies the activity and member list, so getItemCount reports 0 before that.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.WorkshopMemberListViewHolder;
import com.lanvonix.yxtrain_android.network.workshop.WorkshopMemberListBean;

import java.util.List;

public class WorkshopMemberListAdapter extends RecyclerView.Adapter<WorkshopMemberListViewHolder> {
    private List<WorkshopMemberListBean.MemberListBean> data;
    private Activity mContext;


    /**
     * Both values are stored as given; the activity is later handed to YXPictureManager when
     * avatars load.
     */
    public void update(Activity context, List<WorkshopMemberListBean.MemberListBean> data) {
        this.mContext=context;
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public WorkshopMemberListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the view is not attached here and the RecyclerView adds it
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workshop_member_list_rv, null);
        return new WorkshopMemberListViewHolder(itemView);
    }

    @Override

    public void onBindViewHolder(WorkshopMemberListViewHolder holder, int position) {
        // Loads each member's head value as a circular picture into mRdMemberHead, with
        // icon_big_member_head passed as the drawable argument.
        YXPictureManager.getInstance().showCirclePic(mContext, data.get(position).getHead(),
                holder.mRdMemberHead, R.drawable.icon_big_member_head);
        holder.mTvMemberName.setText(data.get(position).getRealName());
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }
}
