/*
 * Binds a task-type dynamic item into a detail layout or a list-row layout and routes its clicks
 * to a DynamicTaskViewCallBack. initView inflates the layout chosen by isDetail and looks up the
 * child views. displayDataToItemView uses those fields on every bind. Each bind stores the bean in
 * homeSubDynamicBean and shows its first attachment. It then picks one task row from the dynamic
 * status, the expired flag, isPersonDetail and the finish flag: a progress summary, the user's
 * submitted achievement, or an upload prompt with its deadline. Deleting an achievement runs
 * DelAcchimentTask and, on success, edits the bean and rebinds it.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.AchievementBean;
import com.lanvonix.gphone.training.teacher.bean.AttachmentBean;
import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;
import com.lanvonix.gphone.training.teacher.bean.RequestBean;
import com.lanvonix.gphone.training.teacher.bean.SrtBaseBean;
import com.lanvonix.gphone.training.teacher.bean.TaskStatueBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.inteface.DynamicTaskViewCallBack;
import com.lanvonix.gphone.training.teacher.requestAsync.DelAcchimentTask;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;

public class DynamicTaskView extends YXBaseView {

	/**
	 * attachLayout wraps the whole attachment block and is hidden when there are no attachments.
	 * attachTaskLayout is one of three click targets that open the attachment, and it carries the
	 * attachment as its tag.
	 */
	private RelativeLayout attachLayout;
	private RelativeLayout attachTaskLayout;

	/**
	 * 附件图片
	 */
	private ImageView attachImageView;
	/**
	 * 附件标题
	 */
	private TextView nameView;
	/**
	 * 附件大小
	 */
	private TextView fileSizeView;
	/**
	 * 附件描述
	 */
	private TextView discriptionView;

	private View mLineView;
	private TextView taskUploadView;
	private TextView taskdeadlineView;
	private View taskBlack1;

	private RelativeLayout taskPubLayout;
	private TextView taskPubView;
	private TextView taskPubPercentView;
	/**
	 * Deadline label for the summary and achievement rows; the upload row writes its deadline into
	 * taskdeadlineView instead.
	 */
	private TextView taskDeadlineLayout;

	private TextView taskMyView;
	private TextView taskMyInfoView;
	private ImageView taskMyInfoDel;

	private View mDashLineView1;
	private View mDashLineView2;
	/**
	 * 回调
	 */
	private DynamicTaskViewCallBack dynamicTaskViewCallBack;

	/**
	 * Bean of the current bind. The upload, deadline and delete listeners read this field at click
	 * time, so they act on whatever bean the view shows then.
	 */
	private HomeSubDynamicBean homeSubDynamicBean;

	/**
	 * isDetail picks the layout and the detail-only summary text. isPersonDetail makes accepted
	 * tasks show the summary row. The callback may be null, and every listener that calls it
	 * checks it first.
	 */
	public DynamicTaskView(Context c, boolean isDetail, boolean isPersonDetail, DynamicTaskViewCallBack dynamicTaskViewCallBack) {
		super(c, isDetail, isPersonDetail);
		this.dynamicTaskViewCallBack = dynamicTaskViewCallBack;
	}

	/**
	 * setLayerType exists from API level 11, which this annotation declares.
	 */
	@TargetApi(11)
	@Override
	protected void initView() {
		if (isDetail) {
			initViewContainer(R.layout.dynamic_detail_task_layout);
		} else {
			initViewContainer(R.layout.home_listview_item_task_layout);
		}
		attachTaskLayout = (RelativeLayout) viewContainer.findViewById(R.id.task_center);

		attachLayout = (RelativeLayout) viewContainer.findViewById(R.id.attach_task_layout);
		attachImageView = (ImageView) viewContainer.findViewById(R.id.attach_image);
		nameView = (TextView) viewContainer.findViewById(R.id.attach_name);
		fileSizeView = (TextView) viewContainer.findViewById(R.id.attach_fileSize);
		discriptionView = (TextView) viewContainer.findViewById(R.id.attact_discription);
		mLineView = viewContainer.findViewById(R.id.task_accept_line);

		taskUploadView = (TextView) viewContainer.findViewById(R.id.task_upload);
		taskdeadlineView = (TextView) viewContainer.findViewById(R.id.task_deadline);

		taskPubLayout = (RelativeLayout) viewContainer.findViewById(R.id.task_public_layout);
		taskPubView = (TextView) viewContainer.findViewById(R.id.task_public);
		taskPubPercentView = (TextView) viewContainer.findViewById(R.id.task_public_statue);

		taskDeadlineLayout = (TextView) viewContainer.findViewById(R.id.task_deadline_layout);

		taskMyView = (TextView) viewContainer.findViewById(R.id.task_accept_show);
		taskMyInfoView = (TextView) viewContainer.findViewById(R.id.task_accept_show_content);
		taskMyInfoDel = (ImageView) viewContainer.findViewById(R.id.task_accept_show_del);

		mDashLineView1 = viewContainer.findViewById(R.id.task_dash_line_1);
		mDashLineView2 = viewContainer.findViewById(R.id.task_dash_line_2);
		// Software layers keep these two dash lines out of hardware-accelerated drawing.
		mDashLineView1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mDashLineView2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		taskBlack1 = viewContainer.findViewById(R.id.task_black1);
	}

	/**
	 * Precondition: bean is a HomeSubDynamicBean, or the cast throws ClassCastException.
	 * Visibility and listeners are set again on each call because the method runs again for new
	 * data, including from the delete callback. A status that is neither TASK_PUB nor TASK_ACP, on
	 * an item that is not expired, leaves the task rows as the previous bind left them.
	 */
	@Override
	public void displayDataToItemView(SrtBaseBean bean, final LanvoNixConstant.DYNAMIC_STATUE dynamic_statue) {

		homeSubDynamicBean = (HomeSubDynamicBean) bean;

		statue = dynamic_statue;
		setCommenData(homeSubDynamicBean);

		// Only the first attachment is shown; a null or empty list hides the block.
		if (homeSubDynamicBean.getAttachments() != null && homeSubDynamicBean.getAttachments().size() > 0) {
			setAttachmentData();
		} else {
			attachLayout.setVisibility(View.GONE);
		}

		final AchievementBean achievementBean = homeSubDynamicBean.getAchievement();

		// This branch is tested before TASK_ACP, so an expired accepted task also shows the
		// summary rather than an upload prompt.
		if (LanvoNixConstant.DYNAMIC_STATUE.TASK_PUB.equals(dynamic_statue) || homeSubDynamicBean.isExpired()) {
			taskUploadView.setVisibility(View.GONE);
			taskdeadlineView.setVisibility(View.GONE);
			taskMyView.setVisibility(View.GONE);
			taskMyInfoView.setVisibility(View.GONE);
			taskMyInfoDel.setVisibility(View.GONE);

			mDashLineView2.setVisibility(View.GONE);
			mDashLineView1.setVisibility(View.VISIBLE);

			setTaskDeadline(taskDeadlineLayout);
			if (isDetail) {
				// getStatus() must be non-null here. Empty counts read as 0, but the first format
				// argument is the raw finished string. Example: finished "3" and numbers "10" give
				// "3" and 10 - 3 = 7; finished "" gives "" and 10.
				int finished = StringUtils.isEmpty(homeSubDynamicBean.getStatus().getFinished()) ? 0 : Integer.parseInt(homeSubDynamicBean.getStatus().getFinished());
				int numbers = StringUtils.isEmpty(homeSubDynamicBean.getStatus().getNumbers()) ? 0 : Integer.parseInt(homeSubDynamicBean.getStatus().getNumbers());
				taskPubView.setText(mContext.getResources().getString(R.string.home_dynamic_task, homeSubDynamicBean.getStatus().getFinished(), numbers - finished));
				if (homeSubDynamicBean.isExpired()) {
					// Expired tasks get no detail link.
					taskPubPercentView.setVisibility(View.GONE);
				} else {
					// A task that is not expired, in detail mode, gets the percent view restyled
					// as a link with a white background and grey 10sp text, which hands the item
					// to managerItem.
					taskPubPercentView.setText(mContext.getResources().getString(R.string.dynamic_detail_task_detail));
					taskPubPercentView.setBackgroundResource(R.color.color_white);
					taskPubPercentView.setTextColor(mContext.getResources().getColor(R.color.color_ff868686));
					taskPubPercentView.setTextSize(10);
					taskPubPercentView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (dynamicTaskViewCallBack != null) {
								dynamicTaskViewCallBack.managerItem(homeSubDynamicBean);
							}
						}
					});
				}

			} else {
				// List rows show the progress badge instead.
				setTaskPubPercentView();
			}
		} else if (LanvoNixConstant.DYNAMIC_STATUE.TASK_ACP.equals(dynamic_statue)) {
			// On a person's detail page an accepted task shows the same summary as a published
			// one, without upload or achievement rows.
			if (isPersonDetail) {
				taskUploadView.setVisibility(View.GONE);
				taskdeadlineView.setVisibility(View.GONE);
				mDashLineView2.setVisibility(View.GONE);
				taskMyView.setVisibility(View.GONE);
				taskMyInfoView.setVisibility(View.GONE);
				taskMyInfoDel.setVisibility(View.GONE);

				mDashLineView1.setVisibility(View.VISIBLE);
				setTaskPubPercentView();
				setTaskDeadline(taskDeadlineLayout);
			} else {
				TaskStatueBean statueBean = homeSubDynamicBean.getStatus();
				// Only the exact string "true" counts as finished. A null status, "false" or any
				// other value falls to the upload prompt.
				if (statueBean != null && "true".equals(statueBean.getIsFinish())) {
					taskUploadView.setVisibility(View.GONE);
					taskdeadlineView.setVisibility(View.GONE);
					taskPubLayout.setVisibility(View.GONE);
					mDashLineView1.setVisibility(View.GONE);
					setTaskDeadline(taskDeadlineLayout);
					mDashLineView2.setVisibility(View.VISIBLE);
					taskMyView.setVisibility(View.VISIBLE);
					taskMyInfoView.setVisibility(View.VISIBLE);
					taskMyInfoDel.setVisibility(View.VISIBLE);

					taskMyView.setText(R.string.home_dynamic_task_my_ach);
					// A null achievement shows an empty title while the row stays visible.
					taskMyInfoView.setText(achievementBean == null ? "" : achievementBean.getTitle());
					// Any existing compound drawable is cleared first, so a type matching none of
					// these strings shows no icon.
					taskMyInfoView.setCompoundDrawables(null, null, null, null);
					// Matching is exact and case-sensitive, so "PPT" or "xls" match no branch.
					if (achievementBean != null && !StringUtils.isEmpty(achievementBean.getType())) {
						if ("ppt".equals(achievementBean.getType())) {
							setDrawable(taskMyInfoView, R.drawable.attach_ppt_normal_icon);
						} else if ("word".equals(achievementBean.getType()) || "doc".equals(achievementBean.getType()) || "docx".equals(achievementBean.getType())) {
							setDrawable(taskMyInfoView, R.drawable.attach_word_normal_icon);
						} else if ("excel".equals(achievementBean.getType())) {
							setDrawable(taskMyInfoView, R.drawable.attach_excel_normal_icon);
						} else if ("video".equals(achievementBean.getType()) || "mp4".equals(achievementBean.getType()) || "3gp".equals(achievementBean.getType())) {
							setDrawable(taskMyInfoView, R.drawable.attach_video_normal_icon);
						} else if ("text".equals(achievementBean.getType()) || "txt".equals(achievementBean.getType())) {
							setDrawable(taskMyInfoView, R.drawable.attach_txt_normal_icon);
						} else if ("audio".equals(achievementBean.getType()) || "mp3".equals(achievementBean.getType())) {
							setDrawable(taskMyInfoView, R.drawable.attach_audio_normal_icon);
						} else if ("image".equals(achievementBean.getType()) || "jpg".equals(achievementBean.getType()) || "jpeg".equals(achievementBean.getType()) || "png".equals(achievementBean.getType())) {
							setDrawable(taskMyInfoView, R.drawable.attach_image_normal_icon);
						} else if ("pdf".equals(achievementBean.getType())) {
							setDrawable(taskMyInfoView, R.drawable.attach_pdf_normal_icon);
						} else if ("unknown".equals(achievementBean.getType())) {
							setDrawable(taskMyInfoView, R.drawable.attach_other_normal_icon);
						}
					}

				} else {
					// Not finished: only the upload prompt and its deadline stay, and the deadline
					// goes into taskdeadlineView.
					taskMyView.setVisibility(View.GONE);
					taskMyInfoView.setVisibility(View.GONE);
					taskMyInfoDel.setVisibility(View.GONE);
					taskPubLayout.setVisibility(View.GONE);
					taskDeadlineLayout.setVisibility(View.GONE);
					mDashLineView1.setVisibility(View.GONE);
					mDashLineView2.setVisibility(View.GONE);

					taskUploadView.setText(R.string.home_dynamic_task_not_done);
					taskUploadView.setVisibility(View.VISIBLE);
					setTaskDeadline(taskdeadlineView);
				}
			}
		}

		// Listeners are attached on every bind whatever the branch, replacing those from the
		// previous bind. The upload and deadline views both request an upload.
		taskUploadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dynamicTaskViewCallBack != null) {
					dynamicTaskViewCallBack.uploadAchievement(homeSubDynamicBean);
				}
			}
		});

		taskdeadlineView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dynamicTaskViewCallBack != null) {
					dynamicTaskViewCallBack.uploadAchievement(homeSubDynamicBean);
				}
			}
		});

		// achievementBean is captured at bind time and may be null.
		taskMyInfoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dynamicTaskViewCallBack != null) {
					dynamicTaskViewCallBack.catAchievement(achievementBean);
				}
			}
		});

		taskMyInfoDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The bean is copied before the request starts, so the result updates the clicked
				// item even if the view is rebound meanwhile.
				final HomeSubDynamicBean clickedBean = homeSubDynamicBean;
				DelAcchimentTask task = new DelAcchimentTask(mContext, clickedBean.getPid(), new AsyncCallBack() {
					@Override
					public void update(LanvonixBaseBean baseBean) {
						if (baseBean != null) {
							RequestBean requestBean = (RequestBean) baseBean;
							if ("0".equals(requestBean.getCode())) {
								// 删除成功
								clickedBean.getStatus().setIsFinish("false");
								clickedBean.setAchievement(null);
								if (clickedBean == homeSubDynamicBean) {
									displayDataToItemView(clickedBean, dynamic_statue);
								}
							} else {
								// 删除失败
								Util.showToast(R.string.del_fail);
							}
						} else {
							// 删除失败
							Util.showToast(R.string.del_fail);
						}

					}

					// Errors only show a toast; the bean and view stay unchanged.
					@Override
					public void dataError(int statCode, String errorMsg) {
						// 256: no network
						if (statCode == LanvonixDataHull.DATA_NO_NET) {
							Util.showToast(R.string.net_null);
						} else {
							Util.showToast(R.string.del_fail);
						}
					}
				});
				task.start();
			}
		});

	}

	/**
	 * No status hides the label, and an empty end time shows the expired text. Otherwise the end
	 * time is parsed as a long and formatted through Util.seccondToHour. A non-numeric end time
	 * such as "abc" throws inside the try, and the label is formatted with 0 instead.
	 */
	private void setTaskDeadline(TextView view) {

			if (homeSubDynamicBean.getStatus() != null) {
				view.setVisibility(View.VISIBLE);
				if (StringUtils.isEmpty(homeSubDynamicBean.getStatus().getEndTime())) {
					view.setVisibility(View.VISIBLE);
					view.setText(R.string.home_dynamic_task_deadline_isexpired);
				} else {

					view.setVisibility(View.VISIBLE);
					try {
						view.setText(mContext.getString(R.string.home_dynamic_task_deadline, Util.seccondToHour(Long.parseLong(homeSubDynamicBean.getStatus().getEndTime()))));
					} catch (Exception e) {
						view.setText(mContext.getString(R.string.home_dynamic_task_deadline, 0));
					}

				}
			} else {
				view.setVisibility(View.GONE);
			}
	}

	/**
	 * Shows the progress row, computing counts as in the detail branch; getStatus() must be
	 * non-null. The badge turns green with the done text only when progress is exactly "100".
	 * Empty, "99" or even "100.0" get the blue percent text built from the raw progress string.
	 */
	private void setTaskPubPercentView() {
		taskPubLayout.setVisibility(View.VISIBLE);
		taskPubView.setVisibility(View.VISIBLE);
		taskPubPercentView.setVisibility(View.VISIBLE);

		int finished = StringUtils.isEmpty(homeSubDynamicBean.getStatus().getFinished()) ? 0 : Integer.parseInt(homeSubDynamicBean.getStatus().getFinished());
		int numbers = StringUtils.isEmpty(homeSubDynamicBean.getStatus().getNumbers()) ? 0 : Integer.parseInt(homeSubDynamicBean.getStatus().getNumbers());
		taskPubView.setText(mContext.getResources().getString(R.string.home_dynamic_task, homeSubDynamicBean.getStatus().getFinished(), numbers - finished));

		if (StringUtils.isEmpty(homeSubDynamicBean.getStatus().getProgress()) || !homeSubDynamicBean.getStatus().getProgress().equals("100")) {
			taskPubPercentView.setText(mContext.getResources().getString(R.string.home_dynamic_notify_percent, homeSubDynamicBean.getStatus().getProgress()));
			taskPubPercentView.setBackgroundResource(R.color.color_ff2c98dc);
		} else {
			taskPubPercentView.setText(mContext.getResources().getString(R.string.home_dynamic_notify_done));
			taskPubPercentView.setBackgroundResource(R.color.color_ff21c792);

		}

	}

	/**
	 * Caller guarantees a non-empty attachment list. The size label shows Util.decodeBit of the
	 * size parsed as a long, and an empty or unparsable size hides it. Icon, name and
	 * attachTaskLayout all open the first attachment, which is captured at bind time.
	 */
	private void setAttachmentData() {
		attachLayout.setVisibility(View.VISIBLE);
		final AttachmentBean attachmentBean = homeSubDynamicBean.getAttachments().get(0);

		attachImageView.setBackgroundResource(Util.getFileType(attachmentBean.getFileType()));
		nameView.setText(attachmentBean.getTitle());
		if (StringUtils.isEmpty(attachmentBean.getFileSize())) {
			fileSizeView.setVisibility(View.GONE);
		} else {
			fileSizeView.setVisibility(View.VISIBLE);
			try {
				long fizeSize = Long.valueOf(attachmentBean.getFileSize());
				fileSizeView.setText(Util.decodeBit(fizeSize));

			} catch (Exception e) {
				fileSizeView.setVisibility(View.GONE);

			}
		}
		discriptionView.setText(attachmentBean.getDescription());

		attachTaskLayout.setTag(attachmentBean);

		attachImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dynamicTaskViewCallBack != null) {
					dynamicTaskViewCallBack.catTaskAttachment(attachmentBean);
				}
			}
		});

		attachTaskLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dynamicTaskViewCallBack != null) {
					dynamicTaskViewCallBack.catTaskAttachment(attachmentBean);
				}
			}
		});

		nameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dynamicTaskViewCallBack != null) {
					dynamicTaskViewCallBack.catTaskAttachment(attachmentBean);
				}
			}
		});

	}

	/**
	 * setCompoundDrawables draws a drawable within its own bounds, so the bounds are set from its
	 * minimum size first; without them the icon would not appear. Only the left slot is filled,
	 * and the other three are cleared.
	 */
	private void setDrawable(TextView view, int icon) {
		Drawable drawable = mContext.getResources().getDrawable(icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		view.setCompoundDrawables(drawable, null, null, null);
	}

}
