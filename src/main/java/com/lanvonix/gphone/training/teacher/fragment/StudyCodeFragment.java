/*
 * First login step, where the user enters a study code: the next button checks that the code is
 * non-empty, stores it in LoginModelUtils and validates it with the server. When the response has
 * isActiFlag set, a notice is shown and the fragment is removed; otherwise BindFragment replaces
 * it in the login container. The stored code is what SetPassWordFragment later reads when
 * registering. Failed responses and errors are reported by toast after loading ends.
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
import com.lanvonix.gphone.training.teacher.login.LoginModelUtils;
import com.lanvonix.gphone.training.teacher.requestAsync.ValidateStudyCodeTask;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;

public class StudyCodeFragment extends Fragment {
    private PublicLoadLayout rootView;
    private ImageView back;
    private EditText studyCodeView;
    private TextView next;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The page is built as a PublicLoadLayout so that loading(true) and finish() can bracket
        // the validation request.
        rootView = Util.createPage(getActivity(), R.layout.study_code_login_layout);

        initView();

        return rootView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    private void initView() {
        back = (ImageView) rootView.findViewById(R.id.study_code_back);
        studyCodeView = (EditText) rootView.findViewById(R.id.study_code_input);
        next = (TextView) rootView.findViewById(R.id.study_code_next);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by back stores nothing, since the code is written to LoginModelUtils
                // only when next is pressed.
                FragmentInstance.getInstance().getFm().removeFragment(StudyCodeFragment.this);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field stops here with a toast, before the keyboard, the loading state
                // or the stored code are touched.
                if (StringUtils.isEmpty(studyCodeView.getText().toString())) {
                    Util.showToast(R.string.study_null);
                    return;
                }
                Util.hideSoftInput(studyCodeView);
                rootView.loading(true);
                // The code is stored before the server answers, so it stays in LoginModelUtils
                // even when validation fails.
                LoginModelUtils.getInstance().setStudyCode(studyCodeView.getText().toString());
                ValidateStudyCodeTask task = new ValidateStudyCodeTask(getActivity(),studyCodeView.getText().toString(),
                        new AsyncCallBack() {
                            @Override
                            public void update(LanvonixBaseBean result) {
                                rootView.finish();
                                // A null result only ends loading; a bean marked as failed shows
                                // its server description instead.
                                if (result != null) {
                                    UserLoginBean userLoginBean = (UserLoginBean) result;
                                    if (userLoginBean.isRequestFail()) {
                                        Util.showToast(userLoginBean.getDesc());
                                    } else {
                                        // When isActiFlag is set, the studycode_isexist notice is
                                        // shown and this fragment is removed; otherwise
                                        // BindFragment replaces it in R.id.login_fragment under
                                        // the tag "BindFragment".
                                        if (userLoginBean.isActiFlag()) {
                                            Util.showToast(R.string.studycode_isexist);
                                            FragmentInstance.getInstance().getFm().removeFragment(StudyCodeFragment.this);
                                        } else {
                                            BindFragment bindFragment = new BindFragment();
                                            FragmentInstance.getInstance().getFm().replaceFragment("BindFragment",bindFragment,R.id.login_fragment);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void dataError(int type, String errMsg) {
                                rootView.finish();
                                // Same order as in the other login fragments: a server message
                                // wins, and otherwise the type picks the no-network or the
                                // server-exception toast.
                                if (TextUtils.isEmpty(errMsg)) {
                                    // 256: no network
                                    if (type == LanvonixDataHull.DATA_NO_NET) {
                                        Util.showToast(R.string.net_null);
                                    } else {
                                        Util.showToast(R.string.server_exception);
                                    }
                                } else {
                                    Util.showToast(errMsg);
                                }
                            }
                        });
                task.start();
            }
        });
    }
}
