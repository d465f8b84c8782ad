/*
 * Shows a full-width drop-down list over a dimmed backdrop, built from an inflated layout that
 * holds a pointer triangle and a vertical RecyclerView. Call setAnchor and setTargetView before
 * setData, because setData calls show once the list is non-empty, and show reads the anchor,
 * offset and target view. The list height is sized from the item count, and the triangle's top
 * margin places it under the anchor. Every dismissal, including a tap on the root layout, goes to
 * the registered dismiss listener, so set that listener before the window can close.
 */
package com.lanvonix.yxtrain_android.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lanvonix.common.customview.popup.BasePopupWindow;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.StudyListPopWindowsAdapter;
import com.lanvonix.yxtrain_android.interf.EventListPopupWindowDismissListener;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.TriangleView;

import java.util.List;

public class StudyListPopupWindow extends BasePopupWindow implements View.OnClickListener{

    private Context mContext;
    private RelativeLayout rl_pop;
    private TriangleView mTriangleView;
    private StudyListPopWindowsAdapter mStudyListPopWindowsAdapter;
    private EventListPopupWindowDismissListener mEventListPopupWindowDismissListener;

    private View mAnchor;
    private int mOffsetY;
    private View mTargetView;

    /**
     * Registered in setAttribute, so it forwards the dismissal to the external listener whichever
     * way the window closes.
     */
    PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            mEventListPopupWindowDismissListener.popupWindowDismiss();
        }
    };

    public StudyListPopupWindow(Context mContext) {
        this.mContext = mContext;
        setView(this.mContext);
        setAttribute();
    }

    private void setView(Context context){
        // show casts the triangle's layout params to LinearLayout.LayoutParams, so the triangle's
        // parent in this layout has to stay a LinearLayout.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.course_type_pop, null);
        rl_pop = ((RelativeLayout) view.findViewById(R.id.rl_pop));
        mTriangleView = ((TriangleView) view.findViewById(R.id.triangleview));
        mTriangleView.setTabNum(4);
        setRecyclerView(view);
        // A click on the root layout reaches onClick, which dismisses the window.
        view.setOnClickListener(this);
        setContentView(view);
    }

    private void setAttribute() {
        setWidth(Utils.getScreenWidth());
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        // The translucent background covers the screen-wide, full-height window area around the
        // list.
        Drawable outsideDrawable = new ColorDrawable(ContextCompat.getColor(mContext, R.color.color_8f000000));
        setBackgroundDrawable(outsideDrawable);
        setOnDismissListener(onDismissListener);
    }

    private void setRecyclerView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mStudyListPopWindowsAdapter = new StudyListPopWindowsAdapter(mContext);
        recyclerView.setAdapter(mStudyListPopWindowsAdapter);
    }

    public void setAnchor(View anchor,int offsetY){
        mAnchor = anchor;
        mOffsetY = offsetY;
    }

    public void setTargetView(View targetView){
        mTargetView = targetView;
    }
    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void setEventListPopupWindowDismissListener(EventListPopupWindowDismissListener listPopupWindowDismissListener){
        this.mEventListPopupWindowDismissListener = listPopupWindowDismissListener;
    }

    public StudyListPopWindowsAdapter getStudyListPopWindowsAdapter(){
        return mStudyListPopWindowsAdapter;
    }

    /**
     * Points the triangle at position 1, gives the list to the adapter, then sizes the list
     * container. More than five items caps it at 220dp; otherwise it gets 40dp per item, so three
     * items give 120dp. An empty list gets height 0 and the window stays hidden.
     */
    public void setData(List list){
        mTriangleView.setPosition(1);
        mStudyListPopWindowsAdapter.setList(list);
        ViewGroup.LayoutParams layoutParams = rl_pop.getLayoutParams();
        if (list.size()>5){
            layoutParams.height = Utils.dip2px(mContext,220);
        }else {
            layoutParams.height = Utils.dip2px(mContext,list.size()*40);
        }
        if (list.size()>0){
            show();
        }
    }

    /**
     * Makes "0" the adapter's current map key and stores saveBarId under that key.
     */
    public void setFirstSelect(String saveBarId) {
        mStudyListPopWindowsAdapter.setMapKey("0");
        mStudyListPopWindowsAdapter.addMap("0",saveBarId);
    }

    private void show() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTriangleView.getLayoutParams();
        // Places the triangle below the anchor, counting the anchor's current translation. An
        // anchor 100px tall, translated by -20px, with an offset of 10 gives a top margin of 90px.
        layoutParams.topMargin = mAnchor.getHeight() + (int) mAnchor.getTranslationY() + mOffsetY;
        mTriangleView.setLayoutParams(layoutParams);
        showAsDropDown(mTargetView);
    }
}
