/*
 * Lets the user enter the verification code sent to the number saved by the previous screen.
 * initView reads that number and the code type from LoginModelUtils, requests a code with
 * GetRegCodeTask and starts a countdown. mHandler drives the countdown with one message per second
 * and keeps the resend button disabled until it reaches zero. Committing sends the code with
 * ValidateRegCodeTask; on success the reset flag is set from the code type and SetPassWordFragment
 * replaces this screen. onDestroyView drops pending ticks so the countdown stops with the view.
 */
package com.lanvonix.gphone.training.teacher.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.lanvonix.gphone.training.teacher.requestAsync.GetRegCodeTask;
import com.lanvonix.gphone.training.teacher.requestAsync.ValidateRegCodeTask;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;

/**
 * 验证码输入页面
 */
public class InputIndentifyFragment extends Fragment {

    private PublicLoadLayout rootView;

    private ImageView back;

    private TextView indentifyTip;

    private EditText indentifyNum;

    private TextView sendAgain;

    private TextView commit;


    private static final int SEND_INDENTIFY_TIME = 1;

    private static final int SEND_INDENTIFY_TIME_DELAY = 1000;

    /**
     * Seconds left on the resend countdown; being static, the value is shared by every instance of
     * this fragment. getRegCode sets it to 45, each tick lowers it by one, and dataError sets it
     * to 0 so the next tick ends the countdown.
     */
    private static int INDENTIFY_TIME_DEFAULT = 45;

    private String phoneNum;

    private String indentifyType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = Util.createPage(getActivity(), R.layout.input_yzm_layout);
        initView();
        return rootView;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEND_INDENTIFY_TIME:
                    // Trace from 45: a tick shows "45", queues the next tick 1000 ms later and
                    // drops the value to 44. The tick that shows "1" leaves 0, and the tick after
                    // that re-enables the button without queuing another, which ends the chain.
                    if (INDENTIFY_TIME_DEFAULT == 0) {
                        sendAgain.setEnabled(true);
                        sendAgain.setText(R.string.input_yzm_send_again);
                    } else {
                        sendAgain.setEnabled(false);
                        sendAgain.setText(String.valueOf(INDENTIFY_TIME_DEFAULT));
                        mHandler.sendEmptyMessageDelayed(SEND_INDENTIFY_TIME,
                                SEND_INDENTIFY_TIME_DELAY);
                        INDENTIFY_TIME_DEFAULT--;
                    }
                    break;

                default:
                    break;
            }
        }


    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Removing every pending message stops the tick chain, so handleMessage no longer updates
        // sendAgain once the view is torn down.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void initView() {
        back = (ImageView) rootView.findViewById(R.id.yzm_back);
        indentifyTip = (TextView) rootView.findViewById(R.id.yzm_tip);
        indentifyNum = (EditText) rootView.findViewById(R.id.yzm_input);
        sendAgain = (TextView) rootView.findViewById(R.id.yzm_send_again);
        commit = (TextView) rootView.findViewById(R.id.yzm_commit);

        // The tip is formatted with the phone number stored in LoginModelUtils, the same value
        // read into phoneNum below.
        indentifyTip.setText(getActivity().getResources().getString(R.string.input_yzm_tip, LoginModelUtils.getInstance().getPhoneNum()));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentInstance.getInstance().getFm().removeFragment(InputIndentifyFragment.this);
            }
        });

        // Starts disabled; only the handler re-enables it, when the countdown reaches 0.
        sendAgain.setEnabled(false);
        sendAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getRegCode();
            }
        });


        commit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String indentify = indentifyNum.getText().toString();
                // A blank code is rejected locally with a toast and no request; otherwise the
                // keyboard is hidden and the loading overlay is shown until a callback calls
                // finish().
                if (StringUtils.isEmpty(indentify)) {
                    Util.showToast(R.string.indentify_null);
                    return;
                }
                Util.hideSoftInput(indentifyNum);
                rootView.loading(true);
                // phoneNum and indentifyType are the fields filled at the end of initView, which
                // runs before any click can happen.
                new ValidateRegCodeTask(getActivity(), phoneNum, indentify, indentifyType, new AsyncCallBack() {
                    @Override
                    public void update(LanvonixBaseBean result) {
                        rootView.finish();
                        // A null result is shown as a wrong code rather than a server error.
                        if (result != null) {
                            UserLoginBean userLoginBean = (UserLoginBean) result;
                            if (userLoginBean.isRequestFail()) {
                                Util.showToast(userLoginBean.getDesc());
                            } else {
                                // Type "1" sets isReset false; any other type, such as "0" from
                                // FindPasswordFragment, sets it true.
                                if ("1".equals(LoginModelUtils.getInstance().getIndentifyType())) {
                                    LoginModelUtils.getInstance().setIsReset(false);
                                } else {
                                    LoginModelUtils.getInstance().setIsReset(true);
                                }
                                //跳转输入密码页面
                                SetPassWordFragment setPassWordFragment = new SetPassWordFragment();
                                FragmentInstance.getInstance().getFm().replaceFragment(FragmentConstants.SET_PASS_WORD_TAG,
                                        setPassWordFragment, R.id.login_fragment, false);
                            }
                        } else {
                            Util.showToast(R.string.indentify_error);
                        }

                    }

                    @Override
                    public void dataError(int type, String errMsg) {
                        // A supplied message is shown verbatim; with none, DATA_NO_NET gives the
                        // no-network toast and anything else the code-error toast.
                        rootView.finish();
                        if (TextUtils.isEmpty(errMsg)) {
                            if (type == LanvonixDataHull.DATA_NO_NET) {
                                Util.showToast(R.string.net_null);
                            } else {
                                Util.showToast(R.string.indentify_error);
                            }
                        } else {
                            Util.showToast(errMsg);
                        }
                    }
                }).start();


            }
        });
        // Both fields must be set before getRegCode, which sends them with the request.
        phoneNum = LoginModelUtils.getInstance().getPhoneNum();
        indentifyType = LoginModelUtils.getInstance().getIndentifyType();
        getRegCode();
    }

    //获取验证码
    private void getRegCode() {
        // The countdown starts at 45 before the result is known; a failed send is shown and ends
        // the countdown, also when it fails at once for lack of a network.
        INDENTIFY_TIME_DEFAULT = 45;
        new GetRegCodeTask(getActivity(), phoneNum, indentifyType, new AsyncCallBack() {
            // A successful send needs no handling here, since getRegCode starts the countdown
            // whatever the result.
            @Override
            public void update(LanvonixBaseBean result) {
            }

            @Override
            public void dataError(int type, String errMsg) {
                // An empty message shows the no-network toast, whatever the type.
                if (TextUtils.isEmpty(errMsg)) {
                    Util.showToast(R.string.net_null);
                } else {
                    Util.showToast(errMsg);
                }
                INDENTIFY_TIME_DEFAULT = 0;
            }
        }).start();
        // sendEmptyMessage only queues the tick, so handleMessage runs after the value is set.
        mHandler.removeMessages(SEND_INDENTIFY_TIME);
        mHandler.sendEmptyMessage(SEND_INDENTIFY_TIME);
    }
}
