/*
 * Signs a user in with an account name and a password. The login button checks both fields
 * locally, then runs a LoginTask, kept in loginTask, while the PublicLoadLayout overlay shows. The
 * result is passed on by sending message codes to the hosting WelcomeActivity's handler, so the
 * host must be a WelcomeActivity. cancelLoginTask clears the overlay and cancels that task; it
 * runs on onStop and before switching to study-code login, and a third link opens
 * ZxingCodeLoginActivity.
 */
package com.lanvonix.gphone.training.teacher.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.activity.WelcomeActivity;
import com.lanvonix.gphone.training.teacher.activity.ZxingCodeLoginActivity;
import com.lanvonix.gphone.training.teacher.bean.UserLoginBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.login.LoginModelUtils;
import com.lanvonix.gphone.training.teacher.requestAsync.LoginTask;
import com.lanvonix.gphone.training.teacher.requestAsync.UserInfoTask;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;

/**
 * 用户密码登录页面
 *
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class LoginMainFragment extends Fragment {

    private EditText accountView;

    private EditText passwordView;

    private TextView loginView;

    private TextView studyCodeView;

    private TextView zxingCodeView;

    private LoginTask loginTask;

    private PublicLoadLayout rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = Util.createPage(getActivity(), R.layout.login_main);
        initView();
        return rootView;
    }

    private void initView() {
        accountView = (EditText) rootView.findViewById(R.id.login_account);

        passwordView = (EditText) rootView.findViewById(R.id.login_password);

        loginView = (TextView) rootView.findViewById(R.id.login_sure);

        studyCodeView = (TextView) rootView.findViewById(R.id.study_code);

        zxingCodeView = (TextView) rootView.findViewById(R.id.zxing_code);


        // Prefills the account with the name kept in LoginModelUtils, which the login callback
        // below stores when the account is not activated.
        String loginName = LoginModelUtils.getInstance().getLoginName();
        if (!StringUtils.isEmpty(loginName)) {
            accountView.setText(loginName);
        }


        loginView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Declared final because the login callback stores it in LoginModelUtils.
                final String loginName = accountView.getText().toString();
                String password = passwordView.getText().toString();

                // The account is checked before the password, so with both empty only the account
                // toast shows and no request is sent.
                if (StringUtils.isEmpty(loginName)) {
                    Util.showToast(R.string.account_null_tip);
                } else if (StringUtils.isEmpty(password)) {
                    Util.showToast(R.string.password_null);
                } else {
                    Util.hideSoftInput(passwordView);
                    Util.hideSoftInput(accountView);
                    rootView.loading(true);
                    // The task is kept in a field so cancelLoginTask can stop it; the field is not
                    // cleared when the task completes.
                    loginTask = new LoginTask(getActivity(), loginName, password, new AsyncCallBack() {
                        @Override
                        public void update(LanvonixBaseBean result) {
                            rootView.finish();
                            UserLoginBean userLoginBean = (UserLoginBean) result;
                            if (userLoginBean.isRequestFail()) {
                                Util.showToast(userLoginBean.getDesc());
                            } else {
                                // An activated account stores the bean in LoginModel, starts a
                                // user-info request with no callback and sends code 1 to the host
                                // handler. Otherwise the name is saved, isReset is set true and
                                // code 3 is sent.
                                if (userLoginBean.isActiFlag()) {
                                    LoginModel.setUserLoginBean(userLoginBean);
                                    UserInfoTask.UserInfoTaskRequest(getActivity(), null);
                                    ((WelcomeActivity) getActivity()).handler.sendEmptyMessage(1);

                                } else {
                                    LoginModelUtils.getInstance().setLoginName(loginName);
                                    LoginModelUtils.getInstance().setIsReset(true);
                                    ((WelcomeActivity) getActivity()).handler.sendEmptyMessage(3);
                                }
                            }
                        }

                        @Override
                        public void dataError(int type, String errMsg) {
                            rootView.finish();
                            // A supplied message is shown verbatim; with none, DATA_NO_NET gives
                            // the no-network toast and any other type the login-failure toast.
                            if (TextUtils.isEmpty(errMsg)) {
                                if (type == LanvonixDataHull.DATA_NO_NET) {
                                    Util.showToast(R.string.net_null);
                                } else {

                                    Util.showToast(R.string.login_fail);
                                }
                            } else {
                                Util.showToast(errMsg);
                            }
                        }
                    });
                    loginTask.start();
                }
            }
        });

        studyCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any running login is cancelled before the host handler receives code 6.
                cancelLoginTask();
                ((WelcomeActivity) getActivity()).handler.sendEmptyMessage(6);
            }
        });


        zxingCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the study-code link, this does not cancel a running login here.
                ZxingCodeLoginActivity.launcherActivity(getActivity());
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen cancels any login in flight and clears its overlay.
        cancelLoginTask();
    }

    private void cancelLoginTask() {
        // With no task it does nothing; otherwise the overlay is cleared, the task cancelled and
        // the field nulled, so a second call does nothing.
        if (loginTask != null) {
            rootView.finish();
            loginTask.cancel();
            loginTask = null;
        }
    }
}
