/*
 * Builds a horizontal row of tabs, with one cell inflated per TagerBean and each cell as wide as
 * the screen divided by the tab count. In each cell, child 1 is the label and child 2 is the
 * arrow. A click reports the tab index to the listener and then toggles: a different tab becomes
 * the open one with an up arrow and the highlight colour, and clicking the open tab again closes
 * it. setItemClick and setDestorySelect put a chosen name into the open tab's bean and repaint
 * every tab. The bean list passed to setTabList is kept and changed in place, and currentPos holds
 * the open tab or -1.
 */
package com.lanvonix.yxtrain_android.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.interf.EventListTabClickListener;
import com.lanvonix.yxtrain_android.model.mockData.TagerBean;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.List;

public class TabListLayout extends LinearLayout implements View.OnClickListener {
    private List<TagerBean> mTabBeans;
    /**
     * -1 means no tab is open.
     */
    private int currentPos = -1;
    private static final int INDEX_TEXT_VIEW_AT = 1;
    private static final int INDEX_IMAGE_VIEW_AT = 2;
    /**
     * Tabs whose bean type is "1" are drawn in the normal colour, and any other type gets the
     * highlight colour.
     */
    private static final String TYPE_UNSELECTED = "1";
    private static final String TYPE_SELECTED = "2";
    private Context mContext;
    /**
     * tvName and ivGo are scratch fields that getRootViewChildAt fills before onClick repaints
     * each tab.
     */
    private TextView tvName;
    private ImageView ivGo;
    private EventListTabClickListener mEventListTabClickListener;

    public TabListLayout(Context context) {
        this(context, null);
    }

    public TabListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

    }

    public void setCurrentPos(int currentPos){
        this.currentPos = currentPos;
    }
    /**
     * Sets tab pos's label from its bean and paints it with a literal colour. pos must be an
     * existing child index.
     */
    public void Refresh(int pos){
        RelativeLayout relativeLayout = (RelativeLayout)getChildAt(pos);
        TextView textView = (TextView)relativeLayout.getChildAt(1);
        textView.setText(mTabBeans.get(pos).getName());
        textView.setTextColor(Color.parseColor("#ff0000"));
    }



    /**
     * Appends cells to the views already present. With a 1080px screen and 4 tabs, each cell is
     * 270px; with 7 tabs, integer division gives 154px each.
     */
    public void setTabList(List<TagerBean> tabList) {
        mTabBeans = tabList;

        if (tabList == null) {
            throw new NullPointerException("tabBeans can not be null");
        }
        for (int i = 0; i < tabList.size(); i++) {
            RelativeLayout rl_root = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.tab_event_list_layout, null);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
            params.width = Utils.getScreenWidth() / tabList.size();
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            rl_root.setLayoutParams(params);
            TagerBean bean = tabList.get(i);
            TextView tvName = (TextView) rl_root.getChildAt(1);
            tvName.setText(bean.getName());

            if (mTabBeans.get(i).getType().equals(TYPE_UNSELECTED)) {
                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_505f84));
            } else {
                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_0067be));
            }
            // The index stored in the tag is what onClick reads back as the position.
            rl_root.setTag(i);
            rl_root.setFocusable(true);
            rl_root.setOnClickListener(this);
            this.addView(rl_root);
        }

    }


    /**
     * 点击事件采用view的tag属性来确定position
     */
    @Override
    public void onClick(View v) {
        // The listener must be set before any click. It is called on every click, including one
        // that closes the open tab, before currentPos changes.
        int position = (Integer) v.getTag();
        mEventListTabClickListener.EventListTabClick(position);

        if (currentPos != position) {
            currentPos = position;
            for (int i = 0; i < mTabBeans.size(); i++) {
                getRootViewChildAt(i);

                if (currentPos == i) {
                    setTabSelected(ivGo, tvName);

                } else {
                    setTabUnSelect(ivGo, tvName);
                }
            }
        } else {
            // The loop only finds the open tab, so exactly one tab is reset and currentPos goes
            // back to -1.
            for (int i = 0; i < mTabBeans.size(); i++) {
                if (currentPos == i) {
                    currentPos = -1;
                    getRootViewChildAt(i);
                    setTabUnSelect(ivGo, tvName);
                }
            }
        }
    }
    /**
     * Puts tab i back to its default title and unselected look. Tab 1 also resets its bean to type
     * "1", tab 3 keeps its text, and any i other than 0 to 3 throws.
     */
    public void setTabPre(int i){
        RelativeLayout rltab = (RelativeLayout) this.getChildAt(i);
        TextView name = (TextView) rltab.getChildAt(1);
        ImageView imageView = (ImageView) rltab.getChildAt(2);
        switch (i){
            case 0:
                name.setText("学段");
                break;
            case 1:
                name.setText("学科");
                mTabBeans.get(1).setName("学科");
                mTabBeans.get(1).setType("1");
                break;
            case 2:
                name.setText("类别");
                break;
            case 3:
                break;

            default:
                throw new Surface.OutOfResourcesException("index out of tabSize");
        }
        setTabUnSelect(imageView,name);
    }

    /**
     * Fills the shared tvName and ivGo from the cell at i, using the index constants.
     */
    private void getRootViewChildAt(int i) {
        RelativeLayout rl_tab = (RelativeLayout) this.getChildAt(i);
        tvName = (TextView) rl_tab.getChildAt(INDEX_TEXT_VIEW_AT);
        ivGo = (ImageView) rl_tab.getChildAt(INDEX_IMAGE_VIEW_AT);
    }


    /**
     * 设置textview和imageview的状态为选中状态
     */
    private void setTabSelected(ImageView ivGo, TextView tvName) {
        ivGo.setImageResource(R.drawable.icon_courselist_up);

        tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_0067be));
    }


    /**
     * 设置textview和imageview的状态为未选中状态
     */
    private void setTabUnSelect(ImageView ivGo, TextView tvName) {
        ivGo.setImageResource(R.drawable.icon_courselist_down);

        tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_505f84));
    }

    public void setEventListTabClickListener(EventListTabClickListener eventListTabClickListener) {
        mEventListTabClickListener = eventListTabClickListener;
    }

    /**
     * Makes pos the open tab so that setDestorySelect replaces that tab's bean.
     */
    public void setItemClick(int pos, String name) {
        currentPos = pos;
        setDestorySelect(name);
    }

    public void setRefreshFromDiss() {

    }

    /**
     * A non-empty name needs currentPos to be a valid index. Inserting at currentPos and then
     * removing the shifted old bean replaces it: with beans [A,B,C], currentPos 1 and name X, the
     * list becomes [A,X,C] with X of type "2". An empty name skips the replacement and only
     * repaints.
     */
    public void setDestorySelect(String name) {
        if(!TextUtils.isEmpty(name)){
            mTabBeans.add(currentPos, new TagerBean(name, TYPE_SELECTED));
            mTabBeans.remove(currentPos + 1);
        }

        currentPos = -1;
        for (int j = 0; j < mTabBeans.size(); j++) {
            RelativeLayout rl_tab = (RelativeLayout) this.getChildAt(j);
            TextView tvName = (TextView) rl_tab.getChildAt(INDEX_TEXT_VIEW_AT);
            ImageView ivGo = (ImageView) rl_tab.getChildAt(INDEX_IMAGE_VIEW_AT);
            tvName.setText(mTabBeans.get(j).getName());
            // Each tab is first reset to unselected, then tabs with a type other than "1" are
            // overridden with the highlight colour and the pressed arrow.
            setTabUnSelect(ivGo, tvName);
            if (mTabBeans.get(j).getType().equals(TYPE_UNSELECTED)) {
                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_505f84));
            } else {
                tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_0067be));
                ivGo.setImageResource(R.drawable.ic_courselist_down_pressed);
            }
        }
    }
}
