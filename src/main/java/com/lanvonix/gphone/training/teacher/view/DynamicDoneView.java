/*
 * Fills in and wires up the comment and like bar of a dynamic item. A caller builds it with a
 * Context, then calls setDoneViewData. That call stores the row view, the bean (cast to
 * HomeSubDynamicBean), the status and the callback, copies the bean's upload-failed flag and runs
 * findView. findView styles the two buttons, then setData writes the counts and like state, and
 * initClick attaches the listeners. When the upload failed, the buttons become re-publish and
 * delete; otherwise they are comment and a like toggle that updates the bean and view before
 * notifying the callback.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;
import com.lanvonix.gphone.training.teacher.bean.SrtBaseBean;
import com.lanvonix.gphone.training.teacher.inteface.DynamicDoneCallBack;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;

/**
 * 代办条目上的commnet和like布局
 * 
 */
public class DynamicDoneView {
	private View rootView;
	private HomeSubDynamicBean homeSubDynamicBean;
	private Context mContext;
	private LanvoNixConstant.DYNAMIC_STATUE statue;
	private LinearLayout commentLayout;
	private LinearLayout likeLayout;
	private TextView commentView;
	private TextView likeView;
	private DynamicDoneCallBack dynamicDoneCallBack;
	/**
	 * Copied from the bean on every setDoneViewData call. It picks the button styling in findView
	 * and the listener set in initClick, and it makes setData write nothing.
	 */
	public boolean isUploadFail = false;

	public DynamicDoneView(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * The bean argument must be a HomeSubDynamicBean or the cast throws; a null bean fails on the
	 * isUploadFail read, before findView's null check is reached.
	 */
	public void setDoneViewData(View rootView,
			SrtBaseBean homeSubDynamicBean, LanvoNixConstant.DYNAMIC_STATUE statue, DynamicDoneCallBack dynamicDoneCallBack) {
		this.rootView = rootView;
		this.homeSubDynamicBean = (HomeSubDynamicBean) homeSubDynamicBean;
		this.statue = statue;
		this.dynamicDoneCallBack = dynamicDoneCallBack;
		isUploadFail = this.homeSubDynamicBean.isUploadFail();
		findView();
	}

	private void findView() {
		if (rootView == null || homeSubDynamicBean == null) {
			return;
		}
		// The root's margins are cleared only for statuses other than TALK and TALK_WITH_ATTACH;
		// the cast requires the root's layout params to be LinearLayout.LayoutParams.
		if (statue != LanvoNixConstant.DYNAMIC_STATUE.TALK
				&& statue != LanvoNixConstant.DYNAMIC_STATUE.TALK_WITH_ATTACH) {
			LinearLayout.LayoutParams rootViewLayoutParam = (LinearLayout.LayoutParams) rootView
					.getLayoutParams();
			rootViewLayoutParam.setMargins(0, 0, 0, 0);
		}

		commentLayout = (LinearLayout) rootView
				.findViewById(R.id.done_comment_layout);
		likeLayout = (LinearLayout) rootView
				.findViewById(R.id.done_like_layout);
		commentView = (TextView) rootView.findViewById(R.id.done_comment);
		likeView = (TextView) rootView.findViewById(R.id.done_like);

		// In failed-upload mode the buttons get fixed texts and the comment button a fixed colour;
		// setData skips this mode, so these texts stay.
		if (isUploadFail) {
			commentView.setText(R.string.pulish_upload_other);
			likeView.setText(R.string.pulish_upload_del);
			commentView.setTextColor(mContext.getResources().getColor(
					R.color.color_ffeb795f));
			Util.setDrawable(commentView);
			Util.setDrawable(likeView);
			
		} else {
			// 设置done栏的状态
			commentView.setTextColor(Util.createColorStateList(mContext
					.getResources().getColor(R.color.color_ff979797),
					mContext.getResources().getColor(R.color.color_ff2c98dc)));

			Util.setDrawable(mContext, commentView, R.drawable.done_comment_bg);
			Util.setDrawable(mContext, likeView, R.drawable.done_like_bg);
		}
		

		// setData and initClick both use the views found above, so they must run after the
		// lookups.
		setData();
		initClick();

	}

	/**
	 * Each count is shown as given, except that empty or "0" shows 0 and any value above 999 shows
	 * the home_dynamic_count_defalut string instead. For example "1200" shows that string and "45"
	 * shows 45. Counts must parse as long.
	 */
	private void setData() {
		if (!isUploadFail) {
			if (StringUtils.isEmpty(homeSubDynamicBean.getComments())
					|| homeSubDynamicBean.getComments().equals("0")) {
				commentView.setText(mContext.getResources().getString(
						R.string.home_dynamic_comment, "0"));
			} else {
				if (Long.parseLong(homeSubDynamicBean.getComments()) > 999) {
					commentView.setText(mContext.getResources().getString(
							R.string.home_dynamic_comment,
							mContext.getResources().getString(
									R.string.home_dynamic_count_defalut)));
				} else {
					commentView.setText(mContext.getResources().getString(
							R.string.home_dynamic_comment,
							homeSubDynamicBean.getComments()));
				}
			}

			if (StringUtils.isEmpty(homeSubDynamicBean.getLikes())
					|| homeSubDynamicBean.getLikes().equals("0")) {
				likeView.setText(mContext.getResources().getString(
						R.string.home_dynamic_like, "0"));
			} else {
				if (Long.parseLong(homeSubDynamicBean.getLikes()) > 999) {
					likeView.setText(mContext.getResources().getString(
							R.string.home_dynamic_like,
							mContext.getResources().getString(
									R.string.home_dynamic_count_defalut)));
				} else {
					likeView.setText(mContext.getResources().getString(
							R.string.home_dynamic_like,
							homeSubDynamicBean.getLikes()));
				}
			}

			if (StringUtils.isEmpty(homeSubDynamicBean.getIslike())
					|| "false".equals(homeSubDynamicBean.getIslike())) {
				Util.setDrawable(mContext, likeView, R.drawable.like_normal);
			} else {
				Util.setDrawable(mContext, likeView, R.drawable.like_liked);
			}
			// The tag carries the like state to the like listener, which reads it to choose like
			// or unlike.
			likeView.setTag(homeSubDynamicBean.getIslike());

		}

	}

	/**
	 * Must run after findView has found the two layouts; the callback is checked for null at click
	 * time, so it may be null.
	 */
	public void initClick() {
		if (isUploadFail) {
			commentLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dynamicDoneCallBack != null) {
						dynamicDoneCallBack
								.publishOther(homeSubDynamicBean);
					}

				}
			});
			likeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (dynamicDoneCallBack != null) {
						dynamicDoneCallBack.del(homeSubDynamicBean);
					}

				}
			});

		} else {
			commentLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dynamicDoneCallBack != null) {
						dynamicDoneCallBack.comment(homeSubDynamicBean);
					}
				}
			});

			likeLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A null, empty or "false" tag makes this click a like. Any other tag
					// makes it an unlike.
					if (dynamicDoneCallBack != null) {
						// 当前未点赞时，点击即为点赞
						boolean isLike = StringUtils.isEmpty((String) likeView.getTag())
								|| "false".equals((String) likeView.getTag());
						likeItem(isLike);
					}

				}
			});
		}
	}

	/**
	 * Applies a like or unlike locally, then tells the callback. Example: likes "5" and a like
	 * click give "6", islike "true", tag "true" and the liked icon; the next click reads tag
	 * "true" and goes back to "5". Likes must parse as int.
	 */
	private void likeItem(boolean isLike) {
		// When isNetAvailable() returns true, a toast is shown and the method returns before
		// touching the bean or the view.
		if (NetWorkTypeUtils.isNetAvailable()) {
			Util.showToast(R.string.net_null);
			return;
		}
		homeSubDynamicBean.setIslike(isLike ? "true" : "false");
		String likes;
		if (isLike) {
			likes = String.valueOf(Integer.parseInt(homeSubDynamicBean
					.getLikes()) + 1);

		} else {
			likes = String.valueOf(Integer.parseInt(homeSubDynamicBean
					.getLikes()) - 1);
		}

		homeSubDynamicBean.setLikes(likes);

		likeView.setTag(homeSubDynamicBean.getIslike());

		// The new count is written directly here, without the over-999 replacement that setData
		// applies.
		likeView.setText(mContext.getResources().getString(
				R.string.home_dynamic_like, homeSubDynamicBean.getLikes()));

		Util.setDrawable(mContext, likeView,
				isLike ? R.drawable.like_liked : R.drawable.like_normal);

		// The only caller, the like listener, reaches this method only when the callback is set.
		dynamicDoneCallBack.like(likeView, isLike,
				homeSubDynamicBean);
	}
}
