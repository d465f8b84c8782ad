/*
 * Base activity that times how long a page is shown. A subclass supplies an int parameter, and
 * onCreate builds a statistics recorder from it. The lifecycle then resumes the recorder in
 * onResume and pauses it in onStop, while subclasses start and end it explicitly.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.os.Bundle;

import com.lanvonix.gphone.training.teacher.statistics.StaticsticsFactory;
import com.lanvonix.gphone.training.teacher.statistics.StatisticsInter;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;

/**
 * 统计页面的父类，按页面的统计参数记录停留时间
 */
public abstract class StatisticsActivity extends LanvonixJumpBaseActivity {

    private static final String TAG = StatisticsActivity.class.getSimpleName();	
	private StatisticsInter mStatics;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initStatics();
	}

	private void initStatics(){
		try {
			// If creation throws, mStatics stays null and every timing call below becomes a no-op.
			mStatics = StaticsticsFactory.createStatics(setStatisticsParams());
		} catch (Exception e) {
			LogInfo.log(TAG, "Exception: "+e.getMessage());
		}
	}
	
	
	protected void startStatisticsTime(){
		if(mStatics != null){
			mStatics.startRecord();
		}
	}
	
	protected long stopStatisticsTime(){
		// Returns 0 when no recorder exists.
		return (mStatics == null)?0:mStatics.endRecord();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		if(mStatics != null){
			mStatics.resumeRecord();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(mStatics != null){
			mStatics.pauseRecord();
		}
	}
	/**
	 * @return 传给统计工厂的统计参数
	 */
	protected abstract int setStatisticsParams();
}
