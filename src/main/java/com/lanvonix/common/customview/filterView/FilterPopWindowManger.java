/*
 * Builds and controls a full-width drop-down popup holding a vertical list of filter groups, each
 * shown by FilterViewAdapter with tag choices. The constructor inflates the popup with its
 * confirm, cancel and shadow views and sets the list's layout manager. The adapter is attached
 * only when setData supplies the groups. showPopWindow opens the popup below an anchor view and
 * does nothing while no groups are set. Tag taps go straight to the listener given to the
 * constructor, while confirm and cancel share one click listener supplied by the caller.
 */
package com.lanvonix.common.customview.filterView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.lanvonix.common.customview.TagView;
import com.lanvonix.common.customview.filterView.adapter.FilterViewAdapter;
import com.lanvonix.common.customview.filterView.bean.FilterBean;
import com.lanvonix.common.utils.ScreenUtils;
import com.lanvonix.gphone.training.teacher.R;

import java.util.ArrayList;

public class FilterPopWindowManger {
    private Context mContext;
    private View mAnchor;
    private View mContentView;
    private ArrayList<FilterBean> mDataList;
    private FilterViewBasePopupWindow mPopWindow;
    private RecyclerView mRecyclerView;
    private FilterViewAdapter mAdapter;
    /**
     * Receives tag taps from every group; it is passed to the adapter at construction and never
     * replaced here.
     */
    private TagView.OnTagViewItemLitener mOnTagViewItemLitener;

    private View mButton_confirm;
    private View mButton_cancle;
    private View mShadow;

    public FilterPopWindowManger(Context context, View view, TagView.OnTagViewItemLitener listener) {
        mContext = context;
        mAnchor = view;
        mOnTagViewItemLitener = listener;
        initPopWindow();
    }

    private void initPopWindow() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.filter_popwindow_layout, null, false);
        mPopWindow = new FilterViewBasePopupWindow(mContext);
        mPopWindow.setContentView(mContentView);
        // A background drawable together with outside-touchable lets a tap outside the popup close
        // it; being transparent, it leaves the layout's own look unchanged.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setTouchable(true);
        // Width is the full screen width; the height is left at the popup's default.
        mPopWindow.setWidth(ScreenUtils.getScreenWidth(mContext));
        mPopWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        initPopView();
    }

    private void initPopView(){
        mButton_confirm = mContentView.findViewById(R.id.button_confirm);
        mButton_cancle = mContentView.findViewById(R.id.button_cancle);
        mShadow = mContentView.findViewById(R.id.shadow);
        // The shadow view is handed to the popup window, and a tap on it also closes the popup.
        mPopWindow.setShadowView(mShadow);
        mShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });

        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.pop_recyclerView);
        mAdapter = new FilterViewAdapter(mContext, mOnTagViewItemLitener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopWindow.setOnDismissListener(listener);
    }

    /**
     * Both buttons get the same listener, so the caller tells them apart by the clicked view.
     */
    public void setOnButtonClickListener(View.OnClickListener listener) {
        mButton_confirm.setOnClickListener(listener);
        mButton_cancle.setOnClickListener(listener);
    }

    /**
     * A non-null view becomes the anchor for this and later calls. Null reuses the last anchor,
     * which starts as the one passed to the constructor.
     */
    public void showPopWindow(View view) {
        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }
        if (view != null) {
            mAnchor = view;
        }
        mPopWindow.showAsDropDown(mAnchor);
    }

    public void hiddenPopWindow() {
        mPopWindow.dismiss();
    }

    /**
     * Setting the adapter again after giving it the list makes the RecyclerView bind its rows from
     * the new groups.
     */
    public void setData(ArrayList<FilterBean> mList) {
        this.mDataList = mList;
        mAdapter.setData(mDataList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Does nothing until setData has supplied a list. After that it rebinds the rows when the
     * caller has edited the same list in place.
     */
    public void notifyDataSetChanged(){
        if (mRecyclerView == null || mAdapter == null || mDataList == null){
            return;
        }
        mAdapter.notifyDataSetChanged();
    }
}
