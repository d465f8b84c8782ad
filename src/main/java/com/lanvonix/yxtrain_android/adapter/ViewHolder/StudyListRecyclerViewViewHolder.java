/*
 * Caches the views of one study-list row: a sliding button container, a check box, a content
 * group, and text views for name, subject, unit, three scores and a notify label.
 * StudyTitleViewHolder extends this class, so these lookups also run for header rows. There, any
 * id missing from the header layout leaves its field null.
 */
package com.lanvonix.yxtrain_android.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.common.customview.SlidingButtonView;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.view.ImageViewCheckBox;

public class StudyListRecyclerViewViewHolder extends RecyclerView.ViewHolder{
	public TextView tv_study_list_username;
	public SlidingButtonView mSlidingButtonView;
	public TextView tv_study_notify;
	public TextView tv_study_list_subject;
	public TextView tv_study_list_unitname;
	public TextView tv_study_list_total_score;
	public TextView tv_study_list_expand_score;
	public TextView tv_study_list_study_score;
	
	public ViewGroup layout_content;
	public ImageViewCheckBox iv_study_list_checked;
	public StudyListRecyclerViewViewHolder(View itemView) {
		super(itemView);

		// The casts to SlidingButtonView and ImageViewCheckBox require those ids to be declared
		// with these custom view classes in the row layout. Any other type there throws
		// ClassCastException here.
		mSlidingButtonView =(SlidingButtonView) itemView.findViewById (R.id.sb_study_notify);
		iv_study_list_checked = (ImageViewCheckBox) itemView.findViewById (R.id.iv_study_list_checked);
		layout_content = (ViewGroup) itemView.findViewById (R.id.layout_content);
		tv_study_list_username = (TextView) itemView.findViewById(R.id.tv_study_list_username);
		tv_study_list_subject = (TextView) itemView.findViewById(R.id.tv_study_list_subject);
		tv_study_list_unitname = (TextView) itemView.findViewById(R.id.tv_study_list_unitname);
		tv_study_list_total_score = (TextView) itemView.findViewById(R.id.tv_study_list_total_score);
		tv_study_list_study_score = (TextView) itemView.findViewById(R.id.tv_study_list_study_score);
		tv_study_list_expand_score = (TextView) itemView.findViewById(R.id.tv_study_list_expand_score);
		tv_study_notify = (TextView) itemView.findViewById(R.id.tv_study_notify);
	}
}
