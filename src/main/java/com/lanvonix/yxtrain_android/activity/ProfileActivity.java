/*
 * Runs the screen where a signed-in user views and edits their profile. On start it fetches the
 * editable profile from the server, stores it through DbUtils, and fills the name, stage|subject,
 * area, school and portrait views. The name is edited inline, area and stage/subject are picked on
 * linked wheels in bottom popups, and the school comes back from SearchSchoolActivity. Each of
 * these edits goes through summitUserInfo, which sends the shared params map; on success it
 * redraws the views and persists, and on failure resetInfo restores the last snapshot. The
 * portrait path runs camera or gallery, then crop, then a multipart OkHttp upload whose result
 * returns to the UI thread through mHandler.
 */
package com.lanvonix.yxtrain_android.activity;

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
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.db.DbUtils;
import com.lanvonix.yxtrain_android.db.UserInfoMrg;
import com.lanvonix.yxtrain_android.model.CommonData;
import com.lanvonix.yxtrain_android.model.entity.bean.AreaBean;
import com.lanvonix.yxtrain_android.model.entity.bean.CityBean;
import com.lanvonix.yxtrain_android.model.entity.bean.DistrictBean;
import com.lanvonix.yxtrain_android.model.entity.bean.ProvinceBean;
import com.lanvonix.yxtrain_android.model.entity.bean.StageInfo;
import com.lanvonix.yxtrain_android.model.mockData.UpdateUserInfoResponse;
import com.lanvonix.yxtrain_android.model.mockData.UploadPortraitResponse;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.net.response.EditUserInfo;
import com.lanvonix.yxtrain_android.net.response.GetEditUserInfoResponse;
import com.lanvonix.yxtrain_android.utils.ToastMaster;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.CustomDialog;
import com.lanvonix.yxtrain_android.view.XLinearLayout;
import com.lanvonix.yxtrain_android.view.wheelview.OnWheelScrollListener;
import com.lanvonix.yxtrain_android.view.wheelview.WheelView;
import com.lanvonix.yxtrain_android.view.wheelview.adapter.DistrictWheelAdapter;
import com.lanvonix.yxtrain_android.view.wheelview.adapter.SimpleTextWheelAdapter;
import com.lanvonix.yxtrain_android.view.wheelview.adapter.SubjectWheelAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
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

public class ProfileActivity extends Activity implements OnClickListener{
	private ImageView iv_back;
	private TextView tv_title,tv_temp,tv_subject,tv_area,tv_school,tv_name;
	private EditText et_name;
	private ImageView iv_portrait;
	private Context mContext;
	/**
	 * Created only the first time the matching popup is built, so they stay null until the area or
	 * subject picker has been opened.
	 */
	private WheelView wheel_province,wheel_city,wheel_district,wheel_stage,wheel_subject;
	
	private static int colorBlue,colorBlack;
	/**
	 * Current contents of the wheels; cityList and districtList are replaced whenever the province
	 * or city wheel settles, so they always belong to the selected parent.
	 */
	private List<ProvinceBean> provinceList;
	private List<CityBean> cityList;
	private List<DistrictBean> districtList;
	private List<StageInfo.StageBean> stageList;
	private List<StageInfo.StageBean.SubjectBean> subjectList;
	/**
	 * Adapters are rebuilt, not updated, each time a parent wheel changes, and the listeners read
	 * item text through whichever adapter is current.
	 */
	private SimpleTextWheelAdapter provinceWheelAdapter,cityWheelAdapter;
	private DistrictWheelAdapter districtWheelAdapter;
	private SubjectWheelAdapter stageWheelAdapter,subjectWheelAdapter;
	
	/**
	 * Each popup is built once and then reused, so wheel positions and pending selections survive
	 * between openings.
	 */
	private PopupWindow picPopupWindow,areaPopWindow,subPopWindow;
	/**
	 * Pending wheel choices. They reach the committed fields (province, stage, ...) only when OK
	 * is pressed in the popup.
	 */
	private String selectedProvince,selectedCity,selectedDistrict,selectedStage,selectedSubject;
	private String selectedDistrictId,selectedStageId,selectedSubjectId;
	
	private XLinearLayout linearLayout;
	private CustomDialog dialog;
	
	/**
	 * Committed profile values that initParams copies into the update request.
	 */
	private String token,uid,realName,stage,stageId,province,city,district,districtId,area
	,subject,subjectId,schoolId,school;
	/**
	 * Snapshot of the values last confirmed by the server; saveInfo writes it and resetInfo copies
	 * it back after a failed update.
	 */
	private String lastProvince,lastCity,lastDistrict,lastStage,lastSubject,lastSchool;
	private String lastStageId,lastSubjectId,lastDistrictId,lastSchoolId;
	private StageInfo stageInfo;
	/**
	 * Shared by all submissions: initData puts token, uid and nickName once, and initParams
	 * overwrites the rest before every update.
	 */
	private HashMap<String, String> params = new HashMap<String, String>();
	/**
	 * The stored profile record that successful updates and portrait uploads modify and save back
	 * through DbUtils.
	 */
	private EditUserInfo editUserInfo;
	
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult.
	 */
	private static final int SELECT_FROM_GALLER = 1;
	private static final int TAKE_PHOTO = 2;
	private static final int CROP_PICTURE = 3;
	/**
	 * Message codes for mHandler, not request codes.
	 */
	private static final int SUMMIT_SUCCESS = 100;
	private static final int SUMMIT_ERROR = 200;
	/**
	 * Has the same value as SUMMIT_SUCCESS, but this one is a request code for onActivityResult
	 * and the other is a Handler message code, so they never meet.
	 */
	private static final int CODE_SEARCH_SCHOOL = 100;
	private Bitmap bmpPortrait;
	/**
	 * photoFile receives the camera shot; portraitFile is the crop target and also the file that
	 * is uploaded and later shown.
	 */
	private File dir,photoFile,portraitFile;
	
	private int stageIndex;
	
	/**
	 * Embedded stage catalogue: each stage has an id, a name and a subjectList of id/name pairs.
	 * Subject ids repeat across stages (id 10 is listed under three stages), so a subject is
	 * identified only together with stageId.
	 */
	private String stageJson = "{\"stageList\":["
			+ "{\"id\":\"0\",\"name\":\"学前教育\",\"subjectList\":[{\"id\":\"36\",\"name\":\"幼儿教育\"}]}"
			+ ",{\"id\":\"10\",\"name\":\"小学\",\"subjectList\":[{\"id\":\"10\",\"name\":\"语文\"},{\"id\":\"11\",\"name\":\"数学\"},{\"id\":\"12\",\"name\":\"英语\"},{\"id\":\"19\",\"name\":\"音乐\"},{\"id\":\"20\",\"name\":\"体育与健康\"},{\"id\":\"21\",\"name\":\"美术\"},{\"id\":\"22\",\"name\":\"科学\"},{\"id\":\"23\",\"name\":\"信息技术\"},{\"id\":\"24\",\"name\":\"品生品社\"},{\"id\":\"26\",\"name\":\"综合实践\"},{\"id\":\"27\",\"name\":\"劳动与技术教育\"},{\"id\":\"32\",\"name\":\"心理\"}]}"
			+ ",{\"id\":\"20\",\"name\":\"初中\",\"subjectList\":[{\"id\":\"10\",\"name\":\"语文\"},{\"id\":\"11\",\"name\":\"数学\"},{\"id\":\"12\",\"name\":\"英语\"},{\"id\":\"13\",\"name\":\"物理\"},{\"id\":\"14\",\"name\":\"化学\"},{\"id\":\"15\",\"name\":\"生物\"},{\"id\":\"16\",\"name\":\"地理\"},{\"id\":\"18\",\"name\":\"历史\"},{\"id\":\"19\",\"name\":\"音乐\"},{\"id\":\"20\",\"name\":\"体育与健康\"},{\"id\":\"21\",\"name\":\"美术\"},{\"id\":\"23\",\"name\":\"信息技术\"},{\"id\":\"25\",\"name\":\"思想品德\"},{\"id\":\"26\",\"name\":\"综合实践\"},{\"id\":\"27\",\"name\":\"劳动与技术教育\"},{\"id\":\"32\",\"name\":\"心理\"},{\"id\":\"70\",\"name\":\"通识\"}]}"
			+ ",{\"id\":\"30\",\"name\":\"高中\",\"subjectList\":[{\"id\":\"10\",\"name\":\"语文\"},{\"id\":\"11\",\"name\":\"数学\"},{\"id\":\"12\",\"name\":\"英语\"},{\"id\":\"13\",\"name\":\"物理\"},{\"id\":\"14\",\"name\":\"化学\"},{\"id\":\"15\",\"name\":\"生物\"},{\"id\":\"16\",\"name\":\"地理\"},{\"id\":\"18\",\"name\":\"历史\"},{\"id\":\"19\",\"name\":\"音乐\"},{\"id\":\"20\",\"name\":\"体育与健康\"},{\"id\":\"21\",\"name\":\"美术\"},{\"id\":\"23\",\"name\":\"信息技术\"},{\"id\":\"25\",\"name\":\"思想品德\"},{\"id\":\"26\",\"name\":\"综合实践\"},{\"id\":\"27\",\"name\":\"劳动与技术教育\"},{\"id\":\"32\",\"name\":\"心理\"},{\"id\":\"70\",\"name\":\"通识\"},{\"id\":\"71\",\"name\":\"通用技术\"}]}"
			+ ",{\"id\":\"60\",\"name\":\"中职\",\"subjectList\":[{\"id\":\"60\",\"name\":\"中职\"}]}]"
			+ "}";
	/**
	 * Used only by uploadPortrait, which posts with its own OkHttp client instead of
	 * YXNetWorkManager.
	 */
	private String uploadUrl = "https://api.example/v20/api/resource/uploadheader";
	private OkHttpClient httpClient = new OkHttpClient();

	/**
	 * Runs on the thread that built the activity, so the OkHttp callbacks in uploadPortrait send
	 * their results here instead of touching views from a worker thread.
	 */
	private Handler mHandler = new Handler(){
		// Shows the portrait from the local cropped file, not from a server address. If decoding
		// fails, bmp stays null and the old picture stays on screen.
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case SUMMIT_SUCCESS:
				Bitmap bmp = null;
				try {
					FileInputStream fis = new FileInputStream(portraitFile);
					bmp = BitmapFactory.decodeStream(fis);
					fis.close();
				}  catch (IOException e) {
					e.printStackTrace();
				}
				if(bmp!=null){
					YXPictureManager.getInstance().showCirclePic(mContext, bmp, iv_portrait, 0);
				}
				break;
			case SUMMIT_ERROR:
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
		// token is null when there is no stored user, and it is put into the request maps as null.
		token = UserInfoMrg.getInstance().getUserInfo()!=null?UserInfoMrg.getInstance().getUserInfo().getToken():null;
		initView();
		getUserInfo();
		initListener();
	}

	private void initView(){
		// Shared progress dialog that every network call shows and dismisses.
		dialog = new CustomDialog(mContext);
		linearLayout = (XLinearLayout) findViewById(R.id.linearLayou);
		iv_back = (ImageView) findViewById(R.id.img_left);

		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_portrait = (ImageView) findViewById(R.id.iv_portrait);
		et_name = (EditText) findViewById(R.id.et_name);
		tv_subject = (TextView) findViewById(R.id.tv_subject);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_school = (TextView) findViewById(R.id.tv_school);
		tv_name = (TextView) findViewById(R.id.tv_name);

		tv_title.setText("个人信息");
	}

	/**
	 * Every outcome, whether success, a non-zero code, an empty body or a network error, ends in
	 * initData, so the screen is always filled from the locally stored profile.
	 */
	private void getUserInfo(){
		dialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		YXNetWorkManager.getInstance().invoke(this, "getEditUserInfo", params, new YXRandomCallBack(){

			@Override
			public void onResponse(String response,boolean isMock) {
				dialog.dismiss();
				if(!StringUtils.isEmpty(response)){
					GetEditUserInfoResponse getEditUserInfoResponse = JSON.parseObject(response, GetEditUserInfoResponse.class);
					// Code "0" is success. Only then is the fresh record saved, before initData
					// reads the profile through UserInfoMrg.
					if(getEditUserInfoResponse!=null&&getEditUserInfoResponse.getCode().equals("0")){
						EditUserInfo editUserInfo = getEditUserInfoResponse.getEditUserInfo();
						DbUtils.getInstense().SaveOrUpData(editUserInfo);
						initData();
					}else{
						initData();
					}
				}else{
					initData();
					LogInfo.frc("getEditUserInfo:::"+null);
				}
			}

			@Override
			public void onError(String message,boolean isMock) {
				dialog.dismiss();
				initData();
				ToastMaster.showToast(mContext, "网络异常，请稍候重试");
			}

		});
	}

	/**
	 * Copies the stored profile into the committed fields, draws them, and seeds the request map.
	 */
	private void initData(){
		uid = UserInfoMrg.getInstance().getUserInfo()!=null?UserInfoMrg.getInstance().getUserInfo().getUid():null;
		editUserInfo = UserInfoMrg.getInstance().getEditUserInfo();

		// When no stored profile exists, the fields keep their earlier values (null on first load)
		// and no snapshot is taken.
		if(editUserInfo!=null){
			realName = editUserInfo.getRealName();
			stage = editUserInfo.getStage();
			stageId = editUserInfo.getStageId();
			subject = editUserInfo.getSubject();
			subjectId = editUserInfo.getSubjectId();
			schoolId = editUserInfo.getSchoolId();

			province = editUserInfo.getProvince();
			city = editUserInfo.getCity();
			district= editUserInfo.getRegion();
			districtId = editUserInfo.getRegionId();

			area = editUserInfo.getArea();
			school = editUserInfo.getSchool();
			YXPictureManager.getInstance().showCirclePic(mContext, editUserInfo.getHead(), iv_portrait, 0);
			// Taking the snapshot here lets a later failed update roll back to the values just
			// loaded.
			saveInfo();
		}

		et_name.setText(realName);
		// The bar separator is used only when both parts are non-empty. Otherwise the two values
		// are simply concatenated.
		if(!TextUtils.isEmpty(stage)&&!TextUtils.isEmpty(subject)){
			tv_subject.setText(stage+"|"+subject);
		}else{
			tv_subject.setText(stage+subject);
		}

		// province may be null here. When province and city carry the same name, only one is
		// shown: province "A", city "A", district "B" shows "AB".
		if(TextUtils.equals(province, city)){//直辖市
			tv_area.setText(province+district);
		}else{
			tv_area.setText(province+city+district);
		}
		tv_school.setText(school);

		// Put once here and left in the map, so every later summitUserInfo also sends token and
		// uid. nickName is always sent empty.
		params.put("token", token);
		params.put("uid", uid);
		params.put("nickName", "");
	}

	/**
	 * The snapshot covers area, stage, subject and school with their ids. realName is not part of
	 * it.
	 */
	private void saveInfo(){
		this.lastProvince = province;
		this.lastCity = city;
		this.lastDistrict = district;
		this.lastStage = stage;
		this.lastSubject = subject;
		this.lastSchool = school;

		this.lastStageId = stageId;
		this.lastSubjectId = subjectId;
		this.lastDistrictId = districtId;
		this.lastSchoolId = schoolId;
	}

	/**
	 * Only the fields are restored. The text views are rewritten only on a successful update, so
	 * they already show the old values.
	 */
	private void resetInfo(){
		this.province = lastProvince;
		this.city = lastCity;
		this.district = lastDistrict;
		this.stage = lastStage;
		this.subject = lastSubject;
		this.school = lastSchool;

		this.stageId = lastStageId;
		this.subjectId = lastSubjectId;
		this.districtId = lastDistrictId;
		this.schoolId = lastSchoolId;
	}

	/**
	 * Wires the portrait tap to the picture popup and sends the other views to onClick in this
	 * class.
	 */
	private void initListener(){
		iv_portrait.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				showPopWindow();
			}
		});

		iv_back.setOnClickListener(this);
		et_name.setOnClickListener(this);
		tv_subject.setOnClickListener(this);
		tv_area.setOnClickListener(this);
		tv_school.setOnClickListener(this);

		// A touch anywhere outside et_name while it has focus ends editing. The title is made
		// focusable so it can take focus, the keyboard is hidden, and a submit runs only if the
		// text changed.
		linearLayout.setOnTouchCallBack(new XLinearLayout.OnTouchCallBack() {

			@Override
			public void onTouch(MotionEvent event) {
				if (et_name.hasFocus()){
					if(!Utils.isPointInsideView(event.getRawX(), event.getRawY(), et_name)){
						tv_title.setFocusable(true);
						tv_title.setFocusableInTouchMode(true);
						tv_title.requestFocus();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(linearLayout.getWindowToken(),0);
						// realName is updated by initParams on each submit, so the same name is
						// not sent twice in a row.
						if(!et_name.getText().toString().equals(realName)){
							summitUserInfo();
						}
					}
				}
			}
		});

		// The keyboard's send action finishes editing the same way as an outside touch. Returning
		// true consumes the action, and other actions fall through.
		et_name.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEND && et_name.hasFocus()){
					tv_title.setFocusable(true);
					tv_title.setFocusableInTouchMode(true);
					tv_title.requestFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(linearLayout.getWindowToken(),0);
					if(!et_name.getText().toString().equals(realName)){
						summitUserInfo();
					}
					return true;
				}
				return false;
			}
		});
	}

	public static void launchActivity(Activity activity){
		Intent intent = new Intent(activity, ProfileActivity.class);
		activity.startActivity(intent); 
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
	}

	/**
	 * realName is always read from the edit box, so area, subject and school submits also send
	 * whatever name is currently typed.
	 */
	private void initParams(){
		this.realName = et_name.getText().toString();
		this.params.put("realName", realName);
		this.params.put("stageId", stageId);
		this.params.put("subjectId", subjectId);
		// The server's areaId is the district id, which the wheels take from the district zipcode.
		this.params.put("areaId", districtId);
		this.params.put("schoolId", schoolId);
		this.params.put("schoolName", school);
	}

	/**
	 * Sends the current params. On code "0" it redraws the views, takes a new snapshot and saves
	 * the updated record. Any other code or an error shows a toast and rolls back with resetInfo.
	 */
	private void summitUserInfo(){
		dialog.show();
		initParams();
		YXNetWorkManager.getInstance().invoke(this, "updateUserInfo", params, new YXRandomCallBack(){
			@Override
			public void onResponse(String response,boolean isMock) {
				dialog.dismiss();

				Log.i("update", String.valueOf(response));
				UpdateUserInfoResponse updateResponse = JSON.parseObject(response, UpdateUserInfoResponse.class);
				if(updateResponse!=null&&updateResponse.getCode().equals("0")){
					// Unlike initData, this always joins stage and subject with a bar.
					tv_subject.setText(stage+"|"+subject);
					if(TextUtils.equals(province, city)){//直辖市
						tv_area.setText(province+district);
					}else{
						tv_area.setText(province+city+district);
					}
					tv_school.setText(school);
					saveInfo();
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
					resetInfo();
				}
			}

			@Override
			public void onError(String message,boolean isMock) {
				dialog.dismiss();
				Log.i("update", message);
				ToastMaster.showToast(mContext, "修改失败");
				resetInfo();
			}

		});
	}

	/**
	 * The popup is built once, made focusable and given a transparent background, then shown at
	 * the bottom edge of the window.
	 */
	private void showPopWindow() {
		if(picPopupWindow == null){
			View contentView = getLayoutInflater().inflate(R.layout.popwindow_select_picture,null);
			picPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			picPopupWindow.setAnimationStyle(R.style.pop_anim);
			picPopupWindow.setFocusable(true);
			picPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			setOnItemClickListener(contentView);
		}
		picPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * On the first opening it loads the area tree from CommonData.areaFilePath and points all
	 * three wheels at index 0. The selected fields are filled at the same time, so pressing OK
	 * without scrolling commits the first province, city and district.
	 */
	private void showAreaPopWindow() {
		if(areaPopWindow == null){
			View contentView = getLayoutInflater().inflate(R.layout.popwindow_select_area,null);
			wheel_province = (WheelView) contentView.findViewById(R.id.wheelView_province);
			wheel_city = (WheelView) contentView.findViewById(R.id.wheelView_city);
			wheel_district = (WheelView) contentView.findViewById(R.id.wheelView_district);

			provinceList = Utils.getProvinceList(Utils.getDataFromFile(CommonData.areaFilePath, AreaBean.class));
			// Requires a non-empty province list whose first province has at least one city with
			// at least one district; otherwise get(0) throws.
			cityList = provinceList.get(0).getCityList();
			districtList = provinceList.get(0).getCityList().get(0).getDistrictList();

			List<String> provinceNameList = new ArrayList<String>();
			for(ProvinceBean province:provinceList){
				provinceNameList.add(province.getName());
			}
			provinceWheelAdapter = new SimpleTextWheelAdapter(mContext, provinceNameList, R.layout.area_item, R.id.tv_name);
			wheel_province.setViewAdapter(provinceWheelAdapter);
			wheel_province.setCurrentItem(0);
			wheel_province.setVisibleItems(5);
			selectedProvince = provinceNameList.get(0);
			setWheelProvinceListener();

			List<String> cityNameList = new ArrayList<String>();
			for(CityBean city:cityList){
				cityNameList.add(city.getName());
			}
			cityWheelAdapter = new SimpleTextWheelAdapter(mContext, cityNameList, R.layout.area_item, R.id.tv_name);
			wheel_city.setViewAdapter(cityWheelAdapter);
			wheel_city.setCurrentItem(0);
			wheel_city.setVisibleItems(5);
			selectedCity = cityNameList.get(0);
			setWheelCityListener();

			districtWheelAdapter = new DistrictWheelAdapter(mContext, districtList);
			wheel_district.setViewAdapter(districtWheelAdapter);
			wheel_district.setCurrentItem(0);
			wheel_district.setVisibleItems(5);
			selectedDistrict = districtList.get(0).getName();
			// The district id is taken from the zipcode and later sent as areaId.
			selectedDistrictId = districtList.get(0).getZipcode();
			setWheelDistrictListener();

			areaPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			areaPopWindow.setAnimationStyle(R.style.pop_anim);
			areaPopWindow.setFocusable(true);
			areaPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			setAreaPopWindowClickListener(contentView);
		}
		areaPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Tapping the background or cancel only dismisses, leaving the committed area unchanged. OK
	 * copies the pending selection into the committed fields and submits.
	 */
	private void setAreaPopWindowClickListener(View contentView){
		View pop_background = contentView.findViewById(R.id.pop_background);
		TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);
		TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);
		pop_background.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				areaPopWindow.dismiss();
			}
		});
		tv_ok.setOnClickListener(new OnClickListener(){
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
		tv_cancle.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				areaPopWindow.dismiss();
			}
		});
	}

	/**
	 * Runs only after scrolling stops, so intermediate items never rebuild the child wheels.
	 */
	private void setWheelProvinceListener(){
		wheel_province.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Example: settling on province index 3 loads that province's cities, resets the
				// city wheel to city 0 and the district wheel to that city's district 0.
				cityList = provinceList.get(wheel.getCurrentItem()).getCityList();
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
				Log.i("area:",selectedProvince+"--"+selectedCity+"--"+selectedDistrict);
			}

		});
	}

	private void setWheelCityListener(){
		wheel_city.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Indexes into cityList, which the province listener has already switched to the
				// selected province.
				districtList = cityList.get(wheel.getCurrentItem()).getDistrictList();
				selectedCity = cityWheelAdapter.getItemText(wheel.getCurrentItem()).toString();
				selectedDistrict = districtList.get(0).getName();
				selectedDistrictId = districtList.get(0).getZipcode();
				updateDistrictWheel(districtList);
				Log.i("area:",selectedProvince+"--"+selectedCity+"--"+selectedDistrict);
			}

		});
	}

	private void setWheelDistrictListener(){
		wheel_district.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				selectedDistrict = districtWheelAdapter.getItemText(wheel.getCurrentItem()).toString();
				// Uses the same index for the adapter text and for districtList, which holds
				// because the adapter was built from that list.
				selectedDistrictId = districtList.get(wheel.getCurrentItem()).getZipcode();
				Log.i("area:",selectedProvince+"--"+selectedCity+"--"+selectedDistrict);
			}

		});
	}

	/**
	 * Installs a fresh adapter and resets to the first entry, making it the pending city.
	 */
	private void updateCityWheel(List<String> list){
		cityWheelAdapter = new SimpleTextWheelAdapter(mContext, list, R.layout.area_item, R.id.tv_name);
		wheel_city.setViewAdapter(cityWheelAdapter);
		wheel_city.setCurrentItem(0);
		wheel_city.setVisibleItems(5);
		selectedCity = list.get(0);
	}

	/**
	 * Installs a fresh adapter and resets to the first district, making its name and zipcode the
	 * pending values.
	 */
	private void updateDistrictWheel(List<DistrictBean> list){
		districtWheelAdapter = new DistrictWheelAdapter(mContext, list);
		wheel_district.setViewAdapter(districtWheelAdapter);
		wheel_district.setCurrentItem(0);
		wheel_district.setVisibleItems(5);
		selectedDistrict = list.get(0).getName();
		selectedDistrictId = list.get(0).getZipcode();
	}

	/**
	 * On the first opening it parses stageJson and defaults to stage index 2, the fourth entry
	 * counted from zero being index 3, so index 2 is the third stage, with its first subject. The
	 * selected fields are set so OK works without scrolling.
	 */
	private void showSubPopWindow() {
		if(subPopWindow == null){
			View contentView = getLayoutInflater().inflate(R.layout.popwindow_select_subject,null);
			wheel_stage = (WheelView) contentView.findViewById(R.id.wheelView_stage);
			wheel_subject = (WheelView) contentView.findViewById(R.id.wheelView_subject);
			stageInfo = JSON.parseObject(stageJson, StageInfo.class);
			stageList = stageInfo.getStages();
			subjectList = stageList.get(2).getSubjects();
			stageWheelAdapter = new SubjectWheelAdapter(mContext, stageList);
			wheel_stage.setViewAdapter(stageWheelAdapter);
			wheel_stage.setCurrentItem(2);
			wheel_stage.setVisibleItems(5);
			selectedStage = stageList.get(2).getName();
			selectedStageId = stageList.get(2).getId();
			setWheelStageListener(wheel_stage);

			subjectWheelAdapter = new SubjectWheelAdapter(mContext, subjectList);
			wheel_subject.setViewAdapter(subjectWheelAdapter);
			wheel_subject.setCurrentItem(0);
			wheel_subject.setVisibleItems(5);
			selectedSubject = subjectList.get(0).getName();
			selectedSubjectId = subjectList.get(0).getId();
			setWheelSubjectListener(wheel_subject);

			subPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			subPopWindow.setAnimationStyle(R.style.pop_anim);
			subPopWindow.setFocusable(true);
			subPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			setSubPopWindowClickListener(contentView);
		}
		subPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		Log.i("stage",selectedStage+"--"+selectedSubject);
	}

	/**
	 * As with the area popup, only OK copies the pending stage and subject into the committed
	 * fields and submits.
	 */
	private void setSubPopWindowClickListener(View contentView){
		View pop_background = contentView.findViewById(R.id.pop_background);
		TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);
		TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);
		pop_background.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				subPopWindow.dismiss();
			}
		});
		tv_ok.setOnClickListener(new OnClickListener(){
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
		tv_cancle.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				subPopWindow.dismiss();
			}
		});
	}

	/**
	 * Switches the subject wheel to the given stage's subjects and makes the first one the pending
	 * subject. For example, index 4 yields a one-item list.
	 */
	private void updateSubject(int index){
		subjectList = stageList.get(index).getSubjects();
		subjectWheelAdapter = new SubjectWheelAdapter(mContext, subjectList);
		wheel_subject.setViewAdapter(subjectWheelAdapter);
		wheel_subject.setCurrentItem(0);
		wheel_subject.setVisibleItems(5);
		selectedSubject = subjectList.get(0).getName();
		selectedSubjectId = subjectList.get(0).getId();
	}

	/**
	 * When the stage wheel settles, it records that stage and rebuilds the subject wheel, which
	 * also resets the pending subject.
	 */
	private void setWheelStageListener(WheelView wheelView_stage){
		wheelView_stage.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				stageIndex = wheel.getCurrentItem();
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				selectedStage = stageWheelAdapter.getItemText(wheel.getCurrentItem()).toString();
				selectedStageId = stageList.get(wheel.getCurrentItem()).getId();
				
				updateSubject(wheel.getCurrentItem());
				Log.i("stage",selectedStage+"--"+selectedSubject);
			}

		});
	}

	private void setWheelSubjectListener(WheelView wheelView_subject){
		wheelView_subject.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// The adapter text and subjectList share indexes because updateSubject builds the
				// adapter from that list.
				selectedSubject = subjectWheelAdapter.getItemText(wheel.getCurrentItem()).toString();
				selectedSubjectId = subjectList.get(wheel.getCurrentItem()).getId();
				Log.i("stage",selectedStage+"--"+selectedSubject);
			}

		});
	}

	/**
	 * Every option dismisses the popup. Camera and gallery both continue in onActivityResult.
	 */
	private void setOnItemClickListener(View contentView){
		View pop_background = contentView.findViewById(R.id.pop_background);
		TextView tv_take_photo = (TextView) contentView.findViewById(R.id.tv_take_photo);
		TextView tv_select_from_gallery = (TextView) contentView.findViewById(R.id.tv_select_from_gallery);
		TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);
		pop_background.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				picPopupWindow.dismiss();
			}
		});
		tv_take_photo.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Utils utils= new Utils();
				if(utils.CheckCamera(ProfileActivity.this))
				{
					// The camera writes the full photo to this fixed path through EXTRA_OUTPUT,
					// overwriting the previous shot. onActivityResult then reads photoFile instead
					// of the returned intent.
					photoFile = new File(Environment.getExternalStorageDirectory() + "/lanvonix/portrait/" + "photo.jpg");
					Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(photoFile));
					startActivityForResult(intent, TAKE_PHOTO);
				}
				else
				{
					ToastMaster.showToast(ProfileActivity.this, "请检查权限");
				}

				picPopupWindow.dismiss();
			}
		});
		tv_select_from_gallery.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// ACTION_PICK on the external images collection returns the chosen image's Uri in
				// the result data.
				Intent intent = new Intent(Intent.ACTION_PICK, null);  
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  
				startActivityForResult(intent, SELECT_FROM_GALLER);
				picPopupWindow.dismiss();
			}
		});
		tv_cancle.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				picPopupWindow.dismiss();
			}
		});
	}

	/**
	 * Chains the steps: a picked or taken image is sent to crop, and a finished crop is uploaded.
	 * A school result triggers a submit. Results other than RESULT_OK are ignored.
	 */
	@Override  
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Uri uri = null;
			switch (requestCode) {
			case SELECT_FROM_GALLER://选择图库图片
				if (data != null) {
					uri = data.getData();
					// createCroppedImageFile also sets portraitFile, which the crop writes to and
					// the CROP_PICTURE branch uploads.
					startPhotoZoom(uri,Uri.fromFile(createCroppedImageFile()));
				}
				break;
			case TAKE_PHOTO://调用相机拍照
				uri = Uri.fromFile(photoFile);
				startPhotoZoom(uri, Uri.fromFile(createCroppedImageFile()));
				break;
			case CROP_PICTURE:
				if(portraitFile != null){
					uploadPortrait();
				}
				break;
			case CODE_SEARCH_SCHOOL:
				// Submits only when the school name changed. school may be null here.
				if(data != null&&!TextUtils.equals(school, data.getStringExtra("school"))){
					school = data.getStringExtra("school");
					schoolId = data.getStringExtra("schoolId");
					summitUserInfo();
				}
				break;
			}
		}
	}


	private Dialog CreateDialog(){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setMessage("无法获取摄像头数据，请检查是否已经打开摄像头权限。");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", null);
		return builder.create();
	}
	/**
	 * Asks the crop activity for a 300x300 result. return-data is false, so the image is written
	 * to the output Uri instead of coming back in the intent extras.
	 */
	public void startPhotoZoom(Uri uri,Uri saveCroppedImageFileUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		//		矩形选框
		intent.putExtra("crop", "true");
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", false);
		intent.putExtra("output", saveCroppedImageFileUri);

		startActivityForResult(intent, CROP_PICTURE);
	}

	/**
	 * Takes a bitmap from the "data" extra, writes it to disk, and uploads it only if the write
	 * succeeded.
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();  
		if (extras != null) {
			bmpPortrait = extras.getParcelable("data");
			saveCroppedImage(bmpPortrait);
			if(portraitFile != null){
				uploadPortrait();
			}else{
				ToastMaster.showToast(mContext, "保存图片出错");
			}  
		}
	}

	/**
	 * Saves as JPEG at quality 50 to the fixed crop path. On an IO error portraitFile is set to
	 * null so callers can detect the failure.
	 */
	private void saveCroppedImage(Bitmap bmp) {  
		dir = new File(Environment.getExternalStorageDirectory() + "/lanvonix/portrait/");
		if (!dir.exists()){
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
	 * mkdirs creates any missing parent folders. createNewFile does nothing if the file already
	 * exists, and the file is returned even when creation failed.
	 */
	private File createCroppedImageFile(){
		dir = new File(Environment.getExternalStorageDirectory() + "/lanvonix/portrait/");
		if (!dir.exists()){
			dir.mkdirs(); 
		}
		portraitFile = new File(dir, "photo_cropped.jpg");
		try {
			portraitFile.createNewFile();  
		} catch (IOException e) {  
			e.printStackTrace();
			ToastMaster.showToast(mContext, "裁剪文件异常");
		} 
		return portraitFile;
	}

	/**
	 * Posts token, fixed crop fields and the cropped file as part "newUpload" asynchronously. The
	 * callbacks run on an OkHttp worker thread, so the view update is passed to mHandler.
	 */
	private void uploadPortrait(){
		dialog.show();
		MultipartBody.Builder builder = new MultipartBody.Builder();
		RequestBody formBody = builder
				.setType(MultipartBody.FORM)
				.addFormDataPart("token", token)
				.addFormDataPart("width", "80")
				.addFormDataPart("height", "80")
				.addFormDataPart("left", "-40")
				.addFormDataPart("top", "40")
				.addFormDataPart("rate", "1")
				.addFormDataPart("newUpload", portraitFile.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), portraitFile)).
				build();
		Request request = new Request.Builder()
				.url(uploadUrl)
				.post(formBody)
				.build();
		httpClient.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				dialog.dismiss();
				Log.i("portrait", e.getMessage());
				mHandler.obtainMessage(SUMMIT_ERROR).sendToTarget();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				dialog.dismiss();
				// The response body can be read only once, so it is kept in result for both the
				// log and the parser.
				String result = response.body().string();
				Log.i("portrait", result);
				UploadPortraitResponse protraitResponse = JSON.parseObject(result, UploadPortraitResponse.class);
				// On code "0" the new head is saved before the UI is notified. A non-zero code
				// posts no message, so no toast appears.
				if(protraitResponse!=null&&protraitResponse.getCode().equals("0")){
					editUserInfo.setHead(protraitResponse.getHeadDetail());
					DbUtils.getInstense().SaveOrUpData(editUserInfo);
					mHandler.obtainMessage(SUMMIT_SUCCESS).sendToTarget();
				}
			}
		});
	}

	/**
	 * The school row opens SearchSchoolActivity with the current area id, city and district, and
	 * its answer returns under CODE_SEARCH_SCHOOL. Clicks on et_name have no case here and do
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_area:
			showAreaPopWindow();
			break;
		case R.id.tv_subject:
			showSubPopWindow();
			break;
		case R.id.tv_school:
			Intent i = new Intent(mContext, SearchSchoolActivity.class);
			i.putExtra("areaId", districtId);
			i.putExtra("city", city);
			i.putExtra("district", district);
			startActivityForResult(i, CODE_SEARCH_SCHOOL);
			break;
		case R.id.img_left:
			finish();
			break;
		}
	}
}
