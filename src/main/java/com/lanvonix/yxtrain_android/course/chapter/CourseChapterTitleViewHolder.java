/*
 * Binds a chapter title row. It sets the chapter name from its String model and hides the divider
 * view above the title when the row sits at flat position 0, so the list doesn't open with a line.
 * Later titles show the divider.
 */
package com.lanvonix.yxtrain_android.course.chapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;

public class CourseChapterTitleViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {
	public static int resId = R.layout.adapter_titleview;
	private final TextView mGroupTitle;
	private final View mTitleHeadLine;

	public CourseChapterTitleViewHolder(View view) {
		super(view);
		mGroupTitle = ((TextView) view.findViewById(R.id.chapter_group_title));
		mTitleHeadLine = view.findViewById(R.id.title_head_line);
	}

	@Override
	public void setModel(Object model, int position) {
		String data = ((String) model);
		mGroupTitle.setText(data);
		if (position == 0) {
			mTitleHeadLine.setVisibility(View.GONE);
		} else {
			mTitleHeadLine.setVisibility(View.VISIBLE);
		}
	}
}
