/*
 * Shows notice-management rows in a list. The caller hands over a list with setData and may append
 * more items with addData. getView binds each item's title, a reformatted date and a read count
 * into a row, and caches the row's child views in a ViewHolder stored as the row's tag.
 */
package com.lanvonix.yxtrainMaster_android.notice.adapter;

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

/** 公告管理 */
public class NoticeManagerAdapter_Master extends BaseAdapter {

	private Context mContext = null;
	private ArrayList<NoticeMangerItemBeanMaster> mList;

	public NoticeManagerAdapter_Master(Context context) {
		mContext = context;
	}

	/**
	 * Stores the given list itself and does not notify the view. mList starts null, so this must
	 * run before getCount or addData.
	 */
	public void setData(ArrayList<NoticeMangerItemBeanMaster> AR) {
		this.mList = AR;
	}

	/**
	 * Appends into the list passed to setData, then refreshes the attached view.
	 */
	public void addData(ArrayList<NoticeMangerItemBeanMaster> AR) {
		mList.addAll(AR);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder mHolder;
		// A row is inflated only when there is no recycled view, because a recycled view already
		// carries its holder in its tag.
		if (view == null) {
			mHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.briefing_manager_item, null, true);

			mHolder.briefing_item_title = (TextView) view.findViewById(R.id.briefing_item_title);
			mHolder.briefing_item_date = (TextView) view.findViewById(R.id.briefing_item_date);
			mHolder.briefing_item_count = (TextView) view.findViewById(R.id.briefing_item_count);
			view.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) view.getTag();
		}

		NoticeMangerItemBeanMaster beanMaster = mList.get(position);
		mHolder.briefing_item_title.setText(beanMaster.getTitle());
		// Converts the server timestamp from the full date-time pattern to a dotted, day-only
		// pattern.
		mHolder.briefing_item_date.setText(DateUtil.translationBetweenTwoFormat(beanMaster.getTime(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
		mHolder.briefing_item_count.setText(mContext.getString(R.string.liulan, beanMaster.getReadNum()));

		return view;
	}

	class ViewHolder {
		private TextView briefing_item_title;
		private TextView briefing_item_date;
		private TextView briefing_item_count;
	}
}
