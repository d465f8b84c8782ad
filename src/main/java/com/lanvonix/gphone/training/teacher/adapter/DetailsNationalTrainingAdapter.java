/*
 * Shows a course's chapters as groups and their fragments as children in an expandable list; a
 * fragment is a video, PDF, web page or audio item. A fragment already recorded by
 * NTDetailsFragmentsBean under its chapter name gets the selected color and icon. Tapping a child
 * checks the network first. Off wifi, showNetDialog stores the tapped item in the pending fields
 * and asks before opening; on wifi, catNTdetail opens it at once. catNTdetail picks a jump method
 * by type. Opened videos go into recordFragments, where updateRecordFragments writes back the
 * playback position and total time that jumpToVideo later uses to resume.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.activity.PDFViewActivity;
import com.lanvonix.gphone.training.teacher.bean.NTDetailsChaptersBean;
import com.lanvonix.gphone.training.teacher.bean.NTDetailsFragmentsBean;
import com.lanvonix.gphone.training.teacher.bean.LanvonixDispBean;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.LanvonixDialogView;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailsNationalTrainingAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private ArrayList<NTDetailsChaptersBean> chapters;
	/**
	 * Scratch reference that getChildrenCount and getChild overwrite on each call, so it holds the
	 * list of whichever group was queried last.
	 */
	private ArrayList<NTDetailsFragmentsBean> fragments;// 子Item
	/**
	 * Gets one entry per video opening, so a video opened twice is held twice;
	 * updateRecordFragments updates only the first entry whose name matches.
	 */
	private ArrayList<NTDetailsFragmentsBean> recordFragments=new ArrayList<NTDetailsFragmentsBean>();
	private ExpandableListView listView;
	private LayoutInflater layoutInflater;
	private LanvonixDialogView dialog;
	/**
	 * The dialog is built once and its listener reads these three fields rather than captured
	 * parameters, so showNetDialog must set them before each show.
	 */
	private NTDetailsFragmentsBean pendingBean;
	private int pendingGroupPos;
	private int pendingChildPos;
	private int textSelectedColor;
	private int textNormColor;

	public DetailsNationalTrainingAdapter(Context context,
			ArrayList<NTDetailsChaptersBean> chapters, ExpandableListView listView) {
		this.mContext = context;
		this.chapters = chapters;
		this.listView=listView;
		layoutInflater = LayoutInflater.from(context);
		// Both colors are resolved once here, so getChildView does no resource lookups while rows
		// scroll.
		textSelectedColor = context.getResources().getColor(R.color.color_ff21c792);
		textNormColor = context.getResources().getColor(R.color.color_ff868686);
	}

	@Override
	public int getGroupCount() {// 返回父列表个数
		return chapters == null ? 0 : chapters.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {// 返回子列表个数
		// An index past the end gives 0 rather than an exception; with 3 chapters, groupPosition 3
		// fails 3 < 4 and returns 0.
		if (chapters == null || chapters.size() < groupPosition + 1) {
			return 0;
		}
		fragments = chapters.get(groupPosition).getFragments();
		if (fragments != null && fragments.size() > 0) {
			return fragments.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {// 获取当前父item的数据
		return chapters == null ? null : chapters.get(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		// 展开其余所有分组
		int len = getGroupCount();  
        for (int i = 0; i < len; i++) {  
           if (groupPosition != i) {
                listView.expandGroup(i);  
            }  
        }
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {// 获取当前父item下的当前子item的数据
		// Gives null for a missing chapter list, an out-of-range group or a chapter with no
		// fragments.
		if (chapters == null || chapters.size() < groupPosition + 1) {
			return null;
		} else {
			fragments = chapters.get(groupPosition).getFragments();
			return fragments == null ? null : fragments.get(childPosition);
		}

	}

	@Override
	public long getGroupId(int groupPosition) {// 父item的ID
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {// 子item的ID
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewGroupHolder mViewHolder = null;
		if (convertView == null) {
			mViewHolder = new ViewGroupHolder();
			convertView = layoutInflater.inflate(R.layout.nt_details_expand_parent_item, null);
			mViewHolder.titleView = (TextView) convertView.findViewById(R.id.nt_details_expand_parent_title);
			convertView.setTag(mViewHolder);
			// Runs only when a row is inflated, so recycled rows keep the height that was already
			// scaled.
			Util.zoomViewHeight(44, convertView);
		} else {
			mViewHolder = (ViewGroupHolder) convertView.getTag();
		}
		NTDetailsChaptersBean mNTDetailsChaptersBean = (NTDetailsChaptersBean) getGroup(groupPosition);
		if(mNTDetailsChaptersBean != null){
			mViewHolder.titleView.setText(mNTDetailsChaptersBean.getChapter_name());
		}
		// Any listener, even this empty one, makes the row consume its own taps, so tapping a
		// chapter title starts no group click handling in the list.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.nt_expand_details_child_item, null);
			mViewHolder.nt_iv = (ImageView) convertView.findViewById(R.id.details_fragments_left_img);
			mViewHolder.nt_title = (TextView) convertView.findViewById(R.id.details_fragments_title);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		final NTDetailsFragmentsBean mNTDetailsFragmentsBean = (NTDetailsFragmentsBean) getChild(
				groupPosition, childPosition);
		if(mNTDetailsFragmentsBean != null){
			mViewHolder.nt_title.setText(mNTDetailsFragmentsBean.getChapter_name());
			// The normal icon is set first and replaced just below when the fragment was viewed
			// before, so a recycled row never keeps another fragment's icon.
			mViewHolder.nt_iv.setBackgroundResource(getFragmentsTypesRes(mNTDetailsFragmentsBean.getType()));
			NTDetailsFragmentsBean mRecordBean = NTDetailsFragmentsBean.findDataById(mNTDetailsFragmentsBean.getChapter_name());
			if (NTDetailsFragmentsBean.has(mNTDetailsFragmentsBean.getChapter_name())){//判断是否浏览过
				mViewHolder.nt_title.setTextColor(textSelectedColor);
				// The recorded duration is copied onto the shown bean, which jumpToVideo reads to
				// decide whether to resume.
				mNTDetailsFragmentsBean.setDuration(mRecordBean.getDuration());
				mViewHolder.nt_iv.setBackgroundResource(getFragmentsSelectedRes(mNTDetailsFragmentsBean.getType()));
			} else {
				mViewHolder.nt_title.setTextColor(textNormColor);
			}
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When isNetAvailable returns true, only the net_null toast is shown and nothing
				// opens; otherwise a non-wifi network asks first and wifi opens at once.
				if(NetWorkTypeUtils.isNetAvailable()){
					Util.showToast(R.string.net_null);
				}else{
					// 非wifi网络情况下，提示用户下载情况
					if(!NetWorkTypeUtils.isWifi()){
						showNetDialog(mNTDetailsFragmentsBean, groupPosition, childPosition);
					} else {
						catNTdetail(mNTDetailsFragmentsBean, groupPosition, childPosition);
					}
				}
				
			}
		});
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public final class ViewHolder {
		public ImageView nt_iv;
		public TextView nt_title;
	}

	public final class ViewGroupHolder {
		public TextView titleView;
	}
	
	/**
	 * Web and PDF fragments are passed to saveData before they open; video and audio fragments are
	 * not.
	 */
	private void jumpToWebView(NTDetailsFragmentsBean mNTDetailsFragmentsBean) {
		NTDetailsFragmentsBean.saveData(mNTDetailsFragmentsBean);
		ActivityJumpUtils.jumpToLanvonixWebActivityForResult((Activity) mContext, mNTDetailsFragmentsBean.getChapter_name(), mNTDetailsFragmentsBean.getUrl(), 4643);
	}
	
	private void jumpToAudio(NTDetailsFragmentsBean mNTDetailsFragmentsBean){
		ActivityJumpUtils.jumpToLanvonixMP3PlayerActivity(mContext, 
				1, mNTDetailsFragmentsBean.getUrl(), 0, mNTDetailsFragmentsBean.getChapter_name());
	}
	
	private void jumpToVideo(NTDetailsFragmentsBean mNTDetailsFragmentsBean, int groupPosition, int childPosition){
		// The list positions are stored on the bean before it is added to recordFragments.
		mNTDetailsFragmentsBean.setGroupPos(groupPosition);
		mNTDetailsFragmentsBean.setChildPos(childPosition);
		recordFragments.add(mNTDetailsFragmentsBean);
		long dur = mNTDetailsFragmentsBean.getDuration();  
		long rec = mNTDetailsFragmentsBean.getRecord();
		HashMap<String, String> urlMaps = new HashMap<String, String>();
		// Only non-empty alternate URLs go into the map, keyed lurl, murl and surl, so the player
		// may get zero to three entries.
		if(!TextUtils.isEmpty(mNTDetailsFragmentsBean.getLurl())){
			urlMaps.put("lurl", mNTDetailsFragmentsBean.getLurl());
		}
		if(!TextUtils.isEmpty(mNTDetailsFragmentsBean.getMurl())){
			urlMaps.put("murl", mNTDetailsFragmentsBean.getMurl());
		}
		if(!TextUtils.isEmpty(mNTDetailsFragmentsBean.getSurl())){
			urlMaps.put("surl", mNTDetailsFragmentsBean.getSurl());
		}
		// Resumes only from a position inside a known duration. With dur 600 and rec 120, playback
		// starts at 120; with rec 600, or with dur 0, it starts at 0.
		if(!(dur > 0 && rec < dur)){
			rec = 0;
		}
		ActivityJumpUtils.jumpToLanvonixPlayerActivityForResult((Activity)mContext, 
				1, mNTDetailsFragmentsBean.getUrl(), urlMaps, (int) rec, 
				mNTDetailsFragmentsBean.getChapter_name(), 17 * 17);
	}
	
	/**
	 * Wraps the fragment's name and URL in a LanvonixDispBean for the PDF viewer, which is started
	 * for a result with PDFVIEW_REQUEST_CODE.
	 */
	private void jumpToPDF(NTDetailsFragmentsBean mNTDetailsFragmentsBean){
		NTDetailsFragmentsBean.saveData(mNTDetailsFragmentsBean);
		LanvonixDispBean mBean = new LanvonixDispBean();
		String url = mNTDetailsFragmentsBean.getUrl();
		mBean.setName(mNTDetailsFragmentsBean.getChapter_name());
		mBean.setUrlOrPath(url);
		mBean.setType(0);
		mBean.setFromNum(1);
		ActivityJumpUtils.jumpToPDFViewActivityForResult((Activity)mContext, mBean, PDFViewActivity.PDFVIEW_REQUEST_CODE);
	}
	
	/**
	 * Scans recordFragments by chapter name and updates only the first match. If no name matches,
	 * it does nothing.
	 */
	public void updateRecordFragments(String chapterName, String realUrl, long recordTime, long totalTime){
		if(recordFragments != null && recordFragments.size() > 0){
			int size = recordFragments.size();
			for(int i = 0; i < size; i++){
				NTDetailsFragmentsBean mBean = recordFragments.get(i);
				if(mBean.getChapter_name().equals(chapterName)){
					mBean.setRecord(recordTime);
					mBean.setDuration(totalTime);
					return;
				}
			}
		}
	}

	/**
	 * Type codes match catNTdetail: 3 audio, 0 video, 1 PDF, 2 web page, and any other value gets
	 * a fallback drawable. getFragmentsSelectedRes below maps the same codes to the viewed icons.
	 */
	private int getFragmentsTypesRes(int types) {
		return types == 3 ? R.drawable.nt_details_audio_nor :
			(types == 0 ? R.drawable.nt_details_video_nor : 
			(types == 1 ? R.drawable.nt_details_pdf_nor : 
			(types == 2 ? R.drawable.html_not_sel : R.drawable.about_new_selector)));
	}

	private int getFragmentsSelectedRes(int types) {
		return types == 3 ? R.drawable.nt_details_audio_sel :
			(types == 0 ? R.drawable.nt_details_video_sel : 
			(types == 1 ? R.drawable.nt_details_pdf_sel : 
			(types == 2 ? R.drawable.html_sel : R.drawable.action_about)));
	}
	
	private void showNetDialog(final NTDetailsFragmentsBean mNTDetailsFragmentsBean, final int groupPosition, final int childPosition){
		pendingBean = mNTDetailsFragmentsBean;
		pendingGroupPos = groupPosition;
		pendingChildPos = childPosition;
		// Created lazily on first use and reused afterwards; only the second button listener does
		// anything, opening the stored pending item.
		if(dialog == null){
			dialog = new LanvonixDialogView(mContext, R.string.download_resource_title, 
					R.string.download_resource_continue, R.string.download_resource_cancel,
					    new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				},new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						catNTdetail(pendingBean, pendingGroupPos, pendingChildPos);		
					}
				});
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					
				}
			});

		}
		dialog.show();
	}
	
	private void catNTdetail(NTDetailsFragmentsBean mNTDetailsFragmentsBean,int groupPosition, int childPosition) {
		// Any type other than 0 to 3 opens nothing and shows the not-supported toast.
		switch (mNTDetailsFragmentsBean.getType()) {
		case 0:
			jumpToVideo(mNTDetailsFragmentsBean,groupPosition,childPosition);
			break;
		case 1:
			jumpToPDF(mNTDetailsFragmentsBean);
			break;
		case 2:
			jumpToWebView(mNTDetailsFragmentsBean);
			break;
		case 3:
			jumpToAudio(mNTDetailsFragmentsBean);
			break;
		default:
			Util.showToast(R.string.nt_phone_not_support);
			break;
		}
	}
	
	/**
	 * Returns the live list, not a copy, so changes made by the caller affect later
	 * updateRecordFragments calls.
	 */
	public ArrayList<NTDetailsFragmentsBean> getRecordFragments() {
		return recordFragments;
	}
}
