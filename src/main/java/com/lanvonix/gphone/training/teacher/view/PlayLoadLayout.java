/*
 * A player overlay switches between a loading spinner with optional text, a cannot-play pane and a
 * request-error pane with a retry button. errState records which error applies: 0 none, 1 cannot
 * play, 2 error. A single PlayLoadLayoutCallBack hears about errors, finish and retry taps. Any
 * number of LoadingCallBack listeners, held through weak references, receive loading(true) from
 * loading(boolean) and loading(false) from finish. loadingVideo and loadingStart change the panes
 * without notifying those listeners.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.utils.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 视频播放loading界面
 */
public class PlayLoadLayout extends FrameLayout implements OnClickListener {

	public PlayLoadLayout(Context context) {
		super(context);
		init(context);
	}

	public PlayLoadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	// 加载中
	private View loading;

	// 不能播放时layout
	private View not_play;
	// 请求接口返回错误
	private View request_error;

	private TextView request_error_text;

	// 请求错误时的重试按钮
	private View request_error_btn;

	private TextView loadingTxt;

	private void init(Context context) {

		FrameLayout.inflate(context, R.layout.play_loading_layout, this);// 将layout加载到该控件中
		findView();
	}

	private void findView() {

		loading = findViewById(R.id.loading);
		not_play = findViewById(R.id.no_play_error);
		request_error = findViewById(R.id.request_error);
		request_error_text = (TextView) findViewById(R.id.request_error_text);
		request_error_btn = findViewById(R.id.request_error_btn);
		loadingTxt = (TextView) findViewById(R.id.loadingTxt);
		request_error_btn.setOnClickListener(this);
		// Runs after loadingTxt is found, because it changes that view's layout params.
		resizeLoadingText(false);
	}

	public void loading() {
		    loading(false);
	}

	public void loading(boolean showText) {
		loading.setVisibility(View.VISIBLE);
		if(showText){
			loadingTxt.setText(R.string.player_loading);
			loadingTxt.setVisibility(View.VISIBLE);
		}else{
			loadingTxt.setVisibility(View.GONE);
		}
		not_play.setVisibility(View.GONE);
		request_error.setVisibility(View.GONE);
		if(loadingCallBack!=null){
			for(int i=0;i<loadingCallBack.size();i++){
				if(loadingCallBack.get(i).get()!=null){
					loadingCallBack.get(i).get().loading(true);
				}
				else
				{
					// Removing shifts later entries left, so i is stepped back to visit the entry
					// that moved into this slot; with [A, cleared, B], B is still notified.
					loadingCallBack.remove(i);
					i--;
				}
			}
		}
	}

	/**
	 * Weak references let a listener be collected without being removed here; cleared entries are
	 * pruned during notification, and adding the same listener twice notifies it twice.
	 */
	private ArrayList<WeakReference<LoadingCallBack>> loadingCallBack=new ArrayList<WeakReference<LoadingCallBack>>();

	public void setLoadingCallBack(LoadingCallBack loadingCallBack) {
		this.loadingCallBack.add(new WeakReference<LoadingCallBack>(loadingCallBack));
	}

	public interface LoadingCallBack
	{
		public void loading(boolean isLoading);
	}

	public void loadingVideo(String videoName) {
		loading.setVisibility(View.VISIBLE);
		loadingTxt.setVisibility(View.VISIBLE);
		String willPlay = getContext().getString(R.string.will_play);
		loadingTxt.setText(willPlay);
		not_play.setVisibility(View.GONE);
		request_error.setVisibility(View.GONE);
	}

	public void loadingStart(String loadingMsg , String videoName){
		loading.setVisibility(View.VISIBLE);
		loadingTxt.setVisibility(View.VISIBLE);
		// The message is chosen in order: loadingMsg if it is non-empty, otherwise will_play if
		// videoName is non-empty, otherwise player_loading; ("", "clip") shows will_play.
		if(!TextUtils.isEmpty(loadingMsg)){
			loadingTxt.setText(loadingMsg);
		}else{
			if(!TextUtils.isEmpty(videoName)){
				String willPlay = getContext().getString(R.string.will_play);
				loadingTxt.setText(willPlay);
			}else{
				loadingTxt.setText(getContext().getString(R.string.player_loading));
			}

		}
		not_play.setVisibility(View.GONE);
		request_error.setVisibility(View.GONE);
	}
	
	public void resizeLoadingText(boolean isLandscape){
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loadingTxt.getLayoutParams();
		// The width is 60% of the screen width, truncated to an int, so 1080 px gives 648;
		// requestLayout makes the changed params take effect.
		params.width = (int) (Util.getScreenWidth() * 0.6f);
		loadingTxt.requestLayout();
	}

	public boolean isErrorTagShow() {
		if ((request_error.getVisibility() == View.VISIBLE)
				|| (not_play.getVisibility() == View.VISIBLE)) {
			return true;
		}
		return false;
	}

	public void finish() {
		// calledInFinish runs before any pane is hidden and before listeners hear loading(false).
		if (callBack != null)
			callBack.calledInFinish();
		errState = 0;
		loading.setVisibility(View.GONE);
		loadingTxt.setVisibility(View.GONE);
		not_play.setVisibility(View.GONE);
		request_error.setVisibility(View.GONE);
		if(loadingCallBack!=null&&loadingCallBack.size()>0){

			for(int i=0;i<loadingCallBack.size();i++){
				if(loadingCallBack.get(i).get()!=null){
					loadingCallBack.get(i).get().loading(false);
				}else
				{
					loadingCallBack.remove(i);
					i--;
				}
			}
		}

	}

	public boolean isLoadingShow() {
		// A visible request error counts as loading here, while the cannot-play pane does not.
		if ((loading.getVisibility() == View.VISIBLE)
				|| (request_error.getVisibility() == View.VISIBLE)
				)
					return true;
		return false;
	}

	/**
	 * 编码errState 0 无错误 1 不能播放 2 出错
	 */
	private int errState = 0;

	public void notPlay() {
		// Shows the same pane as cannotPlayError, but records state 1 and does not call
		// calledInError.
		errState = 1;
		loading.setVisibility(View.GONE);
		loadingTxt.setVisibility(View.GONE);
		not_play.setVisibility(View.VISIBLE);
		request_error.setVisibility(View.GONE);
	}

	// 网络请求返回参数错误
	public void requestError() {
		if (callBack != null)
			callBack.calledInError();
		errState = 2;
		loading.setVisibility(View.GONE);
		loadingTxt.setVisibility(View.GONE);
		not_play.setVisibility(View.GONE);
		request_error.setVisibility(View.VISIBLE);
	}

	// 网络请求返回参数错误
	public void requestError(String msg) {
		if (callBack != null)
			callBack.calledInError();
		errState = 2;
		loading.setVisibility(View.GONE);
		loadingTxt.setVisibility(View.GONE);
		not_play.setVisibility(View.GONE);
		request_error.setVisibility(View.VISIBLE);
		// Unlike requestError(), this replaces the message; the no-argument version keeps whatever
		// text was set last.
		request_error_text.setText(msg);
	}

	public static interface PlayLoadLayoutCallBack {
		public void onRequestErr();

		public void calledInError();
		
		public void calledInFinish();
	}

	private PlayLoadLayoutCallBack callBack;

	public PlayLoadLayoutCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(PlayLoadLayoutCallBack callBack) {
		this.callBack = callBack;
	}

	public boolean isShowLoading() {
		return loading.getVisibility() == View.VISIBLE;
	}

	// 播放器不能播放视频
	public void cannotPlayError() {
		if (callBack != null)
			callBack.calledInError();
		errState = 2;
		loading.setVisibility(View.GONE);
		loadingTxt.setVisibility(View.GONE);
		not_play.setVisibility(View.VISIBLE);
		request_error.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The retry tap asks the callback to repeat the request and clears errState, but leaves
		// every pane as it is until another state method runs.
		if (request_error_btn == v) {
			// 重新发起网络请求
			if (callBack != null) {
				callBack.onRequestErr();
			}
			errState = 0;
		}
	}
	
}
