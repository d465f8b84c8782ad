/*
 * Shows one exam's score breakdown. The exam record arrives as a serializable intent extra, its
 * overall score and pass state go into a list header, and its stages become the groups of an
 * expandable list filled by ExamDetailAdapter. initView must run before initData, because initData
 * writes into the header views and the adapter created there. Groups are expanded in initListener
 * using whatever count the adapter reports at that moment, group clicks are consumed so every
 * stage stays open, and the back image closes the screen.
 */
package com.lanvonix.yxtrain_android.Learning.examine;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.newMainPage.PersonalCenterBean;
import com.lanvonix.yxtrain_android.store.Store;

import java.util.ArrayList;
import java.util.List;

public class ExamDetailActivity_17 extends BaseActivity implements View.OnClickListener{

    private ImageView mTitleLeft;
    private ExpandableListView mExpandableListView;
    private TextView mUserTotalScore,mUserTotalResult;

    /**
     * Exam record read from the intent; it is also handed to the adapter so the stage hint dialog
     * can generate text from it.
     */
    private PersonalCenterBean.ExamineBean mExaminDetail;
    private ExamDetailAdapter mAdapter;

    private List<PersonalCenterBean.ExamineBean.ProcessBean> mGroupList;

    private View mExaminDetailHeaderView;//展开详情头部

    @Override
    protected Store getStore() {
        return null;
    }

    //加载视图
    @Override
    protected void initView() {
        setContentView(R.layout.activity_exam_detail_17);

        TextView titleTV= (TextView) findViewById(R.id.tv_title);
        titleTV.setText(R.string.tv_leader_exam_score);

        mTitleLeft= (ImageView) findViewById(R.id.img_left);

        // Inflated with no parent; it is attached to the list only through addHeaderView below.
        mExaminDetailHeaderView = LayoutInflater.from(this).inflate(R.layout.exam_detail_header_17, null);
        mUserTotalScore = (TextView) mExaminDetailHeaderView.findViewById(R.id.my_score);
        mUserTotalResult= (TextView) mExaminDetailHeaderView.findViewById(R.id.total_result);

        mExpandableListView= (ExpandableListView) findViewById(R.id.list_exam_detail);

        if(mExpandableListView.getHeaderViewsCount() == 0){//保证只添加一次
            // The false argument makes the header row non-selectable, and it is added before
            // setAdapter is called.
            mExpandableListView.addHeaderView(mExaminDetailHeaderView,null,false);
        }

        mAdapter = new ExamDetailAdapter(this);

        mExpandableListView.setAdapter(mAdapter);

        // Removes the default expand/collapse arrow, since groups are kept open and cannot be
        // toggled.
        mExpandableListView.setGroupIndicator(null);
    }

    private void adjustExamin_Process() {
        List<PersonalCenterBean.ExamineBean.ProcessBean> newProcessBeanList = new ArrayList<>();
        for (PersonalCenterBean.ExamineBean.ProcessBean processBean : mExaminDetail.getProcess()) {
            boolean bShouldRemove = true;
            List<PersonalCenterBean.ExamineBean.ProcessBean.ToolExamineVoListBean> newList = new ArrayList<>();
            for (PersonalCenterBean.ExamineBean.ProcessBean.ToolExamineVoListBean toolExamineVoListBean : processBean.getToolExamineVoList()) {
                Boolean existNext = Boolean.valueOf("" + toolExamineVoListBean.getIsExistsNext());
                int totalScore = (int) Double.parseDouble(toolExamineVoListBean.getTotalscore());
                int passScore = (int) Double.parseDouble(toolExamineVoListBean.getPasstotalscore());
                int totalNum = toolExamineVoListBean.getTotalnum();
                if (totalScore == 0 && passScore == 0 && totalNum == 0) {
                    //无分数也无数量的项不保留
                } else {
                    bShouldRemove = false;
                    newList.add(toolExamineVoListBean);
                }
            }
            processBean.setToolExamineVoList(newList);
            if (!bShouldRemove) {
                newProcessBeanList.add(processBean);
            }
        }
        mExaminDetail.setProcess(newProcessBeanList);

    }

    //加载数据
    @Override
    protected void initData() {
        // The caller must put the record under this key; with no extra the value is null and the
        // call on the next line fails with a NullPointerException.
        mExaminDetail = (PersonalCenterBean.ExamineBean) getIntent().getSerializableExtra("learning_examine_detail");
        mUserTotalScore.setText(mExaminDetail.getUserGetScore());

        // isPass maps 0 to not passed, 1 to not yet passed, and any other value to passed.
        if (mExaminDetail.getIsPass() == 0) {
            mUserTotalResult.setText(R.string.tv_not_pass);
        }else if (mExaminDetail.getIsPass() == 1) {
            mUserTotalResult.setText(R.string.hasnot_pass_until_now);
        }else {
            mUserTotalResult.setText(R.string.tv_have_pass);
        }
        fillData();
    }

    /**
     * 填充数据
     */
    void fillData(){

        // The adapter keeps this same list reference as its group data, not a copy.
        mGroupList = mExaminDetail.getProcess();

        if (mAdapter != null && mExaminDetail != null) {

            // The whole record goes to the adapter so its hint dialog can fall back to a generated
            // stage explanation when a stage has no description.
            mAdapter.setContent(mExaminDetail);
            mAdapter.setGroupList(mGroupList);
        }
    }

    //加载监听事件
    @Override
    protected void initListener() {
        // Expands every group the adapter reports, so fillData must already have supplied the
        // group list for any group to start open.
        for (int i = 0; i < mExpandableListView.getExpandableListAdapter().getGroupCount(); ++i){
            mExpandableListView.expandGroup(i);
        }

        //屏蔽分组点击，保持分组展开
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                // Returning true consumes the click, so the list never collapses or expands a
                // group.
                return true;
            }
        });

        mTitleLeft.setOnClickListener(this);
    }

    //调用监听事件
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.img_left://点击左边返回
                finish();
                break;

        }
    }
}
