/*
 * Leader's student management screen: a static layout whose only wired control, the student study
 * row, opens StudentStudyActivity.
 */
package com.lanvonix.yxtrain_android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.leader.StudentStudyActivity;
import com.lanvonix.yxtrain_android.store.Store;

/**
 * 学员管理
 */
public class LeaderManageFragment extends BaseFragment implements View.OnClickListener {
    private View mMainView;
    private RelativeLayout rlStudentStudy;

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_leader_manage, null);
        return mMainView;
    }

    @Override
    protected void initview(View view) {
        rlStudentStudy=(RelativeLayout)view.findViewById(R.id.rl_student_study);
    }

    @Override
    protected void setlistener() {
        rlStudentStudy.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_student_study:
                // Opens the student study screen with no extras, from the hosting activity.
                Intent studentIntent = new Intent(getActivity(), StudentStudyActivity.class);
                startActivity(studentIntent);
                break;
        }
    }
}
