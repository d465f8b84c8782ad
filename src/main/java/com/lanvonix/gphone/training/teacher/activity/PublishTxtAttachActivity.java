/*
 * Lets the user type plain text, saves it as a file and hands the file path back to the previous
 * screen. The right header button saves through saveEditTxt, and the left one closes without
 * saving; both hide the soft keyboard first.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.utils.StoreUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;

public class PublishTxtAttachActivity extends LanvonixJumpBaseActivity {

	private View topView;
	private View backView;
	private TextView topTitle;
	private TextView rightView;
	
	private EditText editText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attach_txt_publish_layout);
		findView();
	}
	
	/**
	 * Left empty: this screen reads no launch extras.
	 */
	@Override
	protected void initLaunchIntentData() {
		
	}
	
	private void findView(){
		topView = findViewById(R.id.pub_txt_top);
		backView = topView.findViewById(R.id.pub_top_left);
		rightView = (TextView) topView.findViewById(R.id.pub_top_right);
		topTitle = (TextView) topView.findViewById(R.id.pub_top_mid);
		editText = (EditText) findViewById(R.id.pub_txt_edit);
		rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//保存并返回上个页面
				saveEditTxt(editText.getText().toString());
			}
		});
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//返回上个页面
				Util.hideSoftInput(editText);
				finish();
			}
		});
		topTitle.setText(R.string.publish_attachment_txt_title);
	}
	
	/**
	 * Empty input only shows a prompt and keeps the screen open. Otherwise the text is written
	 * through StoreUtils under the fixed name "attachment.txt", and the returned path is passed
	 * back by ActivityJumpUtils before finishing, so every save uses that one file name.
	 */
	private void saveEditTxt(String string){
		if(TextUtils.isEmpty(string)){
			Util.showToast(R.string.publish_attachment_txt_edit_tag);
		}else{
			Util.hideSoftInput(editText);
			String filePath = StoreUtils.saveTxtData(LanvonixApplication.getInstance(), "attachment.txt", string);//写入txt文件
			ActivityJumpUtils.jumpBackFromPublishTxtAttachActivity(this, filePath);
			finish();
		}
	}
	@Override
	protected void onDestroy() {
		// Hides the keyboard again when the screen closes by any other route, such as the system
		// back key, which the header listeners do not cover.
		super.onDestroy();
		if (editText != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}
}
