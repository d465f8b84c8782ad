/*
 * Splash screen that either forwards to the main screen or reveals a four-page feature pager
 * ending in register and forgot-password buttons. onCreate starts MTA statistics, sets the
 * background, builds the pages and posts one message to the handler, which then performs the
 * chosen route. Every login jump uses request code 1, and a RESULT_OK reply for it scrolls the
 * pager back to the last page. The value of type, read from the launch jump model, decides whether
 * the pager opens at once on that last page.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.lanvonix.basecore.utils.FileUtils;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.jump.WelcomeJumpModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.preferences.PreferencesManager;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends LanvonixJumpBaseActivity {
	private static final String TAG = WelcomeActivity.class.getSimpleName();

	/**
	 * Message codes dispatched in handleMessage. TOKEN_INVADALITE below is a value of type, not a
	 * message code, so sharing the number 1 with GO_MAIN causes no clash.
	 */
	public static final int SHOW_FEATURE = 2;
	public static final int GO_MAIN = 1;
	public static final int GO_SETPASS = 3;
	public static final int GO_REGISTER = 4;
	public static final int GO_FIND_PWD = 5;
	public static final int GO_STU_CODE = 6;

    //登录超时
    public static final int TOKEN_INVADALITE = 1;

	/**
	 * Splash delay in milliseconds before either route is taken.
	 */
	private static final int SHOW_TIME = 3000;
	private ViewPager viewpager;
	private List<View> views;
	private RelativeLayout rootView;

	private int type;
	
	private MyViewPagerAdapter adapter; // 滑动适配器

    /**
     * MTA session timeout is 60 * 1000 = 60000 ms, and the send period below is 8 * 60 = 480
     * minutes, so periodic reports go out every eight hours.
     */
    private final int sessionTimout = 60 * 1000;
    // MTA send period, in minutes
    private final int period = 8 * 60;
    /**
     * Index of the fourth and last feature page, the one with the buttons.
     */
    private final int scrollToLoginPage = 3;

	@TargetApi(16)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_layout);
        initMAT();
		rootView = (RelativeLayout) findViewById(R.id.root_view);
		viewpager = (ViewPager) findViewById(R.id.wel_vp);
		// A welcome_bg.png returned by FileUtils takes priority; the bundled welcome_bg drawable
		// is used only when that bitmap is null.
		Bitmap bitmap = FileUtils.getBitmap("welcome_bg.png");
		if (bitmap != null) {
			Drawable drawable = new BitmapDrawable(bitmap);
			rootView.setBackground(drawable);
		} else {
			rootView.setBackgroundResource(R.drawable.welcome_bg);
		}

		initviews();

		adapter = new MyViewPagerAdapter();
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// The feature pages are shown when there is no token, on an invalid-token launch, or on a
		// first run; otherwise the main screen opens. Example: a returning user with a stored
		// token and type 0 gets GO_MAIN after 3000 ms, while type 1 gets SHOW_FEATURE with no
		// delay.
		if (StringUtils.isEmpty(LoginModel.getToken()) || type == TOKEN_INVADALITE || PreferencesManager.getInstance().getFristApp()) {
			if (type == TOKEN_INVADALITE) {
				handler.sendEmptyMessage(SHOW_FEATURE);
			} else {
				handler.sendEmptyMessageDelayed(SHOW_FEATURE, SHOW_TIME);
			}
		} else {
			handler.sendEmptyMessageDelayed(GO_MAIN, SHOW_TIME);
		}
	}

    //初始化MAT
    private void initMAT() {
        // StatConfig settings are applied before startStatService. A MtaSDkException is only
        // logged, and the splash goes on without statistics.
        try {
            StatConfig.setSessionTimoutMillis(sessionTimout);
            StatConfig.setAutoExceptionCaught(false);
            StatConfig.setEnableSmartReporting(false);
            StatConfig.setSendPeriodMinutes(period);
            StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);
            StatService.startStatService(LanvonixApplication.getInstance(), "YOUR_MTA_APP_KEY", "2.0.3");
        } catch (MtaSDkException e) {
            //MTA初始化失败
            LogInfo.log("lorenzo", "MTA start failed.");
        }
    }

    public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GO_MAIN:
				goMainActivity();
				break;
			case SHOW_FEATURE:
				// Hides the splash background and shows the pager. Clearing the first-run flag
				// means a later launch with a valid token goes straight to GO_MAIN.
				rootView.setVisibility(View.GONE);
				viewpager.setVisibility(View.VISIBLE);
				if (type == TOKEN_INVADALITE) {
					// An expired login lands directly on the page with the account buttons.
					viewpager.setCurrentItem(scrollToLoginPage);
				}
				PreferencesManager.getInstance().setFristApp(false);
				break;

			case GO_SETPASS:
				// GO_SETPASS and GO_REGISTER both open login with TO_REGISTER and request code 1.
				ActivityJumpUtils.jumpToLoginActivityForResult(WelcomeActivity.this, LoginActivity.TO_REGISTER, 1);
				break;

			case GO_REGISTER:
				ActivityJumpUtils.jumpToLoginActivityForResult(WelcomeActivity.this, LoginActivity.TO_REGISTER, 1);
				break;

			case GO_FIND_PWD:
				ActivityJumpUtils.jumpToLoginActivityForResult(WelcomeActivity.this, LoginActivity.TO_FIND_PWD, 1);
				break;

			case GO_STU_CODE:
				ActivityJumpUtils.jumpToLoginActivityForResult(WelcomeActivity.this, LoginActivity.TO_STUDY_CODE, 1);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void initLaunchIntentData() {
		WelcomeJumpModel welcomeJumpModel = (WelcomeJumpModel)getBaseJumpModel();
		if (null != welcomeJumpModel) {
			type = welcomeJumpModel.getType();
		}
	}

	protected void goMainActivity() {
		ActivityJumpUtils.jumpToMainActivity(WelcomeActivity.this);
		finish();
	}

	/**
	 * The add order fixes pager positions 0 to 3. what_new_four must contain R.id.bottom with
	 * register and forget_password, because instantiateItem looks them up there.
	 */
	private void initviews() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		views = new ArrayList<View>();

		View viewOne = mInflater.inflate(R.layout.what_new_one, null);
		views.add(viewOne);
		View viewTwo = mInflater.inflate(R.layout.what_new_two, null);
		views.add(viewTwo);
		View viewThree = mInflater.inflate(R.layout.what_new_three, null);
		views.add(viewThree);
		View viewFour = mInflater.inflate(R.layout.what_new_four, null);
		views.add(viewFour);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// After a successful round trip through the login screen, the pager returns to the
				// buttons page.
				viewpager.setCurrentItem(scrollToLoginPage);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending delayed messages, so a SHOW_FEATURE posted in onCreate cannot run later
		// against the viewpager that is nulled below.
		handler.removeCallbacksAndMessages(null);
		viewpager.removeAllViewsInLayout();
		viewpager.setAdapter(null);
		viewpager = null;
	}

	/**
	 * Serves the prebuilt views list. Each page object is the View itself, which is why
	 * isViewFromObject compares by identity.
	 */
	class MyViewPagerAdapter extends PagerAdapter {
		ImageView btn;

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public Object instantiateItem(View container, int position) {

			// The same View instance is added on instantiate and removed in destroyItem, so it
			// never has two parents.
			View viewPager = views.get(position);
			// Listeners are set again each time the last page is instantiated, replacing the
			// previous ones.
			if (position == scrollToLoginPage) {
				View llButon = viewPager.findViewById(R.id.bottom);
				TextView register = (TextView) llButon.findViewById(R.id.register);
				TextView forgetPass = (TextView) llButon.findViewById(R.id.forget_password);
				register.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						handler.sendEmptyMessage(GO_REGISTER);
					}
				});

				forgetPass.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						handler.sendEmptyMessage(GO_FIND_PWD);
					}
				});
			}
			((ViewPager) container).addView(viewPager, 0);

			return views.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on the splash ends the whole app: ActivityManager.destory runs first, then this
		// process is killed, instead of returning to an earlier screen. The event is consumed.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ActivityManager.destory();
			android.os.Process.killProcess(android.os.Process.myPid());
			finish();
			return true;

		default:
			return super.onKeyDown(keyCode, event);
		}

	}
}
