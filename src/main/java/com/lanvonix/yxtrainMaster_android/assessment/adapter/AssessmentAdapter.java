/*
 * Binds a list of user score entries to a RecyclerView, where each entry's showType chooses
 * between a heading row and a user row. Heading rows show the entry's user name in a single text
 * field. User rows show score, name and school and pass taps to the listener. The type given to
 * the constructor decides which listener method a tap reaches: FROMSEARCH routes to
 * onSearchUsersItemClick, and any other value routes to onUsersItemClick.
 */
package com.lanvonix.yxtrainMaster_android.assessment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.common.customview.recyclerView.BaseRecyclerViewAdapter;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.assessment.bean.AssessmentUserScores;
import com.lanvonix.yxtrainMaster_android.listener.AssessmentRecyclerViewItemClickListener;

import java.util.ArrayList;

public class AssessmentAdapter extends BaseRecyclerViewAdapter {

    public static final int FROMSEARCH = 0X1098;

    /**
     * Row types, compared against each entry's showType field.
     */
    public static final int TYPE_NORMAL = 0x0000;
    public static final int TYPE_HEADER = 0x0001;
    private Context mContext;
    private ArrayList<AssessmentUserScores> mList;
    private AssessmentRecyclerViewItemClickListener mListener;
    /**
     * Origin flag from the constructor; the code only checks whether it equals FROMSEARCH.
     */
    private int mType = -1;

    /**
     * Only swaps the list reference. Nothing here notifies the RecyclerView of the change.
     */
    public void setData(ArrayList<AssessmentUserScores> list) {
        this.mList = list;
    }

    public AssessmentAdapter(Context context, int type, AssessmentRecyclerViewItemClickListener assessmentRecyclerViewItemClickListener) {
        mContext = context;
        this.mListener = assessmentRecyclerViewItemClickListener;
        mType = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads mList directly, so this method relies on getItemCount having reported rows, which
        // happens only for a non-null, non-empty list.
        AssessmentUserScores data = mList.get(position);
        return data.showType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder viewHolder;
        // Only TYPE_HEADER gets the heading layout; every other showType value inflates the user
        // row layout.
        if (viewType == TYPE_HEADER){
            View view = inflater.inflate(R.layout.assessment_firstespell_item,parent,false);
            viewHolder = new ViewHolderFirstSpell(view);
        }else {
            View view = inflater.inflate(R.layout.assessment_item,parent,false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AssessmentUserScores data = mList.get(position);
        if (getItemViewType(position) == TYPE_NORMAL){
            ViewHolder memberHolder = (ViewHolder) holder;
            memberHolder.assessment_item_score.setText(data.getScore());
            memberHolder.assessment_item_name.setText(data.getUserName());
            memberHolder.assessment_item_school.setText(data.getSchoolName());
            memberHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null listener makes taps do nothing. The reported position and entry are
                    // the ones captured when this row was bound.
                    if (null != mListener) {
                        if (mType == FROMSEARCH){
                            mListener.onSearchUsersItemClick(view,position, data);
                        }else {
                            mListener.onUsersItemClick(view,position, data);
                        }

                    }
                }
            });
        }else {
            ViewHolderFirstSpell titleHolder = (ViewHolderFirstSpell) holder;
            // Heading entries reuse the user name field as the heading text.
            titleHolder.assessment_item_firstspell.setText(data.getUserName());
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so the RecyclerView never asks for a type or a
        // binding against mList in that case.
        return (null != mList && !mList.isEmpty()) ? mList.size() : 0;
    }

    /**
     * Holds the three text fields of a user row, looked up once per inflated view so that binding
     * does not repeat the findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {

        private TextView assessment_item_name;
        private TextView assessment_item_school;
        private TextView assessment_item_score;

        public ViewHolder(View itemView) {
            super(itemView);
            assessment_item_name = (TextView) itemView.findViewById(R.id.assessment_item_name);
            assessment_item_school = (TextView) itemView.findViewById(R.id.assessment_item_school);
            assessment_item_score = (TextView) itemView.findViewById(R.id.assessment_item_score);
        }
    }

    class ViewHolderFirstSpell extends RecyclerView.ViewHolder{

        private TextView assessment_item_firstspell;
        public ViewHolderFirstSpell(View itemView) {
            super(itemView);
            assessment_item_firstspell = (TextView) itemView.findViewById(R.id.assessment_item_firstspell);
        }
    }
}
