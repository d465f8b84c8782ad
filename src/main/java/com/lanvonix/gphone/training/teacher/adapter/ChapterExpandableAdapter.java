/*
 * Feeds an ExpandableListView with chapters as groups and each chapter's sub-chapters as children.
 * Group and child rows both show a name and store the bean's id as the text view's tag. setCurId
 * records the id of the current sub-chapter and refreshes the list, and getChildView colours the
 * child whose id matches it. setData copies new chapters into the list handed to the constructor.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.ChapterFirstBean;
import com.lanvonix.gphone.training.teacher.bean.ChapterSecordBean;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;

import java.util.ArrayList;

/**
 * 章节的组件 适配器
 */
public class ChapterExpandableAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    Context mContext;

    private ArrayList<ChapterFirstBean> mChapterFirstBeanList;

    private String curId;

    public ChapterExpandableAdapter(Context context, ArrayList<ChapterFirstBean> data) {
        mContext = context;
        mChapterFirstBeanList = data;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Clears and refills the constructor's list in place, so that list must not be null, and the
     * caller's reference sees the new contents. A null argument leaves the list empty.
     */
    public void setData(ArrayList<ChapterFirstBean> data) {
        mChapterFirstBeanList.clear();
        if (data != null) {
            mChapterFirstBeanList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * A null or empty id highlights no child, since getChildView checks StringUtils.isEmpty before
     * comparing.
     */
    public void setCurId(String id) {
        curId = id;
        notifyDataSetChanged();
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mChapterFirstBeanList == null ? 0 : mChapterFirstBeanList.size();
    }

    /**
     * A chapter whose sub list is null reports zero children, so getChild and getChildView are
     * never asked for children of it.
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        return (mChapterFirstBeanList.get(groupPosition).getSub() == null) ? 0 : mChapterFirstBeanList
                .get(groupPosition).getSub().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mChapterFirstBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChapterFirstBeanList.get(groupPosition).getSub().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are positions and are unique only within a group, which is why hasStableIds returns
     * false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.chapter_group_item_layout, null);
            holder.name = (TextView) convertView.findViewById(R.id.chapter_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChapterFirstBean chapterFirstBean = (ChapterFirstBean) getGroup(groupPosition);
        holder.name.setText(chapterFirstBean.getName());
        // Storing the id as the tag lets code that receives this view read the chapter id back
        // without going through the adapter.
        holder.name.setTag(chapterFirstBean.getId());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.chapter_child_item_layout, null);
            holder.name = (TextView) convertView.findViewById(R.id.chapter_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChapterSecordBean chapterSecordBean = (ChapterSecordBean) getChild(groupPosition,
                childPosition);
        holder.name.setText(chapterSecordBean.getName());
        holder.name.setTag(chapterSecordBean.getId());

        // The else branch resets the colour because a recycled child view may still carry the
        // highlight from another row.
        if (!StringUtils.isEmpty(curId) && curId.equals(chapterSecordBean.getId())) {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.color_ff2c97dd));
        } else {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.color_ff333333));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Shared by group and child rows, since each of their layouts holds one chapter_text view.
     */
    class ViewHolder {
        private TextView name;
    }
}
