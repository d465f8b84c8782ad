/*
 * Shows a read-only score breakdown as an expandable list. Each group is a section with its name,
 * user score and total score, and each child is one tool of that section with the same three
 * values. Group and child views are recycled, so every visibility and bold setting is applied in
 * both branches and a reused row does not keep another row's state. Child rows report themselves
 * as not selectable.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.network.fragment.exam.DefaultExamBean;

import java.util.List;

public class ExamDetailAdapter extends BaseExpandableListAdapter {
    private boolean isLeadLearn;
    private List<DefaultExamBean.ExamBean.LeadingVoListBean> list;
    private Context context;
    private LayoutInflater inflater;

    public ExamDetailAdapter(Context context, List<DefaultExamBean.ExamBean.LeadingVoListBean> list) {
        this.context = context;
        this.list = list;
        this.isLeadLearn = isLeadLearn;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A section with no tools has zero children, so expanding it shows no rows.
        return list.get(groupPosition).getToolExamineVoList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getToolExamineVoList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exam_detail_lv_group_item, parent, false);
        }
        View divider = convertView.findViewById(R.id.divider);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_score = (TextView) convertView.findViewById(R.id.tv_score);
        TextView tv_total_score = (TextView) convertView.findViewById(R.id.tv_total_score);
        TextView tv_total = (TextView) convertView.findViewById(R.id.tv_total);
        // Section names are bold only when the section has tool rows beneath it.
        if (list.get(groupPosition).getToolExamineVoList().size() > 0) {
            tv_name.getPaint().setFakeBoldText(true);
        } else {
            tv_name.getPaint().setFakeBoldText(false);
        }
        tv_score.getPaint().setFakeBoldText(true);
        tv_total_score.getPaint().setFakeBoldText(true);

        // The first group has no divider above it; every later group shows one to separate it from
        // the previous section.
        if (groupPosition == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        tv_name.setText(list.get(groupPosition).getName());
        tv_score.setText(list.get(groupPosition).getUserscore());
        // An empty total score hides both the value and its label with INVISIBLE, which keeps
        // their space in the row.
        if (TextUtils.isEmpty(list.get(groupPosition).getTotalscore())) {
            tv_total_score.setVisibility(View.INVISIBLE);
            tv_total.setVisibility(View.INVISIBLE);
        } else {
            tv_total_score.setVisibility(View.VISIBLE);
            tv_total.setVisibility(View.VISIBLE);
            tv_total_score.setText(list.get(groupPosition).getTotalscore());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exam_detail_lv_child_item, parent, false);
        }
        View divider = convertView.findViewById(R.id.divider);
        TextView tv_course = (TextView) convertView.findViewById(R.id.tv_course);
        TextView tv_score = (TextView) convertView.findViewById(R.id.tv_score);
        TextView tv_total_score = (TextView) convertView.findViewById(R.id.tv_total_score);
        TextView tv_total = (TextView) convertView.findViewById(R.id.tv_total);

        // Only the first child shows its divider, marking where a section's tool rows begin below
        // the group row.
        if (childPosition == 0) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        tv_course.setText(list.get(groupPosition).getToolExamineVoList().get(childPosition).getName());
        tv_score.setText(list.get(groupPosition).getToolExamineVoList().get(childPosition).getUserscore());
        // Same rule as for groups: a missing tool total hides the value and its label but keeps
        // their layout space.
        if (TextUtils.isEmpty(list.get(groupPosition).getToolExamineVoList().get(childPosition).getTotalscore())) {
            tv_total_score.setVisibility(View.INVISIBLE);
            tv_total.setVisibility(View.INVISIBLE);
        } else {
            tv_total.setVisibility(View.VISIBLE);
            tv_total_score.setVisibility(View.VISIBLE);
            tv_total_score.setText(list.get(groupPosition).getToolExamineVoList().get(childPosition).getTotalscore());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means the list does not treat tool rows as selectable.
        return false;
    }
}
