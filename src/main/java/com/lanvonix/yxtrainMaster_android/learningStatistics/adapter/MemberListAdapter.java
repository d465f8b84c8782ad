/*
 * Lists members' learning results in a RecyclerView, one row per member, showing name, total score
 * and a pass or not-pass label. setContent replaces the whole list and addContent appends another
 * page to it, and both refresh every row. A tap on a row goes to the ItemOnClickListener set
 * through setItemOnClickListener, along with that row's bean.
 */
package com.lanvonix.yxtrainMaster_android.learningStatistics.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.learningStatistics.net.StatisticsResponse;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * This holds the list handed to setContent itself, not a copy, so addContent also grows the
     * caller's list.
     */
    protected List<StatisticsResponse.BodyBean.XueqingBean.LearningInfoListBean> mList = new ArrayList<>();
    private final Activity mContext;
    private ItemOnClickListener mItemOnClickListener;

    public MemberListAdapter(Activity context) {
        mContext = context;
    }

    /**
     * A null list is accepted, and getItemCount then reports zero.
     */
    public void setContent(List<StatisticsResponse.BodyBean.XueqingBean.LearningInfoListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void addContent(List<StatisticsResponse.BodyBean.XueqingBean.LearningInfoListBean> learningInfoList) {
        // When setContent was given null, appended items are dropped rather than starting a new
        // list.
        if (mList != null) {
            mList.addAll(learningInfoList);
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_memberlist, parent, false);
        return new MemberListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StatisticsResponse.BodyBean.XueqingBean.LearningInfoListBean bean = mList.get(position);
        MemberListViewHolder memberHolder = (MemberListViewHolder) holder;

        memberHolder.mMemberName.setText(bean.getRealname());
        // The total score is shown as received, without the ".0" trimming the exam adapters apply.
        memberHolder.mMemberScore.setText(bean.getTotalscore());
        // Only an isPass of exactly 1 counts as passed; any other value shows the not-pass label
        // and colour.
        if (bean.getIsPass() == 1) {
            memberHolder.mMemberState.setText(R.string.pass);
            memberHolder.mMemberState.setTextColor(mContext.getResources().getColor(R.color.color_e5581a));
        } else {
            memberHolder.mMemberState.setText(R.string.tv_study_filter_no_pass);
            memberHolder.mMemberState.setTextColor(mContext.getResources().getColor(R.color.color_0067b8));
        }

        // The listener field is read when the tap happens, so a listener set after binding still
        // gets clicks. With none set, taps do nothing.
        memberHolder.mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.ItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class MemberListViewHolder extends RecyclerView.ViewHolder {

        private final TextView mMemberName;
        private final TextView mMemberState;
        private final TextView mMemberScore;
        private final View mContentView;

        public MemberListViewHolder(View itemView) {
            super(itemView);
            mContentView = itemView;
            mMemberName = (TextView) itemView.findViewById(R.id.name);
            mMemberState = (TextView) itemView.findViewById(R.id.state);
            mMemberScore = (TextView) itemView.findViewById(R.id.score);

        }
    }

    /**
     * This may be called at any time, including with null to stop delivering clicks.
     */
    public void setItemOnClickListener(ItemOnClickListener mItemOnClickListener) {
        this.mItemOnClickListener = mItemOnClickListener;
    }

    public interface ItemOnClickListener {
        void ItemClick(StatisticsResponse.BodyBean.XueqingBean.LearningInfoListBean bean);
    }

}
