/*
 * Shows a single-choice list of up to nine rows for one of three settings (resource type, resource
 * format or difficulty level) and returns the picked code to the caller. A caller starts it
 * through launchForResult with a set type and the current code. onCreate stores both in static
 * fields, and findView labels and hides rows by type and wires the listeners. initDefaultData then
 * checks the row that matches the incoming code. Each row's tag holds a Boolean checked flag,
 * which resetParams clears before any row is checked. A row tap or the back button calls
 * forResult, which sends the set type and code back with RESULT_OK and closes the screen.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class PublishSetActivity extends LanvonixBaseActivity {
	
	/**
	 * Extra key for the set type. Its value is compared with the literal strings
	 * "set_type_sub_type", "set_type_format" and "set_type_level", which equal the three constants
	 * below.
	 */
	public static final String SET_TYPE = "set_type";
	public static final String SET_TYPE_SUB_TYPE = "set_type_sub_type";
	public static final String SET_TYPE_FORMAT = "set_type_format";
	public static final String SET_TYPE_LEVEL = "set_type_level";
	
	/**
	 * Extra key for the chosen code, used both in the launch intent and in the result intent.
	 */
	public static final String SELECTED = "selected";
	/**
	 * Has the same value as SELECTED_0, so a caller passing it gets row 1 checked. Codes map to
	 * rows as row n gives n-1 for rows 1 to 8, and row 9 gives "10000".
	 */
	public static final String SELECTED_NULL = "0";
	public static final String SELECTED_0 = "0";
	public static final String SELECTED_1 = "1";
	public static final String SELECTED_2 = "2";
	public static final String SELECTED_3 = "3";
	public static final String SELECTED_4 = "4";
	public static final String SELECTED_5 = "5";
	public static final String SELECTED_6 = "6";
	public static final String SELECTED_7 = "7";
	public static final String SELECTED_10000 = "10000"; //选了其他字段
	
	/**
	 * Static, so the value lives on across instances of this activity within the process; onCreate
	 * overwrites it from each launch intent that carries the extra.
	 */
	private static String setType;
	/**
	 * Starts as the launch value and is replaced only by a row tap before forResult sends it. A
	 * back press therefore returns the launch value unchanged.
	 */
	private static String selected;
	
	/**
	 * The caller's onActivityResult receives the same requestCode together with the SET_TYPE and
	 * SELECTED extras set by forResult.
	 */
	public static void launchForResult(Activity mActivity,String setType,String selected, int requestCode) {
		Intent intent = new Intent(mActivity, PublishSetActivity.class);
		intent.putExtra(SET_TYPE, setType);
		intent.putExtra(SELECTED, selected);
		mActivity.startActivityForResult(intent, requestCode); 
	}
	
	/**
	 * 顶部控件
	 */
	private TextView leftView; //左侧按钮
	private TextView rightView;//右侧按钮
	private TextView titleView;//标题
	/**
	 * 设置参数均在此处
	 */
	private TextView setParamTypeView; //段落标志性文本栏
	
	private RelativeLayout param1Layout;//第一个参数布局容器
	private TextView param1TextView;//第一个参数文本标志
	private ImageView param1IconView;//第一个参数的标志符号标志
	private RelativeLayout param2Layout;//第二个参数布局容器
	private TextView param2TextView;//第二个参数文本标志
	private ImageView param2IconView;//第二个参数的标志符号标志
	private RelativeLayout param3Layout;//第三个参数布局容器
	private TextView param3TextView;//第三个参数文本标志
	private ImageView param3IconView;//第三个参数的标志符号标志
	private RelativeLayout param4Layout;//第四个参数布局容器
	private TextView param4TextView;//第四个参数文本标志
	private ImageView param4IconView;//第四个参数的标志符号标志
	private RelativeLayout param5Layout;//第五个参数布局容器
	private TextView param5TextView;//第五个参数文本标志
	private ImageView param5IconView;//第五个参数的标志符号标志
	private RelativeLayout param6Layout;//第六个参数布局容器
	private TextView param6TextView;//第六个参数文本标志
	private ImageView param6IconView;//第六个参数的标志符号标志
	private RelativeLayout param7Layout;//第七个参数布局容器
	private TextView param7TextView;//第七个参数文本标志
	private ImageView param7IconView;//第七个参数的标志符号标志
	private RelativeLayout param8Layout;//第八个参数布局容器
	private TextView param8TextView;//第八个参数文本标志
	private ImageView param8IconView;//第八个参数的标志符号标志
	private RelativeLayout param9Layout;//第九个参数布局容器
	private TextView param9TextView;//第九个参数文本标志
	private ImageView param9IconView;//第九个参数的标志符号标志
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_input_set_params_layout);
		Intent intent = getIntent();
		// A missing extra reads as null; then no row gets checked and the back button returns a
		// null code.
		if(null != intent){
			setType = intent.getStringExtra(SET_TYPE);
			selected = intent.getStringExtra(SELECTED);
		}
		// Must run after the extras are read, since findView picks labels and visible rows from
		// setType and ends with initDefaultData checking a row from selected.
		findView();
	}
	
	/**
	 * Binds the header and row views, then fills the labels by set type. Type mode uses all nine
	 * rows, format mode hides row 9, and level mode keeps only rows 1 to 3. Any other set type
	 * keeps the layout's own labels with every row shown.
	 */
	private void findView(){
		leftView = (TextView) findViewById(R.id.pub_top_left);
		titleView = (TextView) findViewById(R.id.pub_top_mid);
		rightView = (TextView) findViewById(R.id.pub_top_right);
		setParamTypeView = (TextView) findViewById(R.id.pub_input_attact_type_text);
		
		param1Layout = (RelativeLayout) findViewById(R.id.pub_input_task_set_param1_layout);
		param1TextView = (TextView) findViewById(R.id.pub_input_task_set_param1_text);
		param1IconView = (ImageView) findViewById(R.id.pub_input_task_set_param1_icon);
		param2Layout = (RelativeLayout) findViewById(R.id.pub_input_task_set_param2_layout);
		param2TextView = (TextView) findViewById(R.id.pub_input_task_set_param2_text);
		param2IconView = (ImageView) findViewById(R.id.pub_input_task_set_param2_icon);
		param3Layout = (RelativeLayout) findViewById(R.id.pub_input_task_set_param3_layout);
		param3TextView = (TextView) findViewById(R.id.pub_input_task_set_param3_text);
		param3IconView = (ImageView) findViewById(R.id.pub_input_task_set_param3_icon);
		param4Layout = (RelativeLayout) findViewById(R.id.pub_input_task_set_param4_layout);
		param4TextView = (TextView) findViewById(R.id.pub_input_task_set_param4_text);
		param4IconView = (ImageView) findViewById(R.id.pub_input_task_set_param4_icon);
		param5Layout = (RelativeLayout) findViewById(R.id.pub_input_task_set_param5_layout);
		param5TextView = (TextView) findViewById(R.id.pub_input_task_set_param5_text);
		param5IconView = (ImageView) findViewById(R.id.pub_input_task_set_param5_icon);
		param6Layout = (RelativeLayout) findViewById(R.id.pub_input_task_set_param6_layout);
		param6TextView = (TextView) findViewById(R.id.pub_input_task_set_param6_text);
		param6IconView = (ImageView) findViewById(R.id.pub_input_task_set_param6_icon);
		param7Layout = (RelativeLayout) findViewById(R.id.pub_input_task_set_param7_layout);
		param7TextView = (TextView) findViewById(R.id.pub_input_task_set_param7_text);
		param7IconView = (ImageView) findViewById(R.id.pub_input_task_set_param7_icon);
		param8Layout = (RelativeLayout) findViewById(R.id.pub_input_task_set_param8_layout);
		param8TextView = (TextView) findViewById(R.id.pub_input_task_set_param8_text);
		param8IconView = (ImageView) findViewById(R.id.pub_input_task_set_param8_icon);
		param9Layout = (RelativeLayout) findViewById(R.id.pub_input_task_set_param9_layout);
		param9TextView = (TextView) findViewById(R.id.pub_input_task_set_param9_text); 
		param9IconView = (ImageView) findViewById(R.id.pub_input_task_set_param9_icon);
		
		/***顶部样式设置***/
		rightView.setVisibility(View.GONE); //隐藏右侧按钮
		leftView.setText(R.string.pub_top_left_back);
		
		
		/**
		 * 根据不同的类型进行文字的设置
		 */
		if("set_type_sub_type".equals(setType)){//资源类型
			// Type mode shows no header title; only the section label names the setting.
			titleView.setVisibility(View.GONE);
			setParamTypeView.setText(R.string.pub_input_attach_set_type);
			param1TextView.setText(R.string.pub_input_attach_set_ach_none);
			param2TextView.setText(R.string.pub_input_attach_set_ach_weike);
			param3TextView.setText(R.string.pub_input_attach_set_ach_jxsj);
			param4TextView.setText(R.string.pub_input_attach_set_ach_dxa);
			param5TextView.setText(R.string.pub_input_attach_set_ach_kejian);
			param6TextView.setText(R.string.pub_input_attach_set_ach_zuoye);
			param7TextView.setText(R.string.pub_input_attach_set_ach_shijuan);
			param8TextView.setText(R.string.pub_input_attach_set_ach_shucai);
			param9TextView.setText(R.string.pub_input_attach_set_ach_other);
		}else if ("set_type_format".equals(setType)){//资源格式
			titleView.setText(R.string.pub_top_mid_set_achi_format);
			setParamTypeView.setText(R.string.pub_input_attach_set_format);
			param1TextView.setText(R.string.pub_input_attach_set_ach_format_other);
			param2TextView.setText(R.string.pub_input_attach_set_ach_format_ppt);
			param3TextView.setText(R.string.pub_input_attach_set_ach_format_word);
			param4TextView.setText(R.string.pub_input_attach_set_ach_format_excel);
			param5TextView.setText(R.string.pub_input_attach_set_ach_format_pdf);
			param6TextView.setText(R.string.pub_input_attach_set_ach_format_txt);
			param7TextView.setText(R.string.pub_input_attach_set_ach_format_image);
			param8TextView.setText(R.string.pub_input_attach_set_ach_format_video);
			// Format mode offers eight rows, so it never produces code "10000".
			param9Layout.setVisibility(View.GONE);
		}else if ("set_type_level".equals(setType)){
			param4Layout.setVisibility(View.GONE);
			titleView.setText(R.string.pub_top_mid_set_level);
			setParamTypeView.setText(R.string.pub_input_attach_set_type);
			param1TextView.setText(R.string.pub_input_attach_set_lever_high);
			param2TextView.setText(R.string.pub_input_attach_set_lever_mid);
			param3TextView.setText(R.string.pub_input_attach_set_lever_low);
			param4Layout.setVisibility(View.GONE);
			param5Layout.setVisibility(View.GONE);
			param6Layout.setVisibility(View.GONE);
			param7Layout.setVisibility(View.GONE);
			param8Layout.setVisibility(View.GONE);
			param9Layout.setVisibility(View.GONE);
		}
		/**
		 * 设置 点击监听
		 */
		leftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				forResult();
			}
		});
		
		
		param1Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// initDefaultData runs resetParams at the end of findView, inside onCreate, so
				// every tag holds a Boolean before any tap can arrive and this cast never meets
				// null.
				boolean isSeleted = (Boolean) param1Layout.getTag();
				// Tapping the row that is already checked does nothing and keeps the screen open.
				// Any other row is checked alone, and its code is returned at once.
				if(!isSeleted){
					resetParams();
					param1IconView.setVisibility(View.VISIBLE);
					param1Layout.setTag(true);
					// Both branches assign "0", so row 1 yields the same code in every set type.
					if ("set_type_level".equals(setType)) {//难度没有无选择
						selected = PublishSetActivity.SELECTED_0;
					}else {
						selected = PublishSetActivity.SELECTED_0;
					}
						
					forResult();
				}
			}
		});
		param2Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isSeleted = (Boolean) param2Layout.getTag();
				if(!isSeleted){
					resetParams();
					param2IconView.setVisibility(View.VISIBLE);
					param2Layout.setTag(true);
					//选着的参数对应数值
					selected = PublishSetActivity.SELECTED_1;
					forResult();
				}
			}
		});
		param3Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isSeleted = (Boolean) param3Layout.getTag();
				if(!isSeleted){
					resetParams();
					param3IconView.setVisibility(View.VISIBLE);
					param3Layout.setTag(true);
					//选着的参数对应数值
					selected = PublishSetActivity.SELECTED_2;
					forResult();
				}
			}
		});
		param4Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isSeleted = (Boolean) param4Layout.getTag();
				if(!isSeleted){
					resetParams();
					param4IconView.setVisibility(View.VISIBLE);
					param4Layout.setTag(true);
					//选着的参数对应数值
					selected = PublishSetActivity.SELECTED_3;
					forResult();
				}
			}
		});
		param5Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isSeleted = (Boolean) param5Layout.getTag();
				if(!isSeleted){
					resetParams();
					param5IconView.setVisibility(View.VISIBLE);
					param5Layout.setTag(true);
					//选着的参数对应数值
					selected = PublishSetActivity.SELECTED_4;
					forResult();
				}
			}
		});
		param6Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isSeleted = (Boolean) param6Layout.getTag();
				if(!isSeleted){
					resetParams();
					param6IconView.setVisibility(View.VISIBLE);
					param6Layout.setTag(true);
					//选着的参数对应数值
					selected = PublishSetActivity.SELECTED_5;
					forResult();
				}
			}
		});
		param7Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isSeleted = (Boolean) param7Layout.getTag();
				if(!isSeleted){
					resetParams();
					param7IconView.setVisibility(View.VISIBLE);
					param7Layout.setTag(true);
					//选着的参数对应数值
					selected = PublishSetActivity.SELECTED_6;
					forResult();
				}
			}
		});
		param8Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isSeleted = (Boolean) param8Layout.getTag();
				if(!isSeleted){
					resetParams();
					param8IconView.setVisibility(View.VISIBLE);
					param8Layout.setTag(true);
					//选着的参数对应数值
					selected = PublishSetActivity.SELECTED_7;
					forResult();
				}
			}
		});
		param9Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isSeleted = (Boolean) param9Layout.getTag();
				if(!isSeleted){
					resetParams();
					param9IconView.setVisibility(View.VISIBLE);
					param9Layout.setTag(true);
					//选着的参数对应数值
					selected = PublishSetActivity.SELECTED_10000;
					forResult();
				}
			}
		});
		
		//初始化默认值
		initDefaultData();
	}
	
	
	//针对源数据进行个性化展示设置
	private void initDefaultData(){
		// Clears all tags and icons first, so every tag holds a Boolean and at most one row ends
		// up checked.
		resetParams();
		// Level mode recognizes only codes "0" to "2", matching its three visible rows, so a
		// higher code leaves nothing checked. For example, format mode launched with "3" checks
		// row 4.
		if ("set_type_level".equals(setType)) {//难度
			if(SELECTED_0.equals(selected)){
				param1Layout.setTag(true);
				param1IconView.setVisibility(View.VISIBLE);
			}else if(SELECTED_1.equals(selected)){
				param2Layout.setTag(true);
				param2IconView.setVisibility(View.VISIBLE);
			}else if(SELECTED_2.equals(selected)){
				param3Layout.setTag(true);
				param3IconView.setVisibility(View.VISIBLE);
			}
		}else {//资源类型和格式
			if(SELECTED_0.equals(selected)){
				param1Layout.setTag(true);
				param1IconView.setVisibility(View.VISIBLE);
			}else if(SELECTED_1.equals(selected)){
				param2Layout.setTag(true);
				param2IconView.setVisibility(View.VISIBLE);
			}else if(SELECTED_2.equals(selected)){
				param3Layout.setTag(true);
				param3IconView.setVisibility(View.VISIBLE);
			}else if(SELECTED_3.equals(selected)){
				param4Layout.setTag(true);
				param4IconView.setVisibility(View.VISIBLE);
			}else if(SELECTED_4.equals(selected)){
				param5Layout.setTag(true);
				param5IconView.setVisibility(View.VISIBLE);
			}else if(SELECTED_5.equals(selected)){
				param6Layout.setTag(true);
				param6IconView.setVisibility(View.VISIBLE);
			}else if(SELECTED_6.equals(selected)){
				param7Layout.setTag(true);
				param7IconView.setVisibility(View.VISIBLE);
			}else if(SELECTED_7.equals(selected)){
				param8Layout.setTag(true);
				param8IconView.setVisibility(View.VISIBLE);
			}else if(SELECTED_10000.equals(selected)){
				param9Layout.setTag(true);
				param9IconView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	/**
	 * Sets every row's tag to false and hides its check icon, including rows hidden for the
	 * current type.
	 */
	private void resetParams(){
		//重置文件附件参数
		param1Layout.setTag(false);
		param1IconView.setVisibility(View.GONE);
		param2Layout.setTag(false);
		param2IconView.setVisibility(View.GONE);
		param3Layout.setTag(false);
		param3IconView.setVisibility(View.GONE);
		param4Layout.setTag(false);
		param4IconView.setVisibility(View.GONE);
		param5Layout.setTag(false);
		param5IconView.setVisibility(View.GONE);
		param6Layout.setTag(false);
		param6IconView.setVisibility(View.GONE);
		param7Layout.setTag(false);
		param7IconView.setVisibility(View.GONE);
		param8Layout.setTag(false);
		param8IconView.setVisibility(View.GONE);
		param9Layout.setTag(false);
		param9IconView.setVisibility(View.GONE);
	}
	
	/**
	 * Sends setType and selected as they stand, so a row handler must assign selected before
	 * calling this. finish then closes the screen, which means each tap or back press ends it.
	 */
	private void forResult(){
		Intent intent = new Intent();
		intent.putExtra(SET_TYPE, setType);
		intent.putExtra(SELECTED, selected);
		setResult(RESULT_OK, intent);
		finish();
	}
	
}
