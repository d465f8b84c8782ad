/*
 * Composes a short message from the logged-in user to one receiver and sends it with
 * SendMessageTask. The receiver is either picked on the contacts screen and returned through
 * onActivityResult, or given in the launch intent for a direct reply. sendMeesage checks that a
 * receiver and some text exist, shows the loading overlay and starts the task. Success closes the
 * screen; an error keeps it open with a toast that depends on whether the network was missing.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.basecore.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.ContractsBean;
import com.lanvonix.gphone.training.teacher.bean.MessageCodeBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.requestAsync.SendMessageTask;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;

public class SendMessageActivity extends LanvonixBaseActivity implements View.OnClickListener{
    /**
     * Launch modes: SELECT_PEOPLE needs a receiver chosen through the contacts screen, and
     * ONLY_ONE replies to the uid and name passed in the launch extras.
     */
    public static final int SELECT_PEOPLE = 0;
    public static final int ONLY_ONE = 1;
    /**
     * Starts the screen with no extras, so type falls back to SELECT_PEOPLE and uid and name are
     * null.
     */
    public static void gotoSendMessageActivity(Activity aty){
        Intent intent = new Intent();
        intent.setClass(aty, SendMessageActivity.class);
        aty.startActivity(intent);
    }
    
    /**
     * Puts type, uid and name under the keys that onCreate reads; pass ONLY_ONE with a uid to
     * reply to one person directly.
     */
    public static void gotoSendMessageActivity(Activity aty,int type,String uid ,String name){
        Intent intent = new Intent();
        intent.setClass(aty, SendMessageActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        aty.startActivity(intent);
    }
    
    private LinearLayout back_btn;
    private TextView title;
    private TextView send_btn;
    private TextView receiverView;
    private EditText contentView;
    private PublicLoadLayout mainView;
    private ImageView addReceiverView;
    
    private SendMessageTask mSendMessageTask;
    private ContractsBean contractsBeans;
    
    private int type = SELECT_PEOPLE;//0为选择好友界面跳转过来的  1为单独
    private String uid;//单独回复的时候才有的参数
    private String name; //单独回复另外一个人的名字
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView = Util.createPage(this, R.layout.activity_sendmessage_layout);
        setContentView(mainView);
        Intent intent = getIntent();
        // Missing extras give SELECT_PEOPLE and a null uid and name.
        type = intent.getIntExtra("type", SELECT_PEOPLE);
        uid = intent.getStringExtra("uid");
        name = intent.getStringExtra("name");
        
        back_btn = (LinearLayout) findViewById(R.id.back_btn);
        title = (TextView) findViewById(R.id.top_title);
        title.setVisibility(View.GONE);
        send_btn = (TextView) findViewById(R.id.feed_back_send);
        send_btn.setVisibility(View.VISIBLE);
        
        receiverView = (TextView) findViewById(R.id.receiver);
        contentView = (EditText) findViewById(R.id.send_content);
        addReceiverView = ((ImageView) findViewById(R.id.add_receiver));
        
        back_btn.setOnClickListener(this);
        send_btn.setOnClickListener(this);
        addReceiverView.setOnClickListener(this);
        contentView.addTextChangedListener(new MyTextWatcher());        
        
        // In reply mode the add-receiver icon is hidden and the receiver label is filled from
        // name; in SELECT_PEOPLE mode the label stays as laid out until a contact is picked.
        if (type == ONLY_ONE) {
            addReceiverView.setVisibility(View.GONE);
            receiverView.setText(getResources().getString(R.string.recever, name));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 3, the code passed to
        // UserContractsProcessActivity.launch, is read; a cancelled pick keeps any earlier
        // contractsBeans.
        if(resultCode == Activity.RESULT_OK ){
            switch (requestCode) {
            case 3:
                // The chosen contact comes back as a Serializable under "contractsbean"; a null
                // value leaves the receiver label as it was.
                contractsBeans = (ContractsBean) data.getExtras().getSerializable("contractsbean");
                if(contractsBeans!=null)
                {
                    receiverView.setText(getResources().getString(R.string.recever,contractsBeans.getName()));
                }
                break;

            default:
                break;
            }
        }
    };
    
    private class MyTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
        
    }
    @Override
    public void onClick(View v) {
        if(v == back_btn){
            // The keyboard is hidden before finish while the focused view still exists; finish
            // does not return early, so the pending send task is still cancelled after it.
            hidekeyboard();
            finish();
            if(mSendMessageTask != null && !mSendMessageTask.isCancelled()){
                mSendMessageTask.cancel();
            } 
        }else if(v == send_btn){
            hidekeyboard();
            sendMeesage();
        }else if(v == addReceiverView){
            // Opens the contact picker with request code 3, which onActivityResult matches.
            UserContractsProcessActivity.launch(this,3);
        }
        
    }
    
    private void sendMeesage() {
        // A picked contact is required only in SELECT_PEOPLE mode; ONLY_ONE mode uses the uid from
        // the launch intent.
        if(contractsBeans == null && type == SELECT_PEOPLE){
            Util.showToast(getResources().getString(R.string.please_select_contacts));
            return;
        }
        String content = contentView.getText().toString();
        // TextUtils.isEmpty already covers null and empty text; text made only of spaces passes
        // and is sent.
        if(TextUtils.isEmpty(content)||"".equals(content)){
            Util.showToast(getResources().getString(R.string.message_no_empty));
            return;
        }        
       
        mainView.loading(true);
        // In SELECT_PEOPLE mode the uid field is overwritten with the picked contact's uid, so a
        // later send goes to the most recently chosen contact.
        if (type == SELECT_PEOPLE) {
            uid = contractsBeans.getUid();
        }
        // The sender is the logged-in user's uid; the callback either closes the screen on success
        // or keeps it open with a toast so the user can retry.
        mSendMessageTask = new SendMessageTask(this, LoginModel.getUid(), uid, content, new AsyncCallBack() {

            @Override
            public void update(LanvonixBaseBean result) {
                mainView.finish();
                Util.showToast(getResources().getString(R.string.send_message_success));
                // finish only schedules the close, so the log below still runs; result must be a
                // MessageCodeBean for the cast to succeed.
                finish();
                LogInfo.log("geny", "-------------------"+((MessageCodeBean) result).toString());
            }

            @Override
            public void dataError(int type, String errMsg) {
                mainView.finish();
                LogInfo.log("geny", type + "-----");
                if (type == LanvonixDataHull.DATA_NO_NET) {
                    Util.showToast(getResources().getString(R.string.message_no_network));
                } else {
                    Util.showToast(getResources().getString(R.string.send_message_again));
                }
            }
        });
        mSendMessageTask.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard with the content field's window token, which does not depend on which
        // view has focus.
        if( contentView != null ) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
        }
    }
    
    /**
     * 隐藏软键盘
     */
    private void hidekeyboard() {
        // When no view has focus, getCurrentFocus() returns null; the resulting exception, like
        // any other thrown here, is swallowed, so the call then does nothing.
        try {
            ((InputMethodManager) this
                    .getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }
}
