/*
 * Shows one member's exam details: a header with name, phone and avatar, a second header with
 * total score and pass state, and a list of exam process groups that are all expanded. The caller
 * passes the user id and mobile as intent extras through invoke. initData reads them and calls
 * getExamineDetail. Its success callback fills the personal header and, when examine data is
 * present, hands it to fillData. The phone shown comes from the extra, not from the response.
 */
package com.lanvonix.yxtrainMaster_android.learningStatistics.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.customview.PublicLoadLayout;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrainMaster_android.learningStatistics.adapter.MemberExamDetailAdapter;
import com.lanvonix.yxtrainMaster_android.learningStatistics.net.MemberLearningInfoRequest;
import com.lanvonix.yxtrainMaster_android.learningStatistics.net.MemberLearningInfoResponse;

import java.util.List;

public class MemberExamDetailActivity extends MasterBaseActivity implements View.OnClickListener{
    private PublicLoadLayout mRootView;

    private ExpandableListView mExpandableListView;
    private View mPersonalHeaderView;
    private View mExaminDetailHeaderView;
    private List<MemberLearningInfoResponse.ExamineBean.ProcessBean> mGroupList;
    /**
     * Latest examine data from the response; fillData reads score, pass state and process groups
     * from it.
     */
    MemberLearningInfoResponse.ExamineBean mExaminDetail;
    private ImageView mTitleLeft;

    //个人详情header
    private ImageView mPersonalImage;
    private TextView mPersonalName;
    private TextView mPersonalCall;


    //考试详情header
    private TextView mUserTotalScore;
    private TextView mUserTotalResult;

    private String mUserId;
    /**
     * Shown as-is in the header, since the request looks the member up only by user id.
     */
    private String mMoblie;
    private MemberExamDetailAdapter mAdapter;


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.img_left:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.activity_member_exam_detail);
        setContentView(mRootView);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mRootView.setRetryButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getExamineDetail();
            }
        });

        // Consuming every group click keeps the groups that fillData expands from being collapsed
        // by a tap.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {// 不响应分组点击事件
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        mTitleLeft.setOnClickListener(this);
    }

    private void initData() {
        // These keys must match the ones invoke writes, including the spelling "moblie".
        mUserId = getIntent().getStringExtra("userId");
        mMoblie = getIntent().getStringExtra("moblie");
        getExamineDetail();
    }

    private void initView() {
        //第一个头部
        mPersonalHeaderView = LayoutInflater.from(this).inflate(R.layout.member_info_header, null);
        mPersonalImage = (ImageView) mPersonalHeaderView.findViewById(R.id.personal_image);
        mPersonalName = (TextView) mPersonalHeaderView.findViewById(R.id.person_name);
        mPersonalCall = (TextView) mPersonalHeaderView.findViewById(R.id.person_call);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.exam_detail_header);
        mTitleLeft = (ImageView) findViewById(R.id.img_left);

        //第二个头部
        mExaminDetailHeaderView = LayoutInflater.from(this).inflate(R.layout.member_exam_detail_header, null);
        mUserTotalScore = (TextView) mExaminDetailHeaderView.findViewById(R.id.total_score);
        mUserTotalResult = (TextView) mExaminDetailHeaderView.findViewById(R.id.total_result);



        mExpandableListView = (ExpandableListView) findViewById(R.id.list_exam_detail);
        // Adds the two headers only once, both non-selectable and in this order, so the personal
        // info sits above the score; they are added before setAdapter.
        if (mExpandableListView.getHeaderViewsCount() == 0) {
            mExpandableListView.addHeaderView(mPersonalHeaderView,null,false);
            mExpandableListView.addHeaderView(mExaminDetailHeaderView,null,false);
        }
        mAdapter = new MemberExamDetailAdapter(this);
        mExpandableListView.setAdapter(mAdapter);

        //去掉箭头ICON
        mExpandableListView.setGroupIndicator(null);
    }


    private void getExamineDetail(){
        MemberLearningInfoRequest request = new MemberLearningInfoRequest();
        request.projectId= UserInfoMrg.getInstance().getTrainDetail().getPid();
        request.userId = mUserId;
        request.hook = "yes";
        request.startRequest(MemberLearningInfoResponse.class, new HttpCallback<MemberLearningInfoResponse>() {
            @Override
            public void onSuccess(RequestBase request, MemberLearningInfoResponse ret) {

                mRootView.finish();
                // A non-zero code shows the other-error view, whose retry calls getExamineDetail
                // again. The personal header is filled even without examine data; then fillData is
                // skipped and the score header stays empty.
                if (ret.getCode() == 0) {
                    mPersonalName.setText(ret.getUser().getUserName());
                    mPersonalCall.setText(mMoblie);
                    YXPictureManager.getInstance().showCirclePic(MemberExamDetailActivity.this,ret.getUser().getHeadImg(),mPersonalImage,R.drawable.header_icon_bg);
                    if (ret.getExamine() != null) {
                        mExaminDetail = ret.getExamine();
                        fillData();
                    }


                } else {
                    mRootView.showOtherErrorView();
                }
            }

            @Override
            public void onFail(RequestBase request, Error error) {
                mRootView.showNetErrorView();
            }
        });
    }


    private void fillData(){
        //学员考试成绩总分
        mUserTotalScore.setText(mExaminDetail.getUserGetScore() + "分");
        // Maps isPass 0 to tv_not_pass, 1 to hasnot_pass_until_now, and any other value to
        // tv_have_pass.
        if (mExaminDetail.getIsPass() == 0) {
            mUserTotalResult.setText(R.string.tv_not_pass);

        } else if (mExaminDetail.getIsPass() == 1) {
            mUserTotalResult.setText(R.string.hasnot_pass_until_now);
        } else {
            mUserTotalResult.setText(R.string.tv_have_pass);
        }


        mGroupList = mExaminDetail.getProcess();
        // The adapter receives both the whole examine object and its group list; with a null
        // process list it keeps its earlier content.
        if (mAdapter != null && mGroupList != null) {
            mAdapter.setContent(mExaminDetail);
            mAdapter.setGroupList(mGroupList);
        }



        //展开所有Group
        for (int i = 0; i < mExpandableListView.getExpandableListAdapter().getGroupCount(); i++){
            mExpandableListView.expandGroup(i);
        }

    }

    /**
     * Starts this screen with the extras that initData reads; the key names must stay identical on
     * both sides.
     */
    public static void invoke(Activity activity,String userId, String moblie) {
        Intent intent = new Intent(activity, MemberExamDetailActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("moblie", moblie);
        activity.startActivity(intent);
    }

}
