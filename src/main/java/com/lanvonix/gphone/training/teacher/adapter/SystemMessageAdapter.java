/*
 * Binds a list of message beans to swipeable rows that each show the message content and publish
 * time, with a separate delete view revealed by swiping. The first time a row is built, getView
 * wraps it together with its delete view in a SwipeItemLayout and caches a holder in the tag;
 * later calls reuse that holder. When the delete view is clicked, it reports the position that
 * getView last stored in the holder to the SwipListener supplied by the caller.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.NewMessageBean;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.view.swipelistview.SwipeItemLayout;

import java.util.ArrayList;

public class SystemMessageAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<NewMessageBean> mList;
	private LayoutInflater inflater;
	public SwipListener swipListener;

	public SystemMessageAdapter(Context mContext,
			ArrayList<NewMessageBean> data,SwipListener swipListener) {
		this.mContext = mContext;
		this.mList = data;
		this.swipListener = swipListener;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * The list is replaced only when a different instance is passed, but the adapter is always
	 * notified, so callers that changed the same list in place still get a refresh.
	 */
	public void setList(ArrayList<NewMessageBean> data) {
		if(mList != data){
			mList = data;
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sys_message_item_layout, null);
			View delete = inflater.inflate(R.layout.message_swip_item_layout,null);
			holder = new ViewHolder();
			holder.content = (TextView)convertView.findViewById(R.id.sys_message_content);
			holder.time = (TextView)convertView.findViewById(R.id.sys_message_time);
			holder.delete = delete;
			// The listener is created once per row and captures the holder, so each click reads
			// whatever position the row holds at that moment.
			final ViewHolder itemHolder = holder;
			delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (swipListener != null) {
						// the row view is recycled, so use the position it currently shows
						swipListener.delete(itemHolder.position);
					}
				
				}
			});
			// The wrapper, not the inflated row, is what gets returned and recycled, so the tag is
			// set on it and is found there on reuse.
			convertView = new SwipeItemLayout(convertView, holder.delete, null,
					null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This must run on every bind, including reuse, or a delete click would report an earlier
		// item's position.
		holder.position = position;
		
		final NewMessageBean newMessageBean = mList.get(position);
		setData(newMessageBean, holder);
		return convertView;
	}

	/**
	 * Visibility is set in both branches because a recycled row may still carry the previous
	 * item's state; a null bean hides both fields.
	 */
	private void setData(NewMessageBean newMessageBean, ViewHolder holder) {
		if(newMessageBean != null){
			if (!StringUtils.isEmpty(newMessageBean.getContent())) {
				holder.content.setText(newMessageBean.getContent());
				holder.content.setVisibility(View.VISIBLE);
			}else{
				holder.content.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(newMessageBean.getPubTime())) {
				holder.time.setText(newMessageBean.getPubTime());
				holder.time.setVisibility(View.VISIBLE);
			}else{
				holder.time.setVisibility(View.GONE);
			}
		}else{
			holder.content.setVisibility(View.GONE);
			holder.time.setVisibility(View.GONE);
		}
	}

	class ViewHolder {
		TextView time;
		TextView content;
		View delete;
		int position;
	}
	
	/**
	 * Receives the adapter position of the row whose delete view was clicked.
	 */
	public interface SwipListener {
		public void delete(int position);
	}
}
