/*
 * Lets the user edit either the real name or the nickname, as chosen by the launch type, and saves
 * it through SubmitUserInfoTask. initLaunchIntentData copies the old value and the other profile
 * fields from the jump model. initView fills the editor and wires the buttons. The save button
 * calls submit only when the trimmed text differs from oldName. submit sends the whole profile
 * with just the edited field replaced; on success it updates the login bean, preferences and
 * application user bean, then returns the new name as the activity result.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.bean.UserEditInfoBean;
import com.lanvonix.gphone.training.teacher.bean.UserInfoBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.EditNameJumpModel;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.preferences.PreferencesManager;
import com.lanvonix.gphone.training.teacher.requestAsync.SubmitUserInfoTask;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;

public class EditNameActivity extends LanvonixJumpBaseActivity {

    /**
     * EDIT_NAME selects real-name editing. Every type check compares only against EDIT_NAME, so
     * EDIT_NICKNAME and any other value take the nickname branches.
     */
    public static final int EDIT_NAME = 1;
    public static final int EDIT_NICKNAME = 2;
    private int type;
    private String oldName;
    private String realName;
    private String nickName;
    /**
     * These profile fields are not edited on this screen, but submit sends them back unchanged
     * because SubmitUserInfoTask takes the full profile.
     */
    private String stageId;
    private String  subjectId;
    private String regionId;
    private String schoolId;
    private String schoolName;
    private PublicLoadLayout rootView;
    private LinearLayout backView;
    private TextView titleView;
    private TextView rightView;

    private EditText nameView;
    private ImageView nameDel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = Util.createPage(this, R.layout.edit_name_layout);
        setContentView(rootView);
        // initLaunchIntentData has to run before initView, because initView reads type and
        // oldName.
        initLaunchIntentData();
        initView();
    }

    @Override
    protected void initLaunchIntentData() {
        EditNameJumpModel editNameJumpModel = (EditNameJumpModel) getBaseJumpModel();
        if(editNameJumpModel!=null){
            type= editNameJumpModel.getType();
            String oldNameText=editNameJumpModel.getOldName().toString();
            // The old value is cut to its first 25 characters, so a 30-character name shows only
            // characters 0 to 24. The save check later compares the edited text against this
            // shortened value.
            if(oldNameText.length()>25){
                oldNameText =oldNameText.substring(0,25);
            }
            oldName= oldNameText;
            realName=editNameJumpModel.getRealName();
            nickName=editNameJumpModel.getNickName();
            stageId=editNameJumpModel.getStageId();
            subjectId=editNameJumpModel.getSubjectId();
            regionId=editNameJumpModel.getRegionId();
            schoolId=editNameJumpModel.getSchoolId();
            schoolName=editNameJumpModel.getSchoolName();
        }
    }

    private void initView() {
        backView = (LinearLayout) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.top_title);
        rightView = (TextView) findViewById(R.id.right_btn);

        nameView = (EditText) findViewById(R.id.edit_name_text);
        nameDel = (ImageView) findViewById(R.id.edit_del);


        //初始化右侧文本
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(R.string.edit_name_save);
        if (type == EDIT_NAME) {
            titleView.setText(R.string.edit_name_txt);
            nameView.setHint(R.string.edit_name_hint);
        } else {
            titleView.setText(R.string.edit_nickname_txt);
            nameView.setHint(R.string.edit_nickname_hint);
        }
        // The delete icon's visibility is set by hand here because the watcher is added only
        // further down, so this setText never reaches it.
        nameView.setText(oldName);
        if (StringUtils.isEmpty(nameView.getText().toString())) {
            nameDel.setVisibility(View.GONE);
        } else {
            nameDel.setVisibility(View.VISIBLE);
        }
        if(!StringUtils.isEmpty(oldName)){
            // Puts the cursor after the last character of the prefilled text. An empty old value
            // is skipped.
            nameView.setSelection(oldName.length());
        }
        nameView.addTextChangedListener(new EditNameTextWatcher());

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideSoftInput(nameView);
                finish();
            }
        });

        nameDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires EditNameTextWatcher, which hides the delete icon again.
                nameView.setText("");
            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check uses the trimmed text, and the change check below compares
                // the trimmed text with oldName.
                if (StringUtils.isEmpty(nameView.getText().toString().trim())) {
                    if (type == EDIT_NAME) {
                        Util.showToast(R.string.edit_name_txt_null);
                    } else {
                        Util.showToast(R.string.edit_nickname_txt_null);
                    }
                } else {
                    Util.hideSoftInput(nameView);
                    // When the trimmed text equals oldName, no request is sent and the screen just
                    // closes.
                    if (!oldName.equals(nameView.getText().toString().trim())) {
                        submit();
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard is also hidden here, so it closes on every way out, not only through the
        // back button.
        Util.hideSoftInput(nameView);
    }

    /**
     * Keeps the delete icon visible while the field holds at least one character. Only
     * afterTextChanged does any work.
     */
    private class EditNameTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = s.length();
            if (length > 0) {
                nameDel.setVisibility(View.VISIBLE);
            } else {
                nameDel.setVisibility(View.GONE);
            }
        }
    }

    private void submit() {
        // The name is trimmed before it is stored and sent, so "  Li  " becomes "Li".
        final String  name= nameView.getText().toString().trim();
        // The loading state stays on until the callback calls rootView.finish, which both update
        // and dataError do.
        rootView.loading(true);
        // Only the field for the current type is overwritten. The other field keeps its launch
        // value, so both are always sent.
        if (type == EDIT_NAME) {
            realName = name;
        } else {
            nickName = name;
        }
        SubmitUserInfoTask submitUserInfoTask = new SubmitUserInfoTask(EditNameActivity.this, LoginModel.getUid(), realName, nickName, stageId, subjectId, regionId, schoolId, schoolName, new AsyncCallBack() {
            @Override
            public void update(LanvonixBaseBean result) {
                rootView.finish();
                UserEditInfoBean mBean = (UserEditInfoBean) result;
                // Success is only a code of "0", compared ignoring case.
                if ("0".equalsIgnoreCase(mBean.getCode())) {
                    // uname is set from nickName for both edit types. When the real name is being
                    // edited, nickName still holds its unchanged launch value.
                    LoginModel.getUserLoginBean().setUname(nickName);
                    PreferencesManager.getInstance().setUname(nickName);
                    UserInfoBean mUserInfoBean = LanvonixApplication.getInstance().getmUserInfoBean();
                    // The application's user bean is updated only if one is cached; otherwise this
                    // step is skipped.
                    if (mUserInfoBean != null) {
                        mUserInfoBean.setName(nickName);
                        mUserInfoBean.setRealName(realName);
                        LanvonixApplication.getInstance().setmUserInfoBean(mUserInfoBean);
                    }
                    Intent intent = new Intent();
                    // The caller receives the edit type and the trimmed new name under the keys
                    // "type" and "newName".
                    intent.putExtra("type", type);
                    intent.putExtra("newName", name);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Shows the server's desc when it has one, and falls back to a generic failure
                    // message when desc is empty.
                    if (TextUtils.isEmpty(mBean.getDesc())) {
                        Util.showToast(R.string.user_msg_submit_failed);
                    } else {
                        Util.showToast(mBean.getDesc());
                    }
                }
            }


            @Override
            public void dataError(int type, String msg) {
                rootView.finish();
                if (TextUtils.isEmpty(msg)) {
                    // 256: network unavailable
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
        // The request starts only after the callback is fully built.
        submitUserInfoTask.start();
    }

}
