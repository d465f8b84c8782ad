/*
 * Callbacks for taps on a row's attachment or comment item, given view and position.
 */
package com.lanvonix.common.listener;

import android.view.View;

public interface HoneworkDetailRecyclerViewItemClickListener {
  void onAffixItemClick(View view, int position);
  
  void onCommentItemClick(View view,int position);
}
