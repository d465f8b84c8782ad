/*
 * Shows the signed-in user's profile summary, a menu of entries that each open another screen, and
 * a logout action. onCreateView inflates the layout, and onViewCreated finds the views and
 * registers this fragment as their shared click listener. onResume refills the name, area, school
 * and avatar from the application's user bean and the login model. onClick tells entries apart by
 * view reference, and logout clears the cached user state before returning to the welcome screen.
 */
package com.lanvonix.gphone.training.teacher.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.activity.ActivityManager;
import com.lanvonix.gphone.training.teacher.activity.MainActivity;
import com.lanvonix.gphone.training.teacher.activity.SettingActivity;
import com.lanvonix.gphone.training.teacher.activity.UserContractsProcessActivity;
import com.lanvonix.gphone.training.teacher.activity.UserInfoActivity;
import com.lanvonix.gphone.training.teacher.activity.YanixuAboutUsActivity;
import com.lanvonix.gphone.training.teacher.bean.UserInfoBean;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.view.RoundImageView;

/**
 * Acts as its own click listener, so every menu row and the logout text go through one onClick
 * dispatch.
 */
public class MyFragment extends Fragment implements View.OnClickListener {

    private View mainView;

    private RoundImageView userIcon;
    private TextView userName, userCooperation, logoutTxt;

    /**
     * This value is only a default, because initData overwrites it from the application on every
     * resume, where it may also have been set to null.
     */
    private UserInfoBean mBean = LanvonixApplication.getInstance().getmUserInfoBean();

    private View userInfoView, userMsgEditView, talkView, cooperationView, trainView, videoView, contactsView,
            settingView, feedBackView, aboutUsView, updateView;

    private ImageLoader mImageLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in a field because findView looks children up from mainView rather than
        // from the view argument. attachToRoot is false because the fragment framework adds the
        // returned view itself.
        mainView = inflater.inflate(R.layout.fragment_my_info_layout, container, false);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must run after onCreateView has set mainView and before onResume calls initData,
        // which uses the views found here.
        findView();
    }

    private void findView() {

        userIcon = (RoundImageView) mainView.findViewById(R.id.user_icon);
        mImageLoader = LanvonixApplication.getInstance().getImageLoader();
        userName = (TextView) mainView.findViewById(R.id.user_name);
        userCooperation = (TextView) mainView.findViewById(R.id.user_cooperation);
        logoutTxt = (TextView) mainView.findViewById(R.id.login_out_txt);

        userInfoView = mainView.findViewById(R.id.user_info_layout);
        userMsgEditView = mainView.findViewById(R.id.user_msg_edit_layout);
        talkView = mainView.findViewById(R.id.user_talk_layout);
        cooperationView = mainView.findViewById(R.id.user_cooperation_layout);
        trainView = mainView.findViewById(R.id.user_train_layout);
        videoView = mainView.findViewById(R.id.user_video_layout);
        contactsView = mainView.findViewById(R.id.user_contacts_layout);
        settingView = mainView.findViewById(R.id.user_setting_layout);
        feedBackView = mainView.findViewById(R.id.user_feedback_layout);
        aboutUsView = mainView.findViewById(R.id.user_aboutus_layout);
        updateView = mainView.findViewById(R.id.user_update_layout);

        logoutTxt.setOnClickListener(this);
        userInfoView.setOnClickListener(this);
        userMsgEditView.setOnClickListener(this);
        talkView.setOnClickListener(this);
        cooperationView.setOnClickListener(this);
        trainView.setOnClickListener(this);
        videoView.setOnClickListener(this);
        contactsView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        feedBackView.setOnClickListener(this);
        aboutUsView.setOnClickListener(this);
        updateView.setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume lets edits made in screens opened from this menu show when the
        // user comes back.
        initData();
    }

    private void initData() {
        mBean = LanvonixApplication.getInstance().getmUserInfoBean();
        if (mBean != null) {
            // Area and school share one text view, one per line: for area "A" and school "B" the
            // text is "A\nB".
            userCooperation.setText(mBean.getArea() + "\n" + mBean.getSchool());
            userIcon.setImageUrl(mBean.getHead(), mImageLoader);
        } else {
            // With no bean, only a placeholder string replaces the cooperation text, and the
            // avatar is left unchanged.
            userCooperation.setText(getResources().getString(R.string.no_data_show));
        }
        // The name comes from the login model, not the user bean, so it is set in both branches.
        userName.setText(LoginModel.getUserLoginBean().getUname());
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference, so only views registered in findView can match a
        // branch.
        if (v == logoutTxt) {
            // The local database, the login state and the cached home, user and group data are all
            // cleared before navigating, so the next screen starts without this user's data.
            LanvonixApplication.getInstance().deleteMyDataBase();
            LoginModel.clear();
            LanvonixApplication.getInstance().setHomeDataBean(null);
            LanvonixApplication.getInstance().setmUserInfoBean(null);
            LanvonixApplication.getInstance().setGroupList(null);
            LanvonixApplication.getInstance().clearUserInfo();
            // The host activity is used for the jump first, then passed to
            // ActivityManager.destoryActivity and finished, so getActivity() must stay non-null
            // across these calls.
            ActivityJumpUtils.jumpToWelcomeActivity(getActivity(), 1);
            ActivityManager.destoryActivity(getActivity());
            getActivity().finish();
        } else if (v == userInfoView) {
            UserInfoActivity.launch(getActivity());
        } else if (v == talkView) {
            ActivityJumpUtils.jumpToMyTalkActivity(getActivity());
        } else if (v == cooperationView) {
            ActivityJumpUtils.jumpToMyGroupsActivity(getActivity());
        } else if (v == trainView) {
            ActivityJumpUtils.jumpToMyTrainsActivity(getActivity());
        } else if (v == videoView) {
            // 17 is passed through to the jump helper as the request code.
            ActivityJumpUtils.jumpToSelectProjectActivityForResult(getActivity(), 17);
        } else if (v == contactsView) {
            UserContractsProcessActivity.launch(getActivity(), 2, null);
        } else if (v == settingView) {
            SettingActivity.launch(getActivity());
        } else if (v == feedBackView) {
            ActivityJumpUtils.jumpToUserFeedBackActivity(getActivity());
        } else if (v == aboutUsView) {
            YanixuAboutUsActivity.launch(getActivity());
        } else if (v == userMsgEditView) {
            // no action for the message edit entry
        } else if (v == updateView) {
            ((MainActivity) getActivity()).requestInitialize(true);
        }
    }
}
