/*
 * Row shown in place of courses when a first history page is empty. It ignores its model and
 * position and always sets the no_course text and the no-class image, so binding it with an EMPTY
 * item's null data works.
 */
package com.lanvonix.yxtrain_android.course_17.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;

public class EmptyHistoryViewHolder extends  RecyclerView.ViewHolder implements MultiModelSupport {

  /**
   * The adapter reads this to inflate the row's layout before it constructs the holder.
   */
  public static int resId = R.layout.item_course_empty_history;
  private final Context mContext;
  private final TextView mErrorTxt;
  private final ImageView mErrorFlagImg;

  public EmptyHistoryViewHolder(View itemView, Context context) {
    super(itemView);
    mContext = context;
    mErrorTxt = (TextView) itemView.findViewById(R.id.error_txt);
    mErrorFlagImg = (ImageView) itemView.findViewById(R.id.net_error_flag);
  }


  @Override
  public void setModel(Object model,int position) {
    mErrorTxt.setText(mContext.getResources().getString(R.string.no_course));
    mErrorFlagImg.setImageResource(R.mipmap.no_class_from_conform);
  }
}
