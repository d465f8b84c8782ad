/*
 * Shows a list of trains, each row with an icon loaded over the network, a name and a status line.
 * setList either appends a batch or clears the list first, then refreshes. getView reuses cached
 * holders and chooses how to present the status from its string value. Icons come from the
 * application's shared Volley ImageLoader.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.bean.MyTrainListBean;

import java.util.ArrayList;

public class TrainAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MyTrainListBean.Train> trains;
	private LayoutInflater inflater;
	protected ImageLoader imageLoader;

	public TrainAdapter(Context context) {
		this.context = context;
		// The list starts empty and is never replaced, so getCount and getItem need no null
		// checks.
		trains = new ArrayList<MyTrainListBean.Train>();
		inflater = LayoutInflater.from(context);
		imageLoader = LanvonixApplication.getInstance().getImageLoader();
	}
	
	/**
	 * A null batch is ignored and causes no refresh. With isClear true the batch replaces the
	 * contents; with false it is appended after the current rows.
	 */
	public void setList(ArrayList<MyTrainListBean.Train> data,boolean isClear) {
		if(data != null){
			if (isClear) {
				trains.clear();
			}
			trains.addAll(data);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return trains.size();
	}

	@Override
	public Object getItem(int position) {
		return trains.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler holder = null;
		if (convertView != null) {
			holder = (ViewHodler) convertView.getTag();
		} else {
			holder = new ViewHodler();
			convertView = inflater.inflate(R.layout.talks_list_item_layout, null);
			holder.talkName = (TextView)convertView.findViewById(R.id.talk_name);
			holder.talkIcon = (NetworkImageView)convertView.findViewById(R.id.talk_icon);
			holder.talkStatus = (TextView)convertView.findViewById(R.id.talk_state);
			// The layout's original text colors are saved on first inflation, so a recycled row
			// that was colored for status "1" can be restored.
			holder.defaultStatusColors = holder.talkStatus.getTextColors();
			convertView.setTag(holder);
		}
		MyTrainListBean.Train bean = trains.get(position);
		holder.talkIcon.setImageUrl(bean.getPic(), imageLoader);
		holder.talkName.setText(bean.getName());
		// Builds the text for statuses other than "1": the status label followed by the
		// dead-status string in a gray font tag, rendered through Html.fromHtml.
		StringBuilder builder = new StringBuilder();
		String str = context.getResources().getString(R.string.talk_statue);
		builder.append(str).append("<font color='#999999'>").append(context.getResources().getString(R.string.talk_statue_dead)).append("</font>");
		// equals is called on the status, so it must be non-null. "1" gets the plain in-progress
		// text with the highlight color; any other value gets the gray HTML text and the saved
		// default colors.
		if (bean.getStatus().equals("1")) {
			holder.talkStatus.setTextColor(context.getResources().getColor(R.color.color_2c97dd));
			holder.talkStatus.setText(context.getResources().getString(R.string.talk_statue) + context.getResources().getString(R.string.talk_statue_inprogress));
		}else{
			holder.talkStatus.setTextColor(holder.defaultStatusColors);
			holder.talkStatus.setText(Html.fromHtml(builder.toString()));
		}
		
		return convertView;
	}
	
	private class ViewHodler {
		private NetworkImageView talkIcon;
		private TextView talkName;
		private TextView talkStatus;
		private ColorStateList defaultStatusColors;
	}
}
