/*
 * Fills the header part of a dynamic item (avatar, name, school, time, pin mark, task priority,
 * description) inside an item view that already exists, and sends avatar and item clicks to a
 * DynamicTopCallBack. It is not a View itself. setTopViewData stores the view, bean, image loader,
 * mode and callback in fields. Then findView looks up the children, sets detail or list
 * visibility, calls setData and attaches listeners.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;
import com.lanvonix.gphone.training.teacher.bean.SrtBaseBean;
import com.lanvonix.gphone.training.teacher.inteface.DynamicTopCallBack;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;

public class DynamicTopView {
	/**
	 * 头像
	 */
	private RoundImageView imageView;
	/**
	 * 名称
	 */
	private TextView titleView;
	/**
	 * 发送自哪里
	 */
	private TextView sendToView;
	/**
	 * 发送时间
	 */
	private TextView pubTimeView;
	/**
	 * 置顶
	 */
	private TextView topView;
	/**
	 * 任务优先级
	 */
	private TextView taskLevelView;
	/**
	 * 内容简单描述
	 */
	private TextView discrpView;

	private HomeSubDynamicBean homeSubDynamicBean;

	private DynamicTopCallBack dynamicTopCallBack;

	private Context mContext;

	private ImageLoader imageLoader;

	private View rootView;
	private boolean isDetail;

	private TextView groupView;
	private View blockView;

	public DynamicTopView(Context context) {
		this.mContext = context;
	}

	/**
	 * The instance can be reused for another item by calling this again; every lookup and listener
	 * is redone per call.
	 */
	public void setTopViewData(View itemView, SrtBaseBean bean, ImageLoader imageLoader, boolean isDetail, DynamicTopCallBack dynamicTopCallBack) {
		rootView = itemView;
		homeSubDynamicBean = (HomeSubDynamicBean) bean;
		this.imageLoader = imageLoader;
		this.isDetail = isDetail;
		this.dynamicTopCallBack = dynamicTopCallBack;
		findView();

	}

	private void findView() {
		// A null view or bean returns before any lookup, so the child-view fields keep the
		// previous call's values.
		if (rootView == null || homeSubDynamicBean == null) {
			return;
		}

		groupView = (TextView) rootView.findViewById(R.id.top_group);
		blockView = rootView.findViewById(R.id.block);

		imageView = (RoundImageView) rootView.findViewById(R.id.user_icon);
		titleView = (TextView) rootView.findViewById(R.id.user_name);
		sendToView = (TextView) rootView.findViewById(R.id.user_publicTo);
		pubTimeView = (TextView) rootView.findViewById(R.id.pub_time);
		topView = (TextView) rootView.findViewById(R.id.dynamic_top);
		taskLevelView = (TextView) rootView.findViewById(R.id.task_level);
		discrpView = (TextView) rootView.findViewById(R.id.discription);

		// Detail mode hides group and block and lets the description show all its lines. In list
		// mode the group label is hidden in both branches, and only the block view depends on
		// isShowGroup, shown when it is false.
		if (isDetail) {
			groupView.setVisibility(View.GONE);
			blockView.setVisibility(View.GONE);
			discrpView.setMaxLines(Integer.MAX_VALUE);
		} else {
			if (homeSubDynamicBean.isShowGroup()) {
				groupView.setVisibility(View.GONE);
				blockView.setVisibility(View.GONE);
			} else {
				groupView.setVisibility(View.GONE);
				blockView.setVisibility(View.VISIBLE);
			}
		}

		setData();

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dynamicTopCallBack != null) {
					dynamicTopCallBack.iconClick(homeSubDynamicBean);
				}
			}
		});

		// Taps on the item go to topClick unless a child handles the touch itself, as the avatar
		// does.
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dynamicTopCallBack != null) {
					dynamicTopCallBack.topClick(homeSubDynamicBean);
				}
			}
		});

		discrpView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				// The displayed text is copied, and returning false reports the long press as not
				// consumed.
				Util.copy(discrpView.getText().toString(), mContext);
				Util.showToast(R.string.copy_toast);
				return false;
			}
		});

	}

	private void setData() {
		imageView.setErrorImageResId(R.drawable.home_user_icon_default);
		imageView.setImageUrl(homeSubDynamicBean.getHead(), imageLoader);
		titleView.setText(StringUtils.isEmpty(homeSubDynamicBean.getNickName()) ? mContext.getResources().getString(R.string.home_dynamic_username_default) : homeSubDynamicBean.getNickName());
		if (Util.isVipUser(homeSubDynamicBean.getUid())) {
			Util.setDrawableRight(mContext,titleView,R.drawable.vip_user);
		} else {
			Util.setDrawable(titleView);
		}
		if (StringUtils.isEmpty(homeSubDynamicBean.getSchoolName())) {
			sendToView.setVisibility(View.GONE);
		} else {
			sendToView.setVisibility(View.VISIBLE);
			sendToView.setText(homeSubDynamicBean.getSchoolName());
		}

		if (StringUtils.isEmpty(homeSubDynamicBean.getPubTime())) {
			pubTimeView.setVisibility(View.GONE);
		} else {
			pubTimeView.setVisibility(View.VISIBLE);
			pubTimeView.setText(homeSubDynamicBean.getPubTime());
		}

		// Any value other than empty or the exact string "false" counts as pinned, for example
		// "true" or "1".
		if (StringUtils.isEmpty(homeSubDynamicBean.getIsTop()) || "false".equals(homeSubDynamicBean.getIsTop())) {
			topView.setVisibility(View.GONE);
		} else {
			topView.setVisibility(View.VISIBLE);
		}

		// The priority badge needs a non-null status, a non-empty priority and a task-type item. A
		// priority matching none of the three constants leaves the badge visible with whatever
		// text and background it had before.
		if (homeSubDynamicBean.getStatus() != null) {
			if (StringUtils.isEmpty(homeSubDynamicBean.getStatus().getPriority())) {
				taskLevelView.setVisibility(View.GONE);
			} else {
				if (LanvoNixConstant.DYNAMIC_TYPE_TASK.equals(homeSubDynamicBean.getType())) {
					taskLevelView.setVisibility(View.VISIBLE);
					if (LanvoNixConstant.TASK_LEVER_HIGH.equals(homeSubDynamicBean.getStatus().getPriority())) {
						taskLevelView.setText(R.string.home_dynamic_task_level_high);
						taskLevelView.setBackgroundResource(R.color.color_ffec7a5f);
					} else if (LanvoNixConstant.TASK_LEVER_MIDDLE.equals(homeSubDynamicBean.getStatus().getPriority())) {
						taskLevelView.setText(R.string.home_dynamic_task_level_middle);
						taskLevelView.setBackgroundResource(R.color.color_ff22ca92);
					} else if (LanvoNixConstant.TASK_LEVER_LOW.equals(homeSubDynamicBean.getStatus().getPriority())) {
						taskLevelView.setText(R.string.home_dynamic_task_level_low);
						taskLevelView.setBackgroundResource(R.color.color_fff6d87b);
					}
				} else {
					taskLevelView.setVisibility(View.GONE);
				}

			}
		} else {
			taskLevelView.setVisibility(View.GONE);
		}

		if (StringUtils.isEmpty(homeSubDynamicBean.getContent())) {
			discrpView.setVisibility(View.GONE);
		} else {
			discrpView.setVisibility(View.VISIBLE);
			discrpView.setText(homeSubDynamicBean.getContent());
		}
	}

}
