/*
 * Second step of binding, used when the entered phone number already has an account. It shows the
 * masked number, takes the password, and calls RegisterTask with the phone number and study code
 * kept in LoginModelUtils. On success it stores the returned login bean, starts a user-info
 * request, clears the study code and asks LoginActivity to open the main screen. Back removes this
 * fragment through the shared FragmentInstance manager. The forgot link swaps in
 * FindPasswordFragment on the back stack.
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
import com.lanvonix.gphone.training.teacher.activity.LoginActivity;
import com.lanvonix.gphone.training.teacher.bean.UserLoginBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.login.LoginModelUtils;
import com.lanvonix.gphone.training.teacher.requestAsync.RegisterTask;
import com.lanvonix.gphone.training.teacher.requestAsync.UserInfoTask;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;

/**
* @ClassName: BindAndLoginFragment
* @Description: 绑定并登陆
*/
public class BindAndLoginFragment extends Fragment {
	
	private PublicLoadLayout rootView;
	private TextView bindAndLogin;
	private TextView forgetView;
	private EditText password;
	private ImageView back;
	private TextView bindTip;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = Util.createPage(getActivity(), R.layout.bind_account_login_layout);
		initView();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	private void initView(){
		back=(ImageView) rootView.findViewById(R.id.bind_login_back);
		bindTip  = (TextView) rootView.findViewById(R.id.bind_account_login_tip);
		password = (EditText) rootView.findViewById(R.id.bind_login_input);
		bindAndLogin=(TextView) rootView.findViewById(R.id.bind_login);
		forgetView=(TextView) rootView.findViewById(R.id.bind_login_forgot);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentInstance.getInstance().getFm().removeFragment(BindAndLoginFragment.this);
			}
		});
		
		final String phoneNum=LoginModelUtils.getInstance().getPhoneNum();
		// Masking applies only when the number has exactly 11 characters; for example,
		// "12345678901" becomes "123****8901". Any other length leaves the tip text from the
		// layout.
		if(phoneNum.length() == 11){
			// 隐藏手机号中间四位
			String newNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11);
			bindTip.setText(getActivity().getResources().getString(R.string.bind_account_login_tip, newNum));
		}
		
		bindAndLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(StringUtils.isEmpty(password.getText().toString())){
					Util.showToast(R.string.password_null);
				}else{
					Util.hideSoftInput(password);	
					rootView.loading(true);
					// phoneNum was read once when the view was built, while the password is read
					// again from the field at send time.
					new RegisterTask(getActivity(), phoneNum, password.getText().toString(), LoginModelUtils.getInstance().getStudyCode(), new AsyncCallBack() {
						
						@Override
						public void update(LanvonixBaseBean result) {
							rootView.finish();
							if(result != null){
								// A failed response shows the server's description and keeps the
								// user on this page.
								if(((UserLoginBean)result).isRequestFail()){
									Util.showToast(((UserLoginBean)result).getDesc());
								}else{
									LoginModel.setUserLoginBean((UserLoginBean)result);  //绑定用户记录
									UserInfoTask.UserInfoTaskRequest(getActivity(), null);
									// The study code is cleared once it has been used in a
									// successful bind.
									LoginModelUtils.getInstance().setStudyCode("");
									((LoginActivity)getActivity()).goMainActivity();
								}
							}
						}
						
						@Override
						public void dataError(int type, String errMsg) {
							rootView.finish();
							// A server message is shown when there is one; otherwise a no-network
							// error and any other error get different fixed strings.
							if(TextUtils.isEmpty(errMsg)){
								if (type == LanvonixDataHull.DATA_NO_NET) {
									Util.showToast(R.string.net_null);
								} else {
									Util.showToast(R.string.server_exception);
								}
							}else{
								Util.showToast(errMsg);
							}
						}
					}).start();
				}
			}
		});
		forgetView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FindPasswordFragment findPasswordFragment=new FindPasswordFragment();
				// Added to the back stack, so Back returns from FindPasswordFragment to this page.
				FragmentInstance.getInstance().getFm().replaceFragment("FindPasswordFragment", findPasswordFragment, R.id.login_fragment);
				
			}
		});
	}
}
