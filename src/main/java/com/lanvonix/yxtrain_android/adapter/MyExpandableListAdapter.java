/*
 * Feeds an ExpandableListView from two string arrays, pairing help_questions[i] with
 * help_answers[i] by index. Each group has exactly one child, so expanding question i shows answer
 * i. Both row kinds use stock Android one-line layouts, filled through one shared helper.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

/**
 * Frequently asked questions of the help page: each question is a group whose one child is its
 * answer.
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {
    private Activity activity;
    private String[] questions;
    private String[] answers;

    public MyExpandableListAdapter(Activity activity) {
        this.activity = activity;
        questions = activity.getResources().getStringArray(R.array.help_questions);
        // answers must have at least as many entries as questions, or getChild and getChildView
        // run past its end.
        answers = activity.getResources().getStringArray(R.array.help_answers);
    }

    @Override
    public int getGroupCount() {
        return questions.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, its answer.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return questions[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return answers[groupPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // childPosition is always 0 here, so every child id is 0 and is only unique within its
        // group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return textRow(android.R.layout.simple_expandable_list_item_1, questions[groupPosition], convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return textRow(android.R.layout.simple_list_item_1, answers[groupPosition], convertView, parent);
    }

    /**
     * Reuses convertView when given and inflates only when it is null. Both stock layouts keep
     * their text in android.R.id.text1.
     */
    private View textRow(int layout, String text, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers are for reading only, so tapping one does nothing.
        return false;
    }
}
