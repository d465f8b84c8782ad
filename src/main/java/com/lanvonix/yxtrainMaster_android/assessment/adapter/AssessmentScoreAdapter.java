/*
 * Binds a list of scored members to RecyclerView rows, inflating assessment_item for each row and
 * filling its three text views from the matching AssessmentUserScores. setData takes the caller's
 * list by reference, not a copy, and redraws every row; changes made to that list later show only
 * after another notify.
 */
package com.lanvonix.yxtrainMaster_android.assessment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.assessment.bean.AssessmentUserScores;

import java.util.ArrayList;

/**
 * The member being scored, shown as one plain row: name, school and current score.
 */
public class AssessmentScoreAdapter extends RecyclerView.Adapter<AssessmentScoreAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty so the adapter can be attached before data arrives; setData may still set null,
     * which getItemCount treats as zero rows.
     */
    private ArrayList<AssessmentUserScores> mList = new ArrayList<>();

    public AssessmentScoreAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<AssessmentUserScores> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row gets RecyclerView layout params
        // while the RecyclerView itself attaches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.assessment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AssessmentUserScores data = mList.get(position);
        holder.assessment_item_name.setText(data.getUserName());
        holder.assessment_item_school.setText(data.getSchoolName());
        // score is a String, so this calls the CharSequence overload of setText; an int here would
        // be taken as a resource id instead.
        holder.assessment_item_score.setText(data.getScore());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding does no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView assessment_item_name;
        private TextView assessment_item_school;
        private TextView assessment_item_score;

        ViewHolder(View itemView) {
            super(itemView);
            assessment_item_name = (TextView) itemView.findViewById(R.id.assessment_item_name);
            assessment_item_school = (TextView) itemView.findViewById(R.id.assessment_item_school);
            assessment_item_score = (TextView) itemView.findViewById(R.id.assessment_item_score);
        }
    }
}
