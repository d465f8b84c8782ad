/*
 * Shows a help screen with an expandable list of common questions and a row that opens the
 * feedback form. Expanding a group logs an analytics event named after that question and collapses
 * every other group, so at most one answer is open at a time. Clicks on the back image and the
 * feedback row are routed through the single onClick by view id. onResume and onPause mark the
 * page start and end for analytics.
 */
package com.lanvonix.common.acivity.setting;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.MyExpandableListAdapter;

/**
 * 帮助与反馈
 */

public class Help_Feedback_Activity extends ExpandableListActivity implements View.OnClickListener {

    /**
     * Holds the question list; MyExpandableListAdapter is given this activity as its context.
     */
    private ExpandableListAdapter mAdapter;
    TextView tv_title;
    ImageView img_left;
    RelativeLayout rl_feedback;
    ExpandableListView expandlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help__feedback);

        tv_title = (TextView) findViewById(R.id.tv_title);
        img_left = (ImageView) findViewById(R.id.img_left);
        img_left.setOnClickListener(this);
        tv_title.setText("帮助与反馈");

        rl_feedback=(RelativeLayout)findViewById(R.id.rl_feedback);
        rl_feedback.setOnClickListener(this);

        mAdapter = new MyExpandableListAdapter(this);
        // ExpandableListActivity uses this adapter to fill the list view it finds in the layout.
        setListAdapter(mAdapter);
        final ExpandableListView expandableListView = getExpandableListView();
        // Passing null removes the default expand arrow from each group row.
        expandableListView.setGroupIndicator(null);
        registerForContextMenu(getExpandableListView());

        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Read on each expansion, so the collapse loop follows the adapter's current group
                // count.
                int count = expandableListView.getExpandableListAdapter().getGroupCount();
                // Positions 0 to 6 map to fixed question labels; expanding any later group logs
                // nothing but still collapses the others.
                if (groupPosition == 0){
                    TCAgent.onEvent(Help_Feedback_Activity.this, "常见问题", "《找到项目》");
                } else if (groupPosition == 1){
                    TCAgent.onEvent(Help_Feedback_Activity.this, "常见问题", "《哪里看课》");
                } else if (groupPosition == 2){
                    TCAgent.onEvent(Help_Feedback_Activity.this, "常见问题", "《看课记录在哪》");
                } else if (groupPosition == 3){
                    TCAgent.onEvent(Help_Feedback_Activity.this, "常见问题", "《无法写作业参加活动》");
                } else if (groupPosition == 4){
                    TCAgent.onEvent(Help_Feedback_Activity.this, "常见问题", "《哪里看成绩》");
                } else if (groupPosition == 5){
                    TCAgent.onEvent(Help_Feedback_Activity.this, "常见问题", "《能否传资源》");
                } else if (groupPosition == 6){
                    TCAgent.onEvent(Help_Feedback_Activity.this, "常见问题", "《能否发问答》");
                }
                // Every group except the one just opened is collapsed; with seven groups,
                // expanding 2 collapses 0, 1, 3, 4, 5 and 6.
                for (int j = 0 ; j<count ; j ++){
                    if (j != groupPosition){
                        expandableListView.collapseGroup(j);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One listener serves both views; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.rl_feedback:
                Intent feedBackIntent=new Intent(this,FeedBackActivity.class);
                startActivity(feedBackIntent);
                break;
            case R.id.img_left:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one passed to onPageEnd in onPause, which lets the visit time
        // be paired.
        TCAgent.onPageStart(this, "帮助与反馈页面");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "帮助与反馈页面");
    }
}
