/*
 * Binds a list of notice-management items to list rows that show a title, a date and a read count.
 * The owner passes the list with setData before the adapter is attached, and can append pages
 * later with addData. getView reuses recycled rows through a ViewHolder that is stored as the
 * row's tag.
 */
package com.lanvonix.yxtrainMaster_android.briefing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvonix.common.bean.NoticeMangerItemBeanMaster;
import com.lanvonix.common.utils.DateUtil;
import com.lanvonix.gphone.training.teacher.R;

import java.util.ArrayList;

public class BriefingManagerAdapter_Master extends BaseAdapter{
	
	private Context mContext = null;
	private ArrayList<NoticeMangerItemBeanMaster> mList;

	public BriefingManagerAdapter_Master(Context context) {
		this.mContext = context;
	}
	
	/**
	 * Only swaps the list reference and does not call notifyDataSetChanged, so it suits the first
	 * load before the adapter is attached.
	 */
	public void setData(ArrayList<NoticeMangerItemBeanMaster> list) {
		this.mList = list;
	}
	
	/**
	 * Appends into the list given by setData, so setData must be called first or mList is still
	 * null.
	 */
	public void addData(ArrayList<NoticeMangerItemBeanMaster> list){
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// getCount, getItem and getView all read mList directly, so they also depend on setData
		// having run.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A row is inflated and its three TextViews are looked up only when no recycled view is
		// offered; recycled rows get the cached holder back from their tag.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext ).inflate(
					R.layout.briefing_manager_item, null, true);
			mHolder.briefing_item_title = (TextView) convertView.findViewById(R.id.briefing_item_title);
			mHolder.briefing_item_date = (TextView) convertView.findViewById(R.id.briefing_item_date);
			mHolder.briefing_item_count = (TextView) convertView.findViewById(R.id.briefing_item_count);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		NoticeMangerItemBeanMaster bean = mList.get(position);
		mHolder.briefing_item_title.setText(bean.getTitle());
		// Converts the server time from "yyyy-MM-dd HH:mm:ss" to "yyyy.MM.dd", so the time of day
		// is dropped.
		mHolder.briefing_item_date.setText(DateUtil.translationBetweenTwoFormat(bean.getTime(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
		// The read count is passed as the format argument of the R.string.liulan resource.
		mHolder.briefing_item_count.setText(mContext.getString(R.string.liulan,bean.getReadNum()));
		
		return convertView;
	}
	
	class ViewHolder {
		private TextView briefing_item_title;
		private TextView briefing_item_date;
		private TextView briefing_item_count;
	}

}
