/*
 * Shows a popup dialog listing projects to switch between, built from a fixed inflated layout with
 * a triangle indicator and a list. Construction inflates the root and routes every setContentView
 * variant to it. setData installs the list adapter for the selected position and sizes the root
 * from the item counts. show installs a fresh adapter each time before displaying. Short lists get
 * a height from the measured text of the stored train list; longer ones get a fixed scrolling
 * height.
 */
package com.lanvonix.common.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.main.ProjectSwitchViewAdapter;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.TriangleView_webview;

import java.util.ArrayList;
import java.util.List;

public class ProjectSwitchDialog extends Dialog implements View.OnClickListener {
    protected LinearLayout mRootView;
    private Context mContext;
    private TriangleView_webview triangleview;
    private ListView mlistView;
    private int mSelectPositon;

    private List<TrainDetail> mShowList = new ArrayList<TrainDetail>();

    public ProjectSwitchDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private ProjectSwitchDialog(Context context,
                                    boolean cancelable,
                                    DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public ProjectSwitchDialog(Context context) {
        this(context, R.style.AnswerCarDialog);
        init(context);
    }

    /**
     * All three overrides ignore the supplied layout or view and install mRootView instead; the
     * params variant still passes its params.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(mRootView);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(mRootView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(mRootView, params);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with a null parent leaves the layout params unset, so setData relies on the
        // params assigned when this root is set as the content.
        mRootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pop_main, null);
        this.setCanceledOnTouchOutside(true);
        setContentView(mRootView);
        initStateView();
    }


    private void initStateView() {
        triangleview = (TriangleView_webview) mRootView.findViewById(R.id.triangleview);
        mlistView = (ListView) mRootView.findViewById(R.id.lv_main);
    }

    /**
     * Call after construction, since it casts mContext to Activity. allsize chooses between a
     * fitted layout and a scrolling one; a positive hitorysize picks the 97 dp base over 52 dp;
     * onlineSize picks the fixed height.
     */
    public void setData(int mSelectPositon, int allsize, int hitorysize, int onlineSize) {
        this.mSelectPositon = mSelectPositon;
        mlistView.setAdapter(new ProjectSwitchViewAdapter((Activity) mContext, mSelectPositon));
        int w = 0;
        int h = 0;
        w = Utils.dip2px(mContext, 240);
        h = mRootView.getLayoutParams().height;

        // For example, three train names with text bounds 30 px tall, where 21 dp converts to 42
        // px, measure 3 × (30 + 42) = 216 px, which is added to the 97 or 52 dp base.
        if (allsize <= 4) {
            mlistView.setPadding(0, 0, 0, 0);
            mlistView.setVerticalScrollBarEnabled(false);
            if (hitorysize > 0) {
                h = Utils.dip2px(mContext, 97) + measureTrainListHeight();
            } else {
                h = Utils.dip2px(mContext, 52) + measureTrainListHeight();
            }

        } else {
            // With more than four entries, the list scrolls with side padding, and its height is
            // fixed at 239.5 dp when onlineSize exceeds four, otherwise 299.5 dp.
            mlistView.setPadding(Utils.dip2px(mContext, 11), 0, Utils.dip2px(mContext, 5), 0);
            mlistView.setVerticalScrollBarEnabled(true);
            if (onlineSize > 4) {
                h = Utils.dip2px(mContext, 239.5f);
            } else {
                h = Utils.dip2px(mContext, 299.5f);
            }
        }

        // Mutates the existing params object in place; the width is always 240 dp.
        mRootView.getLayoutParams().height = h;
        mRootView.getLayoutParams().width = w;
        mRootView.invalidate();

    }

    @Override
    public void show() {
        // Rebuilds the adapter on every show with the position from the last setData, which is 0
        // if it was never called; this call passes the Context without the Activity cast.
        if(mlistView!=null && mContext!=null){
            mlistView.setAdapter(new ProjectSwitchViewAdapter(mContext, mSelectPositon));
        }
        super.show();
    }

    /**
     * Sums each name's text bound height plus 21 dp per row, using the paint of a throwaway
     * inflated item view. The names come from the train list held by UserInfoMrg, not from the
     * setData counts, and an empty list gives 0.
     */
    private int measureTrainListHeight() {

        List<TrainDetail> mShowList = UserInfoMrg.getInstance().getTrainList();

        int sum = 0;
        Rect bounds = new Rect();
        View v = View.inflate(mContext, R.layout.item_main, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_main_name);
        TextPaint paint = tv.getPaint();
        for (int i = 0; i < mShowList.size(); i++) {
            paint.getTextBounds(mShowList.get(i).getName(), 0, mShowList.get(i).getName().length(),
                    bounds);
            int height = bounds.height();
            sum += height + Utils.dip2px(mContext, 21);
        }
        return sum;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
