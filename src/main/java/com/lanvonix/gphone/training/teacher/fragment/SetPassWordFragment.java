/*
 * Collects a new password twice and submits it either as a new registration or as a password
 * reset, depending on a flag read from the shared LoginModelUtils singleton when the view is
 * created. initView wires the back button, sets the title and tip for the current mode, and checks
 * the input on the finish button before calling requestToRegister or requestToResetPsw. Both
 * requests read the phone number from LoginModelUtils, and registration also reads the study code,
 * so earlier login steps must have stored them. Each callback calls rootView.finish() first,
 * pairing with the loading(true) issued before the request, and then reports the outcome by toast.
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
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.login.LoginModelUtils;
import com.lanvonix.gphone.training.teacher.requestAsync.RegisterTask;
import com.lanvonix.gphone.training.teacher.requestAsync.ResetPasswordTask;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;

public class SetPassWordFragment extends Fragment {
    private PublicLoadLayout rootView;
    private ImageView back;
    private TextView titleView;
    private EditText password;
    private EditText passwordAgain;
    private TextView resetTip;
    private TextView finishView;
    /**
     * True selects reset mode and false selects registration mode; onCreateView replaces this
     * default before initView reads it.
     */
    private boolean isReset = false;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {

        rootView = Util.createPage(getActivity(), R.layout.reset_password_layout);
        // Read before initView so the title, the tip visibility and the request chosen on finish
        // all match the current mode.
        isReset = LoginModelUtils.getInstance().getIsRest();
        initView();

        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        back = (ImageView) rootView.findViewById(R.id.reset_back);
        titleView = (TextView) rootView.findViewById(R.id.reset_title);
        password = (EditText) rootView.findViewById(R.id.reset_pass);
        passwordAgain = (EditText) rootView.findViewById(R.id.reset_pass_again);
        resetTip = (TextView) rootView.findViewById(R.id.reset_pass_tip);
        finishView = (TextView) rootView.findViewById(R.id.login_finish);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentInstance.getInstance().getFm().removeFragment(SetPassWordFragment.this);
            }
        });

        if (isReset) {
            titleView.setText(R.string.reset_password);
            resetTip.setVisibility(View.GONE);
        } else {
            titleView.setText(R.string.set_password);
            resetTip.setVisibility(View.VISIBLE);
        }
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pass = password.getText().toString();
                String passAgain = passwordAgain.getText().toString();
                // Both fields must be non-empty and identical before anything is sent; for example
                // "abc" and "abd" pass the first check but fail the second.
                if (TextUtils.isEmpty(pass) || TextUtils.isEmpty(passAgain)) {
                    Util.showToast(R.string.password_null);
                    return;
                }
                if (!pass.equals(passAgain)) {
                    Util.showToast(R.string.password_not_same);
                    return;
                }
                // Loading starts only after validation passes, so a rejected input returns without
                // touching the loading state or the keyboard.
                rootView.loading(true);
                Util.hideSoftInput(password);
                Util.hideSoftInput(passwordAgain);
                if (isReset) {
                    requestToResetPsw();
                } else {
                    requestToRegister();
                }
            }
        });

    }

    private void requestToRegister() {
        // Registration sends the stored phone number, the typed password and the stored study
        // code; the password is read from the field again, which matched passwordAgain at click
        // time.
        RegisterTask task = new RegisterTask(getActivity(),
                LoginModelUtils.getInstance().getPhoneNum(),
                password.getText().toString(),
                LoginModelUtils.getInstance().getStudyCode(),
                new AsyncCallBack() {
                    @Override
                    public void update(LanvonixBaseBean result) {
                        rootView.finish();
                        // A null result gets the generic register_fail toast, while a bean with
                        // isRequestFail set shows the server's own description instead.
                        if (result != null) {
                            UserLoginBean useLoginBean = (UserLoginBean) result;
                            if (useLoginBean.isRequestFail()) {
                                Util.showToast(((UserLoginBean) result).getDesc());
                            } else {
                                LoginModel.setUserLoginBean((UserLoginBean) result);
                                Util.showToast(R.string.register_success);
                                // The study code is cleared only after a successful registration,
                                // so a failed attempt keeps it in LoginModelUtils for another try.
                                LoginModelUtils.getInstance().setStudyCode("");
                                ActivityJumpUtils.jumpToUserMessageEditActivity(SetPassWordFragment.this.getActivity(),0);
                            }
                        } else {
                            Util.showToast(R.string.register_fail);
                        }
                    }

                    @Override
                    public void dataError(int type, String errMsg) {
                        rootView.finish();
                        // A non-empty server message takes priority; otherwise the error type
                        // separates the no-network case from a generic registration failure.
                        if (TextUtils.isEmpty(errMsg)) {
                            // 256: no network
                            if (type == LanvonixDataHull.DATA_NO_NET) {
                                Util.showToast(R.string.net_null);
                            } else {
                                Util.showToast(R.string.register_fail);
                            }
                        } else {
                            Util.showToast(errMsg);
                        }
                    }
                });
        task.start();
    }

    private void requestToResetPsw() {
        // A reset sends only the phone number and the new password; no study code is involved.
        ResetPasswordTask task = new ResetPasswordTask(getActivity(),LoginModelUtils.getInstance().getPhoneNum(),
                password.getText().toString(), new AsyncCallBack() {
            @Override
            public void update(LanvonixBaseBean result) {

                rootView.finish();
                UserLoginBean useLoginBean = (UserLoginBean) result;
                // A null result only ends loading, with no toast.
                if (useLoginBean != null) {
                    if (useLoginBean.isRequestFail()) {
                        Util.showToast(((UserLoginBean) result).getDesc());
                    } else {
                        Util.showToast(R.string.reset_success);
                        // The bean is stored before the cast that follows, and that cast requires
                        // the host activity to be a LoginActivity, since any other host throws a
                        // ClassCastException.
                        LoginModel.setUserLoginBean((UserLoginBean) result);
                        ((LoginActivity) getActivity()).goMainActivity();
                    }
                }
            }

            @Override
            public void dataError(int type, String errMsg) {
                rootView.finish();
                // Only the error type is used here and errMsg is never shown, so any error other
                // than no network gives the generic reset_fail toast.
                if (type == LanvonixDataHull.DATA_NO_NET) {
                    Util.showToast(R.string.net_null);
                } else {
                    Util.showToast(R.string.reset_fail);
                }
            }
        });
        task.start();
    }

}
