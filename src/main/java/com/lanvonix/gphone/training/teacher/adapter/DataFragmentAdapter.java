/*
 * Binds a list of DataFragmentBean resource files to ListView rows whose layout and actions depend
 * on dataLayoutType, which must be set through setLayoutType before rows are first built. In
 * MY_RESOURCE mode each row is wrapped in a SwipeItemLayout with a delete view behind it; the
 * other modes use the plain content row. One shared onClick sends share, delete and favourite taps
 * to OnItemExpClickListener, reading the bean from the tapped view's tag, while the arrow gets its
 * own listener carrying the row position. onClickPosition marks the one row whose expand panel may
 * open, and dataProcess opens it only when that bean's isExpand is true.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.DataFragmentBean;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;
import com.lanvonix.gphone.training.teacher.view.swipelistview.SwipeItemLayout;

import java.util.ArrayList;

public class DataFragmentAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private ArrayList<DataFragmentBean> dataList;
	/**
	 * Used only as a scratch variable inside getView; each row keeps its own holder in its tag.
	 */
	private ViewHolder mViewHolder;
	private OnItemExpClickListener mOnItemExpClickListener;
	private LanvoNixConstant.DataLayoutType dataLayoutType;
	public void setLayoutType(LanvoNixConstant.DataLayoutType dataLayoutType){
		this.dataLayoutType = dataLayoutType;
	}
	/**
	 * 当前点击的条目在list中位置.
	 */
	private int onClickPosition = -1;

	public DataFragmentAdapter(Context context, ArrayList<DataFragmentBean> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	/**
	 * Appends to the current list rather than replacing it, so the list given to the constructor
	 * must be non-null; a null or empty argument changes nothing and skips the refresh.
	 */
	public void setDataList(ArrayList<DataFragmentBean> dataList) {
		if (dataList != null && dataList.size() > 0) {
			this.dataList.addAll(dataList);
			setOnClickPosition(-1);
			notifyDataSetChanged();
		}
	}

	public void clearDataSrouces() {
		if (dataList != null && dataList.size() > 0) {
			dataList.clear();
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Finds the bean through equals; the view is refreshed even when nothing was removed.
	 */
	public void removeItemData(DataFragmentBean bean) {

		if (dataList.contains(bean)) {
			dataList.remove(bean);
		}
		this.notifyDataSetChanged();
	}

	public OnItemExpClickListener getmOnItemExpClickListener() {
		return mOnItemExpClickListener;
	}

	public void setmOnItemExpClickListener(OnItemExpClickListener mOnItemExpClickListener) {
		this.mOnItemExpClickListener = mOnItemExpClickListener;
	}

	@Override
	public int getCount() {

		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {

		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (this.dataList == null || this.dataList.size() <= 0) {
			return null;
		}
		View view = null;
		mViewHolder = null;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			// Both views are inflated for each new row; the delete view is only placed in the row
			// in MY_RESOURCE mode.
			View contentView = Util.inflate(context, R.layout.fragment_data_myupload_item, null, false);
			View deleteView = LayoutInflater.from(context).inflate(R.layout.item_resources_delete, null);
			deleteView.setOnClickListener(this);
			if(dataLayoutType != null){
				switch (dataLayoutType) {
					case ALL_RESOURCSE:
						view = contentView;
						break;
					case SEARCH_RESOURCE:
						view = contentView;
						break;
					case MY_RESOURCE:
						// In MY_RESOURCE mode the row can be swiped to reveal deleteView.
						view = new SwipeItemLayout(contentView,deleteView,null,null);
						break;
					default:
						break;
				}
			}

			mViewHolder.contentImage = (ImageView) view.findViewById(R.id.data_upload_file_icon);
			mViewHolder.contentTitle = (TextView) view.findViewById(R.id.data_upload_file_title);
			mViewHolder.contentDes = (TextView) view.findViewById(R.id.data_upload_file_des);
			mViewHolder.expandable = (LinearLayout) view.findViewById(R.id.expand_layout);
			mViewHolder.arrowView = (ImageView)view.findViewById(R.id.expand_arrow_view);
			mViewHolder.share = view.findViewById(R.id.data_file_expand_share_layout);
			mViewHolder.download = view.findViewById(R.id.data_file_expand_download_layout);
			mViewHolder.delete = view.findViewById(R.id.data_file_expand_delete_layout);
			mViewHolder.favourite = view.findViewById(R.id.data_file_expand_fav_layout);
			// delete ends up as the swipe delete view, and the bean tag and listener set further
			// down go to that view.
			mViewHolder.delete = deleteView;
			mViewHolder.favouriteView = view.findViewById(R.id.data_file_expand_fav);
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		LogInfo.log("geny", "getView------end");
		DataFragmentBean bean = (DataFragmentBean) getItem(position);

		dataProcess(bean, mViewHolder, position);
		mViewHolder.share.setTag(bean);
		mViewHolder.delete.setTag(bean);

		mViewHolder.share.setOnClickListener(this);
		/** 下载按钮操作 */
		mViewHolder.download.setTag(bean);
		mViewHolder.download.setOnClickListener(this);
		mViewHolder.favourite.setTag(bean);
		mViewHolder.favourite.setOnClickListener(this);

		// Favourite is reset to enabled, visible and the default color on every bind, because the
		// cases below change these and a recycled row would keep the previous row's state.
		mViewHolder.favourite.setEnabled(true);
		mViewHolder.favourite.setVisibility(View.VISIBLE);
		TextView tvSave = (TextView)mViewHolder.favourite.findViewById(R.id.data_file_expand_fav);
		tvSave.setTextColor(context.getResources().getColor(R.color.color_ff2c97dd));
		//不被收藏  或者是 正在下载
		if(dataLayoutType != null){
			switch (dataLayoutType) {
				case ALL_RESOURCSE:
					// An isCollection of "0" shows the save label; any other value, null included,
					// shows the saved label, greys the text and disables the button.
					if (bean.getIsCollection() != null && bean.getIsCollection().equals("0")){
						tvSave.setText(context
								.getResources().getString(R.string.resources_save));

					}else{
						tvSave.setText(context
								.getResources().getString(R.string.resources_saved));
						tvSave.setTextColor(context.getResources().getColor(R.color.color_btm_navi_txt_normal));
						mViewHolder.favourite.setEnabled(false);
					}
					mViewHolder.contentDes.setText(Util.getTimeLongYMD(bean.getPubTime()) + "  " + Util.decodeBit(bean.getFileSize()));

					break;
				case SEARCH_RESOURCE:
					// Search results have no favourite action, so the button is hidden.
					tvSave.setVisibility(View.GONE);
					mViewHolder.favourite.setVisibility(View.GONE);
					mViewHolder.contentDes.setText(Util.getTimeLongYMD(bean.getPubTime()) + "  " + context.getString(R.string.upload));
					break;
				case MY_RESOURCE:
					// While loading, the icon is hidden and the description shows downloaded/total
					// size.
					if (bean.isLoading()) {
						mViewHolder.contentImage.setVisibility(View.GONE);
						mViewHolder.contentDes.setText(context.getString(R.string.resources_loading) + Util.decodeDownLoadBit(bean.getLoadFile()) + "/"
								+ Util.decodeBit(bean.getFileSize()));
					} else {
						mViewHolder.contentImage.setVisibility(View.VISIBLE);
						mViewHolder.contentDes.setText(Util.getTimeLongYMD(bean.getPubTime()) + "  " + Util.decodeBit(bean.getFileSize()));
					}
					// Checked in order: downloaded hides the button (INVISIBLE, so it keeps its
					// space), loading shows the cancel label, otherwise the download label, greyed
					// and disabled for video or audio types.
					if (bean.isDownLoad()) {
						tvSave.setText(context
								.getResources().getString(R.string.resources_already_download));
						mViewHolder.favourite.setVisibility(View.INVISIBLE);
					} else {
						if (bean.isLoading()) {
							tvSave.setText(context
									.getResources().getString(R.string.resources_cancel));

						} else {
							if ("video".equals(bean.getType()) || "audio".equals(bean.getType())) {
								tvSave.setText(context
										.getResources().getString(R.string.resources_download));
								tvSave.setTextColor(context.getResources().getColor(R.color.color_btm_navi_txt_normal));
								mViewHolder.favourite.setEnabled(false);

							} else {
								tvSave.setText(context
										.getResources().getString(R.string.resources_download));
							}
						}
					}
					break;
			}
		}
		mViewHolder.delete.setTag(bean);
		mViewHolder.delete.setOnClickListener(this);

		// A new listener per bind captures this row's current position and holder.
		mViewHolder.arrowView.setOnClickListener(new MyOnClickListener(position, mViewHolder));
		return view;
	}

	public void setOnClickPosition(int position) {

		onClickPosition = position;
	}

	/**
	 * Keeps the position and holder from bind time so onArrow gets the row's own holder and can
	 * change its expand views directly.
	 */
	private class MyOnClickListener implements View.OnClickListener {

		private int position;
		private ViewHolder mViewHolder;

		public MyOnClickListener(int position, ViewHolder mViewHolder) {

			this.position = position;
			this.mViewHolder = mViewHolder;
		}

		@Override
		public void onClick(View v) {
			if (mOnItemExpClickListener != null) {
				mOnItemExpClickListener.onArrow(mViewHolder, position);
			}

		}
	}

	/**
	 * Only the row at onClickPosition can show its panel, and only while its bean isExpand; every
	 * other row is forced closed so a recycled row does not keep an open panel. The panel's tag
	 * holds the intended visibility as an Integer; when the marked row is collapsed, its
	 * visibility is not changed here.
	 */
	private void dataProcess(DataFragmentBean dataBean, ViewHolder holder, int position) {

		if (dataBean != null) {
			if (position == onClickPosition) {
				if (dataBean.isExpand()) {
					holder.arrowView.setBackgroundResource(R.drawable.data_file_up);
					holder.expandable.setVisibility(View.VISIBLE);
					holder.expandable.setTag(View.VISIBLE);
				} else {
					holder.arrowView.setBackgroundResource(R.drawable.data_file_down);
					holder.expandable.setTag(View.GONE);
				}
			} else {
				holder.arrowView.setBackgroundResource(R.drawable.data_file_down);
				holder.expandable.setTag(View.GONE);
				holder.expandable.setVisibility(View.GONE);
			}

		}
		holder.contentTitle.setText(dataBean.getTitle());
		// An empty type leaves the icon background as it was.
		if (!TextUtils.isEmpty(dataBean.getType())) {
			holder.contentImage.setBackgroundResource(Util.getFileType(dataBean.getType()));
		}
	}

	@Override
	public void onClick(View v) {
		// Views are told apart by id; each carries its bean in the tag set in getView.
		switch (v.getId()) {
			case R.id.data_file_expand_share_layout:
				/** 分享按钮操作 */
				DataFragmentBean bean = (DataFragmentBean) v.getTag();
				Util.showToast(bean.getName() + " 转发");
				ActivityJumpUtils.jumpToLanvonixPlayerActivity(context, "", 0);
				break;
			case R.id.rl_resources_delete:
				if (mOnItemExpClickListener != null) {
					mOnItemExpClickListener.onDelete((DataFragmentBean) v.getTag());
				}
				break;
			case R.id.data_file_expand_delete_layout:

				if (mOnItemExpClickListener != null) {
					mOnItemExpClickListener.onDelete((DataFragmentBean) v.getTag());

				}
				break;
			case R.id.data_file_expand_fav_layout:
				// The favourite button means collect in ALL_RESOURCSE and download in MY_RESOURCE;
				// in MY_RESOURCE every tap goes to onDownLoad whatever the label says, so the
				// listener must tell download from cancel by the bean's state.
				if(dataLayoutType != null){
					switch (dataLayoutType) {
						case ALL_RESOURCSE:
							if (mOnItemExpClickListener != null) {
								mOnItemExpClickListener.onCollection((DataFragmentBean) v.getTag(), v);
							}
							break;
						case MY_RESOURCE:
							if (mOnItemExpClickListener != null) {
								mOnItemExpClickListener.onDownLoad((DataFragmentBean) v.getTag(), v);
							}
							break;
						default:
							break;
					}
				}
				break;
		}

	}

	/**
	 * onArrow receives the row's holder so the implementer can toggle the expand panel and arrow
	 * itself.
	 */
	public interface OnItemExpClickListener {

		public void onArrow(ViewHolder holder, int position);

		public void onCollection(DataFragmentBean bean, View favouriteView);

		public void onDownLoad(DataFragmentBean bean, View favouriteView);

		public void onDelete(DataFragmentBean bean);
	}

	public final class ViewHolder {

		public ImageView contentImage;
		public TextView contentTitle, contentDes;
		public LinearLayout expandable;
		public ImageView arrowView;
		public View share, delete, favourite, download,favouriteView;
	}
}
