/*
 * Collects a phone number for password recovery and asks the server, through ValidateMobileTask,
 * whether an account uses it. The number is checked locally first: empty input and numbers that
 * fail Util.isMobileNO stop with a toast and send nothing. A valid number is written to the
 * LoginModelUtils singleton before the request. The reply either shows an error toast or, for a
 * known number, stores the returned UserLoginBean and replaces this screen with
 * InputIndentifyFragment, which reads that number and the code type set here.
 */
package com.lanvonix.gphone.training.teacher.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
 * 忘记密码页面
 */
public class FindPasswordFragment extends Fragment {

    private PublicLoadLayout rootView;

    private ImageView back;

    private EditText phoneNum;

    private TextView next;

    private TextView findTip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Util.createPage wraps the layout in a PublicLoadLayout, whose loading(true) and finish()
        // calls bracket the network request below.
        rootView = Util.createPage(getActivity(), R.layout.find_password_layout);
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {

        back = (ImageView) rootView.findViewById(R.id.find_back);
        phoneNum = (EditText) rootView.findViewById(R.id.find_input);
        next = (TextView) rootView.findViewById(R.id.find_next);
        findTip = (TextView) rootView.findViewById(R.id.find_password_tip);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back removes only this fragment through the manager held by FragmentInstance,
                // which must have been set before any click.
                FragmentInstance.getInstance().getFm().removeFragment(FindPasswordFragment.this);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check runs before the format check, so blank input gets its own
                // message and no request is sent.
                if (StringUtils.isEmpty(phoneNum.getText().toString())) {
                    Util.showToast(R.string.phonenum_null);
                    return;
                }
                boolean isMobileNo = Util.isMobileNO(phoneNum.getText()
                        .toString());
                if (isMobileNo) {
                    // Saved before the request and left in place if the request fails;
                    // InputIndentifyFragment later reads this value for its tip text and its code
                    // requests.
                    LoginModelUtils.getInstance().setPhoneNum(phoneNum.getText().toString());
                    Util.hideSoftInput(phoneNum);
                    // The keyboard is hidden and the loading overlay shown; both callbacks call
                    // rootView.finish() first, so the overlay is cleared on every outcome.
                    rootView.loading(true);
                    new ValidateMobileTask(getActivity(), phoneNum.getText().toString(), new AsyncCallBack() {
                        @Override
                        public void update(LanvonixBaseBean result) {
                            rootView.finish();
                            // A null result, as opposed to a reported error, is shown as a server
                            // error.
                            if (result != null) {
                                UserLoginBean userLoginBean = (UserLoginBean) result;
                                if (userLoginBean.isRequestFail()) {
                                    Util.showToast(userLoginBean.getDesc());
                                } else {
                                    if (userLoginBean.isPhoneNumExist()) {
                                        LoginModel.setUserLoginBean(userLoginBean);
                                        // Code type "0" leads to a reset: InputIndentifyFragment
                                        // sets isReset true for any type other than "1".
                                        LoginModelUtils.getInstance().setIndentifyType("0");
                                        //跳转验证码输入页面
                                        InputIndentifyFragment inputIndentifyFragment = new InputIndentifyFragment();
                                        // Shows the code-entry screen in R.id.login_fragment under
                                        // the INPUT_INDENTIFY_TAG tag.
                                        FragmentInstance.getInstance().getFm().replaceFragment(FragmentConstants.INPUT_INDENTIFY_TAG,
                                                inputIndentifyFragment, R.id.login_fragment);
                                    } else {
                                        //手机号不存在
                                        Util.showToast(R.string.phonenum_not_exist);
                                    }
                                }

                            } else {
                                Util.showToast(R.string.server_exception);
                            }
                        }

                        @Override
                        public void dataError(int type, String errMsg) {
                            rootView.finish();
                            // A server-supplied message wins; with none, DATA_NO_NET gives the
                            // no-network toast and every other type the generic server error.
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
        });
    }
}
