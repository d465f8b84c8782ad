/*
 * Dialog that lists homework entries in a vertical RecyclerView and lets the user pick one, placed
 * just below a tapped view. The constructor inflates the layout, sets up the list, and makes a tap
 * on the root close the dialog. setData then builds a HomeWorkSwitchAdapter whose item taps come
 * back to this dialog. The dialog dismisses itself and forwards the position to the caller's
 * listener. setData must run before show, because show does nothing while the list is null or
 * empty.
 */
package com.lanvonix.common.customview.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvonix.common.customview.dialog.adapter.HomeWorkSwitchAdapter;
import com.lanvonix.common.utils.ScreenUtils;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.homeworkSet.bean.HomeWorkSetDetailResponeBody;
import com.lanvonix.yxtrain_android.view.TriangleView_webview;

import java.util.ArrayList;

public class SelectSwitcherDialog extends CustomBaseDialog implements HomeWorkSwitchAdapter.onSwitchHomeWorkItemClickListener{

    private Context mContext;
    private RecyclerView mRecyclerView;
    private HomeWorkSwitchAdapter mAdapter;
    /**
     * Caller's listener; the adapter is given this dialog instead, so a selection can close the
     * dialog before the caller hears about it.
     */
    private HomeWorkSwitchAdapter.onSwitchHomeWorkItemClickListener mListener;
    private ArrayList<HomeWorkSetDetailResponeBody.HomeWork> mHomeworkList;
    private TriangleView_webview triangleview;

    public SelectSwitcherDialog(Context context) {
        this(context,0);
    }

    public SelectSwitcherDialog(Context context, int theme) {
        super(context, 0);
        mContext = context;
        this.setCanceledOnTouchOutside(true);
        initView();
    }

    @Override
    public void initListener() {
        // A tap on the root area outside the list reaches onClick and closes the dialog.
        mRootView.setOnClickListener(this);
    }

    private void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.switch_dialog_layout,null);
        setContentView(mRootView);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        triangleview = (TriangleView_webview) mRootView.findViewById(R.id.triangleview);
        triangleview.setPosition(130,7);
        initListener();
    }

    /**
     * A new adapter is built on every call, and the entry at currentIndex is drawn as selected.
     */
    public void setData(ArrayList<HomeWorkSetDetailResponeBody.HomeWork> homeworks, HomeWorkSwitchAdapter.onSwitchHomeWorkItemClickListener listener,int currentIndex){
        mHomeworkList = homeworks;
        mListener = listener;
        mAdapter = new HomeWorkSwitchAdapter(mContext,this);
        mAdapter.setData(mHomeworkList,currentIndex);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void show(View view){
        if (mHomeworkList == null || mHomeworkList.isEmpty()){
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y = location[1];
        // The cast expects the root to sit in a FrameLayout parent once setContentView has run in
        // initView.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        // Width is 72% of the screen width, truncated; a 1080 px wide screen gives 777 px.
        layoutParams.width = (int)(ScreenUtils.getScreenWidth(mContext) * 0.72);
        // The top margin puts the list 60 px below the anchor's top edge on screen, so an anchor
        // at y = 200 gives a margin of 260.
        layoutParams.topMargin = y+60;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mRootView.setLayoutParams(layoutParams);
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mRootView)){
            dismiss();
        }
    }

    @Override
    public void onHomeWorkSelect(View view, int position) {
        dismiss();
        if (mListener != null){
            mListener.onHomeWorkSelect(view,position);
        }
    }
}
