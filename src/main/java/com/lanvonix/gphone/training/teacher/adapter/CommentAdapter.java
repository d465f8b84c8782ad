/*
 * Feeds an ExpandableListView with comments as group rows and their replies as child rows, taken
 * from a list of CommentGroupBean whose reference the adapter keeps and edits in place.
 * getChildrenCount decides how many reply rows show: a group with more than three replies gets
 * three replies plus a fourth "more" row until its expand flag is set, which the "more" row's
 * click does in getChildView. Row clicks go to CommentListener: a row written by the logged-in
 * user (uid compared with LoginModel.getUid()) triggers del, anyone else's triggers reply, and an
 * avatar tap triggers toUser. Avatars load through a Volley ImageLoader on the application's
 * request queue.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.utils.LruImageCache;
import com.lanvonix.gphone.training.teacher.bean.CommentBean;
import com.lanvonix.gphone.training.teacher.bean.CommentGroupBean;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.RoundImageView;

import java.util.ArrayList;

public class CommentAdapter extends BaseExpandableListAdapter{
	private Context mContext;
	/**
	 * Holds the caller's own list object, so addToTop's clear and re-add also change the list the
	 * caller passed in.
	 */
	private ArrayList<CommentGroupBean> mCommentList;
	private ImageLoader mImageLoader;
	private RequestQueue mQueue;
	/**
	 * May be null; every callback site checks it before calling.
	 */
	private CommentListener mListener;
	/**
	 * Cached views of a comment row, kept as the row's tag so a recycled row skips findViewById.
	 */
	class ViewHolder{
		private TextView name;
		private RoundImageView image;
		private TextView school;
		private TextView pubTime;
		private TextView content;
		private View line;
	}
	/**
	 * Cached views of a reply row; replyMore is shown only on the collapsed "more" row,
	 * replyContent on every other reply row.
	 */
	class ViewChildHolder{
		private View block;
		private TextView replyContent;
		private View line;
		private TextView replyMore;
	}
	/**
	 * isGroup tells whether the tapped row is a comment or a reply; for a comment row
	 * childPosition is passed as 0.
	 */
	public interface CommentListener{
		public void del(boolean isGroup,int groupPosition,CommentGroupBean commentGroupBean,int childPosition);
		public void reply(boolean isGroup,int groupPosition,CommentGroupBean commentGroupBean,int childPosition);
		public void toUser(CommentBean mCommentBean);
	}
	public CommentAdapter(ArrayList<CommentGroupBean> list,Context context,CommentListener listener){
		this.mCommentList = list;
		this.mContext = context;
		mListener = listener;
		// The application's Volley request queue, shared by all adapters, is used only for
		// loading avatar images.
		mQueue = LanvonixApplication.getInstance().getVolleryRequest();
		mImageLoader = new ImageLoader(mQueue, new LruImageCache());
	}
	/**
	 * Copies the list, clears it and re-adds everything after the new comment, which puts it at
	 * index 0 of the same list object.
	 */
	public void addToTop(CommentGroupBean commentBean){
		ArrayList<CommentGroupBean> mTempCommentList = new ArrayList<CommentGroupBean>();
		mTempCommentList.addAll(mCommentList);
		mCommentList.clear();
		mCommentList.add(commentBean);
		mCommentList.addAll(mTempCommentList);
		notifyDataSetChanged();
	}
	/**
	 * Appends the reply at the end of the reply list of the group at position; that group's reply
	 * list must be non-null.
	 */
	public void addToReplyTop(CommentBean reply,int position){
		mCommentList.get(position).getReplyes().add(reply);
		notifyDataSetChanged();
	}
	/**
	 * A null or empty list is ignored, so the old comments stay; the view is refreshed either way.
	 */
	public void setList(ArrayList<CommentGroupBean> list){
		if(list != null && list.size()>0){
			mCommentList = list;
		}
		notifyDataSetChanged();
	}
	@Override
	public int getGroupCount() {
		return mCommentList == null?0:mCommentList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null reply list means no child rows; otherwise getBig3ReplyCount works out the count.
		return mCommentList.get(groupPosition).getReplyes() == null ? 0 : getBig3ReplyCount(groupPosition);
	}
	// More than 3 replies collapse to 3 replies plus a "more" row until expanded
	private int getBig3ReplyCount(int groupPosition){
		// This method only ever sets the flag to true, never back to false.
		CommentGroupBean groupBean = (CommentGroupBean)getGroup(groupPosition);
		if(groupBean.getReplyes() != null && groupBean.getReplyes().size() > 3){
			groupBean.setIsBig3Replys(true);
		}
		// Example: 5 replies, not expanded, gives 4 rows (three replies plus "more"); after
		// expanding it gives 5; 2 replies gives 2.
		return groupBean.isBig3Replys() && !groupBean.isExpandAllReplys() ? 4 :groupBean.isBig3Replys() && groupBean.isExpandAllReplys()?mCommentList.get(groupPosition).getReplyes().size():mCommentList.get(groupPosition).getReplyes().size();
	}
	@Override
	public Object getGroup(int groupPosition) {
		return mCommentList == null ? null: mCommentList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A childPosition at or past the reply count returns the last reply instead of throwing.
		return childPosition >= mCommentList.get(groupPosition).getReplyes().size() ? mCommentList.get(groupPosition).getReplyes().get(mCommentList.get(groupPosition).getReplyes().size()-1) :mCommentList.get(groupPosition).getReplyes().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Ids are just positions, which shift when comments are added at the top, so they are reported
	 * as unstable.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if(convertView == null){
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dynamic_detail_comment_item_layout, null);
			mViewHolder.image = (RoundImageView)convertView.findViewById(R.id.comment_user_icon);
			mViewHolder.name = (TextView)convertView.findViewById(R.id.conment_user_name);
			mViewHolder.school = (TextView)convertView.findViewById(R.id.comment_user_school);
			mViewHolder.pubTime = (TextView)convertView.findViewById(R.id.comment_pub_time);
			mViewHolder.content = (TextView)convertView.findViewById(R.id.comment_content);
			mViewHolder.line = convertView.findViewById(R.id.comment_line);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewHolder)convertView.getTag();
			recycleBitmap(mViewHolder);
		}
		final CommentGroupBean commentGroupBean = (CommentGroupBean)getGroup(groupPosition);
		if(commentGroupBean != null && commentGroupBean.getComment() != null){
			final CommentBean commentBean = commentGroupBean.getComment();
			// Placeholder and error images are set on every bind, since the row may be a recycled
			// one.
			mViewHolder.image.setDefaultImageResId(R.drawable.home_user_icon_default);
			mViewHolder.image.setErrorImageResId(R.drawable.home_user_icon_default);
			mViewHolder.image.setImageUrl(commentBean.getHead(),mImageLoader);
			mViewHolder.name.setText(commentBean.getNickName());
			mViewHolder.school.setText(commentBean.getSchool());
			mViewHolder.pubTime.setText(commentBean.getPubTime());
			// The divider under a comment shows only when it has no reply rows; otherwise the last
			// reply row draws the closing block and line.
			if(getChildrenCount(groupPosition) == 0){
				mViewHolder.line.setVisibility(View.VISIBLE);
			}else{
				mViewHolder.line.setVisibility(View.GONE);
			}
			mViewHolder.content.setText(commentBean.getComment());
			// Listeners are set again on every bind so a recycled row acts on the comment it now
			// shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					LogInfo.log("king", "groupView is click");
					if(LoginModel.getUid().equals(commentBean.getUid())){
						if(mListener != null){
							mListener.del(true, groupPosition, commentGroupBean,0);
						}
						
					}else {
						if(mListener != null){
							mListener.reply(true, groupPosition, commentGroupBean,0);
						}
					}
				}
			});
			mViewHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					LogInfo.log("king", "group ContentView is longClick");
					Util.copy(((TextView)v).getText().toString(), mContext);
					Util.showToast(R.string.copy_toast);
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
			mViewHolder.image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mListener != null){
						mListener.toUser(commentBean);
					}
				}
			});
		}
		return convertView;
	}
	/**
	 * HTML-encodes user text before it is put into the markup for Html.fromHtml, so characters
	 * such as < and & show as typed.
	 */
	private static String escape(String s){
		return s == null ? null : TextUtils.htmlEncode(s);
	}
	private void recycleBitmap(ViewHolder imagesSHolder){
		
	}
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewChildHolder mViewHolder = null;
		if(convertView == null){
			mViewHolder = new ViewChildHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_reply_item_layout, null);
			mViewHolder.replyContent = (TextView)convertView.findViewById(R.id.comment_reply_item_content);
			mViewHolder.replyMore = (TextView)convertView.findViewById(R.id.comment_reply_item_more);
			mViewHolder.block = convertView.findViewById(R.id.comment_reply_block);
			mViewHolder.line = convertView.findViewById(R.id.comment_reply_line);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (ViewChildHolder)convertView.getTag();
		}
		final CommentGroupBean mCommentGroupBean =  (CommentGroupBean)getGroup(groupPosition);
		if(mCommentGroupBean != null && mCommentGroupBean.getComment() != null ){
			mCommentGroupBean.getComment();
			// Only a group's last child row shows the bottom block and line; with 4 rows that is
			// childPosition 3.
			if(childPosition + 1 == getChildrenCount(groupPosition)){
				mViewHolder.block.setVisibility(View.VISIBLE);
				mViewHolder.line.setVisibility(View.VISIBLE);
			}else{
				mViewHolder.block.setVisibility(View.GONE);
				mViewHolder.line.setVisibility(View.GONE);
			}
			// In collapsed mode row 3 is the "more" row: it hides the reply text, removes any row
			// click listener left from reuse and shows the hidden count, e.g. 7 replies gives 4.
			if(mCommentGroupBean.isBig3Replys() && !mCommentGroupBean.isExpandAllReplys() && childPosition == 3 ){
				mViewHolder.replyContent.setVisibility(View.GONE);
				convertView.setOnClickListener(null);
				mViewHolder.replyMore.setText(mContext.getResources().getString(R.string.comment_reply_more,mCommentGroupBean.getReplyes().size()-3));
				mViewHolder.replyMore.setVisibility(View.VISIBLE);
				mViewHolder.replyMore.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// After this, getChildrenCount returns the full reply count on the next
						// redraw.
						mCommentGroupBean.setIsExpandAllReplys(true);
						notifyDataSetChanged();
					}
				});
			}else {
				mViewHolder.replyMore.setVisibility(View.GONE);
				mViewHolder.replyContent.setVisibility(View.VISIBLE);
				// getReply() must be non-null here, since the replied-to nickname is read from it.
				final CommentBean commentBean = (CommentBean)getChild(groupPosition,childPosition);
				String nickName = commentBean.getNickName();
				String replyName = commentBean.getReply().getNickName();
				String replyText = mContext.getResources().getString(R.string.dynamic_detail_comment_reply);
				StringBuilder res = new StringBuilder();
				// Builds "nick reply-word target:text" with the author's name in color; names and
				// text are escaped, the resource string is not.
				res = res.append("<font color='#2c97dd'>").append(escape(nickName)).append("</font> ").append(replyText+" ").append(escape(replyName)+":").append(escape(commentBean.getComment()));
				mViewHolder.replyContent.setText(Html.fromHtml(res.toString()));
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(LoginModel.getUid().equals(commentBean.getUid())){
							if(mListener != null){
								mListener.del(false, groupPosition,mCommentGroupBean, childPosition);
							}
						}else {
							if(mListener != null){
								mListener.reply(false, groupPosition,mCommentGroupBean ,childPosition);
							}
						}
					}
				});
			}
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are not selectable; taps are handled by the click listeners set on each row view.
		return false;
	}

}
