/*
 * Feeds a list of HomeSubDynamicBean posts into a list widget, where each post is a notify, talk
 * or task item. For each row, getView first marks the bean as expired or not and sets its
 * group-header and own-post flags from mySize. It then calls judgeStatue, which stores the post's
 * type and display state in shared fields. judgeFlag and createView read that type to reuse or
 * rebuild the row through the matching view factory, and the row's YXBaseView draws the bean with
 * that state. The anonymous callbacks handed to the factories turn taps in a row into activity
 * launches, a LikeTask, or calls on an optional UploadFailListener.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.activity.DetailActivity;
import com.lanvonix.gphone.training.teacher.activity.PDFViewActivity;
import com.lanvonix.gphone.training.teacher.activity.PhotoViewActivity;
import com.lanvonix.gphone.training.teacher.activity.PublishUploadMyActivity;
import com.lanvonix.gphone.training.teacher.activity.UserDetailActivity;
import com.lanvonix.gphone.training.teacher.bean.AchievementBean;
import com.lanvonix.gphone.training.teacher.bean.AttachmentBean;
import com.lanvonix.gphone.training.teacher.bean.ContractsBean;
import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.inteface.DynamicDoneCallBack;
import com.lanvonix.gphone.training.teacher.inteface.DynamicNotifyViewCallBack;
import com.lanvonix.gphone.training.teacher.inteface.DynamicTalkViewCallBack;
import com.lanvonix.gphone.training.teacher.inteface.DynamicTaskViewCallBack;
import com.lanvonix.gphone.training.teacher.inteface.DynamicTopCallBack;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.preferences.PreferencesManager;
import com.lanvonix.gphone.training.teacher.requestAsync.LikeTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;
import com.lanvonix.gphone.training.teacher.view.DynamicNotifyView;
import com.lanvonix.gphone.training.teacher.view.DynamicTalkView;
import com.lanvonix.gphone.training.teacher.view.DynamicTaskView;
import com.lanvonix.gphone.training.teacher.view.YXBaseView;
import com.lanvonix.gphone.training.teacher.view.factory.AbstractDynamicViewFactory;
import com.lanvonix.gphone.training.teacher.view.factory.DynamicNotifyViewFactory;
import com.lanvonix.gphone.training.teacher.view.factory.DynamicTalkViewFactory;
import com.lanvonix.gphone.training.teacher.view.factory.DynamicTaskViewFactory;

import java.util.ArrayList;

public class HomeAdapter extends BaseAdapter {



	private Activity mContext;

    /**
     * Passed to every view factory. When it is true, a tap on the avatar does not open that user's
     * detail page.
     */
    private boolean isPersonDetail;


	/**
	 * Held by reference: the first constructor keeps the caller's list, and setRefreshList and
	 * setMoreList change that same object. It stays null under the second constructor until a list
	 * is given.
	 */
	private ArrayList<HomeSubDynamicBean> mList;
	/**
	 * Built again in createView for each new row, and kept from the last build when the type
	 * matches none of the three kinds.
	 */
	private AbstractDynamicViewFactory factory;
	/**
	 * type and statue are written by judgeStatue for the row being drawn and are read later in the
	 * same getView call. A post whose type is empty or unknown leaves the previous row's values in
	 * place.
	 */
	private LanvoNixConstant.DYNAMIC_STATUE statue;
	private String type;
	private int mySize = -1;
	// 我发表的帖子数量，初始化为-1 ,等于mInitIndex为没有。
	private int mInitIndex = 0; // 0为列表最开始位置
	private UploadFailListener mUploadFailListener;

	public HomeAdapter(Activity context, ArrayList<HomeSubDynamicBean> list, boolean isPersonDetail) {
		this.mContext = context;
		this.mList = list;
        this.isPersonDetail = isPersonDetail;
	}

	public HomeAdapter(Activity context, boolean isPersonDetail) {
		this.mContext = context;
        this.isPersonDetail = isPersonDetail;
	}

	/**
	 * Replaces the contents in place by clearing and refilling the existing list; a null argument
	 * leaves the list as it was. None of the three list setters calls notifyDataSetChanged, so the
	 * caller must.
	 */
	public void setRefreshList(ArrayList<HomeSubDynamicBean> data) {
		if (mList == null) {
			mList = new ArrayList<HomeSubDynamicBean>();
		}
		if (data != null) {
			mList.clear();
			mList.addAll(data);
		}
	}

	/**
	 * Appends a further page to the end of the list and keeps the current items; null is ignored.
	 */
	public void setMoreList(ArrayList<HomeSubDynamicBean> data) {
		if (mList == null) {
			mList = new ArrayList<HomeSubDynamicBean>();
		}
		if (data != null) {
			mList.addAll(data);
		}
	}

	/**
	 * Swaps in the given list object itself, so later setRefreshList or setMoreList calls change
	 * the caller's list. Null keeps the current list.
	 */
	public void setList(ArrayList<HomeSubDynamicBean> data) {
		if (data != null) {
			mList = data;
		}
	}

	@Override
	public int getCount() {
		// Reports zero rows until a list has been set, which covers the constructor without a
		// list.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeSubDynamicBean homeSubDynamicBean = (HomeSubDynamicBean) getItem(position);
		// getItem yields null only when no list is set, and in that case no row view is returned.
		if (homeSubDynamicBean == null) {
			return null;
		} else {
			boolean expired = Util.isExpired(homeSubDynamicBean);
			homeSubDynamicBean.setIsExpired(expired);
			// These bean updates must come before the view step, because judgeStatue sets the type
			// that decides which kind of row view is needed.
			setMySizeStatus(homeSubDynamicBean, position);
			// 根据帖子类型确定展示状态
			judgeStatue(homeSubDynamicBean);
			if (convertView == null) {

				convertView = createView(convertView);
			} else {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				// A recycled row built for another post kind cannot draw this post, so a new row
				// is made when the tag's view class does not match the current type.
				if (judgeFlag(holder)) {
					convertView = createView(convertView);
				}
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.baseView.displayDataToItemView(homeSubDynamicBean, statue);
			return convertView;
		}

	}

	/**
	 * Flags are computed from the position alone, compared against mySize, with mInitIndex 0. For
	 * mySize 3, rows 0, 1 and 2 are own posts and only row 0 has a group header; row 3 shows a
	 * header but is not own; rows from 4 on get neither flag. With mySize 0, only row 0 gets a
	 * header and no row is own. With the initial -1, no row gets either flag.
	 */
	private void setMySizeStatus(HomeSubDynamicBean homeSubDynamicBean,
			int position) {
		if (mySize == mInitIndex) {
			if (position == mInitIndex) {
				homeSubDynamicBean.setIsShowGroup(true);
			} else {
				homeSubDynamicBean.setIsShowGroup(false);
			}
			homeSubDynamicBean.setForMe(false);
		} else if (mySize > mInitIndex && position < mySize) {
			if (position == mInitIndex) {
				homeSubDynamicBean.setIsShowGroup(true);
			} else {
				homeSubDynamicBean.setIsShowGroup(false);
			}
			homeSubDynamicBean.setForMe(true);
		} else if (mySize > mInitIndex && mySize == position) {
			homeSubDynamicBean.setIsShowGroup(true);
			homeSubDynamicBean.setForMe(false);
		} else {
			homeSubDynamicBean.setIsShowGroup(false);
			homeSubDynamicBean.setForMe(false);
		}
	}

	/**
	 * Returns true when type names one of the three kinds and the recycled view is not that kind's
	 * class. With an empty or unknown type it returns false, and the old row is reused.
	 */
	private boolean judgeFlag(ViewHolder holder) {
		return (LanvoNixConstant.DYNAMIC_TYPE_NOTIFY.equals(type) && (!(holder.baseView instanceof DynamicNotifyView))
				|| (LanvoNixConstant.DYNAMIC_TYPE_TALK.equals(type) && (!(holder.baseView instanceof DynamicTalkView))
				|| LanvoNixConstant.DYNAMIC_TYPE_TASK.equals(type) && (!(holder.baseView instanceof DynamicTaskView)))) ? true : false;
	}

	private HomeSubDynamicBean changeBean;

	/**
	 * Looks the post up by pid, attaches the achievement, sets its finish status to the string
	 * "true", logs the stored achievement and redraws. getPositionInList gives -1 for a pid that
	 * is not in the list, so this method expects a pid that is present.
	 */
	public void setChangeBean(String changePid, AchievementBean achievementBean) {
		int position = getPositionInList(changePid);
		mList.get(position).setAchievement(achievementBean);
		mList.get(position).getStatus().setIsFinish("true");
		LogInfo.log("king", "achievementBean type = "
				+ mList.get(position).getAchievement().getType() + " ,name = "
				+ mList.get(position).getAchievement().getTitle());
		this.notifyDataSetChanged();
	}

	/**
	 * Swaps the stored bean for the new one at the same position, matched by pid, so the row order
	 * stays the same. A null bean or a pid that is not in the list changes nothing, but the list
	 * is still told to redraw.
	 */
	public void setChangeBean(HomeSubDynamicBean homeSubDynamicBean) {
		this.changeBean = homeSubDynamicBean;
		if (changeBean != null) {
			String changePid = changeBean.getPid();
			int position = getPositionInList(changePid);
			if (position != -1) {
				mList.remove(position);
				mList.add(position, changeBean);
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Linear scan that returns the index of the first post whose pid equals changePid, or -1 when
	 * none does. changePid must not be null, because equals is called on it.
	 */
	private int getPositionInList(String changePid) {
		for (int i = 0; i < mList.size(); i++) {
			if (changePid.equals(mList.get(i).getPid())) {
				return i;
			}
		}
		return -1;
	}
	public int getMySize() {
		return mySize;
	}

	/**
	 * Only stores the value; the flags it drives are applied when rows are next drawn in getView.
	 */
	public void setMySize(int mySize) {
		this.mySize = mySize;
	}


	/**
	 * Picks the factory for the current type and stores the new view's holder in its tag. Every
	 * factory gets the same done and top callbacks plus the one matching its kind. If no factory
	 * has been built yet, the passed view comes back unchanged.
	 */
	private View createView(View convertView) {
		if (LanvoNixConstant.DYNAMIC_TYPE_NOTIFY.equals(type)) { // 通知
			factory = new DynamicNotifyViewFactory(false, isPersonDetail, dynamicNotifyViewCallBack,
                    dynamicDoneCallBack, dynamicTopCallBack);
		} else if(LanvoNixConstant.DYNAMIC_TYPE_TALK.equals(type)){
			factory = new DynamicTalkViewFactory(false, isPersonDetail, dynamicTalkViewCallBack,
                    dynamicDoneCallBack, dynamicTopCallBack);
		} else if (LanvoNixConstant.DYNAMIC_TYPE_TASK.equals(type)) { // 任务
			factory = new DynamicTaskViewFactory(false, isPersonDetail, dynamicTaskViewCallBack,
                    dynamicDoneCallBack, dynamicTopCallBack);
		}
		if (factory != null) {
			ViewHolder holder = new ViewHolder();
			holder.baseView = factory.createInstance(mContext);
			convertView = holder.baseView;
			convertView.setTag(holder);
		}
		return convertView;
	}

	class ViewHolder {
		private YXBaseView baseView;
	}

	/**
	 * Does nothing for an empty type. Notify and task posts get their _PUB state when the post's
	 * uid is the logged-in user, and their _ACP state otherwise. A talk post gets the plain TALK
	 * state only when both its image list and its attachment list are null or empty, so a single
	 * image or file is enough for TALK_WITH_ATTACH.
	 */
	private void judgeStatue(HomeSubDynamicBean homeSubDynamicBean) {
		if (!StringUtils.isEmpty(homeSubDynamicBean.getType())) {
			if (LanvoNixConstant.DYNAMIC_TYPE_NOTIFY.equals(homeSubDynamicBean.getType())) {
				this.type = LanvoNixConstant.DYNAMIC_TYPE_NOTIFY;
				if (LoginModel.isCurrentUser(homeSubDynamicBean.getUid())) {
					statue = LanvoNixConstant.DYNAMIC_STATUE.NOTIFY_PUB;
				} else {
					statue = LanvoNixConstant.DYNAMIC_STATUE.NOTIFY_ACP;
				}
			} else if (LanvoNixConstant.DYNAMIC_TYPE_TALK.equals(homeSubDynamicBean.getType())) {
				this.type = LanvoNixConstant.DYNAMIC_TYPE_TALK;
				if ((homeSubDynamicBean.getImg_attachments() == null || homeSubDynamicBean.getImg_attachments().size() == 0)
						&& (homeSubDynamicBean.getAttachments() == null || homeSubDynamicBean.getAttachments().size() == 0)) {
					statue = LanvoNixConstant.DYNAMIC_STATUE.TALK;// 无附件的情况
				} else {
					statue = LanvoNixConstant.DYNAMIC_STATUE.TALK_WITH_ATTACH;// 有附件的情况
				}
			} else if (LanvoNixConstant.DYNAMIC_TYPE_TASK.equals(homeSubDynamicBean.getType())) {
				this.type = LanvoNixConstant.DYNAMIC_TYPE_TASK;
				if (LoginModel.isCurrentUser(homeSubDynamicBean.getUid())) {
					statue = LanvoNixConstant.DYNAMIC_STATUE.TASK_PUB;
				} else {
					statue = LanvoNixConstant.DYNAMIC_STATUE.TASK_ACP;
				}
			}
		}
	}

	/**
	 * 获取附件信息-tasktArticle
	 */
	DynamicTaskViewCallBack dynamicTaskViewCallBack = new DynamicTaskViewCallBack() {

		@Override
		public void managerItem(HomeSubDynamicBean homeSubDynamicBean) {

		}

		@Override
		public void uploadAchievement(HomeSubDynamicBean homeSubDynamicBean) {
			// 进入作答上传界面
            ActivityJumpUtils.jumpToPublishUploadMyActivityForResult(mContext, homeSubDynamicBean.getPid(), PublishUploadMyActivity.LAUNCHER_UPLOAD_MY_ACTIVITY);
		}

		@Override
		public void catTaskAttachment(AttachmentBean attachmentBean) {
			// Opens the preview only for an attachment with a non-empty aid; other attachments are
			// ignored.
			if (null != attachmentBean
					&& !StringUtils.isEmpty(attachmentBean.getAid())) {
				PDFViewActivity.checkAttachment(mContext,
						attachmentBean.getPreviewUrl(),
						attachmentBean.getTitle(),
						attachmentBean.getFileType());
			}
		}

		@Override
		public void catAchievement(AchievementBean achievementBean) {
			if (achievementBean != null) {
				PDFViewActivity.checkAttachment(mContext,
						achievementBean.getUrl(), achievementBean.getTitle(),
						achievementBean.getType());
			}
		}
	};

	/***
	 * 帖子 附件-talk 图片组-talk
	 */
	DynamicTalkViewCallBack dynamicTalkViewCallBack = new DynamicTalkViewCallBack() {

		@Override
		public void catAttachment(AttachmentBean attachmentBean) {
			// An attachment without an aid opens only when its file type is pdf, video or audio,
			// and any other type shows the feather_going toast. An attachment with an aid opens
			// only when it has a preview URL; otherwise nothing happens.
			if (attachmentBean != null) {
				if (StringUtils.isEmpty(attachmentBean.getAid())) {
					if (!StringUtils.isEmpty(attachmentBean.getFileType())
							&& (attachmentBean.getFileType().equals("pdf")
                            || attachmentBean.getFileType().equals("video") || attachmentBean.getFileType().equals("audio"))) {
						PDFViewActivity.checkAttachment(mContext,
								attachmentBean.getPreviewUrl(),
								attachmentBean.getTitle(),
								attachmentBean.getFileType());
					} else {
						Util.showToast(R.string.feather_going);
					}

				} else {
					if (!StringUtils.isEmpty(attachmentBean.getPreviewUrl())) {
						PDFViewActivity.checkAttachment(mContext,
								attachmentBean.getPreviewUrl(),
								attachmentBean.getTitle(),
								attachmentBean.getFileType());
					}
				}
			}

		}

		@Override
		public void onItemImageClick(int position,
				HomeSubDynamicBean homeSubDynamicBean) {
			// The photo viewer opens only when the network is reported unavailable or the post is
			// marked as upload failed. In every other case the no_net_tag toast is shown instead.
			if (!NetWorkTypeUtils.isNetAvailable()
					|| homeSubDynamicBean.isUploadFail()) {
				// The two lists are filled in the same order, so index i holds the preview URL and
				// the thumbnail of the same image, and position picks the image shown first.
				ArrayList<String> photos = new ArrayList<String>();
				ArrayList<String> photoDefauls = new ArrayList<String>();
				ArrayList<AttachmentBean> img_attachments = homeSubDynamicBean.getImg_attachments();
				for (AttachmentBean attachmentBean : img_attachments) {
					photos.add(attachmentBean.getPreviewUrl());
					photoDefauls.add(attachmentBean.getMainpageThumbnail());
				}
				PhotoViewActivity.launch(mContext, photos, photoDefauls, position);
			} else {
				Util.showToast(R.string.no_net_tag);
			}
		}
	};

	/****
	 * 通知-ed
	 */
	DynamicNotifyViewCallBack dynamicNotifyViewCallBack = new DynamicNotifyViewCallBack() {

		@Override
		public void managerItem(HomeSubDynamicBean homeSubDynamicBean) {

		}

		@Override
		public void dealNotify(HomeSubDynamicBean homeSubDynamicBean) {
			ActivityJumpUtils.jumpToDynamicDetailActivityForResult(mContext, homeSubDynamicBean, false, DetailActivity.LAUNCHER_DYNAMIC_DETAIL_ACTIVITY);
		}
	};

	/***
	 * 点击 头像--事件
	 */
	DynamicTopCallBack dynamicTopCallBack = new DynamicTopCallBack() {

		@Override
		public void iconClick(HomeSubDynamicBean homeSubDynamicBean) {
            if (!isPersonDetail) {
                // Copies the poster's fields from the post into a ContractsBean, which is what the
                // user detail page is opened with.
                ContractsBean contractsBean = new ContractsBean();
                contractsBean.setHead(homeSubDynamicBean.getHead());
                contractsBean.setName(homeSubDynamicBean.getName());
                contractsBean.setNickName(homeSubDynamicBean.getNickName());
                contractsBean.setRealName(homeSubDynamicBean.getRealName());
                contractsBean.setUid(homeSubDynamicBean.getUid());
                contractsBean.setSchool(homeSubDynamicBean.getSchoolName());
                UserDetailActivity.gotoUserDetialActivity(mContext, contractsBean);
            }
		}

		@Override
		public void topClick(HomeSubDynamicBean homeSubDynamicBean) {
			//判断是不是发布失败的状态，如果是不让点击进入详情页
			if (!homeSubDynamicBean.isUploadFail()) {
                ActivityJumpUtils.jumpToTalkDetailActivityForResult(mContext, homeSubDynamicBean, false, DetailActivity.LAUNCHER_DYNAMIC_DETAIL_ACTIVITY);
			}
		}

		@Override
		public void stateClick() {
			ActivityJumpUtils.jumpToDynamicMessageActivityForResult(mContext,
					PreferencesManager.getInstance().getDynamicMessageCsuptr(), 20);
		}
	};

	/**
	 * 微博点赞，评论回调。
	 */
	DynamicDoneCallBack dynamicDoneCallBack = new DynamicDoneCallBack() {

		@Override
		public void like(final View v, final boolean isLike, final HomeSubDynamicBean homeSubDynamicBean) {
			// isLike true sends "0" as the like type and false sends "1". Both result callbacks
			// are empty, so the adapter neither updates the post nor reports an error when the
			// task ends.
			String likeType;
			if (isLike) {
				likeType = "0";
			} else {
				likeType = "1";
			}
			new LikeTask(mContext, homeSubDynamicBean.getPid(),
					homeSubDynamicBean.getUid(), homeSubDynamicBean.getType(),
					likeType, new AsyncCallBack() {
						@Override
						public void update(LanvonixBaseBean baseBean) {
						}

						@Override
						public void dataError(int errorType, String errorMsg) {

						}
					}).start();
		}

		@Override
		public void comment(HomeSubDynamicBean homeSubDynamicBean) {
            // Talk posts open the talk detail page and other kinds open the general detail page.
            // The true flag passed here differs from the false passed by topClick and dealNotify.
            if (LanvoNixConstant.DYNAMIC_TYPE_TALK.equals(homeSubDynamicBean.getType())) {
                ActivityJumpUtils.jumpToTalkDetailActivityForResult(mContext, homeSubDynamicBean, true, DetailActivity.LAUNCHER_DYNAMIC_DETAIL_ACTIVITY);
            } else {
                ActivityJumpUtils.jumpToDynamicDetailActivityForResult(mContext, homeSubDynamicBean, true, DetailActivity.LAUNCHER_DYNAMIC_DETAIL_ACTIVITY);
            }
		}

		@Override
		public void share(HomeSubDynamicBean homeSubDynamicBean) {
            ActivityJumpUtils.jumpToPublishInputActivityForResult(mContext, homeSubDynamicBean.getType(), homeSubDynamicBean,
                    22);
		}

		@Override
		public void publishOther(HomeSubDynamicBean homeSubDynamicBean) {
			// Resending a failed post is left to the listener; with no listener set, the tap does
			// nothing.
			if (mUploadFailListener != null){
				mUploadFailListener.publishAgain(homeSubDynamicBean);
			}
		}

		@Override
		public void del(HomeSubDynamicBean homeSubDynamicBean) {
			// Deleting a failed post is likewise forwarded only when a listener is set.
			if (mUploadFailListener != null){
				mUploadFailListener.delTalk(homeSubDynamicBean);
			}
		}

	};

	/**
	 * Should be set before rows are tapped; publishOther and del check for null and skip the call
	 * when no listener is present.
	 */
	public void setUploadFailListener(UploadFailListener uploadFailListener){
        this.mUploadFailListener = uploadFailListener;
    }

    public interface UploadFailListener {
        //重新发布帖子
        void publishAgain(HomeSubDynamicBean homeSubDynamicBean);

        //删除发布备份
        void delTalk(HomeSubDynamicBean homeSubDynamicBean);
    }


}
