/*
 * Shows the chapter list for one course. It requests the list through ClassDetailsAction and
 * receives results as ClassDetailsStoreChanged events, which the Subscribe handler dispatches by a
 * type string. A tap on a chapter item arrives as such an event and opens a video, PDF, web or
 * audio screen, saving the item as a local cache row first. Playback time reports also arrive as
 * events: each adds seconds to result_time, raises the course total in mbody and sends a JSON
 * progress summary built from mbody and the adapter's records. mbody is set only by a successful
 * list result, and the video launch and the report both read it.
 */
package com.lanvonix.yxtrain_android.activity.task;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.lanvonix.common.bean.PdfBean;
import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.zxing.video.SerializableMap;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.ClassDetailsAction;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.AudioActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.PDFViewActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.VideoActivity;
import com.lanvonix.yxtrain_android.activity.notice.Notice_Webview_Activity;
import com.lanvonix.yxtrain_android.course.CourseConstants;
import com.lanvonix.yxtrain_android.course.chapter.CourseChapterListAdapter;
import com.lanvonix.yxtrain_android.model.mockData.ClassDetailsAdapterBean;
import com.lanvonix.yxtrain_android.model.mockData.UserInterestsCacheBean;
import com.lanvonix.yxtrain_android.network.course.CourseClassDetailsBean;
import com.lanvonix.yxtrain_android.store.ClassDetailsStore;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists one course's chapters, using extras read in getDataFromIntent. Leaving the screen returns
 * result code INTENT_FROM_COURSELIST, with "time" in seconds only if a playable item was opened.
 */
public class ClassDetailsActivity extends BaseActivity implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

	private AutoSwipeRefreshLayout swiperefreshlayout;
	private CourseChapterListAdapter adapter;
	private Context mContext;
	private TextView title_left;
	private String courses_id;
	private String courses_name;
	private String is_selected;
	private String allRecord;
	private String module_id;
	private NetWorkErrorView networkerrorview;
	private TextView title;
	private TextView title_right;
	private ClassDetailsAction action;
	private CourseClassDetailsBean.Mbody mbody;
	/**
	 * Reused across video launches; showvideo overwrites its three keys each time.
	 */
	private HashMap<String, String> videoclaritymap = new HashMap<String, String>();
	private TrainDetail detail;
	private String result;
	private String total_time = "0";

	/**
	 * Becomes true once any of the four supported item types is opened; only then does the
	 * returned intent carry "time".
	 */
	private boolean see_flag = false;

	/**
	 * Whole seconds of recorded viewing, summed over every time report since this screen opened;
	 * for example, reports of "65000" and "999" add 65 and 0.
	 */
	private int result_time = 0;

	@Override
	protected Store getStore() {
		return ClassDetailsStore.getInstense();
	}

	@Override
	protected void initView() {
		// getDataFromIntent must run before setTitle and setRecycler, which read courses_name and
		// courses_id. initListener and initData later use the views, adapter and action set here.
		setContentView(R.layout.activity_classdetails);
		action = ClassDetailsAction.getInstense();
		mContext = ClassDetailsActivity.this;
		getDataFromIntent();
		setTitle();
		setSwiperefresh();
		setRecycler();
		setNetworkerror();
	}

	private void setTitle() {
		title_left = (TextView) findViewById(R.id.title_left);
		title = (TextView) findViewById(R.id.title);
		title.setText(courses_name);
		title_right = (TextView) findViewById(R.id.title_right);
		title_right.setText("");
	}

	private void setSwiperefresh() {
		swiperefreshlayout = (AutoSwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
		// Shows the refreshing spinner at startup; the result and error cases of the store handler
		// turn it off.
		swiperefreshlayout.autoRefresh();
	}

	private void setRecycler() {
		RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerview.setLayoutManager(manager);
		adapter = new CourseChapterListAdapter(this, courses_id);
		recyclerview.setAdapter(adapter);
	}

	private void setNetworkerror() {
		networkerrorview = (NetWorkErrorView) findViewById(R.id.networkerrorview);
		networkerrorview.setDispatcher(dispatcher);
		// The error view is given this type string, and the store handler answers it by reloading.
		networkerrorview.setSendType("classdetai_type_network_restart");
		networkerrorview.setImageResource(R.mipmap.no_content);
		networkerrorview.setTextTop(getResources().getString(
				R.string.no_content));
	}

	private void getDataFromIntent() {
		Intent intent = getIntent();
		courses_id = intent.getStringExtra("courses_id");
		courses_name = intent.getStringExtra("courses_name");
		is_selected = intent.getStringExtra("is_selected");
		module_id = intent.getStringExtra("module_id");
		allRecord = intent.getStringExtra("record");
	}

	@Override
	protected void initListener() {
		title_left.setOnClickListener(this);
		swiperefreshlayout.setOnRefreshListener(this);
	}

	@Override
	protected void initData() {
		detail = UserInfoMrg.getInstance().getTrainDetail();

		// A request goes out only when the train detail, its w and pid, and the token are all
		// present. Otherwise the spinner stops and the adapter shows its network error state.
		if (detail != null && detail.getW() != null && detail.getPid() != null
				&& UserInfoMrg.getInstance().getToken() != null) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("os", "ios");
			map.put("cid", courses_id);
			map.put("pid", detail.getPid());
			map.put("token", UserInfoMrg.getInstance().getToken());
			// When is_selected is "1", the request carries w, ver and pcode; any other value sends
			// module_id as stageid through the other action call.
			if (is_selected.equals("1")) {
				map.put("w", detail.getW());
				map.put("ver", "2.5.2");
				map.put("pcode", "010110000");
				action.SendResultFromHttp(this, map);
			} else {
				map.put("stageid", module_id);
				action.SendResultFromHttpfrist(this, map);
			}
		} else {
			swiperefreshlayout.setRefreshing(false);
			adapter.setNetWorkError();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left:
			Intent intent = new Intent();
			// Both exits, this button and the back key, set the same result, so the caller gets
			// the seconds total whichever way the screen closes.
			if (see_flag) {
				intent.putExtra("time", "" + result_time);
			}
			setResult(CourseConstants.INTENT_FROM_COURSELIST, intent);
			finish();

			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			if (see_flag) {
				intent.putExtra("time", "" + result_time);
			}
			// The result is set before the call to super, so it is already in place when the
			// default back handling closes the activity.
			setResult(CourseConstants.INTENT_FROM_COURSELIST, intent);

		}
		return super.onKeyDown(keyCode, event);
	}

	@Subscribe
	public void ClassDetailsStoreChanged(ClassDetailsStore.ClassDetailsStoreChanged storeChanged) {
		// Every exception in this handler is caught and logged. A bad number can therefore stop a case
		// partway, for example after result_time has grown but before sending.
		try {
			String type = storeChanged.getType();
			switch (type) {
			case "classdetail_type_http_result":// ----------服务端获取列表
				swiperefreshlayout.setRefreshing(false);
				// Code "0" fills the list and title from the body, "1" shows the data error view,
				// and any other code shows the empty view.
				if (storeChanged.getBean().getCode().equals("0")) {
					mbody = storeChanged.getBean().getBody();

					adapter.setList(mbody.getChapters());
					title.setText(mbody.getCourse_title());
				}else if (storeChanged.getBean().getCode().equals("1")) {
					networkerrorview.setDataError();
				} else {
					networkerrorview.setResultIsEmpty();
				}
				break;
			case "classdetai_type_network_error": // 网络错误
				swiperefreshlayout.setRefreshing(false);
				adapter.setNetWorkError();
				break;

			case "classdetail_type_item_onclick":// ----------item点击事件
				ClassDetailsAdapterBean adapterBean = storeChanged.getAdapterBean();
				setIntent(adapterBean);

				break;

			case "classdetai_type_network_start":

            networkerrorview.setGone();
                break;

			case "classdetai_type_network_restart":
				swiperefreshlayout.setRefreshing(true);
				onRefresh();
				break;

			// Each media type reports under its own keys. Web and pdf give only a viewing time and
			// send position and duration as "0", while audio and video also give a position and
			// total length. A name not listed leaves all three at "0". The /1000 below turns these
			// values into the seconds that result_time counts.
			case "type_seetime_sendtohttp":

				   Map<String, String> map = storeChanged.getMap();
				   String time = "0";
				   String duration = "0";
				   String recordtime = "0";
				   switch (map.get("name")) {
					case "web":
						time = "0";
						recordtime ="" +map.get("time");
						duration = "0";
						break;
					case "audio":
						time = "" +map.get("aduiotime");
					    recordtime = map.get("recordtime");
					    duration =map.get("totaltime");
						break;
					case "video":
						time = map.get("time");
						recordtime =map.get("recordtime");
						duration = map.get("totaltime");
						break;
					case "pdf":
						time = "0";
						recordtime = "" +map.get("pdftime");
						duration = "0";
						break;
					}
				   // Counted before sendTimeToHttp, so the local total grows even when that method
				   // skips the report; for example, recordtime "65000" adds 65.
				   result_time += Integer.parseInt(recordtime) / 1000;
				   sendTimeToHttp(recordtime, time, duration);
				break;
			}

		} catch (Exception e) {
			Log.e("ClassDetailsActivity", "ClassDetailsStoreChanged failed", e);
		}
	}

	void showvideo(ClassDetailsAdapterBean adapterBean) {

		// Keys hd, smooth and definition carry the s, l and m URLs of the item.
		videoclaritymap.put("hd", adapterBean.getSurl());
		videoclaritymap.put("smooth", adapterBean.getLurl());

		Log.e("ttt", "hd:spppp " + adapterBean.getMurl());
		videoclaritymap.put("definition", adapterBean.getMurl());

		Intent intent = new Intent(this, VideoActivity.class);
		SerializableMap map = new SerializableMap();
		map.setMap(videoclaritymap);
		Bundle bundle = new Bundle();
		bundle.putSerializable("map", map);
		intent.putExtras(bundle);
		intent.putExtra("name", adapterBean.getChapter_name_child());
		intent.putExtra("record", adapterBean.getRecord());
		intent.putExtra("duration", adapterBean.getDuration());
		intent.putExtra("allrecord", allRecord);
		intent.putExtra("from", "0");
		// cid, source and forcequizcorrect come from mbody, so a list result must have arrived
		// before a video can be opened here.
		intent.putExtra("cid", mbody.getC());
		intent.putExtra("source", mbody.getSource());
		intent.putExtra("sgqz", adapterBean.getSgqz());

		intent.putExtra("forcequizcorrect", mbody.getForcequizcorrect());
		intent.putExtra("module_id", module_id);
		startActivity(intent);
	}


	private void showNoWifiDownloadDialog(final ClassDetailsAdapterBean adapterBean) {
		// Asks before opening the video: only the positive button goes on to showvideo, and the
		// negative one just closes the dialog.
		new AlertDialog.Builder(this)
		.setTitle("检测到不是联网状态，是否用流量打开")
		.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showvideo(adapterBean);

			}
		}).setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	private void setIntent(final ClassDetailsAdapterBean adapterBean) {
		String classtype = adapterBean.getType();
		// Types "0" to "3" open the video, PDF, web and audio screens. Only these set see_flag and
		// save a cache row before launching; any other type just shows the unsupported toast.
		if (classtype.equals("0") || classtype.equals("1")
				|| classtype.equals("2") || classtype.equals("3")) {
			see_flag = true;

			setDbSave(adapterBean);
		}
		Log.e("kkk", "高清" + adapterBean.getSurl() + "流畅" + adapterBean.getLurl()
				+ "标清" + adapterBean.getMurl());
		if (classtype.equals("0")) {

			showvideo(adapterBean);
		} else if (classtype.equals("1")) {
			// pdf
			PdfBean pdfbean = new PdfBean();
			pdfbean.setName(adapterBean.getChapter_name_child());
			pdfbean.setUrl(adapterBean.getUrl());
			// An empty record counts as 0; any other must be an integer string. If it is not, the PDF
			// screen does not open, but the save above has already happened.
			pdfbean.setRecord(TextUtils.isEmpty(adapterBean.getRecord()) ? 0 : Integer.parseInt(adapterBean.getRecord()));
			Intent mIntent = new Intent(ClassDetailsActivity.this,
					PDFViewActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("pdfbean", pdfbean);
			mIntent.putExtras(mBundle);
			mIntent.putExtra("from", "0");
			startActivity(mIntent);
		} else if (classtype.equals("2")) {
			Intent webviewintent = new Intent(ClassDetailsActivity.this,
					Notice_Webview_Activity.class);
			webviewintent.putExtra("url", adapterBean.getUrl());
			webviewintent.putExtra("name", adapterBean.getChapter_name_child());
			webviewintent.putExtra("from", "0");
			startActivity(webviewintent);
		} else if (classtype.equals("3")) {

			Intent audiointent = new Intent(ClassDetailsActivity.this,
					AudioActivity.class);
			audiointent.putExtra("audiourl", adapterBean.getUrl());
			audiointent
					.putExtra("name", adapterBean.getChapter_name_child());
			audiointent.putExtra("record", adapterBean.getRecord());
			audiointent.putExtra("from", "0");
			startActivity(audiointent);

		} else {
			Toast.makeText(ClassDetailsActivity.this,
					getResources().getString(R.string.unsupport),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 保存点击播放资源 courses_id
	 */
	public void setDbSave(ClassDetailsAdapterBean adapterBean) {
		int id;
		UserInterestsCacheBean cacheBean = new UserInterestsCacheBean();
		cacheBean.setChapter_name_child(adapterBean.getChapter_name_child());
		cacheBean.setChapter_name_group(adapterBean.getChapter_name_group());
		cacheBean.setDuration(adapterBean.getDuration());
		cacheBean.setGroupPos(courses_id);
		cacheBean.setLurl(adapterBean.getLurl());
		cacheBean.setMurl(adapterBean.getMurl());
		cacheBean.setRecord(adapterBean.getRecord());
		cacheBean.setSurl(adapterBean.getSurl());
		cacheBean.setType(adapterBean.getType());
		cacheBean.setUrl(adapterBean.getUrl());
		// Updates or inserts by course id (stored as groupPos) plus group and child names. A new
		// row is saved when setSaveBean finds none; otherwise the row with the found id is
		// updated. setCacheChanged is then called on the adapter.
		id = setSaveBean(adapterBean.getChapter_name_group(),
				adapterBean.getChapter_name_child());
		if (id == -1) {
			DbUtils.getInstense().Save(cacheBean);
		} else {
			DbUtils.getInstense().UpData(cacheBean, id);
		}
		adapter.setCacheChanged();
	}

	/**
	 * 判断“兴趣”是否已存在本地数据库
	 */
	private int setSaveBean(String chapter_name_group,
			String chapter_name_child) {
		List<UserInterestsCacheBean> allcacheinterests_db = DbUtils
				.getInstense().FindAll(UserInterestsCacheBean.class,
						"groupPos=?", courses_id);
		// -1 means no row matched; if duplicates exist, the first match in query order wins.
		int id = -1;
		for (UserInterestsCacheBean cacheBean : allcacheinterests_db) {
			if (cacheBean.getChapter_name_group().equals(chapter_name_group)
					&& cacheBean.getChapter_name_child().equals(chapter_name_child)) {
				// 该分组和兴趣已存在
				id = cacheBean.getId();
				break;
			}
		}
		return id;
	}

	// ----------------SwipeRefreshLayout刷新机制
	@Override
	public void onRefresh() {
		// Pull-to-refresh and the error view's restart both rerun the same checked load in
		// initData.
		initData();
	}

	private void sendTimeToHttp(String recordtime, String time, String duration) {
		// Nothing is sent for an empty or "0" record time or for missing detail fields or token,
		// although the caller has already added to result_time.
		if (TextUtils.isEmpty(recordtime)
				|| recordtime.equals("0")
				|| detail == null
				|| detail.getW() == null
				|| detail.getPid() == null
				|| UserInfoMrg.getInstance().getToken() == null) {
			// 不做记录
			return;
		}
		//--------------------------------原有数据修改，发送---------------------------------------
		mbody.setRc(Integer.parseInt(mbody.getRc()) + Integer.parseInt(recordtime) / 1000 + "");//修改总时间
		// Position and duration are also cut to whole seconds before the adapter's current item is
		// updated.
		String rt = Integer.parseInt(time) / 1000+"";
		String rd= Integer.parseInt(duration) / 1000+ "";
		adapter.updateCurrentTime(rt, rd);
		Map<String, String> map = new HashMap<>();
		map.put("cid", courses_id);
		map.put("pid", detail.getPid());
		map.put("token", UserInfoMrg.getInstance().getToken());
		map.put("w", detail.getW());
		map.put("content",getContent());
		action.SendRecordToHttp(this, map);

	}

	private String getContent(){
		String content = "";
		// Any exception while building ends with an empty string, and that is still what gets sent
		// as content.
		try {
			JSONObject mJsonObject = new JSONObject();
			mJsonObject.put("ac", mbody.getAc());
			mJsonObject.put("c", mbody.getC());
			mJsonObject.put("i",mbody.getI());

			mJsonObject.put("p",mbody.getP());
			mJsonObject.put("rc",mbody.getRc()); //total time
			mJsonObject.put("t",mbody.getT());
			mJsonObject.put("tc", mbody.getTc());
			// A missing md5 is sent as an empty string, and a missing mxt as "0".
			if (!TextUtils.isEmpty(mbody.getMd5())) {
				mJsonObject.put("md5", mbody.getMd5());
			} else{
				mJsonObject.put("md5", "");
			}
			if (!TextUtils.isEmpty(mbody.getMxt())) {
				mJsonObject.put("mxt", mbody.getMxt());
			} else{
				mJsonObject.put("mxt", "0");
			}
			JSONArray mkJson = new JSONArray();
			// Adds one k entry for each chapter that has fragments. Chapters with none are left
			// out, so positions in k need not match chapter positions. Each pd value is the
			// adapter's record and duration for a fragment joined by an underscore, in the form
			// "30_600".
			for (int i = 0; i < mbody.getChapters().size(); i++) {
				JSONObject kJson = new JSONObject();
				JSONArray mPdJsonArray = new JSONArray();
				boolean hasPd = false;
				CourseClassDetailsBean.Mbody.Mchapters mchapters = mbody.getChapters().get(i);
				for (CourseClassDetailsBean.Mbody.Mchapters.Mfragments mf : mchapters.fragments) {
					String pdValue = adapter.getRecord(mchapters.chapter_name, mf.chapter_name) + "_" +adapter.getDuration(mchapters.chapter_name, mf.chapter_name);
					mPdJsonArray.put(pdValue);
					hasPd = true;
				}
				if (hasPd) {
					kJson.put("pd", mPdJsonArray);
					kJson.put("status", "false");
					mkJson.put(kJson);
				}

			}
			mJsonObject.put("k",mkJson);
			content = mJsonObject.toString();
		} catch (Exception e) {
			content = "";
		}
		return content;
	}

}
