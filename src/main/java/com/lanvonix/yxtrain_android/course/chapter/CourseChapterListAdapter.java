/*
 * Flattens course chapters into one list of rows for a RecyclerView and tracks which row is
 * selected for playback. setList turns each chapter into a TITLE row followed by one CONTENT row
 * per fragment, wrapping each fragment in a ClassDetailsAdapterBean. setNetWorkError swaps the
 * whole list for a single NETERROR row. mSelectedPosition is an index into that flat list, -1 when
 * nothing is selected, and the find methods, the item view holders and their click handlers all
 * read or write it. A per-course cache loaded through DbUtils decides which item titles are drawn
 * in the highlight color.
 */
package com.lanvonix.yxtrain_android.course.chapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.ClassDetailsAction;
import com.lanvonix.yxtrain_android.dispatcher.Dispatcher;
import com.lanvonix.yxtrain_android.model.mockData.ClassDetailsAdapterBean;
import com.lanvonix.yxtrain_android.model.mockData.UserInterestsCacheBean;
import com.lanvonix.yxtrain_android.network.course.CourseClassDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class CourseChapterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Row order here is display order; every position this class uses, mSelectedPosition included,
	 * indexes this list.
	 */
	protected List<CourseChapterListItem> mShowDatas = new ArrayList<>();
	private final Context mContext;
	private final String mCoursesId;
	private final ClassDetailsAction mAction;
	/**
	 * Rows of the UserInterestsCacheBean table whose groupPos equals the course id; null until
	 * setCacheChanged first runs.
	 */
	private List<UserInterestsCacheBean> mCacheBeen;
	private int mSelectedPosition = -1;

	public CourseChapterListAdapter(Context context, String course_id) {
		mContext = context;
		mCoursesId = course_id;
		mAction = ClassDetailsAction.getInstense();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is the Type ordinal from getItemViewType, so values()[viewType] maps it
		// straight back.
		return createHolderForType(mContext, parent, CourseChapterListItem.Type.values()[viewType]);
	}

	private RecyclerView.ViewHolder createHolderForType(Context context, ViewGroup parent, CourseChapterListItem.Type type) {
		RecyclerView.ViewHolder vh = null;
		View view;
		switch (type) {
			case NETERROR:
				view = LayoutInflater.from(context).inflate(NetErrorViewHolder.resId, parent, false);
				vh = new NetErrorViewHolder(view);
				break;
			case TITLE:
				view = LayoutInflater.from(context).inflate(CourseChapterTitleViewHolder.resId, parent, false);
				vh = new CourseChapterTitleViewHolder(view);
				break;
			case CONTENT:
				view = LayoutInflater.from(context).inflate(R.layout.adapter_defaultview, parent, false);
				vh = new CourseChapterItemViewHolder(view, context);
				break;
		}
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Each holder casts mData itself: a String for title rows, a bean for content rows, unused
		// for the error row.
		CourseChapterListItem data = mShowDatas.get(position);
		((MultiModelSupport) holder).setModel(data.mData, position);
	}


	@Override
	public int getItemCount() {
		return mShowDatas.size();
	}

	@Override
	public int getItemViewType(int position) {
		return mShowDatas.get(position).mType.ordinal();
	}

	/**
	 * Does not reset mSelectedPosition, so an old index carries over onto the new rows.
	 */
	public void setList(List<CourseClassDetailsBean.Mbody.Mchapters> list) {
		mShowDatas.clear();
		for (int i = 0; i < list.size(); i++) {
			CourseClassDetailsBean.Mbody.Mchapters mchapters = list.get(i);
			CourseChapterListItem title = new CourseChapterListItem();
			title.mType = CourseChapterListItem.Type.TITLE;
			title.mData = new String(mchapters.chapter_name);
			mShowDatas.add(title);

			List<CourseClassDetailsBean.Mbody.Mchapters.Mfragments> fragments = mchapters.fragments;
			for (int j = 0; j < fragments.size(); j++) {
				CourseClassDetailsBean.Mbody.Mchapters.Mfragments mfragments = fragments.get(j);
				ClassDetailsAdapterBean bean = new ClassDetailsAdapterBean();
				bean.setChapter_name_child(mfragments.chapter_name);
				bean.setChapter_name_group(mchapters.chapter_name);
				bean.setDuration(mfragments.duration);
				bean.setLurl(mfragments.lurl);
				bean.setMurl(mfragments.murl);
				bean.setRecord(mfragments.record);
				bean.setSurl(mfragments.surl);
				bean.setType(mfragments.type);
				bean.setUrl(mfragments.url);
				bean.setTager(1);

				bean.setSgqz(mfragments.sgqz);

				bean.setItems(mfragments.items);

				// the last fragment of a chapter hides its divider line
				if (j == fragments.size() - 1) {
					bean.setStatus("1");
				} else {
					bean.setStatus("0");
				}

				CourseChapterListItem chapter = new CourseChapterListItem();
				chapter.mType = CourseChapterListItem.Type.CONTENT;
				chapter.mData = bean;
				mShowDatas.add(chapter);
			}
		}
		// Reloads the cache and calls notifyDataSetChanged, which also redraws the rows just
		// built.
		setCacheChanged();
	}

	/**
	 * Scans forward for the first CONTENT row of type "0" whose index is above the current
	 * selection, selects it and returns its bean. With rows [title, video, title, video] and
	 * selection 1, it returns the bean at 3. Called again, it finds nothing and resets the
	 * selection to -1, so the next call starts from the top.
	 */
	public ClassDetailsAdapterBean findAndSelectVideoToPlay() {
		if (mShowDatas != null) {
			int i;
			for (i = 0; i < mShowDatas.size(); i++) {
				if (mShowDatas.get(i).mType.equals(CourseChapterListItem.Type.CONTENT)) {
					ClassDetailsAdapterBean mData = (ClassDetailsAdapterBean) mShowDatas.get(i).mData;
					if (TextUtils.equals(mData.getType(), "0") && i > mSelectedPosition) {
						mSelectedPosition = i;
						notifyDataSetChanged();
						return mData;
					}
				}
			}
			if(i == mShowDatas.size()) {
				mSelectedPosition = -1;
				notifyDataSetChanged();
			}
		}
		return null;
	}

	public int getSelectedPosition() {
		return mSelectedPosition;
	}

	/**
	 * Any value is stored, -1 included; the fragment filters out -1 before calling.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.mSelectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	/**
	 * Ignores its model and only wires the retry text to dispatch the
	 * "classdetai_type_network_restart" action through Dispatcher.
	 */
	public static class NetErrorViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {
		public static int resId = R.layout.network_error;
		private final TextView mTryAgain;

		public NetErrorViewHolder(View itemView) {
			super(itemView);
			mTryAgain = (TextView) itemView.findViewById(R.id.try_again);
		}

		@Override
		public void setModel(Object model, int position) {
			mTryAgain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Dispatcher.getInstense().dispatch("classdetai_type_network_restart");
				}
			});
		}
	}

	/**
	 * Non-static so that binding and clicks read and write the adapter's mSelectedPosition
	 * directly.
	 */
	public class CourseChapterItemViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {
		private final Context mContext;
		public int resId = R.layout.adapter_defaultview;
		ImageView mLeftImg;
		TextView mTitle;
		private final View mContentView;
		View view_line;

		public CourseChapterItemViewHolder(View itemView, Context context) {
			super(itemView);
			mContext = context;
			mContentView = itemView;
			mLeftImg = (ImageView) itemView.findViewById(R.id.details_fragments_left_img);
			mTitle = (TextView) itemView.findViewById(R.id.details_fragments_title);
			view_line = itemView.findViewById(R.id.view_line);
		}

		@Override
		public void setModel(Object model, final int position) {
			final ClassDetailsAdapterBean bean = ((ClassDetailsAdapterBean) model);
			String chapter_name_child = bean.getChapter_name_child();
			String chapter_name_group = bean.getChapter_name_group();
			// The type must be a numeric string, or parseInt throws NumberFormatException.
			int type = Integer.parseInt(bean.getType());
			mTitle.setText(chapter_name_child);
			// Titles found in the cached table get the highlight color, others the default one.
			if (getInOrOutFromDB(chapter_name_group, chapter_name_child)) {
				mTitle.setTextColor(mContext.getResources().getColor(R.color.color_0067be));
			} else {
				mTitle.setTextColor(mContext.getResources().getColor(com.universalvideoview.R.color.color_334466));
			}
			setViewColor(type, mLeftImg);
			if (bean.getStatus().equals("1")) {
				view_line.setVisibility(View.GONE);
			} else {
				view_line.setVisibility(View.VISIBLE);
			}
			mContentView.setSelected(mSelectedPosition == position ? true : false);
			// For the selected video row the icon set by setViewColor is replaced with the
			// frame_playing animation, started here. Other video rows get the mp4 icon back, since
			// a recycled view may still hold the animation.
			if (type == 0) {
				if (mSelectedPosition == position) {
					mLeftImg.setImageResource(R.drawable.frame_playing);
					AnimationDrawable animationDrawable = (AnimationDrawable) mLeftImg.getDrawable();
					animationDrawable.start();
				} else {
					mLeftImg.setImageResource(R.drawable.mp4);
				}
			}

			// A new listener is set on each bind so it captures this row's bean and position.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicking the selected row does nothing. Types "0" to "3" move the selection;
					// other types still send the item click but keep the old selection.
					if(mSelectedPosition != position) {
						if (bean.getType().equals("0") || bean.getType().equals("1") || bean.getType().equals("2") || bean.getType().equals("3")) {
							mSelectedPosition = position;
						}
						ClassDetailsAction action = ClassDetailsAction.getInstense();
						action.SendItemClick("classdetail_type_item_onclick", bean);
						notifyDataSetChanged();
					}
				}
			});
		}

		private void setViewColor(int type, ImageView textView) {
			switch (type) {
				case 0:
					textView.setImageResource(R.drawable.mp4);
					break;
				case 1:
					textView.setImageResource(R.drawable.pdf);
					break;
				case 2:
					textView.setImageResource(R.drawable.html);
					break;
				case 3:
					textView.setImageResource(R.drawable.mp3);
					break;
				default:
					textView.setImageResource(R.drawable.icon_unknown);
					break;
			}
		}
	}

	/**
	 * Linear scan over the cached rows; both names must match, and a null cache means no match.
	 */
	private boolean getInOrOutFromDB(String group_name, String child_name) {
		if (mCacheBeen != null) {
			for (UserInterestsCacheBean bean : mCacheBeen) {
				if (bean.getChapter_name_group().equals(group_name) && bean.getChapter_name_child().equals(child_name)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A currentTime of "0" is ignored so it doesn't overwrite the stored record, and title rows
	 * are skipped. The bean is changed in place without a redraw.
	 */
	public void updateCurrentTime(String currentTime, String duration,int position) {
		if(!currentTime.equals("0")) {
			CourseChapterListItem courseChapterListItem = mShowDatas.get(position);
			if (courseChapterListItem.mType.equals(CourseChapterListItem.Type.CONTENT)) {
				ClassDetailsAdapterBean bean = (ClassDetailsAdapterBean) courseChapterListItem.mData;
				bean.setRecord(currentTime);
				bean.setDuration(duration);
			}
		}
	}

	/**
	 * Does nothing while no row is selected.
	 */
	public void updateCurrentTime(String currentTime, String duration) {
		if(mSelectedPosition != -1) {
			updateCurrentTime(currentTime, duration,mSelectedPosition);
		}
	}

	/**
	 * Queries with groupPos equal to the course id, then redraws every row so highlight colors
	 * follow the new cache.
	 */
	public void setCacheChanged() {
		mCacheBeen = DbUtils.getInstense().FindAll(UserInterestsCacheBean.class, "groupPos=?", mCoursesId);
		notifyDataSetChanged();
	}

	/**
	 * Drops all chapter rows; showing chapters again takes a new setList call.
	 */
	public void setNetWorkError() {
		mShowDatas.clear();
		CourseChapterListItem neterror = new CourseChapterListItem();
		neterror.mType = CourseChapterListItem.Type.NETERROR;
		mShowDatas.add(neterror);
		notifyDataSetChanged();
	}

	/**
	 * Returns the duration of the first row matching both names whose type is "0" or "3", else
	 * "0"; with duplicate names the earlier row wins.
	 */
	public String getDuration(String group_name, String child_name) {
		for (int i = 0; i < mShowDatas.size(); i++) {
			if (mShowDatas.get(i).mType.equals(CourseChapterListItem.Type.CONTENT)) {
				CourseChapterListItem item = mShowDatas.get(i);
				ClassDetailsAdapterBean bean = ((ClassDetailsAdapterBean) item.mData);
				if (bean.getChapter_name_group().equals(group_name)) {
					if (bean.getChapter_name_child().equals(child_name)) {
						if (bean.getType().equals("0") || bean.getType().equals("3")) {
							return bean.getDuration();
						}
					}
				}
			}
		}
		return "0";
	}

	/**
	 * Same match rule as getDuration, returning the stored record instead.
	 */
	public String getRecord(String group_name, String child_name) {
		for (int i = 0; i < mShowDatas.size(); i++) {
			if (mShowDatas.get(i).mType.equals(CourseChapterListItem.Type.CONTENT)) {
				ClassDetailsAdapterBean bean = ((ClassDetailsAdapterBean) mShowDatas.get(i).mData);
				if (bean.getChapter_name_group().equals(group_name)) {
					if (bean.getChapter_name_child().equals(child_name)) {
						if (bean.getType().equals("0") || bean.getType().equals("3")) {
							return bean.getRecord();
						}
					}
				}
			}
		}
		return "0";
	}

	/**
	 * position counts CONTENT rows only, from zero, and is turned into a flat index. With rows
	 * [title, item, item, title, item] and position 2, the loop counts down past indexes 1 and 2
	 * and stops at 4, which becomes the selection.
	 */
	public ClassDetailsAdapterBean findLookCourseVideoBean(int position) {
		int i;
		for (i = 0; i < mShowDatas.size(); i++) {
			if (mShowDatas.get(i).mType.equals(CourseChapterListItem.Type.CONTENT)) {
				if (position <= 0) {
					break;
				}
				position--;
			}
		}

		ClassDetailsAdapterBean bean = ((ClassDetailsAdapterBean) mShowDatas.get(i).mData);
		mSelectedPosition = i;
		notifyDataSetChanged();
		return bean;
	}
}
