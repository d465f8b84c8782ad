/*
 * Shows training modules as the groups of an expandable list and lays each module's courses out
 * two per child row. The child count, getChild and childViewProcess all map row n to courses 2n
 * and 2n+1. Tapping a course keeps that course bean in recordList and starts a detail screen for a
 * result with request code 530. updateRecordFragments later writes a new record time into the
 * matching kept bean and redraws. A "load more" label on a module's last row posts message 257
 * with the module to the Handler given to the constructor.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.bean.NTCoursesBean;
import com.lanvonix.gphone.training.teacher.bean.NTModulesBean;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;

import java.util.ArrayList;
import java.util.Random;

public class NationalTrainingAdapter extends BaseExpandableListAdapter {
	
	private Context mContext;
	
	private ArrayList<NTModulesBean> modules;
	private LayoutInflater layoutInflater;
	private ExpandableListView listView;
	
	private ImageLoader mImageLoader;
	
	private Handler mHandler;
	
	private String pid;
	
	private String ntW;
	
	private Random mRandom ;
	
	public NationalTrainingAdapter(Context context, String pid, String ntW, ArrayList<NTModulesBean> modules, ExpandableListView listView, Handler handler) {
		
		mContext = context;
		this.modules = modules;
		this.listView = listView;
		this.mHandler = handler;
		this.pid = pid;
		this.ntW = ntW;
		
		mRandom = new Random();
		
		layoutInflater = LayoutInflater.from(mContext);
		
		mImageLoader = LanvonixApplication.getInstance().getImageLoader();
	}
	
	public void setData(ArrayList<NTModulesBean> list) {
		modules = list;
		this.notifyDataSetChanged();
	}

	/**
	 * 头部分组的总的个数，外层有多少分组
	 */
	@Override
	public int getGroupCount() {
		// A null module list gives zero groups rather than failing.
		return modules != null ? modules.size() : 0;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		int len = 0;
		
		// A group position past the end of the list gives zero rows instead of throwing.
		if (modules == null || modules.size() < groupPosition + 1) {
			return len;
		}
		
		ArrayList<NTCoursesBean> childs = modules.get(groupPosition).getCourses();
		
		if (childs != null && childs.size() > 0) {
			// The row count is half the course count, rounded up, since each row holds two
			// courses: 4 courses give 2 rows and 5 courses give 5/2+1 = 3 rows.
			if (childs.size() % 2 == 0) {
				len = childs.size() / 2;
			} else {
				len = childs.size() / 2 + 1;
			}
		}
		
		return len;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return (modules == null ? null : modules.get(groupPosition));
	}

	/**
	 * Expanding one group also asks the list to expand every other group, so the modules open
	 * together.
	 */
	@Override
	public void onGroupExpanded(int groupPosition) {
		int len = getGroupCount();
		
		for (int i = 0; i < len; i++) {
			if (groupPosition != i) {
				listView.expandGroup(i);
			}
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (modules == null || modules.size() < groupPosition + 1) {
			return null;
		}
		
		ArrayList<NTCoursesBean> childs = modules.get(groupPosition).getCourses();
		
		// Returns a new list holding the row's pair of courses: with 5 courses, row 2 takes
		// subList(4, 5), which is only the last course.
		return (childs == null ? null : new ArrayList<NTCoursesBean>(childs.subList(childPosition * 2, Math.min(childPosition * 2 + 2, childs.size()))));
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Child ids are only positions, so they repeat across groups, which matches hasStableIds
	 * returning false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	public final class ViewGroupHolder {
		public TextView titleView;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		final ViewGroupHolder mViewHolder;
		
		if (convertView == null) {
			mViewHolder = new ViewGroupHolder();
			// Inflating with a null parent ignores the layout params of the root view in the
			// layout.
			convertView = layoutInflater.inflate(R.layout.nt_expand_parent_item, null);
			mViewHolder.titleView = (TextView) convertView.findViewById(R.id.nt_expand_parent_title);
			
			convertView.setTag(mViewHolder);
			// The height is adjusted only when the view is first inflated, so a recycled header is
			// not adjusted a second time.
			Util.zoomViewHeight(44, convertView);
		} else {
			mViewHolder = (ViewGroupHolder) convertView.getTag();
		}
		
		final NTModulesBean mNTModulesBean = (NTModulesBean) getGroup(groupPosition);
		
		mViewHolder.titleView.setText(mNTModulesBean.getModule_name());
		
		// The listener makes the header take the tap, so the list does not get the group click
		// that would collapse or expand it.
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		return convertView;
	}
	
	public final class ViewHolderItem {
		public View layoutView;
		public NetworkImageView nt_iv;
		public TextView nt_process_record;
		public TextView nt_content_title;
	}
	
	/**
	 * Row holder: index 0 is the left cell and index 1 the right cell, for courses pos and pos+1.
	 */
	public final class ViewHolder {
		private TextView moreLoad;
		public ViewHolderItem[] mViewHolderItem = new ViewHolderItem[2];
	}

	/**
	 * Group whose load-more label was last tapped, or -1 for none; that group's label stays hidden
	 * after the tap.
	 */
	private int lastGroupPosition = -1;
	
	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView,
			ViewGroup parent) {

		ViewHolder mViewHolder;
		
		if (convertView == null) {
			
			mViewHolder = new ViewHolder();
			
			for (int i = 0; i < 2; i++) {
				mViewHolder.mViewHolderItem[i] = new ViewHolderItem();
			}
			
			convertView = layoutInflater.inflate(R.layout.nt_expand_list_item, null);
			mViewHolder.mViewHolderItem[0].layoutView = convertView.findViewById(R.id.nt_expand_list_item_left);
			mViewHolder.mViewHolderItem[1].layoutView = convertView.findViewById(R.id.nt_expand_list_item_right);
			
			for (int i = 0; i < 2; i++) {
				mViewHolder.mViewHolderItem[i].nt_iv = (NetworkImageView)mViewHolder.mViewHolderItem[i].layoutView.findViewById(R.id.nt_content_iv);
				mViewHolder.mViewHolderItem[i].nt_process_record = (TextView)mViewHolder.mViewHolderItem[i].layoutView.findViewById(R.id.nt_process_record);
				mViewHolder.mViewHolderItem[i].nt_content_title = (TextView)mViewHolder.mViewHolderItem[i].layoutView.findViewById(R.id.nt_content_title);
			}
			
			mViewHolder.moreLoad = (TextView)convertView.findViewById(R.id.nt_modules_load_more);
			
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		NTModulesBean mNTModulesBean = (NTModulesBean) getGroup(groupPosition);
		
		childViewProcess(mViewHolder, mNTModulesBean, groupPosition, childPosition, isLastChild);
		
		return convertView;
	}
	
	/**
	 * Courses opened from this adapter, kept so updateRecordFragments can find them by id; each
	 * tap adds one entry, including repeats.
	 */
	private ArrayList<NTCoursesBean> recordList = new ArrayList<NTCoursesBean>();
	
	/**
	 * Binds one row: shows or hides the load-more label, then fills each of the two cells from the
	 * module's courses, or blanks a cell past the end.
	 */
	private void childViewProcess(ViewHolder mViewHolder, final NTModulesBean mNTModulesBean, final int groupPosition, int childPosition, boolean isLastChild) {
		
		if (mNTModulesBean == null) {
			return;
		}
		
		// The label shows only on the last row of a module that has more courses and whose
		// load-more was not the last one tapped.
		if (mNTModulesBean.isMore() && lastGroupPosition != groupPosition && isLastChild) {
			mViewHolder.moreLoad.setVisibility(View.VISIBLE);
			mViewHolder.moreLoad.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The module travels as the message object; lastGroupPosition is set so the
					// next rebind hides this group's label.
					mHandler.sendMessage(mHandler.obtainMessage(257, mNTModulesBean));
					lastGroupPosition = groupPosition;
				}
			});
			
		} else {
			mViewHolder.moreLoad.setVisibility(View.GONE);
		}
		
		ArrayList<NTCoursesBean> list = mNTModulesBean.getCourses();
		
		int size = list.size();
		
		// Index of the row's first course: row 1 covers courses 2 and 3.
		final int pos = childPosition * 2;
		
		for (int i = 0; i < 2; i++) {
			if ((i + pos) < size) {
				mViewHolder.mViewHolderItem[i].layoutView.setVisibility(View.VISIBLE);
				
				final int index = i + pos;
				
				final NTCoursesBean mNTCoursesBean = list.get(index);
				
				mViewHolder.mViewHolderItem[i].nt_content_title.setText(mNTCoursesBean.getCourse_title());
				
				long recordTime = mNTCoursesBean.getRecord();
				
				// A record of zero or less hides the progress text, so a recycled cell does not
				// keep another course's text.
				if (recordTime <= 0) {
					mViewHolder.mViewHolderItem[i].nt_process_record.setVisibility(View.GONE);
				} else {
					mViewHolder.mViewHolderItem[i].nt_process_record.setVisibility(View.VISIBLE);
					// The record is multiplied by 1000 before formatting, so a record of 90 is
					// passed as 90000.
					mViewHolder.mViewHolderItem[i].nt_process_record.setText(mContext.getResources().getString(R.string.nt_process_record, Util.stringForTime(recordTime*1000)));
				}
				
				mViewHolder.mViewHolderItem[i].layoutView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// The bean is the same object held in the module's course list, so a later
						// setRecord on it shows up on the next redraw.
						recordList.add(mNTCoursesBean);
						
						// The context must be an Activity, because the cast here is needed to
						// start a screen for a result.
						ActivityJumpUtils.jumpToLanvonixNationalTrainingDetailActivityForResult((Activity)mContext, pid, ntW, mNTCoursesBean.getCourses_id(), 530);
					}
				});
				
				mViewHolder.mViewHolderItem[i].nt_iv.setImageUrl(mNTCoursesBean.getCourse_img(), mImageLoader);
				
			} else {
				// INVISIBLE rather than GONE keeps the empty right cell's space, so the left cell
				// keeps its width on a row with only one course.
				mViewHolder.mViewHolderItem[i].layoutView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Updates only the first kept bean whose id matches, and redraws even when nothing matched.
	 */
	public void updateRecordFragments(String courseId, long recordTime) {
		if (recordList != null && recordList.size() > 0) {
			int size = recordList.size();
			for (int i = 0; i < size; i++) {
				NTCoursesBean mBean = recordList.get(i);
				if (mBean.getCourses_id().equals(courseId)) {
					mBean.setRecord(recordTime);
					break;
				}
			}
		}
		
		this.notifyDataSetChanged();
	}
	
	/**
	 * Clears the images of both cells of a row holder.
	 */
	private void recycleBitmap(ViewHolder mViewHolder) {
		if (mViewHolder.mViewHolderItem[0].nt_iv != null) {
			mViewHolder.mViewHolderItem[0].nt_iv.setImageDrawable(null);
		}
		
		if (mViewHolder.mViewHolderItem[1].nt_iv != null) {
			mViewHolder.mViewHolderItem[1].nt_iv.setImageDrawable(null);
		}
	}

	/**
	 * Rows are not selectable; taps are handled by the listeners on each cell.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
