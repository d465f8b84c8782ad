/*
 * Hosts the login flow's fragments in R.id.login_fragment and picks the first fragment from the
 * launch type. onCreate builds a LoginFragmentManager and publishes it through FragmentInstance.
 * initLaunchIntentData adds the set-password, register, find-password or study-code fragment that
 * matches the type from LoginJumpModel. goMainActivity opens the main screen and closes this one.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.fragment.FindPasswordFragment;
import com.lanvonix.gphone.training.teacher.fragment.FragmentInstance;
import com.lanvonix.gphone.training.teacher.fragment.LoginFragmentManager;
import com.lanvonix.gphone.training.teacher.fragment.RegisterFragment;
import com.lanvonix.gphone.training.teacher.fragment.SetPassWordFragment;
import com.lanvonix.gphone.training.teacher.fragment.StudyCodeFragment;
import com.lanvonix.gphone.training.teacher.jump.LoginJumpModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;

public class LoginActivity extends LanvonixJumpBaseActivity {
    /**
     * Static, so it is shared by every instance and keeps the most recent launch type.
     */
    private static int type;

    public static final int FROM_WELCOME = 1;
    public static final int TO_REGISTER = 2;
    public static final int TO_FIND_PWD = 3;
    public static final int TO_STUDY_CODE = 4;
    /**
     * TO_SET_PASS has its own value, distinct from FROM_WELCOME, so a welcome launch does not
     * open SetPassWordFragment.
     */
    public static final int TO_SET_PASS = 5;

    private LoginFragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The manager and layout are set up before super.onCreate. initLaunchIntentData uses
        // fragmentManager and the R.id.login_fragment container, so both must exist before it
        // runs.
        fragmentManager = new LoginFragmentManager(this,getSupportFragmentManager());
        setContentView(R.layout.login_activity_layout);
        FragmentInstance.getInstance().setFm(fragmentManager);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLaunchIntentData() {
        LoginJumpModel loginMode = (LoginJumpModel) getBaseJumpModel();
        if(loginMode!=null){
            type=  loginMode.getType();
            // FROM_WELCOME, or any value not listed below, adds no fragment.
            if(type==TO_SET_PASS) {
               SetPassWordFragment setPassWordFragment = new SetPassWordFragment();
                fragmentManager.addFragment("SetPassWordFragment", setPassWordFragment, R.id.login_fragment);
            }else if(type == TO_REGISTER) {
                RegisterFragment registerFragment = new RegisterFragment();
                fragmentManager.addFragment("RegisterFragment", registerFragment, R.id.login_fragment);
            }else if(type == TO_FIND_PWD) {
                FindPasswordFragment findPasswordFragment = new FindPasswordFragment();
                fragmentManager.addFragment("FindPasswordFragment", findPasswordFragment, R.id.login_fragment);
            }else if(type == TO_STUDY_CODE) {
                StudyCodeFragment studyCodeFragment = new StudyCodeFragment();
                fragmentManager.addFragment("StudyCodeFragment",studyCodeFragment, R.id.login_fragment);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void goMainActivity(){
        ActivityJumpUtils.jumpToMainActivity(this);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes the activity but is still passed to super, so the default
            // handling runs as well.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
