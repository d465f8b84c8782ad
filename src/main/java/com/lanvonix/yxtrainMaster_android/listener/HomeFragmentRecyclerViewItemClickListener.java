/*
 * Callback contract for home-screen list taps: counselling-task items pass their module, while
 * workshop items report only view and position.
 */
package com.lanvonix.yxtrainMaster_android.listener;

import android.view.View;

import com.lanvonix.yxtrainMaster_android.main.bean.HomeResponeBody;

public interface HomeFragmentRecyclerViewItemClickListener {
    public void onCounselingTasksItemClick(View view, int position, HomeResponeBody.Modules module);
    public void onWorkShopItemClick(View view, int position);
}
