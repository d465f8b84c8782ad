/*
 * Expandable list adapter whose group positions hold the stage entries first and the "other" items
 * after them. mStageSize, cached from mGroupList, is the boundary used by every position lookup.
 * Each stage group has exactly one child, a LearningStageView built from that stage's tools and
 * stage id, and "other" items have no children. Only setGroupList calls notifyDataSetChanged, so
 * changes made through setOtherList or setChildList show on the next notify.
 */
package com.lanvonix.yxtrain_android.newMainPage.learning;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.newMainPage.PersonalCenterBean;

import java.util.ArrayList;
import java.util.List;

public class LearningExpandableAdapter<E> extends BaseExpandableListAdapter {

    /**
     * Both lists start empty so getGroupCount works before any setter has run.
     */
    private List<PersonalCenterBean.StagesBean> mGroupList = new ArrayList<>();
    private List<LearningFragment.OtherItemBean> mOtherList = new ArrayList<>();
    /**
     * Only getChild reads this list; child views are built from the stage's own tools in
     * mGroupList instead.
     */
    private List<List<E>> mChildList;
    private Context mContext;
    private LearningStageView mLearningStageView;
    /**
     * Size of mGroupList, taken when the list is set. Positions below it are stages; positions at
     * or above it index mOtherList after subtracting it.
     */
    private int mStageSize;
    private int mOtherSize;

    LearningExpandableAdapter(Context context) {
        mContext = context;
    }

    LearningExpandableAdapter(Context context, List<PersonalCenterBean.StagesBean> groupList, List<List<E>> childList){
        mContext = context;
        mGroupList = groupList;
        mStageSize = mGroupList.size();
        mChildList = childList;
    }

    public void setGroupList(List<PersonalCenterBean.StagesBean> groupList){
        mGroupList = groupList;
        mStageSize = mGroupList.size();
        notifyDataSetChanged();
    }

    public void setOtherList(List<LearningFragment.OtherItemBean> otherList){
        mOtherList = otherList;
        mOtherSize = mOtherList.size();
    }
    public void setChildList(List<List<E>> childList){
        mChildList = childList;
    }

    @Override
    public int getGroupCount() {
        // Example: 3 stages and 2 other items give 5 groups, and positions 3 and 4 map to other
        // items 0 and 1.
        return mGroupList.size() + mOtherList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per stage (the tool strip view), so "other" items cannot expand.
        if (groupPosition < mStageSize) {
            return 1;
        }else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition < mStageSize ? mGroupList.get(groupPosition) : mOtherList.get(groupPosition - mStageSize);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View groupView;
        // convertView is ignored and a new layout is inflated on every call, so the lock and
        // complete icons below only change when status or isFinish is non-zero and otherwise keep
        // the layout's defaults.
        if (groupPosition < mStageSize) {
            groupView = View.inflate(mContext, R.layout.learning_expandablelist_group, null);
            TextView groupName = (TextView) groupView.findViewById(R.id.group_tv);
            TextView beginTime = (TextView) groupView.findViewById(R.id.begin_time);
            ImageView iv_unlock = (ImageView) groupView.findViewById(R.id.iv_lock);
            ImageView iv_complete = (ImageView) groupView.findViewById(R.id.iv_complete);
            ImageView iv_indicator = (ImageView) groupView.findViewById(R.id.iv_indicator);
            View line = groupView.findViewById(R.id.line_group);
            // The separator line above a stage is hidden for the first stage only.
            if (groupPosition == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            PersonalCenterBean.StagesBean bean = mGroupList.get(groupPosition);
            groupName.setText(bean.getName());
            beginTime.setText("开始时间：" + bean.getStarttime());
            if (bean.getStatus() != 0) {
                iv_unlock.setVisibility(View.INVISIBLE);
            }
            if (bean.getIsFinish() != 0) {
                iv_complete.setVisibility(View.VISIBLE);
            }
            // The indicator drawable follows the group's expanded state on each rebuild.
            if (isExpanded) {
                iv_indicator.setBackground(mContext.getResources().getDrawable(R.drawable.expand_selector));
            } else {
                iv_indicator.setBackground(mContext.getResources().getDrawable(R.drawable.collapse_selector));
            }
        }else{
            groupView = View.inflate(mContext, R.layout.item_other_list, null);
            TextView groupName = (TextView) groupView.findViewById(R.id.title);
            groupName.setText(mOtherList.get(groupPosition - mStageSize).title);
            // Non-clickable items are drawn in a lighter text colour.
            if(mOtherList.get(groupPosition - mStageSize).isClickable){
                groupName.setTextColor(mContext.getResources().getColor(R.color.color_334466));
            }else{
                groupName.setTextColor(mContext.getResources().getColor(R.color.color_a1a7ae));
            }
            View topLine = groupView.findViewById(R.id.top_line);
            // The top line shows only on the first "other" item, at group position mStageSize,
            // separating it from the stages above.
            if (groupPosition-mStageSize == 0) {
                topLine.setVisibility(View.VISIBLE);
            } else {
                topLine.setVisibility(View.GONE);
            }
        }

        return groupView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh child is inflated each time, and the layout's root must be a LearningStageView
        // for this cast to work. mLearningStageView keeps only the most recently built child.
        View childView = View.inflate(mContext, R.layout.learning_expandablelist_item, null);
        mLearningStageView = (LearningStageView) childView;
        mLearningStageView.setStageList(mGroupList.get(groupPosition).getTools());
        // The order does not matter, because the stage id is read only when a tool cell is
        // clicked.
        mLearningStageView.setStageId(mGroupList.get(groupPosition).getStageid());
        return childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

}
