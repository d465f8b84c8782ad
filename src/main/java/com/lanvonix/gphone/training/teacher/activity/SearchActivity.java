/*
 * Lets the user pick a school, either from server results that refresh as the query text changes
 * or by typing a new name, and saves that choice into the user's profile before returning it.
 * initLaunchIntentData copies the profile values from the launch model into fields. Each text
 * change starts a SearchSchoolTask filtered by areaId, and its results replace schoolList and the
 * adapter's list. A tap on a row or on the add text goes through forResult, which either returns
 * at once or submits the whole profile with the new school. On submit failure the previous school
 * id and name are restored; on success the cached user data is updated before jumping back.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.adapter.SearchAdapter;
import com.lanvonix.gphone.training.teacher.bean.School;
import com.lanvonix.gphone.training.teacher.bean.SchoolListBean;
import com.lanvonix.gphone.training.teacher.bean.UserEditInfoBean;
import com.lanvonix.gphone.training.teacher.bean.UserInfoBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.SearchJumpModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.preferences.PreferencesManager;
import com.lanvonix.gphone.training.teacher.requestAsync.SearchSchoolTask;
import com.lanvonix.gphone.training.teacher.requestAsync.SubmitUserInfoTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;

import java.util.ArrayList;

public class SearchActivity extends LanvonixJumpBaseActivity {

	
	/**
	 * Page wrapper around the inflated layout; loading(true) is called before a submit, and
	 * finish() is called when a callback returns.
	 */
	public   PublicLoadLayout rootView;
	private TextView leftView;private ImageView searchDelView;
	private TextView searchAddView;private ListView searchListView;private EditText searchEditView;
	private SearchAdapter adapter;
	/**
	 * The school being chosen, read by forResult and by the submit callback; for a typed name only
	 * the name is set here.
	 */
	private School mSchool;
	
	
	/**
	 * Replaced whole by each successful search, so the item click handler indexes the same list
	 * the adapter was given.
	 */
	private ArrayList<School> schoolList = new ArrayList<School>();
	
	/**
	 * Profile values from the launch data; submit resends all of them so the profile keeps its
	 * other values when only the school changes. schoolId and schoolName are overwritten in
	 * forResult before the request is sent.
	 */
	private String nickName,realName,stageId,subjectId,regionId,schoolId,schoolName,areaId;
	/**
	 * Snapshot of the school taken before a submit, so both failure callbacks can roll back to it.
	 */
	private String prevSchoolId,prevSchoolName;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		rootView = Util.createPage(this, R.layout.search_activity_layout);
		setContentView(rootView);
    	initView();
	}
	@Override
	protected void initLaunchIntentData() {
	    // If there is no launch model, every profile field stays null.
	    SearchJumpModel searchJumpModel = ( SearchJumpModel ) getBaseJumpModel() ;
	    if( searchJumpModel != null ){
	        areaId = searchJumpModel.getAreaId();
	        realName = searchJumpModel.getRealName();
	        nickName = searchJumpModel.getNickName();
	        stageId = searchJumpModel.getStageId();
	        subjectId = searchJumpModel.getSubjectId();
	        regionId = searchJumpModel.getRegionId();
	        schoolId = searchJumpModel.getSchoolId();
	        schoolName = searchJumpModel.getSchoolName();
	    }
	}
	
	private void initView() {
		
		leftView = (TextView) rootView.findViewById(R.id.search_back);
		searchEditView = (EditText) rootView.findViewById(R.id.search_edit);
		searchDelView = (ImageView) rootView.findViewById(R.id.search_del);
		searchAddView = (TextView) rootView.findViewById(R.id.search_add_text);
		searchListView = (ListView) rootView.findViewById(R.id.search_list);
		
		searchEditView.addTextChangedListener(new SearchTextWatcher());
		
		LogInfo.log("king","searchEditView.getText().toString() = " + searchEditView.getText().toString());
		// Starts the delete icon hidden for an empty field; SearchTextWatcher keeps it in step
		// afterwards.
		if(StringUtils.isEmpty(searchEditView.getText().toString())){
		
			searchDelView.setVisibility(View.GONE);
		}
		
		leftView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Util.hideSoftInput(searchAddView);
				finish();
			}
		});
		searchDelView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchEditView.setText("");
			}
		});
		
		//获取用户自己输入的学校名称
		searchAddView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mSchool = new School();
				// Emptiness is checked on the trimmed text, which is also the stored name.
				if(TextUtils.isEmpty(searchEditView.getText().toString().trim())){
					Util.showToast(R.string.add_school_name_null);
				}else
				{
					mSchool.setName(searchEditView.getText().toString().trim());
					forResult();
				}
			}
		});
		adapter = new SearchAdapter(schoolList, SearchActivity.this);
		searchListView.setAdapter(adapter);
		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//  从服务器获取自行选择的学校
				if(schoolList != null && schoolList.size()>position){
					School school = schoolList.get(position);
					mSchool = school;
					forResult();
				}
			}
		});
	}
	
	private void forResult(){
		//发送到修改页
		Util.hideSoftInput(searchAddView);
		
		// TextUtils.equals treats two nulls as equal. Example: current school id "12" with name
		// "A" and a picked row with id "12" and name "A" returns at once without a request.
		if(TextUtils.equals(schoolId, mSchool.getId()) && TextUtils.equals(schoolName, mSchool.getName())){
			ActivityJumpUtils.jumpBackFromSearchActivity(SearchActivity.this, mSchool);
			finish();
		}else{
			// The old values are saved before schoolId and schoolName are replaced, because submit
			// sends the fields rather than mSchool.
			prevSchoolId = schoolId;
			prevSchoolName = schoolName;
			schoolName = mSchool.getName();
			schoolId = mSchool.getId();
			submit();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(searchAddView != null){
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow(searchAddView.getWindowToken(), 0); 
		}
		
	}
	
	private void submit() {	
		
		rootView.loading(true);
		new SubmitUserInfoTask(SearchActivity.this, LoginModel.getUid(), 
				realName, nickName, stageId, subjectId,
				regionId, schoolId,schoolName, new AsyncCallBack() {
					
					@Override
					public void update(LanvonixBaseBean result) {
						rootView.finish();
						UserEditInfoBean mBean = (UserEditInfoBean) result;
						// Any code other than "0" counts as failure (e.g. "1"); rolling back keeps
						// the next forResult comparing against the school that is still saved.
						if(!"0".equalsIgnoreCase(mBean.getCode()))
						{
							schoolId = prevSchoolId;
							schoolName = prevSchoolName;
							if(TextUtils.isEmpty(mBean.getDesc())){
								Util.showToast(R.string.user_msg_submit_failed);
							}else{
								Util.showToast(mBean.getDesc());
							}
						}else{
							// Writes the launch nickname back to the login bean and preferences,
							// then the new school name into the application's user info if it
							// exists.
							LoginModel.getUserLoginBean().setUname(nickName);
							PreferencesManager.getInstance().setUname(nickName);
							UserInfoBean mUserInfoBean = LanvonixApplication.getInstance().getmUserInfoBean();
							if(mUserInfoBean != null){
								if(mSchool != null){
									mUserInfoBean.setSchool(mSchool.getName());
								}
								LanvonixApplication.getInstance().setmUserInfoBean(mUserInfoBean);
							}
							ActivityJumpUtils.jumpBackFromSearchActivity(SearchActivity.this, mSchool);
							finish();
						}
					}
					@Override
					public void dataError(int type, String msg) {
						rootView.finish();
						schoolId = prevSchoolId;
						schoolName = prevSchoolName;
						if(TextUtils.isEmpty(msg)){
							if(type == LanvonixDataHull.DATA_NO_NET){
								Util.showToast(R.string.net_null);
							}else{
								Util.showToast(R.string.user_msg_submit_failed);
							}
						}else{
							Util.showToast(msg);
						}
					}
				}).start();
	
	}
	
	
	private class SearchTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			int length = s.length();
			if (length > 0) {
				searchDelView.setVisibility(View.VISIBLE);
				final String query = s.toString();
				// Each non-empty change starts its own request, so responses can come back out of
				// order.
				new SearchSchoolTask(SearchActivity.this,query, areaId,new AsyncCallBack() {
					
					@Override
					public void update(LanvonixBaseBean result) {
						rootView.finish();
						// Drops stale responses. Example: typing "ab" then "abc" means the "ab"
						// result is ignored. The loading overlay is still finished first.
						if(!query.equals(searchEditView.getText().toString())){
							return;
						}
						if(result != null){
							SchoolListBean schoolListBean = (SchoolListBean) result ;
							if(schoolListBean.getCode().equals("0")){
								//保存学校集合
								schoolList = schoolListBean.getSchools();
								adapter.setList(schoolList);
							}else{
								Util.showToast(schoolListBean.getDesc());
							}
						}else{
							Util.showToast(R.string.data_null);
						}
					}
					
					@Override
					public void dataError(int type, String msg) {
						if(type == LanvonixDataHull.DATA_NO_NET){
							Util.showToast(R.string.net_null);
						}else{
							Util.showToast(R.string.server_exception);
						}
					}
				}).start();
			} else {
				// Clearing the text only hides the delete icon; the last results stay in the list.
				searchDelView.setVisibility(View.GONE);
			}
			
		}
	}
}
