/*
 * First step of account binding: it checks the entered phone number, stores it in LoginModelUtils
 * and asks ValidateMobileTask whether the number is already registered. A successful reply is
 * saved through LoginModel and decides which fragment comes next. That fragment replaces
 * R.id.login_fragment through the shared FragmentInstance manager and is added to the back stack:
 * BindAndLoginFragment for a known number, InputIndentifyFragment otherwise. Failures are shown as
 * toasts and the page stays open.
 */
package com.lanvonix.gphone.training.teacher.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.UserLoginBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.login.LoginModelUtils;
import com.lanvonix.gphone.training.teacher.requestAsync.ValidateMobileTask;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;

/**
* @ClassName: BindFragment
* @Description: 账户绑定
*/
public class BindFragment extends Fragment {

	/**
	 * Fragment tags, which replaceFragment also uses as back-stack entry names.
	 */
	private static final String BINDANDLOGINFRAGMENT = "BindAndLoginFragment";
	private PublicLoadLayout rootView;
	private EditText phoneNum;
	private ImageView back;
	private TextView next;
	/**
	 * Written to LoginModelUtils as the identify type on the new-number path, just before the
	 * code-input page opens.
	 */
	private static final String INDENTIFY_TYPE = "1";
	private static final String INPUTINTENTIFYFRAGMENT = "InputIndentifyFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = Util.createPage(getActivity(), R.layout.bind_account_layout);
		initView();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initView() {
		back = (ImageView) rootView.findViewById(R.id.bind_back);
		phoneNum = (EditText) rootView.findViewById(R.id.bind_input);
		next = (TextView) rootView.findViewById(R.id.bind_next);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentInstance.getInstance().getFm().removeFragment(BindFragment.this);
			}
		});
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty field and a number rejected by Util.isMobileNO each stop with their own
				// toast before any request is sent.
				if (StringUtils.isEmpty(phoneNum.getText().toString())) {
					Util.showToast(R.string.phonenum_null);
				} else {
					boolean isMobileNo = Util.isMobileNO(phoneNum.getText().toString());
					if (isMobileNo) {
						// Stored before the request, so LoginModelUtils already holds the typed
						// number while the reply is pending.
						LoginModelUtils.getInstance().setPhoneNum(phoneNum.getText().toString());
						Util.hideSoftInput(phoneNum);
						rootView.loading(true);
						new ValidateMobileTask(getActivity(), phoneNum.getText().toString(), new AsyncCallBack() {

							@Override
							public void update(LanvonixBaseBean result) {
								rootView.finish();
								UserLoginBean userLoginBean = (UserLoginBean) result;

								if (userLoginBean.isRequestFail()) {
									Util.showToast(userLoginBean.getDesc());
								} else {
									LoginModel.setUserLoginBean(userLoginBean);
									// For a registered number, the mobile from the reply replaces
									// the typed one; that is the number BindAndLoginFragment then
									// masks and sends.
									if (userLoginBean.isPhoneNumExist()) {
										// 手机号已存在，跳到绑定并登录页面
										LoginModelUtils.getInstance().setPhoneNum(userLoginBean.getMobile());
										BindAndLoginFragment bindAndLoginFragment = new BindAndLoginFragment();
										FragmentInstance.getInstance().getFm()
												.replaceFragment(BINDANDLOGINFRAGMENT, bindAndLoginFragment, R.id.login_fragment);
									} else {
										// New-number path: the typed number is stored again
										// together with the identify type for the code-input step.
										LoginModelUtils.getInstance().setPhoneNum(phoneNum.getText().toString());
										LoginModelUtils.getInstance().setIndentifyType(INDENTIFY_TYPE);
										// goToIdentifyPage
										InputIndentifyFragment inputIndentifyFragment = new InputIndentifyFragment();
										FragmentInstance.getInstance().getFm()
												.replaceFragment(INPUTINTENTIFYFRAGMENT, inputIndentifyFragment, R.id.login_fragment);
									}
								}
							}

							@Override
							public void dataError(int type, String errMsg) {
								rootView.finish();
								// Prefers the error text; without it, a no-network error and any
								// other failure get different fixed strings.
								if (TextUtils.isEmpty(errMsg)) {
									if (type == LanvonixDataHull.DATA_NO_NET) {
										Util.showToast(R.string.net_null);
									} else {
										Util.showToast(R.string.server_exception);
									}
								} else {
									Util.showToast(errMsg);
								}
							}
						}).start();
					} else {
						Util.showToast(R.string.phonenum_error);
					}
				}
			}
		});
	}
}
