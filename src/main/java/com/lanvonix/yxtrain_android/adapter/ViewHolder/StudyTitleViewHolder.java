/*
 * Header row for the study list. It extends the row holder, so the parent's row lookups run first,
 * and then the header's container and four summary text views are found. setVisibility shows or
 * hides the header in place by changing its layout params.
 */
package com.lanvonix.yxtrain_android.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class StudyTitleViewHolder extends StudyListRecyclerViewViewHolder {
	public LinearLayout ll_study_list_header_view;
	public TextView tv_study_list_header_student_count;
	public TextView tv_study_list_header_cxl;
	public TextView tv_study_list_header_xxl;
	public TextView tv_study_list_header_hgl;
    public StudyTitleViewHolder (View itemView) {
        super (itemView);
	    ll_study_list_header_view= (LinearLayout) itemView.findViewById (R.id.ll_study_list_header_view);
	    tv_study_list_header_student_count = (TextView) itemView.findViewById (R.id.tv_study_list_header_student_count);
	    tv_study_list_header_cxl = (TextView) itemView.findViewById (R.id.tv_study_list_header_cxl);
	    tv_study_list_header_xxl = (TextView) itemView.findViewById (R.id.tv_study_list_header_xxl);
	    tv_study_list_header_hgl = (TextView) itemView.findViewById (R.id.tv_study_list_header_hgl);
    }
    // When hidden, the header keeps a small fixed height instead of collapsing
    public void setVisibility(boolean visibility){
	    // The cast needs the item's layout params to already be RecyclerView.LayoutParams. The
	    // same params object is edited and then passed back to setLayoutParams so the new size
	    // takes effect.
	    RecyclerView.LayoutParams param = (RecyclerView.LayoutParams)itemView.getLayoutParams();
    	if(visibility){
		    param.height =RecyclerView.LayoutParams.WRAP_CONTENT;
		    param.width =RecyclerView.LayoutParams.MATCH_PARENT;
		    itemView.setVisibility(View.VISIBLE);
	    }else {
    		itemView.setVisibility(View.INVISIBLE);
		    // INVISIBLE keeps the row in the layout. The height of 26 is in pixels, and the width
		    // stays MATCH_PARENT in both branches.
		    param.height=26;
		    param.width=RecyclerView.LayoutParams.MATCH_PARENT;
	    }
	    itemView.setLayoutParams(param);
    }
}
