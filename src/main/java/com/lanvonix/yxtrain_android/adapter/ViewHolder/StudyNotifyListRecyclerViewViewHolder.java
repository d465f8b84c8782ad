/*
 * Caches the check box, container and six text views of one study-notify row, looking each up once
 * by id. It uses the same name, subject, unit and score ids as StudyListRecyclerViewViewHolder. It
 * has no sliding button or notify label, and its container is ll_study_notify_list rather than
 * layout_content.
 */
package com.lanvonix.yxtrain_android.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.view.ImageViewCheckBox;

public class StudyNotifyListRecyclerViewViewHolder extends RecyclerView.ViewHolder{
    public ImageViewCheckBox iv_study_list_checked;
    public LinearLayout ll_study_notify_list;
    public TextView tv_study_list_username;
    public TextView tv_study_list_subject;
    public TextView tv_study_list_unitname;
    public TextView tv_study_list_total_score;
    public TextView tv_study_list_study_score;
    public TextView tv_study_list_expand_score;
    public StudyNotifyListRecyclerViewViewHolder (View itemView) {
        super (itemView);
        // iv_study_list_checked is cast to ImageViewCheckBox, so the layout must declare that id
        // with that class. Any other view type makes construction throw ClassCastException.
        iv_study_list_checked = (ImageViewCheckBox) itemView.findViewById (R.id.iv_study_list_checked);
        ll_study_notify_list = (LinearLayout) itemView.findViewById (R.id.ll_study_notify_list);
        tv_study_list_username = (TextView) itemView.findViewById(R.id.tv_study_list_username);
        tv_study_list_subject = (TextView) itemView.findViewById(R.id.tv_study_list_subject);
        tv_study_list_unitname = (TextView) itemView.findViewById(R.id.tv_study_list_unitname);
        tv_study_list_total_score = (TextView) itemView.findViewById(R.id.tv_study_list_total_score);
        tv_study_list_study_score = (TextView) itemView.findViewById(R.id.tv_study_list_study_score);
        tv_study_list_expand_score = (TextView) itemView.findViewById(R.id.tv_study_list_expand_score);
    }
}
