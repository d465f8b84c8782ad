/*
 * Backs a two-level ExpandableListView of chapters: each DataBean is a group, and its getSub()
 * list supplies that group's child rows. Group and child views reuse a small holder stored as the
 * view tag, and each name TextView is tagged with its item's id. setCurId records a selected child
 * id and refreshes, so the child with that id is drawn in the highlight color and every other
 * child in the default color. setData replaces the group list in place.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.network.homework.HomeworkChapterBean;

import java.util.ArrayList;
import java.util.List;

public class ChapterExpandableAdapter extends BaseExpandableListAdapter {

    Context mContext;
    private LayoutInflater inflater;
    private ArrayList<HomeworkChapterBean.DataBean> mChapterFirstBeanList;
    private String curId;

    /**
     * The caller's list is kept, not copied, so setData clears and refills that same object.
     */
    public ChapterExpandableAdapter(Context context, ArrayList<HomeworkChapterBean.DataBean> mChapterFirstBeans) {
        super();
        mContext = context;
        mChapterFirstBeanList = mChapterFirstBeans;
        inflater = LayoutInflater.from(mContext);
    }

    @Override    //获取一级标签总数
    public int getGroupCount() {
        return mChapterFirstBeanList == null ? 0 : mChapterFirstBeanList.size();
    }

    @Override    //获取一级标签下二级标签的总数
    public int getChildrenCount(int groupPosition) {
        // A group whose sub list is null reports zero children, so getChild is never called for
        // it.
        return mChapterFirstBeanList.get(groupPosition).getSub() == null ? 0 : mChapterFirstBeanList.get(groupPosition).getSub().size();
    }


    @Override    //获取一级标签内容
    public Object getGroup(int groupPosition) {
        return mChapterFirstBeanList.get(groupPosition);
    }

    @Override    //获取一级标签下二级标签的内容
    public Object getChild(int groupPosition, int childPosition) {
        return mChapterFirstBeanList.get(groupPosition).getSub().get(childPosition);
    }
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds returns false, so the list does not rely on
        // them surviving data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group; for example, the first child of every group has
        // id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override    //获取显示指定组的视图对象
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the root layout_* attributes of the item layout are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.chapter_group_item_layout, null);
            holder.name = (TextView) convertView.findViewById(R.id.chapter_text);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        HomeworkChapterBean.DataBean chapterFirstBean = (HomeworkChapterBean.DataBean) getGroup(groupPosition);
        holder.name.setText(chapterFirstBean.getName());
        // Stores the chapter id on the TextView so code that receives this view can read back
        // which chapter it shows.
        holder.name.setTag(chapterFirstBean.getId());
        return convertView;
    }

    @Override    //获取一级标签下二级标签的视图内容
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.chapter_child_item_layout, null);
            holder.name = (TextView) convertView.findViewById(R.id.chapter_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeworkChapterBean.DataBean.SubBean chapterSecordBean = (HomeworkChapterBean.DataBean.SubBean) getChild(groupPosition, childPosition);
        holder.name.setText(chapterSecordBean.getName());
        holder.name.setTag(chapterSecordBean.getId());
        // Both branches set a color because rows are recycled; without the else branch, a reused
        // view would keep the highlight from an earlier row. curId is null until setCurId is
        // called, and the isEmpty check covers that.
        if (!StringUtils.isEmpty(curId) && curId.equals(chapterSecordBean.getId())) {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.color_ff0067be));
        }else {
            holder.name.setTextColor(mContext.getResources().getColor(R.color.color_ff334466));
        }
        return convertView;
    }

    @Override    //二级标签均可选中
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setData(List<HomeworkChapterBean.DataBean> data) {
        // Passing null clears every group and shows an empty list; the held list itself must not
        // be null.
        mChapterFirstBeanList.clear();
        if (null != data) {
            mChapterFirstBeanList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Passing null or an empty id removes the highlight from every child.
     */
    public void setCurId(String id) {
        curId = id;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView name;
    }
}
