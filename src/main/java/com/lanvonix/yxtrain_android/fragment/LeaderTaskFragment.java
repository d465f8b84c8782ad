/*
 * Training task screen for a leader: it inflates the adapter_leadertask layout as the whole
 * fragment view, and tapping its class row opens CourseListActivity with a tool id extra.
 */
package com.lanvonix.yxtrain_android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.task.CourseListActivity;
import com.lanvonix.yxtrain_android.store.Store;

/**
 * 培训任务
 */
public class LeaderTaskFragment extends BaseFragment implements View.OnClickListener {
    LinearLayout ll_class;

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.adapter_leadertask, null);
        ll_class=(LinearLayout)mView.findViewById(R.id.ll_class);

        return mView;
    }

    @Override
    protected void initview(View view) {


    }

    @Override
    protected void setlistener() {
        ll_class.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_class:
                Intent intent=new Intent(getActivity(), CourseListActivity.class);
                // The tool id travels as the string "201", not an int, so the receiver must read
                // it with getStringExtra.
                intent.putExtra("toolid", "201");
                startActivity(intent);
                break;
        }
    }
}
