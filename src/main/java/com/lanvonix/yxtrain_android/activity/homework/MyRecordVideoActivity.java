/*
 * Screen that inflates activity_new_record_video in initView and then calls makeDirs, so anything
 * makeDirs does runs after the layout is set; getStore hands the base class null.
 */
package com.lanvonix.yxtrain_android.activity.homework;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.store.Store;

public class MyRecordVideoActivity extends BaseActivity {

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_new_record_video);
        makeDirs();
    }

    private void makeDirs() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

}
