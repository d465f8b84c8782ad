/*
 * Shows a read-only list of learners from learningInfoList, one row per entry with no header,
 * filling name, subject, unit and three score fields.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.StudyNotifyListRecyclerViewViewHolder;
import com.lanvonix.yxtrain_android.model.bean.StudyStudentBean;

public class StudyNotifyListRecyclerViewAdapter extends BaseRecyclerViewAdapter<StudyNotifyListRecyclerViewViewHolder> {
    private Context mContext;
    private StudyStudentBean mData;
    private static final int DEFAULT = 3;

    public StudyNotifyListRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the data and redraws every row; null gives an empty list.
     */
    public void updateData(StudyStudentBean mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public StudyNotifyListRecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_notify_list_recylcer_view, parent, false);
        return new StudyNotifyListRecyclerViewViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final StudyNotifyListRecyclerViewViewHolder holder, final int position) {
        // The row click listener is empty, so a tap does nothing.
        holder.ll_study_notify_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Adapter position is the list index directly, since there is no header row.
        holder.tv_study_list_username.setText(mData.learningInfoList.get(position).realname);
        holder.tv_study_list_subject.setText(mData.learningInfoList.get(position).studyname);
        holder.tv_study_list_unitname.setText(mData.learningInfoList.get(position).unit);
        holder.tv_study_list_total_score.setText(mData.learningInfoList.get(position).totalscore);
        holder.tv_study_list_study_score.setText(mData.learningInfoList.get(position).leadscore);
        holder.tv_study_list_expand_score.setText(mData.learningInfoList.get(position).expandscore);
    }

    @Override
    public int getItemCount() {
        // No data gives zero rows, so onBindViewHolder never reads a null mData.
        if (mData == null) {
            return 0;
        }
        return mData.learningInfoList.size();
    }

    /**
     * One less than getItemCount: 4 for five learners.
     */
    public int getTrueItemCount() {
        return getItemCount() - 1;
    }

    /**
     * Every row has the same type and layout.
     */
    @Override
    public int getItemViewType(int position) {
        return DEFAULT;
    }
}
