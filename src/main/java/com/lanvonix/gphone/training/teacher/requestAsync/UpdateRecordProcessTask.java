/*
 * Builds a progress record from an NTDetailsBean, serialises it to JSON with fastjson, and posts
 * it together with cid, pid and ntW. The MessageCodeBean outcome is reported through an optional
 * AsyncCallBack. updateRecordRequest is the static entry point: it stores a new task in a static
 * field and starts it. doInBackground copies the header fields into an NTRecordBean, turns each
 * chapter's fragments into one NTKBean via createNTKBean, and attaches that list before
 * serialising.
 */
package com.lanvonix.gphone.training.teacher.requestAsync;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.bean.MessageCodeBean;
import com.lanvonix.gphone.training.teacher.bean.NTDetailsBean;
import com.lanvonix.gphone.training.teacher.bean.NTDetailsChaptersBean;
import com.lanvonix.gphone.training.teacher.bean.NTDetailsFragmentsBean;
import com.lanvonix.gphone.training.teacher.bean.NTKBean;
import com.lanvonix.gphone.training.teacher.bean.NTRecordBean;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;

import java.util.ArrayList;

public class UpdateRecordProcessTask extends AbstractAsyncTask<MessageCodeBean>{
	/**
	 * Holds the most recently started task. Each updateRecordRequest call overwrites it, and
	 * nothing else in this class reads it.
	 */
	private static UpdateRecordProcessTask mUpdateRecordProcessTask;
	private String pid;
	private String ntW;
	private String cid;
	private NTDetailsBean mNTDetailsBean;

	private AsyncCallBack mAsyncCallBack;
	
	public static void updateRecordRequest(Context context,String pid,String ntW,String cid,NTDetailsBean mNTDetailsBean,AsyncCallBack mAsyncCallBack) {
		if (mUpdateRecordProcessTask != null) {
			mUpdateRecordProcessTask = null;
		}
		// The field always ends up pointing at the newest task, whatever became of the earlier
		// one.
		mUpdateRecordProcessTask = new UpdateRecordProcessTask(context, pid, ntW, cid, mNTDetailsBean, mAsyncCallBack);
		mUpdateRecordProcessTask.start();
	}

	public UpdateRecordProcessTask(Context context, String pid,String ntW,String cid,NTDetailsBean mNTDetailsBean,AsyncCallBack mAsyncCallBack) {
		super(context);
		this.pid = pid;
		this.ntW = ntW;
		this.cid = cid;
		this.mNTDetailsBean = mNTDetailsBean;
		this.mAsyncCallBack = mAsyncCallBack;
	}

	@Override
	public LanvonixDataHull<MessageCodeBean> doInBackground() {
		NTRecordBean mNTRecordBean = new NTRecordBean();
		// Each header field is copied unchanged into the field of the same name, with no
		// transformation.
		mNTRecordBean.setAc(mNTDetailsBean.getAc());
		mNTRecordBean.setTc(mNTDetailsBean.getTc());
		mNTRecordBean.setT(mNTDetailsBean.getT());
		mNTRecordBean.setC(mNTDetailsBean.getC());
		mNTRecordBean.setP(mNTDetailsBean.getP());
		mNTRecordBean.setI(mNTDetailsBean.isI());
		mNTRecordBean.setRc(mNTDetailsBean.getRc());
		mNTRecordBean.setMd5(mNTDetailsBean.getMd5());
		mNTRecordBean.setMxt(mNTDetailsBean.getMxt());
		
		ArrayList<NTKBean> mk = new ArrayList<NTKBean>();
		ArrayList<NTDetailsChaptersBean> chapters = mNTDetailsBean.getChapters();
		// Adds one entry per chapter in chapter order, so the list has the same length as
		// chapters.
		for (NTDetailsChaptersBean mBean : chapters) {
			mk.add(createNTKBean(mBean.getFragments()));
		}
		
		mNTRecordBean.setK(mk);
		
		// The whole record, including the per-chapter lists, is sent as a single JSON string
		// argument.
		String recordStr = JSON.toJSONString(mNTRecordBean);
		LogInfo.log("haitian", "xxxx-------recordStr=" + recordStr);
		// Passes null in the parser position, followed by cid, pid, ntW and the JSON string.
		return LanvonixHttpApi.postNationTrainRecord(null, cid, pid, ntW, recordStr);
	}

	/**
	 * 生成所需要的记录数据, 传递上来的Fragments 应该是一个章节的数据
	 */
	public NTKBean createNTKBean(ArrayList<NTDetailsFragmentsBean> currentFragments) {
		NTKBean mNTKBean = null;

		// A null or empty fragment list returns null. doInBackground still adds that null to the
		// chapter list, which keeps positions aligned with chapters.
		if (currentFragments != null && currentFragments.size() > 0) {

			mNTKBean = new NTKBean();

			int size = currentFragments.size();

			String[] pd = new String[size];

			// Each entry joins record and duration with an underscore, in fragment order. For
			// example, fragments with record 1, duration 60 and record 0, duration 45 give pd =
			// {"1_60", "0_45"}.
			for (int i = 0; i < size; i++) {
				NTDetailsFragmentsBean mBean = currentFragments.get(i);
				pd[i] = mBean.getRecord() + "_" + mBean.getDuration();
			}

			// Every bean this method builds starts with status false.
			mNTKBean.setStatus(false);
			mNTKBean.setPd(pd);

		}

		return mNTKBean;
	}

	@Override
	public void onPostExecute(int updateId, MessageCodeBean result) {
		if(result != null){
			if (mAsyncCallBack != null) {
				mAsyncCallBack.update(result);
			}
		}else{
			if (mAsyncCallBack != null) {
				mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, null);
			}
		}
	}

	@Override
	public void netNull(){
		if (mAsyncCallBack != null) {
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NO_NET, null);
		}
	}
	
	@Override
	public void netErr(int updateId, String errMsg) {
		if (mAsyncCallBack != null) {
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NET_ERROR, errMsg);
		}
	}

	@Override
	public void dataNull(int updateId, String errMsg) {
		if (mAsyncCallBack != null) {
			mAsyncCallBack.dataError(LanvonixDataHull.DATA_NULL, errMsg);
		}
	}
}
