/*
 * Shows a two-tab pager of done and undone items for the pid taken from the jump model, with a
 * pair of switch buttons above it and a count line below. Button clicks and page swipes both go
 * through setDoneSelected or setUnDoneSelected, which restyle the two buttons and rewrite the
 * count line from the shared doCount or undoCount fields. Other code pushes the counts in through
 * the public setters, and setTextColor draws every count line with its first three characters
 * grayed.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.ManagerAdapter;
import com.lanvonix.gphone.training.teacher.jump.DetailManagerJumpModel;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;

public class DetailManagerActivity extends LanvonixJumpBaseActivity {

    public static final int LAUNCHER_MANAGER_ACTIVITY = 0x02;

    private PublicLoadLayout rootView;
    private TextView leftView;
    private TextView titleView;
    private TextView rightView;
    private ViewPager mViewPager;
    private TextView switchDoneView;
    private TextView switchUndoneView;
    private ManagerAdapter adapter;

    /**
     * Counts shown in managerTextView; both start at 0 and change only through the setters below.
     */
    private int doCount;
    private int undoCount;
    private TextView managerTextView;

    private String type;
    private String pid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = Util.createPage(DetailManagerActivity.this, R.layout.detail_manager_layout);
        setContentView(rootView);
        findView();
    }

    @Override
    protected void initLaunchIntentData() {
        // The cast assumes the base class holds a DetailManagerJumpModel; when it holds none, type
        // and pid stay null.
        DetailManagerJumpModel detailManagerModel = (DetailManagerJumpModel) getBaseJumpModel();
        if (detailManagerModel != null) {
            type = detailManagerModel.getType();
            pid = detailManagerModel.getPid();
        }
    }

    /**
     * Binds the header and tab views, hides the title and right header items, and wires the back,
     * tab and pager listeners before attaching the adapter.
     */
    private void findView() {
        leftView = (TextView) findViewById(R.id.pub_top_left);
        titleView = (TextView) findViewById(R.id.pub_top_mid);
        rightView = (TextView) findViewById(R.id.pub_top_right);
        switchDoneView = (TextView) findViewById(R.id.manager_done);
        switchUndoneView = (TextView) findViewById(R.id.manager_undone);
        managerTextView = (TextView) findViewById(R.id.manager_text);
        mViewPager = (ViewPager) findViewById(R.id.manager_viewpager);
        titleView.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
        leftView.setText(R.string.pub_top_left_back);
        // doCount is still its default 0 here unless setDoCount ran earlier, so the first line
        // shows the done text for zero items.
        setTextColor(managerTextView, getResources().getString(R.string.dynamic_detail_manager_done_text, doCount));
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        switchDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDoneSelected();
                // Page 0 is the done list; moving the pager also fires onPageSelected, which
                // applies the same styling again.
                mViewPager.setCurrentItem(0);
            }
        });
        switchUndoneView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setUnDoneSelected();
                mViewPager.setCurrentItem(1);
            }
        });
        // Keeps the buttons and count line in step when the user swipes instead of tapping:
        // position 0 selects done, any other position selects undone.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    setDoneSelected();
                } else {
                    setUnDoneSelected();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The adapter gets pid as it stands now, so initLaunchIntentData must have run first or
        // the pages receive null.
        adapter = new ManagerAdapter(getSupportFragmentManager(), pid);
        mViewPager.setAdapter(adapter);
    }

    /**
     * Stores the done count and rewrites the count line with the done text, whichever tab is
     * selected at the time.
     */
    public void setDoCount(int doCount) {
        this.doCount = doCount;
        setTextColor(managerTextView, getResources().getString(R.string.dynamic_detail_manager_done_text, doCount));
    }

    /**
     * Stores the undone count and rewrites the count line with the undone text, whichever tab is
     * selected at the time.
     */
    public void setUndoCount(int undoCount) {
        this.undoCount = undoCount;
        setTextColor(managerTextView, getResources().getString(R.string.dynamic_detail_manager_undone_text, undoCount));
    }

    /**
     * Stores the undone count without redrawing; the new value appears the next time
     * setUnDoneSelected runs.
     */
    public void setUndoOnlyCount(int undoCount) {
        this.undoCount = undoCount;
    }

    /**
     * Gives the undone button white text on the blue color and the done button the reverse, then
     * shows the undone count.
     */
    public void setUnDoneSelected() {
        switchUndoneView.setTextColor(getResources().getColor(R.color.color_white));
        switchUndoneView.setBackgroundResource(R.color.color_ff2c98dc);
        switchDoneView.setTextColor(getResources().getColor(R.color.color_ff2c98dc));
        switchDoneView.setBackgroundResource(R.color.color_white);
        setTextColor(managerTextView, getResources().getString(R.string.dynamic_detail_manager_undone_text, undoCount));
    }

    public void setDoneSelected() {
        switchDoneView.setTextColor(getResources().getColor(R.color.color_white));
        switchDoneView.setBackgroundResource(R.color.color_ff2c98dc);
        switchUndoneView.setTextColor(getResources().getColor(R.color.color_ff2c98dc));
        switchUndoneView.setBackgroundResource(R.color.color_white);
        setTextColor(managerTextView, getResources().getString(R.string.dynamic_detail_manager_done_text, doCount));
    }

    /**
     * Shows str with its first three characters in the gray color and the rest in the view's own
     * color; str must hold at least three characters, since setSpan rejects an end past the
     * string's length.
     */
    public void setTextColor(TextView tv, String str) {
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan sp = new ForegroundColorSpan(getResources().getColor(R.color.color_ff868686));
        spannableString.setSpan(sp, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }
}
