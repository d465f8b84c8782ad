/*
 * Callback contract for taps on assessment user rows, with separate entries for the main user list
 * and for search results.
 */
package com.lanvonix.yxtrainMaster_android.listener;

import android.view.View;

import com.lanvonix.yxtrainMaster_android.assessment.bean.AssessmentUserScores;

public interface AssessmentRecyclerViewItemClickListener {
    public void onUsersItemClick(View view, int position, AssessmentUserScores user);

    public void onSearchUsersItemClick(View view, int position, AssessmentUserScores user);

}
