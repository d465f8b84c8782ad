/*
 * Feeds an expandable list with two kinds of group rows: stage groups from mGroupList first, then
 * plain other rows from mOtherList. mStageSize marks the boundary, so a position below it indexes
 * mGroupList and a position at or above it indexes mOtherList at groupPosition - mStageSize. Each
 * stage group has exactly one child, a LearningStageView_Deyang2018 filled from that group's tool
 * list, and other rows have none. Group lists must be set through the list constructor or
 * setGroupList, since only those keep mStageSize in step with mGroupList.
 */
package com.lanvonix.yxtrainDeyang_2018.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.common.utils.DateUtil;
import com.lanvonix.common.utils.PopupWindowUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainDeyang_2018.main.net.LearningResponse_Deyang2018;
import com.lanvonix.yxtrainDeyang_2018.main.ui.fragment.LearningFragment_Deyang2018;
import com.lanvonix.yxtrainDeyang_2018.main.view.LearningStageView_Deyang2018;

import java.util.ArrayList;
import java.util.List;

public class LearningExpandableAdapter_Deyang2018<E> extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Starts empty so getGroupCount works with the context-only constructor; mStageSize is then 0
     * and every row is read from mOtherList.
     */
    private List<LearningResponse_Deyang2018.ExamineBean.ProcessBean> mGroupList = new ArrayList();
    /**
     * Read only by getChild; null until setChildList is called when the context-only constructor
     * was used.
     */
    private List<List<E>> mChildList;
    private List<LearningFragment_Deyang2018.OtherItemBean> mOtherList = new ArrayList();
    /**
     * Overwritten by every getChildView call, so it holds only the most recently built child view.
     */
    private LearningStageView_Deyang2018 mLearningStageView;

    /**
     * This is the split point between stage and other groups for every position lookup. Only
     * the group-list constructor and setGroupList update it.
     */
    private int mStageSize;
    private int mOtherSize;

    public LearningExpandableAdapter_Deyang2018(Context context) {
        mContext = context;
    }


    public LearningExpandableAdapter_Deyang2018(Context context, List<LearningResponse_Deyang2018.ExamineBean.ProcessBean> groupList,
                                                List<List<E>> childList) {
        mContext = context;
        mGroupList = groupList;
        mStageSize = mGroupList.size();
        mChildList = childList;
    }

    public void setGroupList(List<LearningResponse_Deyang2018.ExamineBean.ProcessBean> groupList) {
        mGroupList = groupList;
        mStageSize = mGroupList.size();
        notifyDataSetChanged();
    }

    /**
     * Unlike setGroupList, this neither calls notifyDataSetChanged nor changes mStageSize.
     */
    public void setOtherList(List<LearningFragment_Deyang2018.OtherItemBean> otherList) {
        mOtherList = otherList;
        mOtherSize = mOtherList.size();
    }

    public void setChildList(List<List<E>> childList) {
        mChildList = childList;
    }

    @Override
    public int getGroupCount() {
        // Counts both lists: 3 stages and 2 other rows give 5 groups, positions 0 to 2 being
        // stages and 3 to 4 other rows.
        return mGroupList.size() + mOtherList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A stage group always holds one child, the stage panel; other rows never expand.
        if (groupPosition < mStageSize) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // With mStageSize 3, position 4 returns mOtherList.get(1).
        return groupPosition < mStageSize ? mGroupList.get(groupPosition) : mOtherList.get(groupPosition - mStageSize);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads mChildList by group position, then by child position.
        return mChildList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids equal positions and so change whenever the lists change, which matches hasStableIds
        // returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A fresh layout is inflated on every call and convertView is not reused, so no state
        // carries over between rows.
        View view;
        if (groupPosition < mStageSize) {
            view = View.inflate(mContext, R.layout.learning_expandablelist_group_deyang2018, null);
            TextView groupName = (TextView) view.findViewById(R.id.group_tv);
            TextView beginTime = (TextView) view.findViewById(R.id.begin_time);
            TextView score = (TextView) view.findViewById(R.id.score);
            ImageView descripe_icon = (ImageView) view.findViewById(R.id.descripe_icon);
            final ImageView iv_lock = (ImageView) view.findViewById(R.id.iv_lock);
            ImageView iv_complete = (ImageView) view.findViewById(R.id.iv_complete);
            ImageView iv_indicator = (ImageView) view.findViewById(R.id.iv_indicator);
            View line = view.findViewById(R.id.line_group);
            View line_lastedItemBottom = view.findViewById(R.id.line_lastedItemBottom);
            // The top divider is hidden on the first stage group only.
            if (groupPosition == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            // The bottom line shows only under the last stage group, for example position 2 when
            // mStageSize is 3.
            if (groupPosition == mStageSize - 1) {
                line_lastedItemBottom.setVisibility(View.VISIBLE);
            } else {
                line_lastedItemBottom.setVisibility(View.GONE);
            }

            final LearningResponse_Deyang2018.ExamineBean.ProcessBean bean = mGroupList.get(groupPosition);
            groupName.setText(bean.getName());

            // Ids 304, 1003 and the set 1000, 4854, 1110, 4858 each get a fixed layout: 304 keeps
            // the indicator's space with INVISIBLE, 1003 removes it and shows the user score
            // followed by 分, and any other id shows the start time only when it is non-empty.
            if (304 == bean.getId()) {
                beginTime.setVisibility(View.GONE);
                iv_indicator.setVisibility(View.INVISIBLE);
            } else if (1003 == bean.getId()) {
                beginTime.setVisibility(View.GONE);
                iv_indicator.setVisibility(View.GONE);
                score.setText(bean.getUserscore() + "分");
            } else if (1000 == bean.getId() || 4854 == bean.getId() || 1110 == bean.getId() || 4858 == bean.getId()) {
                beginTime.setVisibility(View.GONE);
                iv_indicator.setVisibility(View.VISIBLE);
            } else {
                beginTime.setVisibility(View.VISIBLE);
                iv_indicator.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getStartdate())) {
                    beginTime.setText("开始时间：" + bean.getStartdate());
                } else {
                    beginTime.setVisibility(View.GONE);
                }
            }

            // Every group except id 1003 shows a completion icon, using the complete drawable when
            // isfinish is non-zero.
            if (1003 != bean.getId()) {
                if (0 != bean.getIsfinish()) {
                    iv_complete.setImageResource(R.drawable.complete);
                } else {
                    iv_complete.setImageResource(R.drawable.uncomplete);
                }
                iv_complete.setVisibility(View.VISIBLE);
            } else {
                iv_complete.setVisibility(View.GONE);
            }
            // The lock shows when DateUtil.isFuture reports the start date as future; INVISIBLE
            // keeps its space so the row does not shift.
            if (DateUtil.isFuture(bean.getStartdate())) {
                iv_lock.setVisibility(View.VISIBLE);
            } else {
                iv_lock.setVisibility(View.INVISIBLE);
            }


            if (!TextUtils.isEmpty(bean.getDescr())) {
                String temp_descr = bean.getDescr();
                // For id 304 a string resource is put before the description, separated by a <br/>
                // tag.
                if (304 == bean.getId()) {
                    temp_descr = mContext.getString(R.string.to_pc_complete) + "<br/>" + temp_descr;
                }
                // A final copy is needed because temp_descr is reassigned and the anonymous
                // listener can capture only final or effectively final locals.
                final String descr = temp_descr;
                descripe_icon.setVisibility(View.VISIBLE);
                descripe_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast requires mContext to be an Activity; any other context makes
                        // the click throw ClassCastException.
                        PopupWindowUtil.showPop((Activity) mContext, v, descr);
                    }
                });
            } else {
                descripe_icon.setVisibility(View.GONE);
            }

            // The indicator drawable follows the expansion state the list passes in.
            if (isExpanded) {
                iv_indicator.setBackground(mContext.getResources().getDrawable(R.drawable.expand_selector));
            } else {
                iv_indicator.setBackground(mContext.getResources().getDrawable(R.drawable.collapse_selector));
            }
        } else {
            // Other rows use their own layout and are indexed from 0 at groupPosition -
            // mStageSize.
            view = View.inflate(mContext, R.layout.item_other_list, null);
            TextView groupName = (TextView) view.findViewById(R.id.title);
            groupName.setText(mOtherList.get(groupPosition - mStageSize).title);
            // The isClickable flag picks between two color resources for the title.
            if (mOtherList.get(groupPosition - mStageSize).isClickable) {
                groupName.setTextColor(mContext.getResources().getColor(R.color.color_334466));
            } else {
                groupName.setTextColor(mContext.getResources().getColor(R.color.color_a1a7ae));
            }
            View topLine = view.findViewById(R.id.top_line);
            // Only the first other row shows its top line.
            if (groupPosition - mStageSize == 0) {
                topLine.setVisibility(View.VISIBLE);
            } else {
                topLine.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The cast relies on this layout's root view being a LearningStageView_Deyang2018, and the
        // stage list and stage id come from the same group's bean in mGroupList, so groupPosition
        // must be below mStageSize.
        View view = View.inflate(mContext, R.layout.learning_expandablelist_item_deyang2018, null);
        mLearningStageView = (LearningStageView_Deyang2018) view;
        mLearningStageView.setStageList(mGroupList.get(groupPosition).getToolExamineVoList());
        mLearningStageView.setStageId(mGroupList.get(groupPosition).getStageId());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
