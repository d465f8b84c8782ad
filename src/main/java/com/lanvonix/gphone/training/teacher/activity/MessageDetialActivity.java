/*
 * Shows one message in detail and lets the teacher reply to it. The message comes from the launch
 * jump model in initLaunchIntentData. onCreate builds the page, a Volley queue and an image
 * loader, finds the views and fills them from that message, hiding each field whose value is
 * empty. Sending posts the reply text with the current user id and the message's uid and mid
 * through a ReplyMessageTask. On success it marks the message replied, broadcasts an ACTION_CHANGE
 * intent and closes; on failure it marks the message unreplied and shows a toast.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.basecore.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.utils.LruImageCache;
import com.lanvonix.gphone.training.teacher.bean.MessageBean;
import com.lanvonix.gphone.training.teacher.bean.MessageCodeBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.MessageDetailJumpModel;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.requestAsync.ReplyMessageTask;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;

public class MessageDetialActivity extends LanvonixJumpBaseActivity implements View.OnClickListener {
	/**
	 * Volley queue created in onCreate and stopped in onDestroy; here it only backs mImageLoader
	 * for the avatar.
	 */
	private RequestQueue mQueue;

	private ImageLoader mImageLoader;

	private PublicLoadLayout mainView;

	private TextView titleView = null;

	private NetworkImageView headImage = null;

	private TextView nameView = null;

	private TextView schoolView = null;

	private TextView timeView = null;

	private TextView statueView = null;

	private TextView contentView = null;

	private EditText replyView = null;

	/**
	 * Reply request in flight, kept so the back button can cancel it.
	 */
	private ReplyMessageTask mReplyMessageTask;

	private LinearLayout back_btn = null;

	private TextView send_btn = null;

	/**
	 * Message being shown and replied to; it is set only from the jump model and stays null if no
	 * model was passed, in which case setData fills nothing.
	 */
	private MessageBean messageBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView = Util.createPage(this, R.layout.activity_message_detial_layout);
		setContentView(mainView);
		mQueue = Volley.newRequestQueue(this);
		// Image loader that draws from this activity's queue with an LruImageCache; setData uses
		// it to load the avatar URL.
		mImageLoader = new ImageLoader(mQueue, new LruImageCache());
		findView();
		setData();
	}

	@Override
	public void onDestroy() {
		if (mQueue != null) {
			// Stopping the queue halts its dispatchers, so avatar requests still pending are not
			// processed after the activity is destroyed.
			mQueue.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void initLaunchIntentData() {
		MessageDetailJumpModel model = (MessageDetailJumpModel) getBaseJumpModel();
		if(model!=null){
			messageBean = model.getMessageBean();
		}
	}

	private void findView() {

		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText(getResources().getString(R.string.message_detial_title));

		send_btn = (TextView) findViewById(R.id.feed_back_send);
		back_btn = (LinearLayout) findViewById(R.id.back_btn);

		send_btn.setVisibility(View.VISIBLE);
		send_btn.setOnClickListener(this);
		back_btn.setOnClickListener(this);

		headImage = (NetworkImageView) findViewById(R.id.head);
		nameView = (TextView) findViewById(R.id.message_detial_name);
		schoolView = (TextView) findViewById(R.id.message_detial_school);
		timeView = (TextView) findViewById(R.id.message_detial_time);
		statueView = (TextView) findViewById(R.id.message_detial_statue);
		contentView = (TextView) findViewById(R.id.message_detial_content);
		replyView = (EditText) findViewById(R.id.reply_content);
		replyView.addTextChangedListener(new MyTextWatcher());
	}

	private void setData() {
		if (messageBean != null) {
			// The default and error images are set before setImageUrl, so a missing or failed
			// avatar still shows the default user icon.
			headImage.setDefaultImageResId(R.drawable.home_user_icon_default);
			headImage.setErrorImageResId(R.drawable.home_user_icon_default);
			headImage.setImageUrl(messageBean.getHead(), mImageLoader);
			if (StringUtils.isEmpty(messageBean.getNickName())) {
				nameView.setVisibility(View.GONE);
			} else {
				nameView.setText(messageBean.getNickName());
			}

			if (StringUtils.isEmpty(messageBean.getName())) {
				schoolView.setVisibility(View.GONE);
			} else {
				schoolView.setText(messageBean.getName());
			}

			if (StringUtils.isEmpty(messageBean.getPubTime())) {
				timeView.setVisibility(View.GONE);
			} else {
				timeView.setText(messageBean.getPubTime());
			}

			if (StringUtils.isEmpty(messageBean.getIsReply())) {
				statueView.setVisibility(View.GONE);
			} else {
				// Only the exact string "1" counts as replied; any other non-empty value, such as
				// "0", shows the unreplied label.
				if ("1".equals(messageBean.getIsReply())) {
					statueView.setText(R.string.message_detail_reply);
				} else {
					statueView.setText(R.string.message_detail_unreply);
				}
			}

			if (StringUtils.isEmpty(messageBean.getContent())) {
				contentView.setVisibility(View.GONE);
			} else {

				contentView.setText(messageBean.getContent());

			}

		}
	}

	@Override
	public void onClick(View v) {
		if (v == back_btn) {
			hidekeyboard();
			finish();
			// Cancels a reply that is still running when the user leaves; the isCancelled check
			// avoids cancelling the same task twice.
			if (mReplyMessageTask != null && !mReplyMessageTask.isCancelled()) {
				mReplyMessageTask.cancel();
			}
		} else if (v == send_btn) {
			replyMeesage();
		}

	}

	private void replyMeesage() {
		String content = replyView.getText().toString();
		// Checked here as well because the send button's enabled state is only updated by
		// MyTextWatcher once the text changes.
		if (TextUtils.isEmpty(content)) {
			Util.showToast(getResources().getString(R.string.message_no_empty));
		} else {

			// The loading overlay stays up until one of the two callbacks calls mainView.finish().
			mainView.loading(true);
			mReplyMessageTask = new ReplyMessageTask(this, LoginModel.getUid(), messageBean.uid, messageBean.mid, content, new AsyncCallBack() {
				@Override
				public void update(LanvonixBaseBean result) {
					mainView.finish();
					Util.showToast(getResources().getString(R.string.reply_message_success));
					// Updates the shared bean and passes "1" in the isReply extra to receivers of
					// ACTION_CHANGE before this screen closes.
					messageBean.setIsReply("1");
					Intent mIntent = new Intent("ACTION_CHANGE");
					mIntent.putExtra("isReply", "1");
					sendBroadcast(mIntent);
					finish();
					LogInfo.log("replylog", "-------------------" + ((MessageCodeBean) result).toString());
				}

				@Override
				public void dataError(int type, String msg) {
					mainView.finish();
					// On any error the bean is marked unreplied; DATA_NO_NET gets its own toast,
					// and every other error type gets the generic failure toast.
					messageBean.setIsReply("0");
					LogInfo.log("replylog", type + "-----");
					if (type == LanvonixDataHull.DATA_NO_NET) {
						Util.showToast(getResources().getString(R.string.message_no_network));
					} else {
						Util.showToast(getResources().getString(R.string.reply_message_fail));
					}
				}
			});
			mReplyMessageTask.start();
		}

	}

	/**
	 * Any exception is swallowed, including when no view has focus and getCurrentFocus returns
	 * null, so leaving the screen does not fail on hiding the keyboard.
	 */
	private void hidekeyboard() {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
		} catch (Exception e) {
		}
	}

	private class MyTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Length 0 disables send and any character enables it. For example, a single space
			// enables the button, and replyMeesage then accepts that space because
			// TextUtils.isEmpty only checks for length 0.
			int inputCount = s.toString().length();
			if (inputCount > 0) {
				send_btn.setEnabled(true);
			} else {
				send_btn.setEnabled(false);
			}
		}
	}
}
