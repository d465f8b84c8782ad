/*
 * Shows modules as expandable groups and their courses as children, placing two courses side by
 * side in each child row. getChildrenCount turns the courses into pairs and caps a long module at
 * ten courses until its show-more flag is set. getChildView chooses a layout by module type; for
 * type 1, childViewProcess fills the left and right cells from the courses at 2*childPosition and
 * the index after it. Clicking a cell adds that course to recordList and opens the detail screen
 * for a result. updateRecordFragments later writes the returned record onto the matching course
 * and refreshes the list.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.bean.NTCoursesBean;
import com.lanvonix.gphone.training.teacher.bean.NTModulesBean;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.xlistview.XExpandableListView;

import java.util.ArrayList;

/**
 * 全国历史课程回顾adapter
 * 
 */
public class WatchClassHistoryAdapter extends BaseExpandableListAdapter {

	private LayoutInflater layoutInflater;
	private Context mContext;
	private ArrayList<NTModulesBean> modules;
	/**
	 * The most courses a collapsed module shows, which is five child rows of two cells.
	 */
	private int BIGGEST = 10;
	private XExpandableListView listView;
	/**
	 * Holds the courses opened from this adapter; updateRecordFragments searches only these.
	 */
	private ArrayList<NTCoursesBean> recordList = new ArrayList<NTCoursesBean>();
	private String pid;
	private String ntW;

	private ImageLoader mImageLoader;

	public WatchClassHistoryAdapter(Context mContext, String pid, String ntW, ArrayList<NTModulesBean> modules,
			XExpandableListView listView) {
		this.mContext = mContext;
		this.modules = modules;
		this.listView = listView;
		this.pid = pid;
		this.ntW = ntW;
		layoutInflater = LayoutInflater.from(mContext);
		mImageLoader = LanvonixApplication.getInstance().getImageLoader();
	}

	public void setData(ArrayList<NTModulesBean> modules) {
		this.modules = modules;
		notifyDataSetChanged();
	}

	public int getGroupCount() {

		return modules != null ? modules.size() : 0;
	}

	public int getChildrenCount(int groupPosition) {
		if (modules == null || modules.size() < (groupPosition + 1)) {
			return 0;
		}
		ArrayList<NTCoursesBean> courses = modules.get(groupPosition).getCourses();
		if (courses == null || courses.size() <= 0) {
			return 0;
		}
		// The course count is rounded up to pairs: 7 courses give 7/2+1 = 4 rows, and 8 give 4.
		// Above ten courses, a collapsed module gives 10/2 = 5 rows until setShowMore(true) shows
		// them all, so 13 courses give 7 rows.
		if (courses.size() <= BIGGEST) {
			return courses.size() % 2 == 0 ? courses.size() / 2 : (courses.size() / 2) + 1;
		} else {
			if (modules.get(groupPosition).isShowMore()) {
				return courses.size() % 2 == 0 ? courses.size() / 2 : (courses.size() / 2) + 1;
			} else {
				return BIGGEST / 2;
			}
		}

	}

	public Object getGroup(int groupPosition) {
		return modules == null ? null : modules.get(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		// Expanding one group asks the list view to expand every other group as well, so all
		// modules open together.
		int len = this.getGroupCount();
		for (int i = 0; i < len; i++) {
			if (groupPosition != i) {
				listView.expandGroup(i);
			}
		}
	}

	public Object getChild(int groupPosition, int childPosition) {
		if (modules == null || modules.size() < (groupPosition + 1)) {
			return 0;
		}
		ArrayList<NTCoursesBean> courses = modules.get(groupPosition).getCourses();
		return courses == null ? null : courses.get(childPosition);
	}

	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	/**
	 * 目录视图
	 */
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewGroupHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewGroupHolder();
			convertView = layoutInflater.inflate(R.layout.nt_watchvideo_expand_parent_item, null);
			mViewHolder.titleView = (TextView) convertView.findViewById(R.id.nt_details_expand_parent_title);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewGroupHolder) convertView.getTag();
		}
		final NTModulesBean mNTModulesBean = (NTModulesBean) getGroup(groupPosition);
		mViewHolder.titleView.setText(mNTModulesBean.getModule_name());
		// Giving the header row its own click listener makes the row take its own taps.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	/**
	 * 目录下内容视图(左右2个视图，相同结构)
	 */
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// A missing module yields null instead of a row.
		NTModulesBean ntModulesBean = (NTModulesBean) getGroup(groupPosition);
		if (ntModulesBean == null) {
			return null;
		}
		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			// On first inflation, one cell holder is made for each half, and each finds its image,
			// record and title views inside its own half.
			for (int i = 0; i < 2; i++) {
				mViewHolder.mViewHolderItem[i] = new ViewHolderItem();
			}
			convertView = layoutInflater.inflate(R.layout.nt_watchvideo_expand_list_item, null);
			mViewHolder.mViewHolderItem[0].layoutView = convertView.findViewById(R.id.nt_expand_list_item_left);
			mViewHolder.mViewHolderItem[1].layoutView = convertView.findViewById(R.id.nt_expand_list_item_right);
			for (int i = 0; i < 2; i++) {
				mViewHolder.mViewHolderItem[i].nt_iv = (NetworkImageView) mViewHolder.mViewHolderItem[i].layoutView
						.findViewById(R.id.nt_content_iv);
				mViewHolder.mViewHolderItem[i].nt_process_record = (TextView) mViewHolder.mViewHolderItem[i].layoutView
						.findViewById(R.id.nt_process_record);
				mViewHolder.mViewHolderItem[i].nt_content_title = (TextView) mViewHolder.mViewHolderItem[i].layoutView
						.findViewById(R.id.nt_content_title);

			}
			mViewHolder.moreLoadLayout = (LinearLayout) convertView
					.findViewById(R.id.nt_expand_list_item_bottom_layout);
			mViewHolder.block = convertView.findViewById(R.id.nt_expand_list_item_block);
			mViewHolder.moreLoad = (TextView) convertView.findViewById(R.id.nt_modules_load_more);
			mViewHolder.toWatchLayout = (LinearLayout) convertView
					.findViewById(R.id.nt_expand_list_item_to_watch_layout);
			mViewHolder.toWatch = (TextView) convertView.findViewById(R.id.to_watch_calss);
			mViewHolder.toStart = (TextView) convertView.findViewById(R.id.to_watch_calss_start);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Type 1 shows the course cells, type 2 shows only the to-watch area, and type 3 shows
		// only the to-start text. Any other type leaves the recycled row's visibilities unchanged.
		if (ntModulesBean.getType() == 1) {
			for (int i = 0; i < 2; i++) {
				mViewHolder.mViewHolderItem[i].layoutView.setVisibility(View.VISIBLE);
			}
			mViewHolder.moreLoadLayout.setVisibility(View.GONE);
			mViewHolder.toStart.setVisibility(View.GONE);
			mViewHolder.toWatchLayout.setVisibility(View.GONE);
			childViewProcess(mViewHolder, ntModulesBean, groupPosition, childPosition, isLastChild);
		} else if (ntModulesBean.getType() == 2) {
			for (int i = 0; i < 2; i++) {
				mViewHolder.mViewHolderItem[i].layoutView.setVisibility(View.GONE);
			}
			mViewHolder.moreLoadLayout.setVisibility(View.GONE);
			mViewHolder.toStart.setVisibility(View.GONE);
			mViewHolder.toWatchLayout.setVisibility(View.VISIBLE);
			mViewHolder.toWatch.setVisibility(View.VISIBLE);
			mViewHolder.toWatch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		} else if (ntModulesBean.getType() == 3) {
			for (int i = 0; i < 2; i++) {
				mViewHolder.mViewHolderItem[i].layoutView.setVisibility(View.GONE);
			}
			mViewHolder.moreLoadLayout.setVisibility(View.GONE);
			mViewHolder.toWatchLayout.setVisibility(View.GONE);
			mViewHolder.toStart.setVisibility(View.VISIBLE);
			// The to-start text includes the module time when one is present; otherwise the
			// variant without a time is used.
			if (!StringUtils.isEmpty(ntModulesBean.getTime())) {
				mViewHolder.toStart.setText(mContext.getResources().getString(R.string.watch_class_to_start, ntModulesBean.getTime()));
			}else {
				mViewHolder.toStart.setText(mContext.getResources().getString(R.string.watch_class_to_start_no_time));
			}
		}
		return convertView;
	}

	private void childViewProcess(ViewHolder mViewHolder, final NTModulesBean mNTModulesBean, final int groupPosition,
			final int childPosition, boolean isLastChild) {
		if (mNTModulesBean == null) {
			return;
		}
		// Only a module's last row shows the bottom area. The more link appears when the total
		// exceeds ten and the rows so far do not cover it. Collapsed, last row 4 covers (4+1)*2 =
		// 10, so a total of 13 shows the link. Expanded, last row 6 covers 14, so the link is
		// hidden.
		if (isLastChild) {
			mViewHolder.moreLoadLayout.setVisibility(View.VISIBLE);
			if (mNTModulesBean.getTotal() > BIGGEST && (childPosition + 1) * 2 < mNTModulesBean.getTotal()) {
				mViewHolder.block.setVisibility(View.VISIBLE);
				mViewHolder.moreLoad.setVisibility(View.VISIBLE);
				mViewHolder.moreLoad.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Setting the flag changes getChildrenCount for this module, and the
						// refresh rebuilds its rows with all of its courses.
						mNTModulesBean.setShowMore(true);
						notifyDataSetChanged();
					}
				});
			} else {
				mViewHolder.block.setVisibility(View.VISIBLE);
				mViewHolder.moreLoad.setVisibility(View.GONE);
			}
		} else {
			mViewHolder.moreLoadLayout.setVisibility(View.GONE);
		}
		final ArrayList<NTCoursesBean> list = mNTModulesBean.getCourses();
		int size = list.size();
		// Row n maps to courses 2n and 2n+1. When there is no second course, its cell is made
		// INVISIBLE rather than GONE, so the empty half still takes up its space.
		int start = childPosition * 2;
		for (int i = 0; i < 2; i++) {
			if (i + start < size) {
				mViewHolder.mViewHolderItem[i].layoutView.setVisibility(View.VISIBLE);
				final NTCoursesBean mNTCoursesBean = list.get(i + start);
				mViewHolder.mViewHolderItem[i].nt_content_title.setText(mNTCoursesBean.getCourse_title());
				// A record of zero or less hides the label; otherwise the value is multiplied by
				// 1000 and formatted with Util.stringForTime.
				if (mNTCoursesBean.getRecord() <= 0) {
					mViewHolder.mViewHolderItem[i].nt_process_record.setVisibility(View.GONE);
				} else {
					mViewHolder.mViewHolderItem[i].nt_process_record.setVisibility(View.VISIBLE);
					mViewHolder.mViewHolderItem[i].nt_process_record.setText(Util.stringForTime(mNTCoursesBean.getRecord() * 1000));
				}
				mViewHolder.mViewHolderItem[i].layoutView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The bean is the same object held in the module's course list, so a later
						// record update shows in this cell. Each click adds it again. The context
						// is cast to Activity, and 530 is the request code for this launch.
						recordList.add(mNTCoursesBean);
						ActivityJumpUtils.jumpToLanvonixNationalTrainingDetailActivityForResult((Activity)mContext,pid,ntW,mNTCoursesBean.getCourses_id(),530);
					}
				});
				mViewHolder.mViewHolderItem[i].nt_iv.setImageUrl(mNTCoursesBean.getCourse_img(), mImageLoader);
			} else {
				mViewHolder.mViewHolderItem[i].layoutView.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * 更新录制列表
	 */
	public void updateRecordFragments(String screct_id, long record) {
		// Only the first stored course whose id equals screct_id is updated. The refresh runs even
		// when nothing matches.
		if (recordList != null && recordList.size() > 0) {
			int size = recordList.size();
			for (int i = 0; i < size; i++) {
				NTCoursesBean mBean = recordList.get(i);
				if (mBean.getCourses_id().equals(screct_id)) {
					mBean.setRecord(record);
					break;
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 回收图片占用的内存
	 * 
	 * @param viewHolder
	 */
	private void recycleBitmap(ViewHolder viewHolder) {
		// Clears both cell images, checking each view for null first.
		if (viewHolder.mViewHolderItem[0].nt_iv != null) {
			viewHolder.mViewHolderItem[0].nt_iv.setImageDrawable(null);
		}
		if (viewHolder.mViewHolderItem[1].nt_iv != null) {
			viewHolder.mViewHolderItem[1].nt_iv.setImageDrawable(null);
		}
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are not selectable as a whole; each cell handles its own clicks.
		return false;
	}

	public final class ViewHolder {
		/**
		 * Index 0 holds the left cell and index 1 the right cell; the other fields are the bottom
		 * more-load area and the type 2 and type 3 views.
		 */
		public ViewHolderItem[] mViewHolderItem = new ViewHolderItem[2];
		private LinearLayout moreLoadLayout;
		private View block;
		private TextView moreLoad;
		private LinearLayout toWatchLayout;
		private TextView toWatch;
		private TextView toStart;
	}

	public final class ViewHolderItem {
		public NetworkImageView nt_iv;
		public TextView nt_content_title;
		public TextView nt_process_record;
		public View layoutView;
	}

	public final class ViewGroupHolder {
		public TextView titleView;
	}

}
