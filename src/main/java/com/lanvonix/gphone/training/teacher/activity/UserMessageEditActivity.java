/*
 * Edits the teacher's profile: real name, nickname, stage and subject, region and school. Fields
 * are filled in from the application-wide user info bean. Subject and region come from two
 * dialogs, and the school comes from a search screen started for a result. Each new pick is stored
 * in its own field and overrides the matching stored ID when submit sends SubmitUserInfoTask. On
 * success the nickname and picks are written back to the login bean, preferences and the
 * application bean. The from value changes the screen's behaviour: when opened from registration
 * it hides the back button, swallows key presses and jumps to the main activity after a successful
 * submit.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.bean.School;
import com.lanvonix.gphone.training.teacher.bean.SubjectSelcetedBean;
import com.lanvonix.gphone.training.teacher.bean.UserAddressInfoBean;
import com.lanvonix.gphone.training.teacher.bean.UserEditInfoBean;
import com.lanvonix.gphone.training.teacher.bean.UserInfoBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.SeachJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.UserMessageEditJumpModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.preferences.PreferencesManager;
import com.lanvonix.gphone.training.teacher.requestAsync.SubmitUserInfoTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.UserLocationDialog;
import com.lanvonix.gphone.training.teacher.view.UserSubjectDialog;

public class UserMessageEditActivity extends LanvonixJumpBaseActivity implements View.OnClickListener {
    private static final String TAG = "UserMessageEditActivity";
    public static final int FROM_REGISITER_PAGE = 0;
    public static final int FROM_MYFRAGMENT_PAGE = 1;

    /**
     * Request code for the school search screen; onActivityResult matches on it to read the chosen
     * school.
     */
    private final int SCHOOL_SEARCH_CODE = 0x0101;
    private PublicLoadLayout rootView;
    private EditText userName;
    private EditText userNikeName;
    private EditText userSubject;
    private EditText userSchool;
    private EditText userAddress;
    private View submitView;
    private UserLocationDialog mLocationDialog;
    private UserSubjectDialog mSubjectDialog;
    private SubjectSelcetedBean mSubjectSelcetedBean;
    private View backView;
    private TextView titleView;
    private UserAddressInfoBean mUserAddressInfoBean;
    private int from = FROM_MYFRAGMENT_PAGE;
    private School school;

    /**
     * Read once when the activity object is constructed and may be null. When it is null, the
     * fields start empty and the four stored IDs below stay null.
     */
    private UserInfoBean mBean = LanvonixApplication.getInstance().getmUserInfoBean();
    /**
     * These IDs come from the loaded profile. At submit each one is used only when the matching
     * new pick (subject bean, address bean or school) is null.
     */
    private String stageId;
    private String subjectId;
    private String regionId;
    private String schoolId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = Util.createPage(this, R.layout.activity_edit_message_user_layout);
        setContentView(rootView);

        // In both dialogs the first listener does nothing. The second receives the chosen item as
        // the clicked view's tag and writes its display text into the field. For example, stage
        // "Junior" and subject "Math" show as "Junior/Math", and the address field shows the
        // bean's toString.
        mLocationDialog = new UserLocationDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserAddressInfoBean = (UserAddressInfoBean) v.getTag();
                userAddress.setText(mUserAddressInfoBean.toString());
            }
        });

        mSubjectDialog = new UserSubjectDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSubjectSelcetedBean = (SubjectSelcetedBean) v.getTag();
                userSubject.setText(mSubjectSelcetedBean.getStageName() + "/" + mSubjectSelcetedBean.getSubName());
            }
        });
        findView();
    }

    @Override
    protected void initLaunchIntentData() {
        // With no jump model, from keeps its default FROM_MYFRAGMENT_PAGE.
        UserMessageEditJumpModel useMessageEditJumpModel = (UserMessageEditJumpModel) getBaseJumpModel();
        if (useMessageEditJumpModel != null) {
            from = useMessageEditJumpModel.getFrom();
            LogInfo.log(TAG, "GET INTENT DATA-> from: " + from);
        }
    }

    private void findView() {
        backView = findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.top_title);
        // findView reads from as it is at this point; a value not yet set by initLaunchIntentData
        // leaves the default, and the editable layout with a back button is shown.
        if (from != FROM_REGISITER_PAGE) {
            titleView.setText(R.string.msg_edit_txt);
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            backView.setVisibility(View.INVISIBLE);
            titleView.setText(R.string.user_msg_title);
        }
        userName = (EditText) rootView.findViewById(R.id.user_name);
        userNikeName = (EditText) rootView.findViewById(R.id.user_nike);
        userSubject = (EditText) rootView.findViewById(R.id.user_subject);
        userAddress = (EditText) rootView.findViewById(R.id.user_address);
        userSchool = (EditText) rootView.findViewById(R.id.user_school);
        submitView = rootView.findViewById(R.id.submit_txt);

        userSubject.setOnClickListener(this);
        userAddress.setOnClickListener(this);
        userSchool.setOnClickListener(this);
        submitView.setOnClickListener(this);

        if (mBean != null) {
            stageId = mBean.getStageId();
            subjectId = mBean.getSubjectId();
            regionId = mBean.getRegionId();
            schoolId = mBean.getSchoolId();
            userName.setText(mBean.getRealName());
            userNikeName.setText(mBean.getName());
            userAddress.setText(mBean.getArea());
            userSchool.setText(mBean.getSchool());
            String grade = mBean.getStage();
            String subject = mBean.getSubject();
            // Stage and subject are joined as "stage/subject" when both are present; when only one
            // is present, that one is shown. With neither, the field stays empty and submit
            // rejects it until a subject is picked.
            if (!TextUtils.isEmpty(grade) && !TextUtils.isEmpty(subject)) {
                userSubject.setText(grade + "/" + subject);
            } else if (TextUtils.isEmpty(grade) && !TextUtils.isEmpty(subject)) {
                userSubject.setText(subject);
            } else if (!TextUtils.isEmpty(grade) && TextUtils.isEmpty(subject)) {
                userSubject.setText(grade);
            }
        }
        // Runs even when mBean is null, in which case the dialog is given a null region ID.
        mLocationDialog.setRegionId(regionId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard for both text fields as the screen goes away. The null checks cover a
        // destroy that happens before findView ran.
        if (userName != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(userName.getWindowToken(), 0);
        }
        if (userNikeName != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(userNikeName.getWindowToken(), 0);
        }
    }

    private void submit() {
        final String realName = userName.getText().toString();
        final String nike = userNikeName.getText().toString();
        String subject = userSubject.getText().toString();
        String address = userAddress.getText().toString();
        String schoolName = userSchool.getText().toString();
        // Fields are checked in on-screen order; the first empty one shows its toast and stops the
        // submit, so only one message appears.
        if (TextUtils.isEmpty(realName)) {
            Util.showToast(R.string.user_edit_msg_name_null);
            return;
        } else if (TextUtils.isEmpty(nike)) {
            Util.showToast(R.string.user_edit_msg_nike_null);
            return;
        } else if (TextUtils.isEmpty(subject)) {
            Util.showToast(R.string.user_edit_msg_subject_null);
            return;
        } else if (TextUtils.isEmpty(address)) {
            Util.showToast(R.string.user_edit_msg_address_null);
            return;
        } else if (TextUtils.isEmpty(schoolName)) {
            Util.showToast(R.string.user_edit_msg_school_null);
            return;
        }
        // The loading overlay is dismissed by rootView.finish() in both update and dataError.
        rootView.loading(true);
        // Each ID prefers a pick made on this screen and otherwise falls back to the loaded value.
        // For example, if only the school was re-picked, the stage, subject and region IDs are the
        // loaded ones and the school ID comes from the search result. The school name is always
        // taken from the text field.
        SubmitUserInfoTask task = new SubmitUserInfoTask(this,
                LoginModel.getUid(),
                realName,
                nike,
                mSubjectSelcetedBean != null ? mSubjectSelcetedBean.getStageId() : stageId,
                mSubjectSelcetedBean != null ? mSubjectSelcetedBean.getSubId() : subjectId,
                mUserAddressInfoBean != null ? mUserAddressInfoBean.getmZipCode() : regionId,
                school != null ? school.getId() : schoolId,
                schoolName,
                new AsyncCallBack() {
                    @Override
                    public void update(LanvonixBaseBean result) {
                        rootView.finish();
                        UserEditInfoBean mBean = (UserEditInfoBean) result;
                        // A server code of "0" (compared case-insensitively) means success. Any
                        // other code shows the server's desc, or a generic message when desc is
                        // empty, and the screen stays open.
                        if (!"0".equalsIgnoreCase(mBean.getCode())) {
                            if (TextUtils.isEmpty(mBean.getDesc())) {
                                Util.showToast(R.string.user_msg_submit_failed);
                            } else {
                                Util.showToast(mBean.getDesc());
                            }
                        } else {
                            // When reached from registration, the main activity is opened before
                            // this screen finishes. From the profile page it just finishes.
                            if (from == FROM_REGISITER_PAGE) {
                                ActivityJumpUtils.jumpToMainActivity(UserMessageEditActivity.this);
                            }
                            // The new nickname is written to the login bean, to preferences and,
                            // below, to the application bean, so every copy matches.
                            LoginModel.getUserLoginBean().setUname(nike);
                            PreferencesManager.getInstance().setUname(nike);
                            UserInfoBean mUserInfoBean = LanvonixApplication.getInstance().getmUserInfoBean();

                            if (mUserInfoBean != null) {
                                mUserInfoBean.setName(nike);
                                mUserInfoBean.setRealName(realName);

                                if (mUserAddressInfoBean != null) {
                                    // The area is stored as the address text with every slash
                                    // removed, e.g. a display string "X/Y" is stored as "XY". The
                                    // region ID is taken from the same pick.
                                    mUserInfoBean.setArea(mUserAddressInfoBean.toString().replaceAll("/", ""));
                                    mUserInfoBean.setRegionId(mUserAddressInfoBean.getmZipCode());
                                }
                                if (school != null) {
                                    mUserInfoBean.setSchool(school.getName());
                                    mUserInfoBean.setSchoolId(school.getId());
                                }
                                if (mSubjectSelcetedBean != null) {
                                    mUserInfoBean.setStage(mSubjectSelcetedBean.getStageName());
                                    mUserInfoBean.setSubject(mSubjectSelcetedBean.getSubName());
                                    mUserInfoBean.setStageId(mSubjectSelcetedBean.getStageId());
                                    mUserInfoBean.setSubjectId(mSubjectSelcetedBean.getSubId());
                                }
                                LanvonixApplication.getInstance().setmUserInfoBean(mUserInfoBean);
                            }
                            UserMessageEditActivity.this.finish();
                        }

                    }

                    @Override
                    public void dataError(int type, String msg) {
                        rootView.finish();
                        // A non-empty message from the task is shown as is. Without one, the
                        // no-network type gets its own toast and anything else gets the generic
                        // failure text.
                        if (TextUtils.isEmpty(msg)) {
                            // 256: no network
                            if (type == LanvonixDataHull.DATA_NO_NET) {
                                Util.showToast(R.string.net_null);
                            } else {
                                Util.showToast(R.string.user_msg_submit_failed);
                            }

                        } else {
                            Util.showToast(msg);
                        }
                    }
                });
        task.start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the screen is paused as well, not only on destroy, so it doesn't
        // stay up over the next screen.
        if (userName != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(userName.getWindowToken(), 0);
        }
        if (userNikeName != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(userNikeName.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_address:
                mLocationDialog.show();
                break;
            case R.id.user_subject:
                mSubjectDialog.show();
                break;
            case R.id.user_school:
                // The area code for the school search is chosen in this order: the region picked
                // on this screen, then the stored region ID, then the profile's city ID, then its
                // province ID. It stays null if none is set.
                String areaCode = null;
                if (mUserAddressInfoBean != null) {
                    areaCode = mUserAddressInfoBean.getmZipCode();
                } else if (!TextUtils.isEmpty(regionId)) {
                    areaCode = regionId;
                } else if (mBean != null && !TextUtils.isEmpty(mBean.getCityId())) {
                    areaCode = mBean.getCityId();
                } else if (mBean != null && !TextUtils.isEmpty(mBean.getProvinceId())) {
                    areaCode = mBean.getProvinceId();
                }

                // The chosen school returns through onActivityResult under SCHOOL_SEARCH_CODE.
                ActivityJumpUtils.jumpToSearchActivityForResult(this, areaCode, SCHOOL_SEARCH_CODE);
                break;
            case R.id.submit_txt:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled search keeps any earlier school pick and text.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SCHOOL_SEARCH_CODE:
                    if (data != null) {
                        SeachJumpBackModel seachJumpBackModel = (SeachJumpBackModel) getBaseJumpModeFromSetResult(data);
                        if (seachJumpBackModel != null) {
                            // Replaces any earlier pick. Its ID is what submit sends, and its name
                            // is what gets written back on success.
                            school = seachJumpBackModel.getSchool();
                            userSchool.setText(school.getName());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When opened from registration, every key press is consumed, including back. Together
        // with the hidden back button, this leaves submitting as the way forward.
        if (from == FROM_REGISITER_PAGE) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
