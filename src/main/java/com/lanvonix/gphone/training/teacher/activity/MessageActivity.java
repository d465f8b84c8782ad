/*
 * Shows a two-page message screen: a ViewPager whose adapter supplies an unread page at index 0
 * and a read page at index 1, with two tab labels above it. Tapping a label recolours both labels
 * and moves the pager. Swiping fires onPageSelected, which recolours the labels and asks the newly
 * shown fragment to refresh. The chat icon opens the send-message screen. The back button and the
 * hardware back key both finish with RESULT_OK and an empty Intent, so the caller gets an OK
 * result whichever way the user leaves.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.MessageAdapter;
import com.lanvonix.gphone.training.teacher.fragment.MessageReadFragment;
import com.lanvonix.gphone.training.teacher.fragment.MessageUnReadFragment;

public class MessageActivity extends LanvonixJumpBaseActivity {
	public static final int JUMP_TO_MESSAGE_FOR_RESULT = 23;
	/**
	 * 发送消息按钮
	 */
	private ImageView messageChatView;
	/**
	 * 未读消息
	 */
	private TextView messageUnReadView;
	/**
	 * 已读消息
	 */
	private TextView messageReadView;
	/**
	 * Activity根页面
	 */
	private View rootView;
	/**
	 * 返回按钮
	 */
	private LinearLayout back;

	/**
	 * Pager for the two message pages; the label click handlers and onPageSelected assume position
	 * 0 is the unread page and position 1 is the read page.
	 */
	private ViewPager mViewPager;
	/**
	 * Supplies the page fragments; onPageSelected casts its getItem results to the unread and read
	 * fragment types by position.
	 */
	private MessageAdapter mViewPagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated with no parent, so the layout's root is not measured against a container; the
		// view is kept so findView can look up its children through it.
		rootView = LayoutInflater.from(this).inflate(R.layout.fragment_message_layout, null);
		setContentView(rootView);

		findView();
	}

	@Override
	protected void initLaunchIntentData() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 找到view，在上面设置上事件
	 */
	private void findView() {

		back = (LinearLayout) rootView.findViewById(R.id.back_btn);
		messageChatView = (ImageView) rootView.findViewById(R.id.message_chat);
		messageUnReadView = (TextView) rootView.findViewById(R.id.message_un_read);
		messageReadView = (TextView) rootView.findViewById(R.id.message_read);

		mViewPager = (ViewPager) rootView.findViewById(R.id.message_viewpager);
		mViewPagerAdapter = new MessageAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mViewPagerAdapter);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				forResult();
			}
		});

		messageChatView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SendMessageActivity.gotoSendMessageActivity(MessageActivity.this);
			}
		});

		messageUnReadView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Colours are set here directly because setCurrentItem on the page already shown
				// does not fire onPageSelected, so tapping the current tab still leaves the labels
				// correct.
				setUnReadSelected();
				mViewPager.setCurrentItem(0);
			}
		});

		messageReadView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setReadSelected();
				mViewPager.setCurrentItem(1);
			}
		});

		mViewPager.setOffscreenPageLimit(0);
		// Starts on the unread page; the page listener is registered after this call, so no
		// refresh is triggered for the initial page here.
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Any position other than 0 is treated as the read page, so the casts below depend
				// on the adapter returning an unread fragment at 0 and a read fragment at every
				// other position.
				if (position == 0) {
					setUnReadSelected();
					MessageUnReadFragment currentFragment = (MessageUnReadFragment)mViewPagerAdapter.getItem(position);
					currentFragment.startRefresh();
				} else {
					setReadSelected();
					MessageReadFragment currentFragment = (MessageReadFragment)mViewPagerAdapter.getItem(position);
					currentFragment.startRefresh();
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Shared exit path for the back button and the back key: sets RESULT_OK with an Intent that
	 * carries no extras, then finishes.
	 */
	private void forResult() {
		Intent intent =new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 未读消息被选中
	 */
	private void setUnReadSelected() {
		// The selected label gets white text on the blue background and the other label gets the
		// inverse; setReadSelected mirrors this, so after either call exactly one label looks
		// selected.
		messageUnReadView.setTextColor(getResources().getColor(R.color.color_white));
		messageUnReadView.setBackgroundResource(R.color.color_ff2c98dc);
		messageReadView.setTextColor(getResources().getColor(R.color.color_ff2c98dc));
		messageReadView.setBackgroundResource(R.color.color_white);
	}

	/**
	 * 已读消息被选中
	 */
	private void setReadSelected() {
		messageReadView.setTextColor(getResources().getColor(R.color.color_white));
		messageReadView.setBackgroundResource(R.color.color_ff2c98dc);
		messageUnReadView.setTextColor(getResources().getColor(R.color.color_ff2c98dc));
		messageUnReadView.setBackgroundResource(R.color.color_white);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isOnKey = true;
		// Back is consumed by returning true and routed through forResult instead of the default
		// finish, so the result code is set; every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			forResult();
		} else {
			isOnKey = super.onKeyDown(keyCode, event);
		}
		return isOnKey;

	}

}
