/*
 * Shows a modal confirm dialog with a message and two buttons, where the message comes from either
 * a string resource id or a plain string. The constructors only store the ids, text and click
 * listeners. onCreate inflates the layout and applies them. onClick passes a tap on either button
 * to its listener and then dismisses. Back presses are ignored and unhandled touches are consumed,
 * so inside the dialog a button tap is what closes it.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class LanvonixDialogView extends Dialog implements View.OnClickListener{

	private int msgId;
	private int okId;
	private int celId;
	private String msgText;
	private TextView dialogTitle ;
	private TextView cancelText ;
	private TextView okText ;
	private View.OnClickListener cancelClick;
	private View.OnClickListener okClick;
	
	/**
	 * Leaves okId and celId at 0, so both buttons keep the labels set in the layout.
	 */
	public LanvonixDialogView(Context context,int msgResId, View.OnClickListener cancelClick,View.OnClickListener okClick) {
		super(context,R.style.alert_dialog_style);
		msgId=msgResId;
		this.cancelClick = cancelClick;
		this.okClick = okClick;
	}
	
	/**
	 * A zero for okResId or celResId keeps that button's layout label.
	 */
	public LanvonixDialogView(Context context,int msgResId,int okResId,int celResId, View.OnClickListener cancelClick,View.OnClickListener okClick) {
		super(context,R.style.alert_dialog_style);
		msgId=msgResId;
		okId=okResId;
		celId=celResId;
		this.cancelClick = cancelClick;
		this.okClick = okClick;
	}
	
	/**
	 * msgId stays 0 here, so onCreate shows this string.
	 */
	public LanvonixDialogView(Context context,String msg, View.OnClickListener cancelClick,View.OnClickListener okClick) {
		super(context,R.style.alert_dialog_style);
		msgText=msg;
		this.cancelClick = cancelClick;
		this.okClick = okClick;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lanvonix_dialog_layout);
		TextView msg = (TextView)findViewById(R.id.lanvonix_dialog_content);
		// The string message is used when no resource id was given. In every other case msgId
		// is set as a resource id.
		if(msgId == 0){
			msg.setText(msgText);
		}else{
			msg.setText(msgId);
		}
		dialogTitle = (TextView)findViewById(R.id.lanvonix_dialog_content);
		cancelText =(TextView)findViewById(R.id.lanvonix_dialog_cancel);
		okText = (TextView)findViewById(R.id.lanvonix_dialog_ok);
		// Both buttons share this dialog as their listener, and onClick tells them apart by object
		// identity.
		okText.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		// Back presses no longer cancel the dialog.
		setCancelable(false);
		if(okId != 0 ){
			okText.setText(okId);
		}
		if(celId != 0){
			cancelText.setText(celId);
		}
		
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Consumes every touch that the views do not handle, such as one outside the window, so it
		// never closes the dialog.
		return true;
	}


	@Override
	public void onClick(View v) {
		if(v == cancelText){
			if(cancelClick != null){
				// The caller's listener runs before dismiss, while the dialog is still showing.
				// With a null listener the tap only closes the dialog.
				cancelClick.onClick(v);
			}
			dismiss();
			
		}else if(v == okText){
			if(okClick != null){
				okClick.onClick(v);
			}
			dismiss();
		}
		
	}
}
