/*
 * Shows the list of resource types carried in the jump model and sends the tapped one back to the
 * caller. initLaunchIntentData takes the list and the filter bean from the
 * ResourceFilterJumpModel. requestData builds a ResourcesTypeAdapter over that list and marks the
 * current choice; the page's refresh callback runs requestData again. Selecting an entry returns
 * it through ActivityJumpUtils and closes the activity.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.ResourcesTypeAdapter;
import com.lanvonix.gphone.training.teacher.bean.ResourcesTypeBean;
import com.lanvonix.gphone.training.teacher.jump.BaseJumpModel;
import com.lanvonix.gphone.training.teacher.jump.ResourceFilterJumpModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;

import java.util.List;

public class FilterVersionActivity extends LanvonixJumpBaseActivity implements View.OnClickListener {

    private ListView mListView;
    private TextView tvTopTitle;
    private View backView;
    private PublicLoadLayout rootView;
    private ResourcesTypeAdapter mAdapter;
    private BaseJumpModel mBaseJumpModel;
    private ResourcesTypeBean selectedEntity;
    private ResourceFilterJumpModel resourceFilterJumpModel;
    private List<ResourcesTypeBean> dataList;

    @Override
    protected void initLaunchIntentData() {
        // Without a jump model, resourceFilterJumpModel and dataList stay null, so requestData
        // skips preselection and hands a null list to the adapter.
        mBaseJumpModel = getBaseJumpModel();
        if(mBaseJumpModel!=null){
            resourceFilterJumpModel = (ResourceFilterJumpModel)mBaseJumpModel;
            dataList = resourceFilterJumpModel.getResourcesFilterBean().getCataele();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = Util.createPage(this, R.layout.activity_resources_type);
        setContentView(rootView);
        initView();
        initData();
        // requestData reads dataList and resourceFilterJumpModel, which initLaunchIntentData sets.
        // This onCreate does not call it, so it must already have run by this point.
        requestData();
        // A refresh rebuilds the adapter from the same in-memory list; no new data is fetched
        // here.
        rootView.setmRefreshData(new PublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                requestData();
            }
        });
    }

    private void initView(){
        mListView = (ListView) findViewById(R.id.lv_subject_version);
        tvTopTitle = (TextView) findViewById(R.id.top_title);
        backView = findViewById(R.id.back_btn);
        tvTopTitle.setText(getResources().getString(R.string.resources_type));
        backView.setOnClickListener(this);
    }

    private void initData(){

    }

    private void requestData(){
        // A new adapter is made on each call, so a refresh drops any adapter state and takes the
        // preselection from the jump model again.
        mAdapter = new ResourcesTypeAdapter(this);
        mAdapter.setListView(mListView);
        if(resourceFilterJumpModel!=null){
            if(resourceFilterJumpModel.getResourcesFilterBean()!=null) {
                // selectType is preferred over saveType. For example, when selectType is null, the
                // saved type is the one marked.
                if(resourceFilterJumpModel.getResourcesFilterBean().getSelectType()!=null) {
                    mAdapter.setSelectPosition(resourceFilterJumpModel.getResourcesFilterBean().getSelectType());
                }else{
                    mAdapter.setSelectPosition(resourceFilterJumpModel.getResourcesFilterBean().getSaveType());
                }
            }
        }
        mAdapter.setListener(new ResourcesTypeAdapter.SelectPositionEntityListener() {
            @Override
            public void onSelectionPosition(ResourcesTypeBean entity) {
                selectedEntity = entity;
                // A null entity is ignored and the screen stays open.
                if(selectedEntity!=null){
                    ActivityJumpUtils.jumpBackFromDataFragmentActivity(FilterVersionActivity.this, selectedEntity);
                    finish();
                }
            }
        });
        mAdapter.setList(dataList);
        mListView.setAdapter(mAdapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Compares by identity with the stored back view. Any other click does nothing.
        if(v==backView){
            finish();
        }
    }
}
