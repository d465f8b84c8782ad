/*
 * Shows the notice part of a dynamic item, on top of the base view's common data. initView
 * inflates the detail or list layout and finds the views. displayDataToItemView then stores the
 * bean and status, calls setCommenData and picks what to show. In list mode, a received notice
 * (NOTIFY_ACP) shows either an accept button, routed to dealNotify, or the status block built by
 * setView. A published notice (NOTIFY_PUB) always goes through setView, whose detail-mode link
 * goes to managerItem.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;
import com.lanvonix.gphone.training.teacher.bean.SrtBaseBean;
import com.lanvonix.gphone.training.teacher.inteface.DynamicNotifyViewCallBack;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;

public class DynamicNotifyView extends YXBaseView {
	private RelativeLayout notifyDoneStatueLayout;
	private View blackView;
	private HomeSubDynamicBean homeSubDynamicBean;
	private DynamicNotifyViewCallBack dynamicNotifyViewCallBack;
	private TextView notifyAcpNotDoneView;
	private TextView notifyStatueView;
	private TextView notifyPercentView;

	public DynamicNotifyView(Context context, boolean isDetail,
			boolean isPersonDetail, DynamicNotifyViewCallBack dynamicNotifyViewCallBack) {
		super(context, isDetail, isPersonDetail);
		this.dynamicNotifyViewCallBack = dynamicNotifyViewCallBack;
	}

	@Override
	protected void initView() {
		if (isDetail) {
			initViewContainer(R.layout.dynamic_detail_notify_layout);
		} else {
			initViewContainer(R.layout.home_listview_item_notify_layout);
		}

		notifyAcpNotDoneView = (TextView) viewContainer
				.findViewById(R.id.notify_accept_statue);
		notifyDoneStatueLayout= (RelativeLayout) viewContainer.findViewById(R.id.notify_accept_layout);
		blackView = viewContainer.findViewById(R.id.notify_black);
		notifyStatueView = (TextView) viewContainer
				.findViewById(R.id.notify_statue);
		notifyPercentView = (TextView) viewContainer
				.findViewById(R.id.notity_statue_percent);
		

		// The separator view is kept only in the detail layout.
		if (!isDetail) {
			blackView.setVisibility(View.GONE);
		}

	}

	/**
	 * The bean must be a HomeSubDynamicBean. Statuses other than NOTIFY_ACP and NOTIFY_PUB get
	 * only the common data.
	 */
	@Override
	public void displayDataToItemView(SrtBaseBean dynamicDetailBaseBean,
			LanvoNixConstant.DYNAMIC_STATUE statue) {
		this.homeSubDynamicBean = (HomeSubDynamicBean) dynamicDetailBaseBean;
		this.statue = statue;

		setCommenData(homeSubDynamicBean);

		if (statue == LanvoNixConstant.DYNAMIC_STATUE.NOTIFY_ACP) {
			// In detail or person-detail screens, a received notice shows only the finished and
			// total counts read from getStatus().
			if (isDetail || isPersonDetail) {
				notifyStatueView.setText(mContext.getString(
						R.string.dynamic_detail_notify_sure,
						homeSubDynamicBean.getStatus().getFinished(),
						homeSubDynamicBean.getStatus().getNumbers()));
				blackView.setVisibility(View.GONE);
				notifyAcpNotDoneView.setVisibility(View.GONE);
				notifyPercentView.setVisibility(View.GONE);
			} else {
				// A received notice counts as done only when isFinish is exactly "true"; a null
				// status, an empty flag or any other value shows the accept button and hides the
				// status block.
				if (homeSubDynamicBean.getStatus() == null
						|| StringUtils.isEmpty(homeSubDynamicBean.getStatus()
								.getIsFinish())
						|| !"true".equals(homeSubDynamicBean.getStatus()
								.getIsFinish())) {
					notifyAcpNotDoneView.setVisibility(View.VISIBLE);
					notifyDoneStatueLayout.setVisibility(View.GONE);
					blackView.setVisibility(View.GONE);
				} else {
					setView();
				}

				// The listener is set even when the button is hidden, so it is already in place if
				// a later display shows the button.
				notifyAcpNotDoneView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (dynamicNotifyViewCallBack != null) {
							dynamicNotifyViewCallBack.dealNotify(homeSubDynamicBean);
						}
					}
				});

			}

		} else if (statue == LanvoNixConstant.DYNAMIC_STATUE.NOTIFY_PUB) {
			setView();

		}

	}

	/**
	 * Hides the accept button and fills the status block from getStatus(), or hides the block when
	 * there is no status.
	 */
	private void setView() {
		notifyAcpNotDoneView.setVisibility(View.GONE);
		if (homeSubDynamicBean.getStatus() != null) {
			notifyDoneStatueLayout.setVisibility(View.VISIBLE);
			if (isDetail) {
				blackView.setVisibility(View.GONE);
				notifyStatueView.setText(mContext.getString(
						R.string.dynamic_detail_notify_sure,
						homeSubDynamicBean.getStatus().getFinished(),
						homeSubDynamicBean.getStatus().getNumbers()));
				// In detail mode the percent view becomes a small grey label on white, size 10 in
				// TextView's default sp unit, and clicking it calls managerItem.
				notifyPercentView.setText(mContext.getResources().getString(
						R.string.dynamic_detail_notify_detail));
				notifyPercentView.setBackgroundResource(R.color.color_white);
				notifyPercentView.setTextColor(mContext.getResources().getColor(R.color.color_ff868686));
				notifyPercentView.setTextSize(10);
				notifyPercentView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (dynamicNotifyViewCallBack != null) {
							dynamicNotifyViewCallBack.managerItem(homeSubDynamicBean);
						}
					}
				});
			} else {
				notifyStatueView.setText(mContext.getString(
						R.string.home_dynamic_notify, homeSubDynamicBean
								.getStatus().getFinished(), homeSubDynamicBean
								.getStatus().getNumbers()));
				// Only the exact string "100" counts as complete and gets the done text on green.
				// Any other progress, such as "65", is formatted into home_dynamic_notify_percent
				// on blue.
				if (!StringUtils.isEmpty(homeSubDynamicBean.getStatus().getProgress())
						&& homeSubDynamicBean.getStatus().getProgress().equals("100")) {
					notifyPercentView
							.setText(mContext
									.getResources()
									.getString(
											R.string.home_dynamic_notify_done));
					notifyPercentView.setBackgroundResource(R.color.color_ff21c792);
				} else {
					notifyPercentView.setText(mContext.getResources().getString(
							R.string.home_dynamic_notify_percent, homeSubDynamicBean
									.getStatus().getProgress()));
					notifyPercentView.setBackgroundResource(R.color.color_ff2c98dc);

				}
			}

		} else {
			notifyDoneStatueLayout.setVisibility(View.GONE);
		}
	}

}
