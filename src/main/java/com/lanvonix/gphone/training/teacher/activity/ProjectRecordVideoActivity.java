/*
 * Shows the project and assignment names passed in by the jump model and gates video recording on
 * free storage. initLaunchIntentData fills the ids, names and description, and initView reads the
 * names to show or hide their rows. The record button checks free space first, then either shows a
 * low-storage dialog or starts the recording page for a result. The two tip views open help pages,
 * and one of them carries the assignment description.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.jump.ProjectVideoModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.SdcardAviableDialog;

public class ProjectRecordVideoActivity extends LanvonixJumpBaseActivity implements View.OnClickListener {

    private String TAG = ProjectRecordVideoActivity.class.getSimpleName(); 

    private LinearLayout backView;
    private TextView titleView;
    private FrameLayout rightView;

    private TextView projectNameTitleView;
    private TextView projectNameView;
    private TextView zuoyeNameTitleView;
    private TextView zuoyeNameView;
    private TextView recordVideoBtn;
    private TextView zuoyeTipView;
    private TextView recordVideoTip;

    private SdcardAviableDialog sdcardAviableDialog;

    /**
     * With no jump model the ids stay 0 and are passed unchanged to the recording page.
     */
    private int pid;//项目id
    private int zid;//作业id
    private int hwid; // 课程平台显示作业id

    private String projectName;//项目名称
    private String zuoyeName;//作业名称

    private String discription; // 作业说明

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);

        initView();
    }

    @Override
    protected void initLaunchIntentData() {
        ProjectVideoModel projectVideoModel = (ProjectVideoModel)getBaseJumpModel();
        if(projectVideoModel!=null){
            this.projectName = projectVideoModel.getName();
            this.zuoyeName = projectVideoModel.getzName();
            this.discription = projectVideoModel.getDescription();
            this.pid = projectVideoModel.getId();
            this.zid = projectVideoModel.getZid();
            this.hwid = projectVideoModel.getHwid();
        }
    }


    private void initView(){
        backView = (LinearLayout)findViewById(R.id.back_btn);
        titleView = (TextView)findViewById(R.id.top_title);
        rightView = (FrameLayout)findViewById(R.id.right_layout);
        // The right-hand area of the top bar is hidden on this page.
        rightView.setVisibility(View.GONE);

        titleView.setText(R.string.project_video);
        backView.setOnClickListener(this);

        projectNameTitleView = (TextView)findViewById(R.id.project_lanvonix);
        projectNameView = (TextView)findViewById(R.id.project_item);
        zuoyeNameTitleView = (TextView)findViewById(R.id.zuoye_title);
        zuoyeNameView = (TextView)findViewById(R.id.zuoye_name);
        recordVideoBtn = (TextView)findViewById(R.id.project_record_btn);
        zuoyeTipView = (TextView)findViewById(R.id.zuoye_tip);
        recordVideoTip = (TextView)findViewById(R.id.project_record_tip);

        zuoyeTipView.setOnClickListener(this);
        recordVideoTip.setOnClickListener(this);
        recordVideoBtn.setOnClickListener(this);

        // Relies on initLaunchIntentData having set projectName before initView runs; a null or
        // empty name hides both the label and the value.
        if(!StringUtils.isEmpty(projectName)){
            projectNameTitleView.setVisibility(View.VISIBLE);
            projectNameView.setVisibility(View.VISIBLE);
            projectNameView.setText(projectName);
        } else{
            projectNameTitleView.setVisibility(View.GONE);
            projectNameView.setVisibility(View.GONE);
        }

        // The assignment name row follows the same rule.
        if(!StringUtils.isEmpty(zuoyeName)){
            zuoyeNameTitleView.setVisibility(View.VISIBLE);
            zuoyeNameView.setVisibility(View.VISIBLE);
            zuoyeNameView.setText(zuoyeName);
        }else{
            zuoyeNameTitleView.setVisibility(View.GONE);
            zuoyeNameView.setVisibility(View.GONE);
        }
    }


    private void showDialog(String availableSize){
        // Any earlier dialog is dismissed before it is replaced, so repeated taps leave one dialog
        // on screen.
        if(sdcardAviableDialog!=null){
            sdcardAviableDialog.dismiss();
        }
        sdcardAviableDialog = new SdcardAviableDialog(this, availableSize);
        // The dialog cannot be closed by touching outside it.
        sdcardAviableDialog.setCanceledOnTouchOutside(false);
        sdcardAviableDialog.show();
    }


    @Override
    public void onClick(View view) {
        if(view==backView){
            finish();
        }else if(view==recordVideoBtn){

            long availSize = Util.getSdFree();
            // Util.getSdFree is compared with 200 and shown with an M suffix: a value of 150 opens
            // the dialog with the text 150M, while 200 or more starts recording.
            if(availSize<200){
                showDialog(availSize+"M");
            }else {
                // Request code 17 identifies this launch when its result comes back; the ids, both
                // names and the description are all forwarded.
                ActivityJumpUtils.jumpToLanvoNixFirstRecordActivityForResult(this,pid,zid,hwid,projectName,zuoyeName,discription, 17);
            }
        }else if(view==recordVideoTip){
            ActivityJumpUtils.jumpToUploadTipActivity(this);
        }else if(view == zuoyeTipView ){
            // The assignment description is passed on so that the tip page can show it.
            ActivityJumpUtils.jumpToZuoyeTipActivity(this, discription);
        }
    }


}
