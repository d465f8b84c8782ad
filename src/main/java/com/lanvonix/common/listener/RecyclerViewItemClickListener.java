/*
 * Callback reporting the tapped view and its list position.
 */
package com.lanvonix.common.listener;

import android.view.View;

public interface RecyclerViewItemClickListener {
  void onItemClick(View view, int position);
}
