/*
 * Shows one picked attachment before upload, lets the user rename it and pick an attachment
 * category, then hands the updated UploadAttachBean back. The bean taken from the launch jump
 * model sets the preview icon, the starting name and the category. A category chosen on the set
 * screen comes back through onActivityResult into refreshUIBySetAttachParams, which updates the
 * label and the stored code. The finish button rebuilds name and type from the file path's
 * extension and returns the bean through ActivityJumpUtils.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.UploadAttachBean;
import com.lanvonix.gphone.training.teacher.jump.PublishUploadAttachJumpModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;

public class PublishUploadAttachActiviy extends LanvonixJumpBaseActivity {

	private TextView leftView, titleView, rightView;
	private ImageView attachImage;
	private ImageView delView;
	private EditText attachEditView;
	
	private RelativeLayout attach_type_layout;
	private TextView attach_type_text;
	
	private RelativeLayout attach_arrow_layout;
	private TextView attach_arrow_text;
	
	private RelativeLayout attach_knowledge_layout;
	private TextView attach_knowledge_text;
	
	/**
	 * Bean received at launch; the finish button changes it in place and sends this same object
	 * back.
	 */
	private UploadAttachBean uploadAttachBean;
	private String filePath;
	private String desc;

	private static final int REQUESTCODE_SET_TYPE = 1;

	/**
	 * Static, so the code outlives this instance and is seen by the next launch in the same
	 * process; refreshUIBySetAttachParams maps "0" to "7" and "10000" to labels.
	 */
	private static String set_type_selected;// 附件类型
	/**
	 * Also static; it is true only after refreshUIBySetAttachParams last ran with "10000".
	 */
	private static boolean isOther = false;//附件类型是否为“其他”

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_upload_file_layout);
		// findView reads uploadAttachBean, so the preview, name and category fill in only if the
		// bean is already set here; initAttachDefaultParams must follow findView because it writes
		// to attach_type_text.
		findView();
		
		initAttachDefaultParams();
	}

	@Override
	protected void initLaunchIntentData() {
		// When there is no jump model the bean stays null and the screen keeps its defaults.
		PublishUploadAttachJumpModel attachJumpModel = (PublishUploadAttachJumpModel) getBaseJumpModel();
		if (attachJumpModel != null) {
			uploadAttachBean = attachJumpModel.getUploadAttachBean();
		}
	}

	private void findView() {
		leftView = (TextView) findViewById(R.id.pub_top_left);
		titleView = (TextView) findViewById(R.id.pub_top_mid);
		rightView = (TextView) findViewById(R.id.pub_top_right);
		attachImage = (ImageView) findViewById(R.id.pub_upload_image);
		attachEditView = (EditText) findViewById(R.id.pub_upload_edit);
		delView = (ImageView) findViewById(R.id.pub_upload_edit_del);
		
		attach_type_layout = (RelativeLayout) findViewById(R.id.pub_upload_more_type_layout);
		attach_type_text = (TextView) findViewById(R.id.pub_upload_more_type_content);
		
		attach_arrow_layout = (RelativeLayout) findViewById(R.id.pub_upload_more_range_layout);
		attach_arrow_text = (TextView) findViewById(R.id.pub_upload_more_range_content);
		
		attach_knowledge_layout = (RelativeLayout) findViewById(R.id.pub_upload_more_knowledge_layout);
		attach_knowledge_text = (TextView) findViewById(R.id.pub_upload_more_knowledge_content);
		
		leftView.setText(R.string.pub_top_left_back);
		titleView.setText(R.string.pub_top_mid_upfile);
		rightView.setText(R.string.pub_top_right_end);

		leftView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Util.hideSoftInput(attachEditView);
				Intent intent = new Intent();
				// Cancels with an empty intent, so the caller gets no bean back.
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});

		rightView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Util.hideSoftInput(attachEditView);
				// Typed text wins over the bean's stored name; e.g. text "Plan" with a path ending
				// ".docx" gives name "Plan.doc" and type "doc".
				String fileName = uploadAttachBean.getName();
				if (!StringUtils.isEmpty(fileName)) {
					fileName = Util.pathToTitle(fileName);
				}
				if(!StringUtils.isEmpty(attachEditView.getText().toString())){
					fileName = attachEditView.getText().toString();
				}
				// The extension picks both the suffix added to the name and the type string; a
				// path matching none of these leaves the bean's name and type as they were.
				if (filePath.endsWith(".jpg") || filePath.endsWith(".jpeg") || filePath.endsWith(".png")) {
					uploadAttachBean.setName(fileName + ".jpg");
					uploadAttachBean.setType("jpg");
				} else if (filePath.endsWith(".txt")) {
					uploadAttachBean.setName(fileName + ".txt");
					uploadAttachBean.setType("txt");
				} else if (filePath.endsWith(".doc") || filePath.endsWith(".docx")) {
					uploadAttachBean.setName(fileName + ".doc");
					uploadAttachBean.setType("doc");
				} else if (filePath.endsWith(".xlsx")) {
					uploadAttachBean.setName(fileName + ".xlsx");
					uploadAttachBean.setType("xlsx");
				} else if (filePath.endsWith(".ppt") || filePath.endsWith(".pptx")) {
					uploadAttachBean.setName(fileName + ".ppt");
					uploadAttachBean.setType("ppt");
				} else if (filePath.endsWith(".pdf")) {
					uploadAttachBean.setName(fileName + ".pdf");
					uploadAttachBean.setType("pdf");
				} else if (filePath.endsWith(".mp4") || filePath.endsWith(".3gp")) {
					// A ".3gp" file keeps its own suffix in the name but is given type "mp4", like
					// ".mp4".
					if (filePath.endsWith(".mp4")) {
						uploadAttachBean.setName(fileName + ".mp4");
					} else if (filePath.endsWith(".3gp")) {
						uploadAttachBean.setName(fileName + ".3gp");
					}
					uploadAttachBean.setType("mp4");
				} else if (filePath.endsWith(".mp3")) {
					uploadAttachBean.setName(fileName + ".mp3");
					uploadAttachBean.setType("mp3");
				}
				// "10000" is sent back as "0": choosing the last category sets isOther and code
				// "10000", and the bean then leaves with typeId "0".
				if (isOther) {
					set_type_selected = "0";
				}
				uploadAttachBean.setTypeId(set_type_selected);
				LogInfo.log("king", "PublishUploadAttachActivity fileName = " + fileName + " ,type = " + uploadAttachBean.getType());
				ActivityJumpUtils.jumpBackFromPublishUploadAttatchActivity(PublishUploadAttachActiviy.this,uploadAttachBean);
				finish();
			}
		});

		delView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears only the typed name; the bean's name is still used on finish.
				attachEditView.setText(null);
			}
		});

		attach_type_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the current code to the set screen; its answer returns under
				// REQUESTCODE_SET_TYPE.
				PublishSetActivity.launchForResult(PublishUploadAttachActiviy.this, "set_type_sub_type", set_type_selected, REQUESTCODE_SET_TYPE);
			}
		});


		attach_arrow_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		attach_knowledge_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		if (uploadAttachBean != null) {
			filePath = uploadAttachBean.getFilePath();
			LogInfo.log("haitian", "filePath=" + filePath);
			// The bean's typeId replaces any static value left by an earlier launch.
			set_type_selected = uploadAttachBean.getTypeId();
			if (!StringUtils.isEmpty(uploadAttachBean.getName())) {
				attachEditView.setText(Util.pathToTitle(uploadAttachBean.getName()));
			}
			// Image files are decoded from the path and cropped to fill the view; other types get
			// a fixed icon, and unknown extensions get the generic one.
			if (filePath.endsWith(".jpg") || filePath.endsWith(".jpeg") || filePath.endsWith(".png")) {
				attachImage.setImageBitmap(Util.getImage(filePath));
				attachImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else if (filePath.endsWith(".txt")) {
				attachImage.setImageResource(R.drawable.publish_attachment_txt);
			} else if (filePath.endsWith(".doc") || filePath.endsWith(".docx")) {
				attachImage.setImageResource(R.drawable.publish_attachment_word);
			} else if (filePath.endsWith(".xlsx")) {
				attachImage.setImageResource(R.drawable.publish_attachment_excel);
			} else if (filePath.endsWith(".ppt") || filePath.endsWith(".pptx")) {
				attachImage.setImageResource(R.drawable.publish_attachment_ppt);
			} else if (filePath.endsWith(".pdf")) {
				attachImage.setImageResource(R.drawable.publish_attachment_pdf);
			} else if (filePath.endsWith(".mp4") || filePath.endsWith(".3gp") || filePath.endsWith(".flv") || filePath.endsWith(".avi")) {
				attachImage.setImageResource(R.drawable.publish_attachment_video);
			} else if (filePath.endsWith(".mp3")) {
				attachImage.setImageResource(R.drawable.publish_attachment_audio);
			} else {
				attachImage.setImageResource(R.drawable.publish_attachment_other);
			}
		}
	}
	
	
	private void initAttachDefaultParams() {
		// With no bean the category starts at "0".
		if(uploadAttachBean == null){
			set_type_selected = "0"; // 无
		}
		// Undoes the mapping on finish: if the last launch chose "10000", the bean returns with
		// "0" while static isOther is still true, so "10000" and its label come back.
		if (isOther && "0".equals(set_type_selected)) {
			set_type_selected = "10000";// 其他
		}
		refreshUIBySetAttachParams("set_type_sub_type", set_type_selected);
	}
	
	private void refreshUIBySetAttachParams(String type, String selected) {
		// Cleared first so that only a "10000" selection leaves it true.
		isOther = false;
		if ("set_type_sub_type".equals(type)) {
			// Stored even when the code matches no branch below; the label then keeps its old
			// text.
			set_type_selected = selected;
			if ("0".equals(selected)) { // 无
				attach_type_text.setText(R.string.pub_input_attach_set_ach_none);
			} else if ("1".equals(selected)) { // 微课
				attach_type_text.setText(R.string.pub_input_attach_set_ach_weike);
			} else if ("2".equals(selected)) { // 教学设计
				attach_type_text.setText(R.string.pub_input_attach_set_ach_jxsj);
			} else if ("3".equals(selected)) {
				attach_type_text.setText(R.string.pub_input_attach_set_ach_dxa);
			} else if ("4".equals(selected)) { // 课件
				attach_type_text.setText(R.string.pub_input_attach_set_ach_kejian);
			} else if ("5".equals(selected)) { // 作业
				attach_type_text.setText(R.string.pub_input_attach_set_ach_zuoye);
			} else if ("6".equals(selected)) { // 试卷
				attach_type_text.setText(R.string.pub_input_attach_set_ach_shijuan);
			} else if ("7".equals(selected)) { // 素材
				attach_type_text.setText(R.string.pub_input_attach_set_ach_shucai);
			} else if ("10000".equals(selected)) {// 其他
				attach_type_text.setText(R.string.pub_input_attach_set_ach_other);
				isOther = true;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled results leave the current category unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUESTCODE_SET_TYPE:
				// The "set_type" extra must be "set_type_sub_type" for the selection to be
				// applied.
				String type = data.getStringExtra("set_type");
				String selected = data.getStringExtra("selected");
				refreshUIBySetAttachParams(type, selected);
				break;
			}
		}
	}
}
