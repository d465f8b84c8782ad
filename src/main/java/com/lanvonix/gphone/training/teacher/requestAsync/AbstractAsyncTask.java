/*
 * Base class for the app's HTTP tasks that adds one shared reaction to an invalid login token:
 * wipe the stored session and user data, then return to the welcome screen.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.impl.LanvonixHttpAsyncTask;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.activity.ActivityManager;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;

public abstract class AbstractAsyncTask<T extends LanvonixBaseBean> extends
		LanvonixHttpAsyncTask<T> {

	public AbstractAsyncTask(Context ctx) {
		super(ctx);
	}

	@Override
	public void tokenInvalidate() {
	
		// Runs once. The flag is set before any cleanup, and the welcome check skips the block
		// when that screen already exists, so several requests failing together do not repeat it.
		if (!ActivityManager.isExistWelcomeActivity()&& !LanvonixApplication.isWelcomeCreated) {
			LanvonixApplication.isWelcomeCreated =true;
			LogInfo.log("king","tokenInvalidate");
			LanvonixApplication.getInstance().deleteMyDataBase();

			LoginModel.clear();
			LanvonixApplication.getInstance().clearUserInfo();
			LanvonixApplication.getInstance().setHomeDataBean(null);
			LanvonixApplication.getInstance().setmUserInfoBean(null);
			ActivityJumpUtils.jumpToWelcomeActivity(context,1);
			ActivityManager.destoryAllActivity();

		}

	}
}
