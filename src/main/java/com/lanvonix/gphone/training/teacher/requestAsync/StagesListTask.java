/*
 * Fetches the stage list, caches the raw response when it holds at least one stage, and reports
 * the parsed UserStages through an optional AsyncCallBack. The cache write happens inside
 * doInBackground before the hull is returned, so it happens whether or not a listener is attached.
 * The hooks only turn results into update or dataError calls.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.LocalCacheBean;
import com.lanvonix.gphone.training.teacher.bean.UserStages;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.parser.StagesListParser;

public class StagesListTask extends AbstractAsyncTask<UserStages> {
	private AsyncCallBack mAsyncCallBack;

	/**
	 * Starts a task with a null callback, so its only lasting effect is the cache write in
	 * doInBackground.
	 */
	public static void requestStages(Context mContext) {
		new StagesListTask(mContext, null).start();
	}

	public StagesListTask(Context context, AsyncCallBack mAsyncCallBack) {
		super(context);
		this.mAsyncCallBack = mAsyncCallBack;
	}

	@Override
	public LanvonixDataHull<UserStages> doInBackground() {
		LanvonixDataHull<UserStages> dataHull = LanvonixHttpApi.getStagesList(new StagesListParser());

		// Only a non-null hull of type DATA_IS_INTEGRITY is considered for caching. Any other hull
		// is returned untouched.
		if (dataHull != null && dataHull.getDataType() == LanvonixDataHull.DATA_IS_INTEGRITY) {
			UserStages result = dataHull.getDataEntity();

			// A null or empty stage list writes nothing, so an empty response never reaches the
			// cache.
			if (result.getStages() != null && result.getStages().size() > 0) {
				LocalCacheBean mBean = new LocalCacheBean();
				// Stores the unparsed source data, not the bean, under the fixed id
				// "stages_list_task", stamped with the current time in milliseconds.
				mBean.setCacheData(dataHull.getSourceData());
				mBean.setCacheId("stages_list_task");
				mBean.setCacheTime(System.currentTimeMillis());

				LocalCacheBean.saveData(mBean);
			}
		}
		return dataHull;
	}

	@Override
	public void onPostExecute(int updateId, UserStages result) {
		if (result != null) {
			if (mAsyncCallBack != null) {
				mAsyncCallBack.update(result);
			}
		} else {
			if (mAsyncCallBack != null) {
				mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
			}
		}
	}

	@Override
	public void netNull() {
		if (mAsyncCallBack != null) {
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
		}
	}

	@Override
	public void netErr(int dataTypeId, String errMsg) {
		if (mAsyncCallBack != null) {
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
		}
	}

	@Override
	public void dataNull(int dataTypeId, String errMsg) {
		if (mAsyncCallBack != null) {
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
		}

	}

}
