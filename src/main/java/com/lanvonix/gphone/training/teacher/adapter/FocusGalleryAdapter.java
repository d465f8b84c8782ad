/*
 * Backs a looping banner gallery. With two or more items, getCount reports Integer.MAX_VALUE and
 * afreshPostion folds any gallery position back onto the real list with modulo; a single item
 * gives a count of 1, so the gallery does not scroll. Each row loads the banner picture through
 * Volley and, when tapped, opens a screen chosen by the bean's type. realCount is refreshed by
 * getCount and setList and read by afreshPostion and getRealCount.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.utils.LruImageCache;
import com.lanvonix.gphone.training.teacher.bean.FocusBean;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;

import java.util.ArrayList;

public class FocusGalleryAdapter extends BaseAdapter {

	private ArrayList<FocusBean> mFocusList;
	private Context mContext;
	/**
	 * The real number of banners, as opposed to the inflated count that getCount reports.
	 */
	private int realCount;
	private RequestQueue mQueue;
	private ImageLoader mImageLoader;
	private int focusHeight;
	
	public FocusGalleryAdapter(ArrayList<FocusBean> FocusList, Context context) {
		this.mFocusList = FocusList;
		this.mContext = context;
		// The application's Volley queue is shared, so a new home page starts no new dispatcher threads.
		mQueue = LanvonixApplication.getInstance().getVolleryRequest();
		mImageLoader = new ImageLoader(mQueue, new LruImageCache());
	}

	@Override
	public int getCount() {
		// Worked cases: no list or 0 items gives 0, 1 item gives 1, and 3 items give
		// Integer.MAX_VALUE while realCount stays 3.
		if (mFocusList == null) {
			realCount = 0;
		} else {
			realCount = mFocusList.size();
		}
		if (realCount == 1) {
			return 1;
		}
		if (realCount > 0) {
			return Integer.MAX_VALUE;
		}
		return 0;
	}
	
	public int getRealCount() {
		return realCount;
	}
	
	/**
	 * A null argument keeps the old list but still recomputes realCount; there is no
	 * notifyDataSetChanged call, so the caller must trigger any redraw.
	 */
	public void setList(ArrayList<FocusBean> list){
		if(list != null){
			mFocusList = list;
		}
		this.realCount = mFocusList == null ? 0 : mFocusList.size();
	}

	@Override
	public Object getItem(int position) {
		// Indexes the list with the raw position, without the folding that getView applies.
		return mFocusList == null ? null : mFocusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public int afreshPostion(int position){
		// With realCount 3, position 7 maps to 7 % 3 = 1; the zero check stops a division by zero
		// when the list is empty.
		return realCount == 0 ? 0 : position % realCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.home_gallrey_item_layout, null);
			holder.image = (NetworkImageView) convertView.findViewById(R.id.gallrey_image);
			holder.title = (TextView) convertView.findViewById(R.id.focus_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Clears the old picture before rebinding, so a recycled view does not show the
			// previous banner while the new one loads.
			recycleBitmap(holder);
		}
		final int pos = afreshPostion(position);
		FocusBean focusBean = null;
		// Leaves focusBean null when the folded position is outside the current list.
		if(mFocusList != null && mFocusList.size() > pos){
			focusBean = mFocusList.get(pos);
		}
		holder.image.setDefaultImageResId(R.drawable.home_focus_default);
		holder.image.setErrorImageResId(R.drawable.home_focus_default);
		holder.image.setImageUrl(focusBean.getPic(), mImageLoader);
		final FocusBean bean = focusBean;
		holder.image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A GUOPEI banner with an empty w shows an error toast, a w of "3" opens the class
				// center, and any other w opens the national training program. An INNERLINK banner
				// opens a web page only when resUrl is present; a TALK banner opens a talk only
				// when pid is present; an OUTLINK banner does nothing.
				if(bean != null){
					if(!StringUtils.isEmpty(bean.getType())){
						if(bean.getType().equals(FocusBean.FOCUS_TYPE.GUOPEI)){
							if(StringUtils.isEmpty(bean.getW())){
								Util.showToast(R.string.nt_focus_pg_error);
							} else if("3".equals(bean.getW())){
								ActivityJumpUtils.jumpToLanvonixClassCenterActivity(mContext, bean.getPid(), bean.getW());
							} else {
								ActivityJumpUtils.jumpToLanvonixNationalTrainingProgramActivity(mContext, bean.getPid(), bean.getW());
							}
						} else if(bean.getType().equals(FocusBean.FOCUS_TYPE.OUTLINK)){
						} else if(bean.getType().equals(FocusBean.FOCUS_TYPE.INNERLINK)){
							if(!StringUtils.isEmpty(bean.getResUrl())){
								ActivityJumpUtils.jumpToLanvonixWebActivityForResult((Activity) mContext, bean.getName(), bean.getResUrl(), 17);
							}
						} else if(bean.getType().equals(FocusBean.FOCUS_TYPE.TALK)){
							if(!StringUtils.isEmpty(bean.getPid())){
								ActivityJumpUtils.jumpToTalkDetailActivityForResult((Activity) mContext, bean.getPid(), "0");
							}
						}
					}
				} else {
					Util.showToast(R.string.nt_focus_pg_error);
				}
			}
		});
		if(!StringUtils.isEmpty(focusBean.getName())){
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(focusBean.getName());
		} else {
			holder.title.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		private NetworkImageView image;
		private TextView title;
	}
	
	/**
	 * Null-safe helper that drops the drawable on the holder's image view.
	 */
	private void recycleBitmap(ViewHolder vh) {
		if (null != vh) {
			vh.image.setImageDrawable(null);
		}
	}
}
