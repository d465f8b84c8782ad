/*
 * Shows and edits the signed-in user's profile: portrait, name, stage and subject, region and
 * school, plus a switch between the leader and normal modes. onCreate reads the cached token,
 * builds the views and fetches the editable profile from the server; whatever the outcome,
 * initData then fills the screen from UserInfoMrg. Each editable choice passes through three sets
 * of fields: selected* values follow the wheels in a reusable bottom popup, an OK tap copies them
 * into the committed fields and calls summitUserInfo, and the last* snapshot is taken on success
 * and restored on failure. A portrait change goes from camera or gallery to a system crop into a
 * fixed file, then to a multipart OkHttp upload whose result reaches the views through mHandler.
 */
package com.lanvonix.common.acivity.setting;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.common.acivity.DispatchMainActivity;
import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.ProjectManager;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.base.MasterBaseActivity;
import com.lanvonix.yxtrain_android.activity.ActsManager;
import com.lanvonix.yxtrain_android.model.CommonData;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;
import com.lanvonix.yxtrain_android.model.entity.bean.AreaBean;
import com.lanvonix.yxtrain_android.model.entity.bean.CityBean;
import com.lanvonix.yxtrain_android.model.entity.bean.DistrictBean;
import com.lanvonix.yxtrain_android.model.entity.bean.ProvinceBean;
import com.lanvonix.yxtrain_android.model.entity.bean.StageInfo;
import com.lanvonix.yxtrain_android.model.mockData.UploadPortraitResponse;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.net.response.EditUserInfo;
import com.lanvonix.yxtrain_android.net.url.UrlConfigManager;
import com.lanvonix.yxtrain_android.network.setting.GetEditUserInfoBean;
import com.lanvonix.yxtrain_android.network.setting.UpdateUserInfotBean;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.PermissionConstants;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.CustomDialog;
import com.lanvonix.yxtrain_android.view.XLinearLayout;
import com.lanvonix.yxtrain_android.view.wheelview.OnWheelScrollListener;
import com.lanvonix.yxtrain_android.view.wheelview.WheelView;
import com.lanvonix.yxtrain_android.view.wheelview.adapter.DistrictWheelAdapter;
import com.lanvonix.yxtrain_android.view.wheelview.adapter.SimpleTextWheelAdapter;
import com.lanvonix.yxtrain_android.view.wheelview.adapter.SubjectWheelAdapter;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 个人中心--》个人信息
 */
public class ProfileActivity extends MasterBaseActivity implements View.OnClickListener{
    private Context mContext;

    private XLinearLayout linearLayout;
    /**
     * The two mode rows; initView shows both only when the role list holds both "9" and "99", and
     * onClick recolours whichever one was tapped.
     */
    RelativeLayout rl_leader,rl_normal;
    TextView tv_leader,tv_students;
    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_portrait;
    private TextView et_name;//真实姓名

    private TextView tv_subject;//学科
    private TextView tv_area;//区域
    private TextView tv_school;//学校

    private TextView tv_name;
    private TextView tv_temp;

    /**
     * Each popup is inflated on first use and then kept, so wheel positions and selected* values
     * carry over from one showing to the next.
     */
    private PopupWindow picPopupWindow;//选择照片的弹窗
    private PopupWindow areaPopWindow;//选择所在地区选项的弹窗
    private PopupWindow subPopWindow;
    private WheelView wheel_stage;
    private WheelView wheel_subject;
    private WheelView wheel_province;
    private WheelView wheel_city;
    private WheelView wheel_district;
    private CustomDialog dialog;

    /**
     * Province, city and district lists behind the three area wheels. cityList and districtList
     * are replaced when an upper wheel stops, so the index a scroll listener reads matches the
     * list its adapter shows.
     */
    private List<ProvinceBean> provinceList;
    private List<CityBean> cityList;
    private List<DistrictBean> districtList;
    private List<StageInfo.StageBean> stageList;
    private List<StageInfo.StageBean.SubjectBean> subjectList;
    private SimpleTextWheelAdapter provinceWheelAdapter;
    private SimpleTextWheelAdapter cityWheelAdapter;
    private DistrictWheelAdapter districtWheelAdapter;
    private SubjectWheelAdapter stageWheelAdapter;
    private SubjectWheelAdapter subjectWheelAdapter;
    private StageInfo stageInfo;

    private int stageIndex;
    /**
     * Committed profile values: initData fills them, a confirmed popup or a school search
     * overwrites them, and initParams sends them.
     */
    private String realName;//用户真实姓名
    private String stage;//学段
    private String stageId;//学段id
    private String subject;//学科
    private String subjectId;//学科id
    private String province;//地区
    private String city;
    private String district;
    private String districtId;
    private String area;
    private String school;//学校名称
    private String schoolId;//学校id

    /**
     * Snapshot of the values the server last accepted. saveInfo writes it and resetInfo copies it
     * back when an update fails; realName has no snapshot.
     */
    private String lastProvince;//地区
    private String lastCity;
    private String lastDistrict;
    private String lastStage;//学段
    private String lastStageId;//学段id
    private String lastSubject;//学科
    private String lastSubjectId;//学科id
    private String lastDistrictId;
    private String lastSchool;//学校名称
    private String lastSchoolId;//学校id
    /**
     * Pending wheel choices. They are seeded with index 0 when a popup is built and changed only
     * by the scroll listeners, so they reach the committed fields only through an OK tap.
     */
    private String selectedProvince;
    private String selectedCity;
    private String selectedDistrict;
    private String selectedDistrictId;
    private String selectedStage;
    private String selectedStageId;
    private String selectedSubject;
    private String selectedSubjectId;

    /**
     * Read once in onCreate. It is null when UserInfoMrg has no user; the portrait upload then
     * sends an empty string instead.
     */
    private String token;//准备上传服务器的参数
    private String uid;
    /**
     * Request parameters reused for every updateUserInfo call. initData puts token, uid and an
     * empty nickName, and initParams overwrites the profile keys before each submit.
     */
    private HashMap<String,String> params = new HashMap<>();
    /**
     * Built when the activity object is constructed, so every portrait upload from this instance
     * uses the server address UrlConfigManager held at that moment.
     */
    private String uploadUrl = UrlConfigManager.geturlbean().getServer()+"resource/uploadheader";
    /**
     * One OkHttp client per activity instance, used only by uploadPortrait; profile reads and
     * updates go through YXNetWorkManager instead.
     */
    private OkHttpClient httpClient = new OkHttpClient();
    private EditUserInfo editUserInfo;

    /**
     * Request codes for startActivityForResult: gallery pick 1, camera 2, crop 3. onActivityResult
     * chains result 1 or 2 into a crop, and the crop result comes back as 3.
     */
    private static final int CROP_PICTURE = 3;
    private static final int SELECT_FROM_GALLER = 1;
    private static final int TAKE_PHOTO = 2;
    /**
     * Message codes for mHandler. SUMMIT_SUCCESS has the same value 100 as CODE_SEARCH_SCHOOL, but
     * one is a Message.what and the other a request code, so they never meet.
     */
    private static final int SUMMIT_SUCCESS = 100;
    private static final int SUMMIT_ERROR = 200;
    private static final int CODE_SEARCH_SCHOOL =100;
    private static final int MY_PERMISSIONS_REQUEST_CODE = 2;

    private LinearLayout mProfileIntro;

    private static int colorBlue,colorBlack;
    private Bitmap bmpPortrait;
    /**
     * photoFile is the camera's output file. portraitFile is the crop output;
     * createCroppedImageFile sets it, and the upload and mHandler read it.
     */
    private File photoFile,portraitFile,dir;

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, here the main
     * thread that constructs the activity. uploadPortrait's OkHttp callbacks run on a background
     * thread, so they post here before touching any view.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUMMIT_SUCCESS:
                    //展示图片
                    TCAgent.onEvent(ProfileActivity.this, "修改头像", "成功修改头像");
                    // Decodes the cropped file from disk, the same file that was just uploaded,
                    // rather than anything from the response. If decoding fails, bitmap stays null
                    // and the old portrait remains on screen.
                    Bitmap bitmap = null;
                    try (FileInputStream portraitStream = new FileInputStream(portraitFile)) {
                        bitmap = BitmapFactory.decodeStream(portraitStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if(bitmap!=null){
                        YXPictureManager.getInstance().showCirclePic(mContext, bitmap, iv_portrait, 0);
                    }
                    break;
                case SUMMIT_ERROR:
                    // Sent only by a transport failure in uploadPortrait; a response with a
                    // non-"0" code sends no message at all.
                    ToastMaster.showToast(mContext, "修改失败");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);

        mContext = this;
        colorBlue = Color.parseColor("#0067be");
        colorBlack = Color.parseColor("#000000");
        token = UserInfoMrg.getInstance().getUserInfo()!=null?UserInfoMrg.getInstance().getUserInfo().getToken():null;
        // initView must run before getUserInfo, which shows the dialog initView creates and whose
        // callback writes to the views initView finds.
        initView();
        getUserInfo();
        initListener();
    }

    private void initView() {
        dialog = new CustomDialog(mContext);
        dialog.setCancelable(false);
        linearLayout = (XLinearLayout) findViewById(R.id.linearLayou);
        rl_leader = (RelativeLayout) findViewById(R.id.rl_leader);
        rl_normal = (RelativeLayout) findViewById(R.id.rl_normal);
        iv_back = (ImageView) findViewById(R.id.img_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_portrait = (ImageView) findViewById(R.id.iv_profile_portrait);
        et_name = (TextView) findViewById(R.id.et_name);
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_school = (TextView) findViewById(R.id.tv_school);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_leader = (TextView) findViewById(R.id.tv_leader);
        tv_students = (TextView) findViewById(R.id.tv_students);
        mProfileIntro = (LinearLayout) findViewById(R.id.profile_intro);

        // With no train detail or no roles string, both mode rows are hidden.
        if (UserInfoMrg.getInstance().getTrainDetail()==null||UserInfoMrg.getInstance().getTrainDetail().getRoles() == null) {
            rl_leader.setVisibility(View.GONE);
            rl_normal.setVisibility(View.GONE);
        }else {
            String roles =UserInfoMrg.getInstance().getTrainDetail().getRoles();
            // Roles is a comma-separated list compared token by token. For example "9,99" sets
            // both flags and shows both rows, while "9" alone or "3,99" hides them. Tokens must
            // match exactly, so " 99" with a leading space is not counted.
            String role[] = roles.split(",");
            boolean isStudent = false;
            boolean isMaster = false;
            for (int i=0;i<role.length;i++){
                if ("9".equals(role[i])) {
                    isStudent = true;
                }else if ("99".equals(role[i])) {
                    isMaster = true;
                }
            }
            if (isStudent && isMaster) {
                rl_leader.setVisibility(View.VISIBLE);
                rl_normal.setVisibility(View.VISIBLE);
            }else {
                rl_leader.setVisibility(View.GONE);
                rl_normal.setVisibility(View.GONE);
            }
        }

        // The pressed state marks the current mode from ProjectManager.isLeader. This is decided
        // separately from the visibility above, so it is set even when both rows are hidden.
        if (ProjectManager.isLeader()) {
            rl_leader.setPressed(true);
            tv_leader.setPressed(true);
            rl_normal.setPressed(false);
            tv_students.setPressed(false);
        }else {
            rl_leader.setPressed(false);
            tv_leader.setPressed(false);
            rl_normal.setPressed(true);
            tv_students.setPressed(true);
        }

        tv_title.setText("个人信息");
    }

    /**
     * Fetches the editable profile for token through YXNetWorkManager. Both callbacks dismiss the
     * dialog and end in initData, so the screen is filled even when the request fails.
     */
    private void getUserInfo() {
        // The dialog was made non-cancelable in initView, so the screen stays blocked until a
        // callback dismisses it.
        dialog.show();
        Map<String,String> userParams = new HashMap<>();
        userParams.put("token",token);
        YXNetWorkManager.getInstance().invoke(this,"getEditUserInfo",userParams,new YXRandomCallBack() {
            @Override
            public void onResponse(String response, boolean isMock) {
                dialog.dismiss();
                if (!StringUtils.isEmpty(response)) {
                    GetEditUserInfoBean getEditUserInfoBean = JSON.parseObject(response,GetEditUserInfoBean.class);
                    // Only code "0" saves the returned profile through DbUtils. Every other
                    // outcome still calls initData, which shows whatever
                    // UserInfoMrg.getEditUserInfo returns at that point.
                    if (getEditUserInfoBean!=null&&getEditUserInfoBean.getCode().equals("0")) {
                        EditUserInfo editUserInfo = getEditUserInfoBean.getEditUserInfo();
                        DbUtils.getInstense().SaveOrUpData(editUserInfo);
                        initData();

                    }else {
                        initData();
                    }
                } else {
                    initData();
                    LogInfo.frc("getEditUserInfo:::" + null);
                }
            }

            @Override
            public void onError(String message, boolean isMock) {
                // A network error still fills the form from local data, then asks the user to
                // retry.
                dialog.dismiss();
                initData();
                ToastMaster.showToast(mContext,"网络异常，请稍候重试");
            }
        });
    }

    private void initData() {
        // uid comes from the cached user, not from the profile response.
        uid = UserInfoMrg.getInstance().getUserInfo()!=null?UserInfoMrg.getInstance().getUserInfo().getUid():null;
        editUserInfo = UserInfoMrg.getInstance().getEditUserInfo() ;
        // When no profile is available the labels keep their layout text, and only params is
        // filled below.
        if(editUserInfo!=null){
            realName = editUserInfo.getRealName();
            stage = editUserInfo.getStage();
            stageId = editUserInfo.getStageId();
            subject = editUserInfo.getSubject();
            subjectId = editUserInfo.getSubjectId();
            schoolId = editUserInfo.getSchoolId();
            province = editUserInfo.getProvince();
            city = editUserInfo.getCity();
            district = editUserInfo.getRegion();
            districtId = editUserInfo.getRegionId();
            area = editUserInfo.getArea();
            school = editUserInfo.getSchool();
            YXPictureManager.getInstance().showCirclePic(mContext,editUserInfo.getHead(),iv_portrait,0);
            // The snapshot is taken right after loading, so a failed first edit rolls back to the
            // loaded values.
            saveInfo();//保存初始化的用户信息
            et_name.setText(realName);
            // The bar separator appears only when both parts are non-empty. For example, subject
            // "语文" with an empty stage shows "语文", and with stage "高中" it shows "语文|高中".
            if (TextUtils.isEmpty(stage) || TextUtils.isEmpty(subject)) {
                tv_subject.setText(subject + stage);
            } else {
                tv_subject.setText(subject + "|" + stage);
            }

            // When province and city are equal the city is left out. For example, province "北京",
            // city "北京" and district "东城区" give "北京东城区"; otherwise all three are joined.
            if(TextUtils.equals(province, city)){
                tv_area.setText(province + district);
            }else {
                tv_area.setText(province + city + district);
            }
            tv_school.setText(school);

        }
        // These run whether or not a profile was found, so params holds these three keys before
        // any submit.
        params.put("token", token);
        params.put("uid",uid);
        params.put("nickName", "");

    }

    /**
     * Copies the committed values into the last* snapshot. It is called after a load and after
     * each accepted update.
     */
    private void saveInfo() {
        lastProvince = province;
        lastCity = city;
        lastDistrict = district;
        lastStage = stage;
        lastSubject = subject;
        lastSchool = school;

        lastStageId = stageId;
        lastSubjectId = subjectId;
        lastDistrictId = districtId;
        lastSchoolId = schoolId;

    }

    /**
     * 上传参数不成功的话要回滚
     */
    private void resetInfo() {
        // Only the committed fields are restored. The labels are changed only on success, so after
        // a failure the screen and the fields agree again.
        province = lastProvince ;
        city = lastCity ;
        district = lastDistrict ;
        stage = lastStage;
        subject = lastSubject;
        school = lastSchool ;

        stageId = lastStageId ;
        subjectId = lastSubjectId ;
        districtId = lastDistrictId ;
        schoolId = lastSchoolId ;
    }

    /**
     * The portrait opens the photo popup directly. The back button and both mode rows go through
     * onClick(View).
     */
    private void initListener(){
        iv_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow();
            }
        });
        iv_back.setOnClickListener(this);
        rl_leader.setOnClickListener(this);
        rl_normal.setOnClickListener(this);
    }


    /**
     * Starts the screen with no extras. For launches made here,
     * getIntent().getSerializableExtra("mPushMsgBean") in onClick yields null.
     */
    public static void launchActivity(Activity activity){
        Intent intent = new Intent(activity,ProfileActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    /**
     * realName is read from the name view at submit time; stage, subject, region and school come
     * from the committed fields. The region is sent under "areaId" as districtId, which holds a
     * district's zipcode chosen on the area wheel.
     */
    private void initParams() {
        realName = et_name.getText().toString();
        params.put("realName",realName);
        params.put("stageId",stageId);
        params.put("subjectId",subjectId);
        params.put("areaId",districtId);
        params.put("schoolId",schoolId);
        params.put("schoolName",school);
    }

    /**
     * Sends the whole profile built from the committed fields. Callers set those fields first; the
     * callbacks then either keep them and refresh the labels, or roll them back.
     */
    private void summitUserInfo(){
        dialog.show();
        initParams();
        YXNetWorkManager.getInstance().invoke(this,"updateUserInfo",params,new YXRandomCallBack() {
            @Override
            public void onResponse(String response, boolean isMock) {
                dialog.dismiss();
                Log.i("update",String.valueOf(response));
                // An empty response is handled the same way as a non-"0" code.
                UpdateUserInfotBean updateResponse = StringUtils.isEmpty(response)?null:JSON.parseObject(response,UpdateUserInfotBean.class);
                if(updateResponse!=null&&"0".equals(updateResponse.getCode())){
                    // The labels change only here, after the server accepts the update. This line
                    // always joins subject and stage with the bar, unlike initData.
                    tv_subject.setText(subject+"|"+stage);
                    if(TextUtils.equals(province, city)){
                        tv_area.setText(province + district);
                    }else {
                        tv_area.setText(province + city + district);
                    }

                    tv_school.setText(school);
                    // A new snapshot, so the next failed update rolls back to these values.
                    saveInfo();
                    // The loaded profile object gets the new values, realName included, and is
                    // saved again through DbUtils.
                    if(editUserInfo!=null){
                        editUserInfo.setRealName(realName);
                        editUserInfo.setStage(stage);
                        editUserInfo.setStageId(stageId);
                        editUserInfo.setSubject(subject);
                        editUserInfo.setSubjectId(subjectId);
                        editUserInfo.setProvince(province);
                        editUserInfo.setCity(city);
                        editUserInfo.setRegion(district);
                        editUserInfo.setRegionId(districtId);
                        editUserInfo.setSchool(school);
                        editUserInfo.setSchoolId(schoolId);
                        DbUtils.getInstense().SaveOrUpData(editUserInfo);
                    }
                }else{
                    ToastMaster.showToast(mContext, "修改失败");
                    // Rolls the committed fields back to the snapshot. The popup's selected*
                    // values and wheel positions are not reset, so reopening the popup shows the
                    // rejected choice.
                    resetInfo();
                }

            }

            @Override
            public void onError(String message, boolean isMock) {
                dialog.dismiss();
                Log.i("update",message);
                ToastMaster.showToast(mContext, "修改失败");
                resetInfo();
            }
        });
    }

    /**
     * 弹出选择照片的界面
     */
    private void showPopWindow(){
        // Built once and reused; later calls only show it again.
        if(picPopupWindow == null){
            View contentView = this.getLayoutInflater().inflate(R.layout.popwindow_select_picture, null);
            picPopupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            picPopupWindow.setAnimationStyle(R.style.pop_anim);
            picPopupWindow.setFocusable(true);
            // Focusable, with a background drawable set, so that taps outside and the back key
            // dismiss it.
            picPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setOnItemClickListener(contentView);
        }
        // Shown at the bottom of the decor view, full width, with the height its content needs.
        picPopupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void showAreaPopWindow(){
        if(areaPopWindow == null){
            View contentView = this.getLayoutInflater().inflate(R.layout.popwindow_select_area, null);
            wheel_province = (WheelView) contentView.findViewById(R.id.wheelView_province);
            wheel_city = (WheelView) contentView.findViewById(R.id.wheelView_city);
            wheel_district = (WheelView) contentView.findViewById(R.id.wheelView_district);

            // The province list is cached in CommonData. It is parsed from the area file only when
            // absent or empty, and later calls reuse it.
            if(CommonData.provinceList==null||CommonData.provinceList.isEmpty()){
                CommonData.provinceList = Utils.getProvinceList(Utils.getDataFromFile(CommonData.areaFilePath,AreaBean.class));
            }

            provinceList = CommonData.provinceList;
            // Returns before areaPopWindow is assigned, so the next tap tries to load the data
            // again.
            if(provinceList==null||provinceList.isEmpty()){
                ToastMaster.showToast(mContext, "获取地区数据异常");
                return;
            }

            // The initial wheels follow index 0 all the way down. The first province must have at
            // least one city, and that city at least one district, because get(0) throws on an
            // empty list.
            cityList =  provinceList.get(0).getCityList();
            districtList =provinceList.get(0).getCityList().get(0).getDistrictList();

            List<String> provinceNameList = new ArrayList<>();
            for(ProvinceBean province:provinceList){
                provinceNameList.add(province.getName());
            }
            provinceWheelAdapter = new SimpleTextWheelAdapter(mContext,provinceNameList,R.layout.area_item, R.id.tv_name);
            wheel_province.setViewAdapter(provinceWheelAdapter);
            wheel_province.setCurrentItem(0);
            wheel_province.setVisibleItems(5);

            // selected* are seeded here, so pressing OK without scrolling commits the first
            // province, city and district.
            selectedProvince = provinceNameList.get(0);

            setWheelProvinceListener();

            List<String> cityNameList = new ArrayList<>();
            for(CityBean city:cityList){
                cityNameList.add(city.getName());
            }
            cityWheelAdapter = new SimpleTextWheelAdapter(mContext,cityNameList,R.layout.area_item, R.id.tv_name);
            wheel_city.setViewAdapter(cityWheelAdapter);
            wheel_city.setCurrentItem(0);
            wheel_city.setVisibleItems(5);

            selectedCity = cityNameList.get(0);
            setWheelCityListener();

            districtWheelAdapter = new DistrictWheelAdapter(mContext,districtList);
            wheel_district.setViewAdapter(districtWheelAdapter);
            wheel_district.setCurrentItem(0);
            wheel_district.setVisibleItems(5);
            selectedDistrict = districtList.get(0).getName();
            // The district's zipcode is what becomes districtId and is sent as areaId.
            selectedDistrictId = districtList.get(0).getZipcode();
            setWheelDistrictListener();

            areaPopWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            areaPopWindow.setAnimationStyle(R.style.pop_anim);
            areaPopWindow.setFocusable(true);
            areaPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setAreaPopWindowClickListener(contentView);
        }
        areaPopWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Tapping the background or cancel only dismisses the popup and leaves the committed fields
     * alone. OK copies the four selected* values and submits them.
     */
    private void setAreaPopWindowClickListener(View contentView) {
        View pop_background = contentView.findViewById(R.id.pop_background);
        TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);
        TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);
        pop_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaPopWindow.dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                province = selectedProvince;
                city = selectedCity;
                district = selectedDistrict;
                districtId = selectedDistrictId;
                areaPopWindow.dismiss();
                summitUserInfo();
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaPopWindow.dismiss();
            }
        });
    }
    //wheel滚动的监听器，这是wheel滚动到停止时的回调接口
    private void setWheelProvinceListener(){
        wheel_province.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            // Rebuilds the lower wheels for the province the wheel stopped on. A province with no
            // cities empties both lower wheels and sets their selections to empty strings.
            // Otherwise its first city and that city's first district become selected; for
            // example, stopping on a province whose cities are [A, B] selects A and A's first
            // district.
            @Override
            public void onScrollingFinished(WheelView wheel) {
                cityList = provinceList.get(wheel.getCurrentItem()).getCityList();
                if(cityList==null||cityList.isEmpty()){
                    selectedProvince = provinceWheelAdapter.getItemText(wheel.getCurrentItem()).toString();
                    updateCityWheel(new ArrayList<String>());
                    updateDistrictWheel(new ArrayList<DistrictBean>());
                }else{
                    districtList = cityList.get(0).getDistrictList();
                    selectedProvince = provinceWheelAdapter.getItemText(wheel.getCurrentItem()).toString();
                    selectedCity = cityList.get(0).getName();
                    selectedDistrict = districtList.get(0).getName();
                    selectedDistrictId = districtList.get(0).getZipcode();
                    List<String> city_name = new ArrayList<String>();
                    for(CityBean city:cityList){
                        city_name.add(city.getName());
                    }
                    updateCityWheel(city_name);
                    updateDistrictWheel(districtList);

                }
                Log.i("area:", selectedProvince + "--" + selectedCity + "--" + selectedDistrict);
            }
        });
    }

    //wheel滚动的监听器，这是wheel滚动到停止时的回调接口
    private void setWheelCityListener(){
        wheel_city.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The city index is applied to cityList, so cityList must belong to the province
                // the upper wheel shows; the province listener keeps that true.
                districtList =cityList.get(wheel.getCurrentItem()).getDistrictList();
                selectedCity = cityWheelAdapter.getItemText(wheel.getCurrentItem()).toString();
                // A city with no districts empties the district wheel, so confirming sends an
                // empty district name and id.
                if(districtList==null||districtList.isEmpty()){
                    selectedDistrict = "";
                    selectedDistrictId = "";
                    updateDistrictWheel(new ArrayList<DistrictBean>());
                }else{
                    selectedDistrict = districtList.get(0).getName();
                    selectedDistrictId = districtList.get(0).getZipcode();
                    updateDistrictWheel(districtList);
                }
                Log.i("area:", selectedProvince + "--" + selectedCity + "--" + selectedDistrict);
            }
        });
    }

    //wheel滚动的监听器，这是wheel滚动到停止时的回调接口
    private void setWheelDistrictListener(){
        wheel_district.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The name comes from the adapter and the id from districtList at the same index,
                // so both must hold the same list in the same order.
                selectedDistrict = districtWheelAdapter.getItemText(wheel.getCurrentItem()).toString();
                selectedDistrictId = districtList.get(wheel.getCurrentItem()).getZipcode();
                Log.i("area:", selectedProvince + "--" + selectedCity + "--" + selectedDistrict);
            }
        });
    }

    /**
     * Makes a new adapter on each change instead of updating the old one.
     */
    private void updateCityWheel(List<String> list) {
        cityWheelAdapter = new SimpleTextWheelAdapter(mContext,list,R.layout.area_item, R.id.tv_name);
        wheel_city.setViewAdapter(cityWheelAdapter);
        // On an empty list the current item is left as it was and selectedCity becomes empty.
        if(list==null||list.isEmpty()){
            selectedCity = "";
        }else{
            wheel_city.setCurrentItem(0);
            wheel_city.setVisibleItems(5);
            selectedCity = list.get(0);
        }

    }

    /**
     * Same pattern as updateCityWheel. It also resets selectedDistrictId together with the name,
     * so the two stay paired.
     */
    private void updateDistrictWheel(List<DistrictBean> list) {
        districtWheelAdapter = new DistrictWheelAdapter(mContext,list);
        wheel_district.setViewAdapter(districtWheelAdapter);
        if(list==null||list.isEmpty()){
            selectedDistrict = "";
            selectedDistrictId = "";
        }else{
            wheel_district.setCurrentItem(0);
            wheel_district.setVisibleItems(5);
            selectedDistrict = list.get(0).getName();
            selectedDistrictId = list.get(0).getZipcode();
        }
    }

    /**
     * Works like showAreaPopWindow for stage and subject. StageInfo is cached in CommonData and
     * loaded from the stage file only when it is null.
     */
    private void showSubPopWindow() {
        if(subPopWindow == null){
            View contentView = this.getLayoutInflater().inflate(R.layout.popwindow_select_subject, null);
            wheel_stage = (WheelView) contentView.findViewById(R.id.wheelView_stage);
            wheel_subject = (WheelView) contentView.findViewById(R.id.wheelView_subject);

            if(CommonData.stageInfo==null){
                CommonData.stageInfo = Utils.getDataFromFile(CommonData.stageFilePath,StageInfo.class);
            }
            stageInfo = CommonData.stageInfo;
            // Returning here leaves subPopWindow null, so the next tap tries again.
            if(stageInfo==null){
                ToastMaster.showToast(mContext, "获取学科数据异常");
                return;
            }

            // At least one stage is needed, and at least one subject under the first stage,
            // because both are read with get(0).
            stageList = stageInfo.getStages();
            subjectList = stageList.get(0).getSubjects();

            stageWheelAdapter = new SubjectWheelAdapter(mContext,stageList);
            wheel_stage.setViewAdapter(stageWheelAdapter);
            wheel_stage.setCurrentItem(0);
            wheel_stage.setVisibleItems(5);
            selectedStage = stageList.get(0).getName();
            selectedStageId =stageList.get(0).getId();
            setWheelStageListener(wheel_stage);

            subjectWheelAdapter = new SubjectWheelAdapter(mContext,subjectList);
            wheel_subject.setViewAdapter(subjectWheelAdapter);
            wheel_subject.setCurrentItem(0);
            wheel_subject.setVisibleItems(5);
            selectedSubject = subjectList.get(0).getName();
            selectedSubjectId = subjectList.get(0).getId();
            setWheelSubjectListener(wheel_subject);

            subPopWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            subPopWindow.setAnimationStyle(R.style.pop_anim);
            subPopWindow.setFocusable(true);
            subPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setSubPopWindowClickListener(contentView);
        }
        subPopWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        Log.i("stage", selectedStage + "--" + selectedSubject);
    }

    /**
     * Tapping the background or cancel only dismisses the popup. OK copies the stage, the subject
     * and their ids into the committed fields, then submits.
     */
    private void setSubPopWindowClickListener(View contentView) {
        View pop_background = contentView.findViewById(R.id.pop_background);
        TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);
        TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);
        pop_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subPopWindow.dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stage = selectedStage;
                subject = selectedSubject;
                stageId = selectedStageId;
                subjectId = selectedSubjectId;
                subPopWindow.dismiss();
                summitUserInfo();
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subPopWindow.dismiss();
            }
        });
    }

    /**
     * Puts the subjects of the stage at index on the subject wheel and selects the first one, so
     * each stage needs at least one subject. For example, stopping on stage 2 shows stage 2's
     * subjects and selects its item 0, dropping any earlier subject choice.
     */
    private void updateSubject(int index) {
        subjectList = stageList.get(index).getSubjects();
        subjectWheelAdapter = new SubjectWheelAdapter(mContext,subjectList);
        wheel_subject.setViewAdapter(subjectWheelAdapter);
        wheel_subject.setCurrentItem(0);
        wheel_subject.setVisibleItems(5);
        selectedSubject = subjectList.get(0).getName();
        selectedSubjectId = subjectList.get(0).getId();
    }

    //wheel滚动的监听器，这是wheel滚动到停止时的回调接口
    private void setWheelStageListener(WheelView wheelView_stage) {
        wheelView_stage.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                stageIndex = wheel.getCurrentItem();
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The id comes from stageList at the adapter's index; both were built from the
                // same list in showSubPopWindow.
                selectedStage =stageWheelAdapter.getItemText(wheel.getCurrentItem()).toString();
                selectedStageId = stageList.get(wheel.getCurrentItem()).getId();
                updateSubject(wheel.getCurrentItem());
                Log.i("stage", selectedStage + "--" + selectedSubject);
            }
        });
    }

    //wheel滚动的监听器，这是wheel滚动到停止时的回调接口
    private void setWheelSubjectListener(WheelView wheelView_subject) {
        wheelView_subject.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // subjectList is the list updateSubject last gave the adapter, so this index
                // matches it.
                selectedSubject = subjectWheelAdapter.getItemText(wheel.getCurrentItem()).toString();
                selectedSubjectId = subjectList.get(wheel.getCurrentItem()).getId();
                Log.i("stage", selectedStage + "--" + selectedSubject);
            }
        });
    }

    /**
     * Tapping the background or cancel only dismisses the popup. The two actions first go through
     * runtime permission checks before the camera or gallery is started.
     */
    private void setOnItemClickListener(View contentView) {
        View pop_background = contentView.findViewById(R.id.pop_background);
        TextView tv_take_photo = (TextView) contentView.findViewById(R.id.tv_take_photo);
        TextView tv_select_from_gallery = (TextView) contentView.findViewById(R.id.tv_select_from_gallery);
        TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);
        pop_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPopupWindow.dismiss();
            }
        });
        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkTakePhotoPermission();
            }
        });

        tv_select_from_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSelectFromPhotoLibPermission();
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored for every request. A cancelled crop therefore
        // uploads nothing and leaves the earlier portrait.
        if (resultCode == RESULT_OK) { //resultCode为回传的标记
            switch (requestCode){
                case SELECT_FROM_GALLER:
                if (data != null) {
                    // The picked image is cropped into the fixed cropped file.
                    // createCroppedImageFile also sets portraitFile, which the crop result then
                    // uploads.
                    startPhotoZoom(data.getData(), Uri.fromFile(createCroppedImageFile()));
                }
            break;
                case TAKE_PHOTO:
                // photoFile is null if this instance never ran doTakePhoto, for example after the
                // activity was recreated while the camera was open. The path is rebuilt to the
                // same file doTakePhoto uses.
                if (photoFile == null) {
                    photoFile = new File(Environment.getExternalStorageDirectory() + "/lanvonix/portrait/photo.jpg");
                }

                startPhotoZoom(Uri.fromFile(photoFile), Uri.fromFile(createCroppedImageFile()));
                break;
                case CROP_PICTURE:
                    // portraitFile was set when the crop was started. With return-data false the
                    // result carries no bitmap, so the file on disk is what gets uploaded.
                    if(portraitFile!=null){
                        uploadPortrait();
                    }
                break;
                case CODE_SEARCH_SCHOOL:
                        // Submits only when the returned school name differs from the current one;
                        // choosing the same school again sends nothing. schoolId is taken from the
                        // result as it comes.
                        if(data!=null&&!TextUtils.equals(school, data.getStringExtra("school"))){
                            school = data.getStringExtra("school");
                            schoolId = data.getStringExtra("schoolId");
                            summitUserInfo();
                        }
                    break;
            }
        }
    }

    private Dialog CreateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("无法获取摄像头数据，请检查是否已经打开摄像头权限。");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", null);
        return builder.create();
    }


    /**
     * Asks a crop activity to crop uri into a 300 by 300 image and write it to
     * saveCroppedImageFileUri. The outcome comes back to onActivityResult as CROP_PICTURE.
     */
    public void startPhotoZoom(Uri uri, Uri saveCroppedImageFileUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", 300);// outputX,outputY 是剪切图片的宽高
        intent.putExtra("outputY", 300);
        // 设置为不返回数据
        intent.putExtra("return-data",false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,saveCroppedImageFileUri);//设定输出文件

        startActivityForResult(intent, CROP_PICTURE);
    }

    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            bmpPortrait = extras.getParcelable("data");
            saveCroppedImage(bmpPortrait);
            if(portraitFile!=null){
                uploadPortrait();
            }else{
                ToastMaster.showToast(mContext,"保存图片出错");
            }
        }
    }

    private void saveCroppedImage(Bitmap bmp) {
        dir = new File(Environment.getExternalStorageDirectory() + "/lanvonix/portrait/");
        if (!dir.exists()) {
            dir.mkdir();
        }
        portraitFile = new File(dir, "photo_cropped.jpg");
        try {
            portraitFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(portraitFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            portraitFile = null;
        }
    }

    /**
     * Creates the portrait directory tree and the fixed cropped file, and stores that file in
     * portraitFile as a side effect. The name never changes, so each crop writes to the same file.
     * If creating the file fails, a toast is shown but the File is still returned.
     */
    private File createCroppedImageFile(){
        dir = new File(Environment.getExternalStorageDirectory() + "/lanvonix/portrait/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        portraitFile = new File(dir, "photo_cropped.jpg");
        try {
            portraitFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            ToastMaster.showToast(mContext,"裁剪文件异常");
        }
        return portraitFile;
    }

    /**
     * Posts the cropped file as multipart form data under the part name "newUpload", together with
     * the token and fixed width, height, left, top and rate fields. The call is enqueued, so both
     * callbacks run off the main thread and update views only through mHandler.
     */
    private void uploadPortrait() {
        dialog.show();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody formBody = builder.setType(MultipartBody.FORM)
                .addFormDataPart("token",token == null ? "" : token)
                .addFormDataPart("width","80")
                .addFormDataPart("height","80")
                .addFormDataPart("left","-40")
                .addFormDataPart("top","40")
                .addFormDataPart("rate","1")
                .addFormDataPart("newUpload",portraitFile.getName(),RequestBody.create(MediaType.parse("application/octet-stream"),portraitFile))
                .build();

        Request request = new Request.Builder().url(uploadUrl).post(formBody).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dialog.dismiss();
                Log.i("portrait",String.valueOf(e.getMessage()));
                mHandler.obtainMessage(SUMMIT_ERROR).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dialog.dismiss();
                String result = response.body().string();
                Log.i("portrait",result);
                UploadPortraitResponse protraitResponse = JSON.parseObject(result, UploadPortraitResponse.class);
                if(protraitResponse!=null&&protraitResponse.getCode().equals("0")){
                    if(editUserInfo!=null){
                        editUserInfo.setHead(protraitResponse.getHeadDetail());
                        DbUtils.getInstense().SaveOrUpData(editUserInfo);
                    }
                    mHandler.obtainMessage(SUMMIT_SUCCESS).sendToTarget();
                }
            }
        });

    }

    /**
     * Dispatches taps by view id. The area and subject cases open their wheel popups, the school
     * case opens the school search, and the two mode rows switch modes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_area:
                showAreaPopWindow();
                break;
            case R.id.tv_subject:
                showSubPopWindow();
                break;
            case R.id.img_left:
                finish();
                break;
            case R.id.rl_leader:
                // The tapped row is coloured as selected and the other row is reset before the
                // switch runs.
                rl_leader.setBackgroundColor(getResources().getColor(R.color.color_2981cf));
                tv_leader.setTextColor(getResources().getColor(R.color.colorWhite));
                rl_normal.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                tv_students.setTextColor(getResources().getColor(com.universalvideoview.R.color.color_334466));
                // getW is parsed as a decimal integer, and Integer.parseInt throws on a
                // non-numeric value. At 5 or more, the mode is stored in ProjectManager and the
                // dispatch screen is relaunched with -1. Below 5, open screens are closed through
                // ActsManager, the choice is cached as the string "true" under "isLeader", and the
                // train list is requested again with this screen's push bean. A null getW does
                // nothing beyond the recolouring.
                if (UserInfoMrg.getInstance().getTrainDetail().getW()!=null) {
                    int w = Integer.parseInt(UserInfoMrg.getInstance().getTrainDetail().getW());
                    if (w>=5) {
                        ProjectManager.setChangeUserRoles(true);
                        ProjectManager.setIsLeaderFor2017(true);
                        DispatchMainActivity.launcherActivity_switchProject((Activity) mContext, -1);
                    }else {
                        ActsManager.destory();
                        CacheUtils.putString(this,"isLeader","true");
                        UserInfoMrg.getInstance().getGuoPeiTrainlist(this,token, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
                    }
                }
                break;

            // Mirror of the rl_leader case, storing false in ProjectManager and "false" in the
            // cache.
            case R.id.rl_normal:
                rl_normal.setBackgroundColor(getResources().getColor(R.color.color_2981cf));
                tv_students.setTextColor(getResources().getColor(R.color.colorWhite));
                rl_leader.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                tv_leader.setTextColor(getResources().getColor(com.universalvideoview.R.color.color_334466));

                if (UserInfoMrg.getInstance().getTrainDetail().getW()!=null) {
                    int w = Integer.parseInt(UserInfoMrg.getInstance().getTrainDetail().getW());
                    if (w>=5) {
                        ProjectManager.setChangeUserRoles(true);
                        ProjectManager.setIsLeaderFor2017(false);
                        DispatchMainActivity.launcherActivity_switchProject((Activity) mContext, -1);
                    }else {
                        ActsManager.destory();
                        CacheUtils.putString(this,"isLeader","false");
                        UserInfoMrg.getInstance().getGuoPeiTrainlist(this,token, (PushMsgBean) getIntent().getSerializableExtra("mPushMsgBean"));
                    }

                }
                break;
            case R.id.tv_school:
                // Passes the committed region values to the search. The chosen school comes back
                // through onActivityResult under CODE_SEARCH_SCHOOL, in the "school" and
                // "schoolId" extras.
                Intent intent = new Intent(mContext,SearchSchoolActivity.class);
                intent.putExtra("areaId",districtId);
                intent.putExtra("city",city);
                intent.putExtra("district",district);
                startActivityForResult(intent,CODE_SEARCH_SCHOOL);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here pairs with the page end in onPause under the same page name string.
        TCAgent.onPageStart(this, "个人信息页面");
        LogInfo.log("ttt", "onPageStart 个人信息页面");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "个人信息页面");
        LogInfo.log("ttt", "onPageEnd 个人信息页面");
    }

    /**
     * Shows the library's rationale dialog when the system reports that an explanation is due
     * before asking again.
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            AndPermission.rationaleDialog(ProfileActivity.this, rationale).show();
        }
    };

    /**
     * Routes a grant back by request code: the camera request runs doTakePhoto and the gallery
     * request runs doSelectFromPhotoLib.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            if (requestCode == PermissionConstants.TakePhotoPermission) {
                doTakePhoto();
            }
            if (requestCode == PermissionConstants.SelectFromPhotoLibPermission) {
                doSelectFromPhotoLib();
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Only permanently denied permissions get a dialog that leads to the app settings; a
            // plain denial shows nothing. When both permissions were denied, the camera message is
            // the one shown.
            if (AndPermission.hasAlwaysDeniedPermission(ProfileActivity.this, deniedPermissions)) {
                if (deniedPermissions.contains(Manifest.permission.CAMERA)) {
                    AndPermission.defaultSettingDialog(ProfileActivity.this,400)
                            .setMessage("请到应用设置中开启手机研修使用相机的权限\n")
                            .show();
                } else if (deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AndPermission.defaultSettingDialog(ProfileActivity.this,400)
                            .setMessage("请到应用设置中开启手机研修使用存储的权限\n")
                            .show();
                }

            }
        }
    };

    /**
     * Taking a photo asks for camera and storage, since the photo is written to external storage.
     * Runtime permissions exist from Marshmallow on; earlier versions grant them at install, so
     * the action runs directly.
     */
    private void checkTakePhotoPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .requestCode(PermissionConstants.TakePhotoPermission)
                    .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(permissionListener)
                    .rationale(rationaleListener)
                    .start();
        } else {
            doTakePhoto();
        }
    }

    /**
     * Picking from the gallery asks only for storage, with the same version split as the camera
     * check.
     */
    private void checkSelectFromPhotoLibPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .requestCode(PermissionConstants.SelectFromPhotoLibPermission)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(permissionListener)
                    .rationale(rationaleListener)
                    .start();
        } else {
            doSelectFromPhotoLib();
        }
    }

    /**
     * After Utils.CheckCamera passes, makes sure the portrait directory and photo file exist, then
     * asks the camera app to write into photoFile; the result comes back as TAKE_PHOTO. Errors
     * while creating them are swallowed. The popup is dismissed in both branches, after the toast
     * when the check fails.
     */
    private void doTakePhoto() {
        //调用相机拍照
        Utils utils = new Utils();
        if (utils.CheckCamera(this)) {
            File file = new File(Environment.getExternalStorageDirectory() + "/lanvonix/portrait");
            if (!file.exists()) {
                try {
                    file.mkdirs();
                } catch (Exception e) {
                }
            }

            photoFile = new File(Environment.getExternalStorageDirectory() + "/lanvonix/portrait/photo.jpg");
            if (!photoFile.exists()) {
                try {
                    photoFile.createNewFile();
                } catch (Exception e) {
                }
            }
            Intent infoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            infoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(infoIntent, TAKE_PHOTO);
        } else {
            ToastMaster.showToast(this, "请检查权限");
        }

        picPopupWindow.dismiss();
    }

    /**
     * Opens the picker on external images. The chosen URI comes back as SELECT_FROM_GALLER and is
     * passed on to the crop.
     */
    private void doSelectFromPhotoLib() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent,SELECT_FROM_GALLER);
        picPopupWindow.dismiss();
    }

}
