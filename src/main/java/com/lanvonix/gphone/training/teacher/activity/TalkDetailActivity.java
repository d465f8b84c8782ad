/*
 * Adds a "more" menu to the title bar of the detail screen for a topic, offering a comment refresh
 * and deletion of the topic. The popup is built once. Its third argument is true when no topic
 * bean is loaded; otherwise it is whether the logged-in uid equals the inherited uid field. Delete
 * asks for confirmation first, then sends a request keyed by the topic's pid. On a "0" code it
 * jumps back through ActivityJumpUtils and finishes.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.RequestBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestDelTalkTask;
import com.lanvonix.gphone.training.teacher.utils.DensityUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.CommonDialog;
import com.lanvonix.gphone.training.teacher.view.DelDialog;
import com.lanvonix.gphone.training.teacher.view.TalkDetailPopup;

/**
* @ClassName TalkDetailActivity.java
* @Description 话题详情
*/

public class TalkDetailActivity extends DetailActivity {

	private RequestDelTalkTask requestDelTalkTask;
	private DelDialog delTalkDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTalkView();
	}
	
	private void initTalkView(){
		rightView.setText(R.string.talk_detail_more);
		if(talkDetailPopup == null){
			if(homeSubDynamicBean == null){
				talkDetailPopup = new TalkDetailPopup(this, talkMoreListener, true);
			}else{
				talkDetailPopup = new TalkDetailPopup(this, talkMoreListener, LoginModel.getUid().equals(uid));
			}
		}
		rightView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The offsets shift the popup 20dp left and 10dp up from the anchor, converted to
				// pixels for the screen density.
				talkDetailPopup.showAsDropDown(v, -DensityUtils.dip2px(TalkDetailActivity.this, 20),-DensityUtils.dip2px(TalkDetailActivity.this, 10));
			}
		});
	}
	
	public TalkDetailPopup.TalkMoreListener talkMoreListener = new TalkDetailPopup.TalkMoreListener() {
		
		@Override
		public void refresh() {
			// Refresh stops any pull gestures, locks scrolling and shows the full-page loading
			// view, then restarts comments at page 1 with isRefresh set. The request is sent only
			// when a topic bean exists.
			commentList.stopLoadMore();
			commentList.stopRefresh();
			commentList.setScrollable(false);
			commentLoadLayout.finish();
			rootView.loading(true);
			pageIndex = 1;
			isRefresh = true;
			if(homeSubDynamicBean != null){
				requestComment(false);
			}
		}
		
		@Override
		public void delTalk() {
			if(homeSubDynamicBean != null){
				// The dialog is created and shown only when none exists. The dismiss listener
				// nulls the field so the next delete builds a fresh dialog, and a second tap while
				// one is open does nothing.
				if(delTalkDialog==null){
					String title = getResources().getString(R.string.del_talk_dialog_title);
					String del = getResources().getString(R.string.del_dialog_sure);
					String cel = getResources().getString(R.string.del_dialog_cel);
					delTalkDialog = new CommonDialog(TalkDetailActivity.this, title, del, cel, new DelDialog.DelCallBack() {
						
						@Override
						public void sure() {}
						
						@Override
						public void del() {
							if(homeSubDynamicBean != null){
								// Scrolling stays locked during the delete and is re-enabled only
								// on failure, because success finishes the activity.
								commentList.stopLoadMore();
								commentList.stopRefresh();
								commentList.setScrollable(false);
								commentLoadLayout.finishLoading();
								requestDelTalk(homeSubDynamicBean.getPid());
							}
						}

						@Override
						public void cancel() {
						}
					});
					delTalkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						
						@Override
						public void onDismiss(DialogInterface dialog) {
							delTalkDialog = null;
						}
					});
					delTalkDialog.show();
				}
			}
		}
	};
	
	private void requestDelTalk(String pid) {
		// Any pending delete request is cancelled before a new one starts.
		if(requestDelTalkTask != null){
			requestDelTalkTask.cancel();
			requestDelTalkTask = null;
		}
		rootView.loading(true);
		requestDelTalkTask = new RequestDelTalkTask(TalkDetailActivity.this, pid, new AsyncCallBack() {

			@Override
			public void update(LanvonixBaseBean result) {
				rootView.finish();
				RequestBean requestBean  = (RequestBean)result;
				if (requestBean!=null) {
					// The server's desc is shown as a toast whatever the outcome.
					if (!StringUtils.isEmpty(requestBean.getDesc())) {
						Util.showToast(requestBean.getDesc());
					}
					if (requestBean.getCode().equals("0")) {
						ActivityJumpUtils.jumpBackFromTalkDetailActivity(TalkDetailActivity.this);
						finish();
					}
					else{
						commentList.setScrollable(true);
					}
				}
			}

			@Override
			public void dataError(int type, String msg) {
				rootView.finish();
				commentList.setScrollable(true);
				// Scrolling is restored so the page is usable again; the server message takes
				// priority over the no-network text, and with neither there is no toast.
				if (!StringUtils.isEmpty(msg)) {
					Util.showToast(msg);
				}else if(type == LanvonixDataHull.DATA_NO_NET){
					Util.showToast(R.string.net_null);
				}
			}
		});
		requestDelTalkTask.start();
	}
	
}
