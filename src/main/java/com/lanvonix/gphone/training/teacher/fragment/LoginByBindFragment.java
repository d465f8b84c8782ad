/*
 * Shows the account's bound phone number, partly masked, and offers two ways on. The login button
 * replaces this screen with LoginMainFragment, and the forgot link replaces it with
 * FindPasswordFragment. Both go into R.id.login_fragment through the manager shared by
 * FragmentInstance, while back removes this fragment.
 */
package com.lanvonix.gphone.training.teacher.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.login.LoginModelUtils;

/**
 * 绑定手机号登录页面
 */
public class LoginByBindFragment extends Fragment {
    private View rootView;

    private TextView login;

    private ImageView back;

    private TextView forgetView;

    private TextView studyTip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated directly rather than through Util.createPage, so this screen has no
        // PublicLoadLayout overlay; with a null parent the XML root's layout parameters are not
        // applied.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.study_bind_account_login,null);
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initView() {
        back = (ImageView) rootView.findViewById(R.id.study_bind_account_login_back);
        studyTip = (TextView) rootView.findViewById(R.id.study_bind_account_login_tip);
        login = (TextView) rootView.findViewById(R.id.study_bind_account_login);
        forgetView = (TextView) rootView.findViewById(R.id.bind_login_forgot);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentInstance.getInstance().getFm().removeFragment(LoginByBindFragment.this);
            }
        });
        String phoneNum = LoginModelUtils.getInstance().getPhoneNum();
        // Only an 11-character number is masked and shown: "12345678901" keeps characters 0 to 2
        // and 7 to 10, giving "123****8901". Other lengths leave the tip text unchanged.
        if(phoneNum.length() == 11){
            String newNum = phoneNum.substring(0,3)+"****"+phoneNum.substring(7,11);
            studyTip.setText(getActivity().getResources().getString(R.string.login_tip,newNum));
        }
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转密码登录界面
                LoginMainFragment loginMainFragment = new LoginMainFragment();
                FragmentInstance.getInstance().getFm().replaceFragment(FragmentConstants.LOGIN_MAIN_TAG,
                        loginMainFragment, R.id.login_fragment);
            }
        });
        forgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click creates a fresh fragment and hands it to the shared manager under its
                // FragmentConstants tag.
                FindPasswordFragment findPasswordFragment = new FindPasswordFragment();
                FragmentInstance.getInstance().getFm().replaceFragment(FragmentConstants.FIND_PASS_WORD_TAG,
                        findPasswordFragment, R.id.login_fragment);
            }
        });
    }
}
