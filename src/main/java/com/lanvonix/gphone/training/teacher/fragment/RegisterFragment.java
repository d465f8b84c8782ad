/*
 * Takes a mobile number on the registration screen, checks it locally, then asks the server
 * whether it is already registered. The next button rejects an empty or malformed number with a
 * toast. Otherwise it stores the number as both phone number and login name in the LoginModelUtils
 * singleton, shows the loading layer and starts ValidateMobileTask. The callback clears the
 * loading layer first. It then shows the server's message on failure, closes this fragment when
 * the number exists, or sets the identify type to "1" and puts InputIndentifyFragment into the
 * login_fragment container.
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
import com.lanvonix.gphone.training.teacher.login.LoginModelUtils;
import com.lanvonix.gphone.training.teacher.requestAsync.ValidateMobileTask;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;

public class RegisterFragment extends Fragment{
	private PublicLoadLayout rootView;
	private ImageView back;
	private EditText phoneNumView;
	private TextView next;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The page is built as a PublicLoadLayout so the request below can switch its loading
		// state with loading(true) and finish().
		rootView = Util.createPage(getActivity(), R.layout.register_layout);
		initView();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}
	
	private void initView(){
		back = (ImageView) rootView.findViewById(R.id.register_back);
		phoneNumView = (EditText) rootView.findViewById(R.id.register_input);
		next = (TextView) rootView.findViewById(R.id.register_next);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentInstance.getInstance().getFm()
				.removeFragment(RegisterFragment.this);
			}
		});
		 
		
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The empty check runs before the format check, so a blank field gets its own
				// message rather than the malformed-number one.
				if(StringUtils.isEmpty(phoneNumView.getText().toString())){
					Util.showToast(R.string.phonenum_null);
					return;
				}
				boolean isMobileNo = Util.isMobileNO(phoneNumView.getText().toString());
				if(isMobileNo){
					final String mobile = phoneNumView.getText().toString();
					// The number is saved in the singleton before the request starts, so it stays
					// set even when the request fails or the number already exists.
					LoginModelUtils.getInstance().setPhoneNum(mobile);
					LoginModelUtils.getInstance().setLoginName(mobile);
					Util.hideSoftInput(phoneNumView);
					rootView.loading(true);
					new ValidateMobileTask(getActivity(), mobile, new AsyncCallBack() {
						
						@Override
						public void update(LanvonixBaseBean result) {
							// finish() runs first on every reply, so the loading layer never stays
							// up whichever branch follows.
							rootView.finish();
							UserLoginBean userLoginBean = (UserLoginBean) result;
							if(userLoginBean.isRequestFail()){
								Util.showToast(userLoginBean.getDesc());
							}else if(userLoginBean.isPhoneNumExist()){
								Util.showToast(R.string.phonenum_isexist);
								FragmentInstance.getInstance().getFm()
								.removeFragment(RegisterFragment.this);
							}else{
								// Only a number the server reports as new and not failed reaches
								// this branch, and the identify type is set before the next
								// fragment is created.
								LoginModelUtils.getInstance().setIndentifyType("1");
								InputIndentifyFragment inputIndentifyFragment = new InputIndentifyFragment();
								FragmentInstance.getInstance().getFm()
								.replaceFragment("InputIndentifyFragment", inputIndentifyFragment, R.id.login_fragment);
							} 
						}
						
						@Override
						public void dataError(int type, String errMsg) {
							rootView.finish();
							// A non-empty server message is shown as it is; only when it is
							// missing does the error type choose between the no-network string and
							// the generic server string.
							if(TextUtils.isEmpty(errMsg)){
								// 256: no network
								if(type==LanvonixDataHull.DATA_NO_NET){
									Util.showToast(R.string.net_null);
								}else{
									Util.showToast(R.string.server_exception);
								}
							}else{
								Util.showToast(errMsg);
							}
						}
					}).start();
				}else{
					Util.showToast(R.string.phonenum_error);
				}
				
			}
		});
	  
	}
}
