/*
 * Overlays a publish progress panel that shows a percentage, a name label and a close button.
 * Every constructor inflates the same layout into this frame and then looks up its children, so
 * the setters work as soon as the view exists. Closing notifies the optional listener and then
 * hides the view. Touches that reach the frame are consumed, so they do not pass to views
 * underneath.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class LanvonixPublishLoadingView extends FrameLayout{
	private TextView tvProgress;
	private ImageButton ibClose;
	private OnProgressAndCloseListener mOnProgressAndCloseListener;
	private TextView tvName;
	
	public LanvonixPublishLoadingView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.publish_loading_layout, this);
		initView();
	}

	public LanvonixPublishLoadingView(Context context,AttributeSet attr) {
		super(context, attr);
		LayoutInflater.from(context).inflate(R.layout.publish_loading_layout, this);
		initView();
	}

	public LanvonixPublishLoadingView(Context context,AttributeSet attr,int defStyle) {
		super(context, attr, defStyle);
		LayoutInflater.from(context).inflate(R.layout.publish_loading_layout, this);
		initView();
	}
	
	/**
	 * Callback for the close button, called before the view hides itself.
	 */
	public interface OnProgressAndCloseListener{
    	public void onClose();
    }

	public OnProgressAndCloseListener getmOnProgressAndCloseListener() {
		return mOnProgressAndCloseListener;
	}

	public void setmOnProgressAndCloseListener(
			OnProgressAndCloseListener mOnProgressAndCloseListener) {
		this.mOnProgressAndCloseListener = mOnProgressAndCloseListener;
	}

	private void initView() {
		ibClose = (ImageButton) findViewById(R.id.ib_publish_close);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvProgress = (TextView) findViewById(R.id.tv_publish_loading_progress);
		ibClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mOnProgressAndCloseListener!=null){
					mOnProgressAndCloseListener.onClose();
				}
				// Hides the view even when no listener is set, and GONE also frees its layout
				// space.
				setVisibility(View.GONE);
			}
		});
	}

	public void setProgress(int progress){
		// Values outside 0 to 100 show 0%. For example, 150 or -1 becomes "0%", while 42 becomes
		// "42%".
		if(progress >-1 && progress <= 100){
			tvProgress.setText(String.valueOf(progress)+"%");
		}else{
			tvProgress.setText("0%");
		}
	}

	public void setTextView(String text){

		tvName.setText(text);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

}
