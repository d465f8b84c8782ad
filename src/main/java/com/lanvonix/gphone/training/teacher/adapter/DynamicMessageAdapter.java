/*
 * Lists message entries in a ListView. Each row shows the sender's avatar and nickname, the
 * elapsed time, either a like icon or the comment text depending on the entry's type, and either a
 * preview image or the plain content. Both images load through a Volley ImageLoader that sits on
 * the application's shared request queue and has its own LruImageCache. setList swaps the data and
 * asks the list to redraw.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.utils.LruImageCache;
import com.lanvonix.gphone.training.teacher.bean.DynamicMessageBean;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;

import java.util.ArrayList;

public class DynamicMessageAdapter extends BaseAdapter {
	Context mContext;
	private ArrayList<DynamicMessageBean> mList;
	private LayoutInflater inflater;
	private RequestQueue mQueue;
	private ImageLoader mImageLoader;

	public DynamicMessageAdapter(Context context, ArrayList<DynamicMessageBean> list) {
		mContext = context;
		mList = list;
		inflater = LayoutInflater.from(mContext);
		mQueue = LanvonixApplication.getInstance().getVolleryRequest();
		// Each adapter instance builds its own ImageLoader and cache, so two instances share no
		// cached bitmaps.
		mImageLoader = new ImageLoader(mQueue, new LruImageCache());
	}

	@Override
	public int getCount() {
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
	 * A null list keeps the current data, but the change is still announced, so the list redraws
	 * either way.
	 */
	public void setList(ArrayList<DynamicMessageBean> list){
		if(list != null){
			this.mList = list;
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DynamicMessageBean dynamicMessageBean = mList.get(position);
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.dynamic_message_item_layout, null);
			holder.uicon = (NetworkImageView) convertView.findViewById(R.id.message_uicon);
			holder.uname = (TextView) convertView.findViewById(R.id.message_uname);
			holder.like = (ImageView) convertView.findViewById(R.id.message_like);
			holder.comment = (TextView) convertView.findViewById(R.id.message_comment);
			holder.time = (TextView) convertView.findViewById(R.id.message_time);
			holder.image = (NetworkImageView) convertView.findViewById(R.id.message_image);
			holder.message = (TextView) convertView.findViewById(R.id.message_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The placeholder and error images are set on every bind, so a recycled row shows the
		// default avatar while the new URL loads.
		holder.uicon.setDefaultImageResId(R.drawable.home_user_icon_default);
		holder.uicon.setErrorImageResId(R.drawable.home_user_icon_default);
		holder.uicon.setImageUrl(dynamicMessageBean.getSenterHead(), mImageLoader);
		// Each optional text view is hidden when its value is empty, so a recycled row never shows
		// the previous entry's name or time.
		if(!StringUtils.isEmpty(dynamicMessageBean.getSenterNickName())){
			holder.uname.setVisibility(View.VISIBLE);
			holder.uname.setText(dynamicMessageBean.getSenterNickName());
		} else {
			holder.uname.setVisibility(View.GONE);
		}
		if(!StringUtils.isEmpty(dynamicMessageBean.getTimeDiff())){
			holder.time.setVisibility(View.VISIBLE);
			holder.time.setText(dynamicMessageBean.getTimeDiff());
		} else {
			holder.time.setVisibility(View.GONE);
		}
		// Type "2" shows only the like icon and type "1" shows only the comment text; any other
		// type leaves both views as the recycled row had them.
		if(COMMENT_STATE.LIKE.equals(dynamicMessageBean.getType())){
			holder.like.setVisibility(View.VISIBLE);
			holder.comment.setVisibility(View.GONE);
		} else if(COMMENT_STATE.COMMENT.equals(dynamicMessageBean.getType())){
			holder.like.setVisibility(View.GONE);
			holder.comment.setVisibility(View.VISIBLE);
			holder.comment.setText(dynamicMessageBean.getCommentContent());
		}
		// A preview image wins over text, and exactly one of the two views is visible afterwards.
		if(!StringUtils.isEmpty(dynamicMessageBean.getPreviewImage())){
			holder.image.setVisibility(View.VISIBLE);
			holder.image.setImageUrl(dynamicMessageBean.getPreviewImage(), mImageLoader);
			holder.message.setVisibility(View.GONE);
		} else {
			holder.image.setVisibility(View.GONE);
			holder.message.setVisibility(View.VISIBLE);
			holder.message.setText(dynamicMessageBean.getContent());
		}
		return convertView;
	}

	private class ViewHolder{
		private NetworkImageView uicon;
		private TextView uname;
		private ImageView like;
		private TextView comment;
		private TextView time;
		private NetworkImageView image;
		private TextView message;
	}
	
	/**
	 * String codes compared with DynamicMessageBean.getType() in getView.
	 */
	public class COMMENT_STATE {
		public static final String COMMENT = "1";	 
		public static final String LIKE = "2";	
	}
	
	public class MESSAGE_STATE {
		public static final String TEXT = "1";	 
		public static final String IMAGE = "2";	
	}
}
