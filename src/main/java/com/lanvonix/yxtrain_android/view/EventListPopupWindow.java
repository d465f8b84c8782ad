/*
 * Shows a dropdown list of options for one of three tabs, using lists the caller stores with
 * setTabListData. showTabList loads the chosen list into the one shared adapter, sizes the list
 * container and then calls show. show places the triangle marker from the anchor and opens the
 * window below the target view, so setAnchor and setTargetView must be called before a non-empty
 * tab is shown. Any tap that reaches the content view closes the window, and every dismissal is
 * passed to the dismiss listener.
 */
package com.lanvonix.yxtrain_android.view;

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

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.EventListPopWindowsAdapter;
import com.lanvonix.yxtrain_android.interf.EventListPopupWindowDismissListener;
import com.lanvonix.yxtrain_android.interf.EventListTabClickListener;
import com.lanvonix.yxtrain_android.model.entity.bean.TabBean;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class EventListPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout rl_pop;
    private TriangleView mTriangleView;
    private EventListPopWindowsAdapter mEventListPopWindowsAdapter;
    private EventListTabClickListener mEventListTabClickListener;
    private EventListPopupWindowDismissListener mEventListPopupWindowDismissListener;
    private View mAnchor;
    private int mOffsetY;
    private View mTargetView;

    /**
     * Options for TAB_ONE, TAB_TWO and TAB_THREE; each starts empty, so showing a tab before its
     * data is stored opens nothing.
     */
    private List<TabBean> tab1List = new ArrayList<>();
    private List<TabBean> tab2List = new ArrayList<>();
    private List<TabBean> tab3List = new ArrayList<>();

    private boolean isShowPopupW = false;//标记popupView是否显示

    public static final int TAB_ONE = 0, TAB_TWO = 1, TAB_THREE = 2;

    PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Called directly, so setEventListPopupWindowDismissListener has to be called before
            // the window is first dismissed.
            mEventListPopupWindowDismissListener.popupWindowDismiss();
        }
    };


    public EventListPopWindowsAdapter getEventListPopWindowsAdapter() {
        return mEventListPopWindowsAdapter;
    }

    public EventListPopupWindow(Context context) {
        mContext = context;
        setView(mContext);
        setAttribute();

    }

    /**
     * Returns the stored list for the tab index, or null for any index other than 0, 1 or 2.
     */
    public List<TabBean> getScreeningCondition(int index) {
        List<TabBean> list = null;
        switch (index) {
            case TAB_ONE:
                list = tab1List;
                break;
            case TAB_TWO:
                list = tab2List;
                break;
            case TAB_THREE:
                list = tab3List;
                break;
        }
        return list;
    }

    private void setAttribute() {
        // Full screen width and the parent's height below the target view, so the colored
        // background shades everything under the list.
        setWidth(Utils.getScreenWidth());
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        Drawable dw = new ColorDrawable(ContextCompat.getColor(mContext, R.color.color_8f000000));
        setBackgroundDrawable(dw);
        setOnDismissListener(onDismissListener);
    }

    private void setView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout contentView = (LinearLayout) inflater.inflate(R.layout.course_type_pop, null);
        rl_pop = (RelativeLayout) contentView.findViewById(R.id.rl_pop);
        mTriangleView = (TriangleView) contentView.findViewById(R.id.triangleview);
        mTriangleView.setTabNum(3);
        setRecyclerView(contentView);
        // A click that reaches the root content view dismisses the window through onClick.
        contentView.setOnClickListener(this);
        setContentView(contentView);
    }

    private void setRecyclerView(View contentView) {
        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(mLinearLayoutManager);
        // One adapter serves all three tabs; showTabList swaps its list and map key on each call.
        mEventListPopWindowsAdapter = new EventListPopWindowsAdapter(mContext);
        rv.setAdapter(mEventListPopWindowsAdapter);
    }

    public void setEventListPopupWindowDismissListener(EventListPopupWindowDismissListener eventListPopupWindowDismissListener) {
        mEventListPopupWindowDismissListener = eventListPopupWindowDismissListener;
    }

    public void setAnchor(View anchor, int offsetY) {
        mAnchor = anchor;
        mOffsetY = offsetY;
    }


    public void setTargetView(View view) {
        mTargetView = view;
    }

    private void show() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTriangleView.getLayoutParams();
        // Margin = anchor height + translationY + offset; e.g. a 120px anchor translated by -40px
        // with offset 10 gives 90px, so the marker follows the anchor as it moves.
        lp.topMargin = mAnchor.getHeight() + (int) mAnchor.getTranslationY() + mOffsetY;
        mTriangleView.setLayoutParams(lp);
        // Opens below mTargetView, not mAnchor; the anchor only sets the marker's margin.
        showAsDropDown(mTargetView);
    }

    public void setSelect(String tabKey, String wId) {
        // The adapter keeps the selected id under the tab key; showTabList uses the keys "0", "1"
        // and "2".
        mEventListPopWindowsAdapter.addMap(tabKey, wId);
    }



    @Override
    public void onClick(View view) {
        dismiss();
    }

    //存储tab列表
    public void setTabListData(int tabIndex, List list) {
        // Keeps the given list object itself, so later changes to it appear the next time that tab
        // is shown; indices other than 0, 1 and 2 are ignored.
        switch (tabIndex) {
            case TAB_ONE:
                tab1List = list;
                break;
            case TAB_TWO:
                tab2List = list;
                break;
            case TAB_THREE:
                tab3List = list;
                break;
        }
    }

    public void showTabList(int tabIndex) {
        mTriangleView.setPosition(tabIndex);
        int len = 0;
        switch (tabIndex) {
            case TAB_ONE:
                mEventListPopWindowsAdapter.setList(tab1List, TAB_ONE);
                mEventListPopWindowsAdapter.setMapKey("0");
                len = tab1List.size();
                break;
            case TAB_TWO:
                mEventListPopWindowsAdapter.setList(tab2List, TAB_TWO);
                mEventListPopWindowsAdapter.setMapKey("1");
                len = tab2List.size();
                break;
            case TAB_THREE:
                mEventListPopWindowsAdapter.setList(tab3List, TAB_THREE);
                mEventListPopWindowsAdapter.setMapKey("2");
                len = tab3List.size();
                break;
        }
        ViewGroup.LayoutParams lp = rl_pop.getLayoutParams();
        // Rows are taken as 40dp each with a cap of 220dp: 3 options give 120dp, while 8 options
        // give 220dp and the rest scroll.
        if (len > 5) {
            lp.height = Utils.dip2px(mContext, 220);
        } else {
            lp.height = Utils.dip2px(mContext, 40 * len);
        }
        // An empty tab, or an index other than 0, 1 or 2 that leaves len at 0, gets height 0 and
        // the window is not opened.
        if (len > 0) {
            show();
        }
    }
}
