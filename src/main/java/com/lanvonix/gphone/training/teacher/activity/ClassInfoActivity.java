/*
 * Lets a teacher fill in class details for a project video (title, knowledge points, a stage,
 * subject, version and grade chain, and a chapter), then save them locally, move on to the
 * recording upload screen, or upload them together with an already recorded video. onCreate gets
 * the category tree from the application or from RequestCategoryListTask. initData flattens that
 * tree into maps keyed by joined ids, and changeSpinnerData uses those maps to feed four cascading
 * spinners. Saved details come from the local VideoRecordCacheBean store or from
 * RequestWriteHomeworkTask, and refreshUI pushes them into the spinners before requestChapterInfo
 * loads the chapter tree for the four chosen ids. The spinner name and id lists are shared with
 * their adapters and changed in place, and the isRefresh and isSpinnerClick flags decide whether a
 * selection cascades and resets the lower spinners.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.adapter.ChapterExpandableAdapter;
import com.lanvonix.gphone.training.teacher.bean.CategoryBean;
import com.lanvonix.gphone.training.teacher.bean.ChapterBean;
import com.lanvonix.gphone.training.teacher.bean.ChapterFirstBean;
import com.lanvonix.gphone.training.teacher.bean.ChapterSecordBean;
import com.lanvonix.gphone.training.teacher.bean.GradeBean;
import com.lanvonix.gphone.training.teacher.bean.HomeWorkUploadBean;
import com.lanvonix.gphone.training.teacher.bean.HomeworkBean;
import com.lanvonix.gphone.training.teacher.bean.HomeworkBodyBean;
import com.lanvonix.gphone.training.teacher.bean.ProjectVideoBean;
import com.lanvonix.gphone.training.teacher.bean.SaveClassInfoWithVideoBean;
import com.lanvonix.gphone.training.teacher.bean.StageBean;
import com.lanvonix.gphone.training.teacher.bean.SubjectBean;
import com.lanvonix.gphone.training.teacher.bean.VersionBean;
import com.lanvonix.gphone.training.teacher.bean.VideoRecordCacheBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.jump.ProjectVideoModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestCategoryListTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestChapterInfoTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestSaveClassInfoWithVideoTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestWriteHomeworkTask;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;
import com.lanvonix.gphone.training.teacher.view.UploadNotWifiDialog;
import com.lanvonix.gphone.training.teacher.view.LanvoNixExpanableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ClassInfoActivity extends LanvonixJumpBaseActivity implements View.OnClickListener{
	private String TAG = ClassInfoActivity.class.getSimpleName();
	private PublicLoadLayout rootView;
	private LinearLayout backView;
	private TextView titleView;
	private FrameLayout rightView;
	private ScrollView scrollView;
	private RelativeLayout contentView;
	
	private EditText className;
	private EditText classKnowledge;//知识点
	private Spinner classStage;
	private Spinner classSubject;
	private Spinner classVersion;//教材版本
	private Spinner classGrade;//年级
	private LanvoNixExpanableListView classDirectory;
	private TextView previewVideo;//视频预览，上传拍摄视频之后显示
	private ProgressBar loading;
	private TextView saveClassInfo;
	private TextView uploadTip;//关于上传下的提示
	private TextView refreshView;

	private String pname;//视频名称
	private String zname;//专题名称
	/**
	 * Filled from the launch ProjectVideoModel. A hwid of 0 means onCreate has no homework to
	 * fetch, and a percent of 0, 100 or any other value picks one of the three save paths in
	 * onClick.
	 */
	private int pid,zid,hwid,percent;
	
	/**
	 * Lookup tables built by initData. Subject maps are keyed by stage id, version maps by
	 * "stageId:subjectId" and grade maps by "stageId:subjectId:versionId". Each name list and its
	 * id list are parallel, so index i of one names the id at index i of the other.
	 */
	private Map<String, List<String>> subjectMap = new HashMap<String, List<String>>();
	private Map<String, List<String>> subjectIdMap = new HashMap<String, List<String>>();
	private Map<String, List<String>> versionMap = new HashMap<String, List<String>>();
	private Map<String, List<String>> versionIdMap = new HashMap<String, List<String>>();
	private Map<String, List<String>> gradeMap = new HashMap<String, List<String>>();
	private Map<String, List<String>> gradeIdMap = new HashMap<String, List<String>>();
	/**
	 * Current rows of each spinner, with names and ids kept in step. After initSpinner the
	 * adapters hold these exact list objects, so changeSpinnerData must clear and addAll them;
	 * assigning new lists would leave the adapters showing stale rows.
	 */
	private List<String> stageList = new ArrayList<String>();
	private List<String> stageIdList = new ArrayList<String>();
	private List<String> subjectList = new ArrayList<String>();
	private List<String> subjectIdList = new ArrayList<String>();
	private List<String> versionList = new ArrayList<String>();
	private List<String> versionIdList = new ArrayList<String>();
	private List<String> gradeList = new ArrayList<String>();
	private List<String> gradeIdList = new ArrayList<String>();
	
	private ArrayAdapter stageAdapter;
	private ArrayAdapter subjectAdapter;
	private ArrayAdapter versionAdapter;
	private ArrayAdapter gradeAdapter;
	
	private CategoryBean mCategoryBean;
	private ArrayList<ChapterFirstBean> mChapterFirstBeanList = new ArrayList<ChapterFirstBean>();

	/**
	 * Ids of the current selection, used by chapter requests and saves. An empty or null value
	 * makes requestChapterInfo return early.
	 */
	private String stageId;
	private String subjectId;
	private String versionId;
	private String gradeId;
	private String chapterId;//课时ID
	private String chapterFirstId;//章节ID
	/**
	 * Ids restored from a saved or fetched homework body and applied by refreshUI. netChapterId
	 * and netChapterFirstId are used once, by the first successful chapter load, and then blanked.
	 */
	private String netStageId;
	private String netSubjectId;
	private String netVersionId;
	private String netGradeId;
	private String netChapterId;
	private String netChapterFirstId;
	/**
	 * True only when the last requestChapterInfo had all four ids. In that case saving demands
	 * that a chapter be picked.
	 */
	private boolean isCanRequestChapter = false;
	private ChapterExpandableAdapter chapterExpandableAdapter;
	
	private RequestSaveClassInfoWithVideoTask requestSaveClassInfoWithVideoTask;
	private RequestCategoryListTask requestCategoryListTask;
	private RequestChapterInfoTask requestChapterInfoTask;
	private RequestWriteHomeworkTask requestWriteHomeworkTask;
	
	private HomeworkBodyBean homeworkBodyBean;
	private ProjectVideoBean projectVideoBean;
	
	private UploadNotWifiDialog uploadNotWifiDialog;
	/**
	 * Width in pixels of the stage spinner, read once after the first layout and used for every
	 * dropdown row. It stays 0 until that layout happens.
	 */
	private int spinnerWidth = 0;
	/**
	 * While true, changeSpinnerData keeps the lower spinners' positions and ids instead of
	 * resetting them, so restored values survive. The first chapter request that has all four ids
	 * sets it to false, and nothing here sets it back.
	 */
	private boolean isRefresh = true;//默认是刷新UI

	private enum SpinnerDataType {
		STAGE,SUBJECT,VERSION,GRADE
	}

	/**
	 * Set by a touch on any spinner and never cleared here. Until then, onItemSelected events,
	 * such as those raised by setSelection or by the first layout, do not cascade the lists
	 * through changeSpinnerData.
	 */
	private boolean isSpinnerClick = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = Util.createPage(this, R.layout.class_info_layout);
		setContentView(rootView);
		// Retry action of the page layout. Without a category tree it fetches the tree again;
		// otherwise it fetches the homework details again.
		rootView.setmRefreshData(new PublicLoadLayout.RefreshData() {
			@Override
			public void refreshData() {
				if(NetWorkTypeUtils.isNetAvailable()){
					Util.showToast(R.string.net_null);
				}else if(mCategoryBean == null){
					requestCategoryList();
				}else{
					requestWriteClassInfo();
				}
			}
		});
		// initView must come first because initData and refreshUI use the views and spinners it
		// looks up.
		initView();
		// A tree already held by the application is reused. Otherwise requestCategoryList fetches
		// it and stores it there, and initData runs from its callback.
		mCategoryBean = LanvonixApplication.getInstance().getmCategoryBean();
		if (mCategoryBean == null) {
			requestCategoryList();
		}else {
			initData();
		}
		// The local cache wins: a saved HomeworkBodyBean is shown directly, and the server is
		// asked only when no body is cached and hwid is non-zero.
		getHomeWorkInfo();
		if (homeworkBodyBean != null) {
			refreshUI();
		}else {
			if (hwid != 0) {
				requestWriteClassInfo();
			}
		}
	}
	
	@Override
	protected void initLaunchIntentData() {
		// With no ProjectVideoModel attached, the ids stay 0 and the names stay null. Those values
		// also go into the cache keys built from pid, zname and zid.
		ProjectVideoModel pvm = (ProjectVideoModel) getBaseJumpModel();
		if (pvm != null) {
			pid = pvm.getId();
			zid = pvm.getZid();
			hwid = pvm.getHwid();
			pname = pvm.getName();
			zname = pvm.getzName();
			percent = pvm.getPrecent();
		}
	}
	
	private void initView() {
		backView = (LinearLayout)findViewById(R.id.back_btn);
		titleView = (TextView)findViewById(R.id.top_title);
		rightView = (FrameLayout)findViewById(R.id.right_layout);
		rightView.setVisibility(View.GONE);
		titleView.setText(R.string.project_video);
		backView.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.class_info_scroll);
		contentView = (RelativeLayout)findViewById(R.id.class_content);
		contentView.setVisibility(View.GONE);//一开始是获取数据，当数据获取成功了显示响应的ＵＩ
		
		className = (EditText)findViewById(R.id.class_name);
		classStage = (Spinner)findViewById(R.id.class_stage);
		classSubject = (Spinner)findViewById(R.id.class_subject);
		classVersion = (Spinner)findViewById(R.id.class_version);
		classGrade = (Spinner)findViewById(R.id.class_grade);
		classDirectory = (LanvoNixExpanableListView)findViewById(R.id.class_directory);
		loading = (ProgressBar)findViewById(R.id.loading);
		refreshView = (TextView)findViewById(R.id.class_directory_retry);
		classKnowledge = (EditText)findViewById(R.id.class_konwledge);
		previewVideo = (TextView)findViewById(R.id.class_preview);
		saveClassInfo = (TextView)findViewById(R.id.class_save);
		uploadTip = (TextView)findViewById(R.id.project_record_tip);

		refreshView.setOnClickListener(this);
		previewVideo.setOnClickListener(this);
		saveClassInfo.setOnClickListener(this);
		uploadTip.setOnClickListener(this);
		
		chapterExpandableAdapter = new ChapterExpandableAdapter(this, mChapterFirstBeanList);
		// Stops the outer ScrollView from intercepting touches so the nested chapter list can
		// scroll on its own. Returning false still lets the list handle the event.
		classDirectory.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				scrollView.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		classDirectory.setAdapter(chapterExpandableAdapter);
		// Consuming group clicks keeps every group expanded, since requestChapterInfo expands them
		// all, and a group itself can never be chosen as the chapter.
		classDirectory.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
		classDirectory.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Both positions are bounds-checked because a new spinner selection may have
				// cleared the list to null or replaced it.
				if (mChapterFirstBeanList != null && mChapterFirstBeanList.size() > groupPosition) {
					ChapterFirstBean chapterFirstBean = mChapterFirstBeanList.get(groupPosition);
					if (chapterFirstBean != null && chapterFirstBean.getSub() != null && chapterFirstBean.getSub().size() > childPosition) {
						ChapterSecordBean chapterSecordBean = chapterFirstBean.getSub().get(childPosition);
						// Records both levels so a save can send "chapterFirstId,chapterId", and
						// highlights the chosen lesson. Returning false leaves the default click
						// handling in place.
						chapterFirstId = chapterFirstBean.getId();
						chapterId = chapterSecordBean.getId();
						chapterExpandableAdapter.setCurId(chapterId);
						LogInfo.log(TAG, "chapterId = " + chapterId + ",chapterName = " + chapterSecordBean.getName());
					}
				}
				return false;
			}
		});
	}
	
	/**
	 * Walks the four-level tree once. For example, stage s1 with subject m2, version v3 and grade
	 * g4 yields subjectMap["s1"], versionMap["s1:m2"] and gradeMap["s1:m2:v3"], the last holding
	 * g4's name. It then seeds each spinner from the first branch of the tree.
	 */
	private void initData() {
		contentView.setVisibility(View.VISIBLE);
		ArrayList<StageBean> stageBeans = mCategoryBean.getData();
		// stageList and stageIdList are appended to and never cleared here, so this should run
		// only once per tree.
		for (StageBean stageBean : stageBeans) {//学段
			stageList.add(stageBean.getName());
			stageIdList.add(stageBean.getId());
			ArrayList<SubjectBean> subjectBeans = stageBean.getSub();
			ArrayList<String> tempSubjectList = new ArrayList<String>();
			ArrayList<String> tempSubjectIdList = new ArrayList<String>();
			for (SubjectBean subjectBean : subjectBeans) {//学科
				tempSubjectList.add(subjectBean.getName());
				tempSubjectIdList.add(subjectBean.getId());
				ArrayList<VersionBean> versionBeans = subjectBean.getSub();
				ArrayList<String> tempVersionList = new ArrayList<String>();
				ArrayList<String> tempVersionIdList = new ArrayList<String>();
				for (VersionBean versionBean : versionBeans) {//版本
					tempVersionList.add(versionBean.getName());
					tempVersionIdList.add(versionBean.getId());
					ArrayList<GradeBean> gradeBeans = versionBean.getSub();
					ArrayList<String> tempGradeList = new ArrayList<String>();
					ArrayList<String> tempGradeIdList = new ArrayList<String>();
					for (GradeBean gradeBean : gradeBeans) {//年级
						tempGradeList.add(gradeBean.getName());
						tempGradeIdList.add(gradeBean.getId());
					}
					gradeMap.put(stageBean.getId() + ":" + subjectBean.getId() + ":" + versionBean.getId(), tempGradeList);
					gradeIdMap.put(stageBean.getId() + ":" + subjectBean.getId() + ":" + versionBean.getId(), tempGradeIdList);
				}
				versionMap.put(stageBean.getId() + ":" + subjectBean.getId(), tempVersionList);
				versionIdMap.put(stageBean.getId() + ":" + subjectBean.getId(), tempVersionIdList);
			}
			subjectMap.put(stageBean.getId(), tempSubjectList);
			subjectIdMap.put(stageBean.getId(), tempSubjectIdList);
		}
		// The initial lists follow the first stage, its first subject and that subject's first
		// version. Each step needs the list above it to be non-empty; otherwise the lower lists
		// stay empty. Copies are taken because changeSpinnerData later clears these lists, which
		// would otherwise wipe the map entries.
		if (stageIdList.size() > 0 && subjectMap.get(stageIdList.get(0)) != null) {
			subjectList = new ArrayList<String>(subjectMap.get(stageIdList.get(0)));
			subjectIdList = new ArrayList<String>(subjectIdMap.get(stageIdList.get(0)));
		}
		if (subjectIdList.size() > 0 && versionMap.get(stageIdList.get(0) + ":" + subjectIdList.get(0)) != null) {
			versionList = new ArrayList<String>(versionMap.get(stageIdList.get(0) + ":" + subjectIdList.get(0)));
			versionIdList = new ArrayList<String>(versionIdMap.get(stageIdList.get(0) + ":" + subjectIdList.get(0)));
		}
		if (versionIdList.size() > 0 && gradeMap.get(stageIdList.get(0) + ":" + subjectIdList.get(0) + ":" + versionIdList.get(0)) != null) {
			gradeList = new ArrayList<String>(gradeMap.get(stageIdList.get(0) + ":" + subjectIdList.get(0) + ":" + versionIdList.get(0)));
			gradeIdList = new ArrayList<String>(gradeIdMap.get(stageIdList.get(0) + ":" + subjectIdList.get(0) + ":" + versionIdList.get(0)));
		}
		// The adapters are created only now, after the lists point at their final objects.
		initSpinner();
	}
	
	/**
	 * Restores a saved or fetched HomeworkBodyBean. The text fields are filled first, then each
	 * spinner level in order, because changeSpinnerData for one level fills the list that the next
	 * loop searches. It ends with a chapter request so the saved chapter can be selected again.
	 */
	private void refreshUI(){
		if (homeworkBodyBean != null) {
			HomeWorkUploadBean homeWorkUploadBean = homeworkBodyBean.getUpload();
			if (homeWorkUploadBean != null) {
				// The preview link is shown only when the upload has a non-empty preview URL.
				if (!StringUtils.isEmpty(homeWorkUploadBean.getPreviewUrl())) {
					previewVideo.setVisibility(View.VISIBLE);
				}
			}
			if (!StringUtils.isEmpty(homeworkBodyBean.getTitle())) {
				className.setText(homeworkBodyBean.getTitle());
			}
			if (!StringUtils.isEmpty(homeworkBodyBean.getMeizi_keyword())) {
				classKnowledge.setText(homeworkBodyBean.getMeizi_keyword());
			}
			// Net ids already set by requestWriteClassInfo are kept; when they are empty, they are
			// taken from this body.
			if (StringUtils.isEmpty(netStageId)) {
				netStageId = homeworkBodyBean.getMeizi_segment();//学段
				netSubjectId = homeworkBodyBean.getMeizi_study();//学科
				netVersionId = homeworkBodyBean.getMeizi_edition();//教材
				netGradeId = homeworkBodyBean.getMeizi_grade();//年级
				parseChapterId(homeworkBodyBean.getMeizi_chapter());
			}
			LogInfo.log(TAG, "refresh stage......");
			// Selects the index whose id matches. With no match, or while the lists are still
			// empty, the spinner keeps its position.
			for (int i = 0,size = stageIdList.size();i < size;i++) {
				if (!StringUtils.isEmpty(netStageId) &&netStageId.equals(stageIdList.get(i))) {
					classStage.setSelection(i, true);
					LogInfo.log(TAG, "refresh stage......position = " + i);
				}
			}
			// With isRefresh still true, this fills the subject, version and grade lists for the
			// restored stage without resetting the spinners. An unknown stage id leaves those
			// lists empty.
			changeSpinnerData(SpinnerDataType.STAGE, netStageId);
			LogInfo.log(TAG, "refresh subject......");
			for (int i = 0,size = subjectIdList.size();i < size;i++) {
				if (!StringUtils.isEmpty(netSubjectId) && netSubjectId.equals(subjectIdList.get(i))) {
					classSubject.setSelection(i, true);
					LogInfo.log(TAG, "refresh subject......position = " + i);
				}
			}
			changeSpinnerData(SpinnerDataType.SUBJECT, netSubjectId);
			LogInfo.log(TAG, "refresh version......");
			for (int i = 0,size = versionIdList.size();i < size;i++) {
				if (!StringUtils.isEmpty(netVersionId) && netVersionId.equals(versionIdList.get(i))) {
					classVersion.setSelection(i, true);
					LogInfo.log(TAG, "refresh version......position = " + i);
				}
			}
			changeSpinnerData(SpinnerDataType.VERSION, netVersionId);
			LogInfo.log(TAG, "refresh grade......");
			for (int i = 0,size = gradeIdList.size();i < size;i++) {
				if (!StringUtils.isEmpty(netGradeId) && netGradeId.equals(gradeIdList.get(i))) {
					classGrade.setSelection(i, true);
					LogInfo.log(TAG, "refresh grade......position = " + i);
				}
			}
			changeSpinnerData(SpinnerDataType.GRADE, netGradeId);
			requestChapterInfo();
		}
	}
	
	/**
	 * Rebuilds every list below the given level from the maps and takes the first entry of each as
	 * the current id. For example, choosing stage s1 loads subjectMap["s1"], then the versions for
	 * "s1:" plus the first subject id, then the grades for that key plus the first version id. The
	 * passed id is adopted only when the map has an entry for it.
	 */
	private void changeSpinnerData(SpinnerDataType sdt,String spinnerItemId) {
		if (sdt == SpinnerDataType.STAGE) {
			LogInfo.log(TAG, "change stage......");
			subjectList.clear();
			subjectIdList.clear();
			versionList.clear();
			versionIdList.clear();
			gradeList.clear();
			gradeIdList.clear();
			// Outside a restore, the lower spinners go back to position 0 and their ids are
			// blanked before the lists are refilled.
			if(!isRefresh) {
				classSubject.setSelection(0);
				classVersion.setSelection(0);
				classGrade.setSelection(0);
				subjectId = "";
				versionId = "";
				gradeId = "";
			}
			if (subjectMap.get(spinnerItemId) != null) {
				stageId = spinnerItemId;
				subjectList.addAll(subjectMap.get(spinnerItemId));
				subjectIdList.addAll(subjectIdMap.get(spinnerItemId));
				// Each deeper level is filled only when the level above is non-empty and the next
				// key exists. A missing key leaves that level's id empty, which later makes
				// requestChapterInfo return early.
				if (subjectIdList.size() > 0 && versionMap.get(spinnerItemId + ":" + subjectIdList.get(0)) != null) {
					subjectId = subjectIdList.get(0);
					versionList.addAll(versionMap.get(spinnerItemId + ":" + subjectIdList.get(0)));
					versionIdList.addAll(versionIdMap.get(spinnerItemId + ":" + subjectIdList.get(0)));
					if (versionIdList.size() > 0 && gradeMap.get(spinnerItemId + ":" + subjectIdList.get(0) + ":" + versionIdList.get(0)) != null) {
						versionId = versionIdList.get(0);
						gradeList.addAll(gradeMap.get(spinnerItemId + ":" + subjectIdList.get(0) + ":" + versionIdList.get(0)));
						gradeIdList.addAll(gradeIdMap.get(spinnerItemId + ":" + subjectIdList.get(0) + ":" + versionIdList.get(0)));
						if (gradeIdList.size() > 0) {
							gradeId = gradeIdList.get(0);
						}else {
							gradeId = "";
						}
					}else {
						versionId = "";
					}
					LogInfo.log(TAG, "changeSpinnerData subjectId = "+ subjectId +",versionId = " + versionId + ",gradeId = " + gradeId);
				}else {
					subjectId = "";
				}
			}
			// The adapters are still null when refreshUI runs from onCreate before the category
			// tree has arrived.
			if (subjectAdapter != null) {
				subjectAdapter.notifyDataSetChanged();
			}
			if (versionAdapter != null) {
				versionAdapter.notifyDataSetChanged();
			}
			if (gradeAdapter != null) {
				gradeAdapter.notifyDataSetChanged();
			}
		}else if (sdt == SpinnerDataType.SUBJECT) {
			LogInfo.log(TAG, "change subject......");
			versionList.clear();
			versionIdList.clear();
			gradeList.clear();
			gradeIdList.clear();
			if(!isRefresh) {
				classVersion.setSelection(0);
				classGrade.setSelection(0);
				versionId = "";
				gradeId = "";
			}
			// The key uses the stored stageId, so the stage level must already have been set.
			if (versionMap.get(stageId + ":" + spinnerItemId) != null) {
				subjectId = spinnerItemId;
				versionList.addAll(versionMap.get(stageId + ":" + spinnerItemId));
				versionIdList.addAll(versionIdMap.get(stageId + ":" + spinnerItemId));
				if (versionIdList.size() > 0 && gradeMap.get(stageId + ":" + spinnerItemId + ":" + versionIdList.get(0)) != null) {
					versionId = versionIdList.get(0);
					gradeList.addAll(gradeMap.get(stageId + ":" + spinnerItemId + ":" + versionIdList.get(0)));
					gradeIdList.addAll(gradeIdMap.get(stageId + ":" + spinnerItemId + ":" + versionIdList.get(0)));
					if (gradeIdList.size() > 0) {
						gradeId = gradeIdList.get(0);
					}else {
						gradeId = "";
					}
					LogInfo.log(TAG, "changeSpinnerData versionId = " + versionId + ",gradeId = "+gradeId);
				}else {
					versionId = "";
				}
			}
			if (versionAdapter != null) {
				versionAdapter.notifyDataSetChanged();
			}
			if (gradeAdapter != null) {
				gradeAdapter.notifyDataSetChanged();
			}
		}else if (sdt == SpinnerDataType.VERSION) {
			LogInfo.log(TAG, "change version......");
			gradeList.clear();
			gradeIdList.clear();
			if(!isRefresh) {
				classGrade.setSelection(0);
				gradeId = "";
			}
			// The key needs both stageId and subjectId to be set already.
			if (gradeMap.get(stageId + ":" + subjectId + ":" + spinnerItemId) != null) {
				versionId = spinnerItemId;
				gradeList.addAll(gradeMap.get(stageId + ":" + subjectId + ":" + spinnerItemId));
				gradeIdList.addAll(gradeIdMap.get(stageId + ":" + subjectId + ":" + spinnerItemId));
				if (gradeIdList.size() > 0) {
					gradeId = gradeIdList.get(0);
				}else {
					gradeId = "";
				}
				LogInfo.log(TAG, "changeSpinnerData gradeId = "+gradeId);
			}
			if (gradeAdapter != null) {
				gradeAdapter.notifyDataSetChanged();
			}
		}else if (sdt == SpinnerDataType.GRADE) {
			// Grade is the last level, so this only records the id.
			gradeId = spinnerItemId;
			LogInfo.log(TAG, "change grade......");
		}
	}
	
	private void initSpinner() {
		// The closed spinner shows class_info_spiner_checked_layout. Each dropdown row is freshly
		// inflated at spinnerWidth by 44 dp, and the selected row gets the highlight colour. The
		// subject, version and grade adapters below follow the same pattern over their own lists.
		stageAdapter = new ArrayAdapter(this, R.layout.class_info_spiner_checked_layout, R.id.text, stageList){
	          @Override
	          @TargetApi(19)
	          public View getDropDownView(int position, View convertView, ViewGroup parent) {
					View view = LayoutInflater.from(ClassInfoActivity.this).inflate(R.layout.class_info_spiner_item_layout, null);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(spinnerWidth,Util.dipToPx(44));
					TextView myText = (TextView) view.findViewById(R.id.spinner_text);
					myText.setLayoutParams(lp);
					myText.setText(stageList.get(position));
					if (position == classStage.getSelectedItemPosition()) {
						myText.setTextColor(getResources().getColor(R.color.color_ff2c97dd));
					}else {
						myText.setTextColor(getResources().getColor(R.color.color_ff333333));
					}
			       return view;
		        }
	   };
	   classStage.setAdapter(stageAdapter);
	   // Touching any spinner hides the keyboard opened from the title field and marks later
	   // selections as user-driven. Returning false keeps the normal spinner handling.
	   classStage.setOnTouchListener(new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Util.hideSoftInput(className);
			isSpinnerClick = true;
			return false;
		}
	   });
	   stageAdapter.setDropDownViewResource(R.layout.class_info_spiner_item_layout);			 
	   classStage.setOnItemSelectedListener(stageItemClick);//选择响应事件

		subjectAdapter = new ArrayAdapter(this, R.layout.class_info_spiner_checked_layout, R.id.text, subjectList){
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View view = LayoutInflater.from(ClassInfoActivity.this).inflate(R.layout.class_info_spiner_item_layout, null);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(spinnerWidth,Util.dipToPx(44));
				TextView myText = (TextView) view.findViewById(R.id.spinner_text);
				myText.setLayoutParams(lp);
				myText.setText(subjectList.get(position));
				if (position == classSubject.getSelectedItemPosition()) {
					myText.setTextColor(getResources().getColor(R.color.color_ff2c97dd));
				}else {
					myText.setTextColor(getResources().getColor(R.color.color_ff333333));
				}
				return view;
			}
		};
		classSubject.setAdapter(subjectAdapter);
		classSubject.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Util.hideSoftInput(className);
				isSpinnerClick = true;
				return false;
			}
		});
		subjectAdapter.setDropDownViewResource(R.layout.class_info_spiner_item_layout);				 
		classSubject.setOnItemSelectedListener(subjectItemClick);//选择响应事件
		
		versionAdapter = new ArrayAdapter(this, R.layout.class_info_spiner_checked_layout, R.id.text, versionList){
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View view = LayoutInflater.from(ClassInfoActivity.this).inflate(R.layout.class_info_spiner_item_layout, null);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(spinnerWidth,Util.dipToPx(44));
				TextView myText = (TextView) view.findViewById(R.id.spinner_text);
				myText.setLayoutParams(lp);
				myText.setText(versionList.get(position));
				if (position == classVersion.getSelectedItemPosition()) {
					myText.setTextColor(getResources().getColor(R.color.color_ff2c97dd));
				}else {
					myText.setTextColor(getResources().getColor(R.color.color_ff333333));
				}
				return view;
			}
		};
		classVersion.setAdapter(versionAdapter);
		classVersion.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Util.hideSoftInput(className);
				isSpinnerClick = true;
				return false;
			}
		});
		versionAdapter.setDropDownViewResource(R.layout.class_info_spiner_item_layout);			 
		classVersion.setOnItemSelectedListener(versionItemClick);//选择响应事件
		
		gradeAdapter = new ArrayAdapter(this, R.layout.class_info_spiner_checked_layout, R.id.text, gradeList){
			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View view = LayoutInflater.from(ClassInfoActivity.this).inflate(R.layout.class_info_spiner_item_layout, null);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(spinnerWidth,Util.dipToPx(44));
				TextView myText = (TextView) view.findViewById(R.id.spinner_text);
				myText.setLayoutParams(lp);
				myText.setText(gradeList.get(position));
				if (position == classGrade.getSelectedItemPosition()) {
					myText.setTextColor(getResources().getColor(R.color.color_ff2c97dd));
				}else {
					myText.setTextColor(getResources().getColor(R.color.color_ff333333));
				}
				return view;
			}
		};
		classGrade.setAdapter(gradeAdapter);
		classGrade.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Util.hideSoftInput(className);
				isSpinnerClick = true;
				return false;
			}
		});
		gradeAdapter.setDropDownViewResource(R.layout.class_info_spiner_item_layout);			 
		classGrade.setOnItemSelectedListener(gradeItemClick);//选择响应事件

		// Waits for the first global layout so the stage spinner has a measured width, then
		// removes itself so later layouts do not change the value.
		getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				spinnerWidth = classStage.getWidth();
				LogInfo.log(TAG, "spinnerWidth = " + spinnerWidth);
				getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);            }
		});
	}

	/**
	 * Runs for every stage selection, whether or not the user made it. It clears the chapter list
	 * and the chosen chapter and cancels any pending chapter request, but cascades the lower lists
	 * only after a user touch.
	 */
	private AdapterView.OnItemSelectedListener stageItemClick = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
								   int position, long id) {
			classStage.setSelection(position, true);
			classStage.setBackgroundResource(R.drawable.class_info_spinner_serlected);
			stageId = stageIdList.get(position);
			LogInfo.log(TAG, "onItemSelected position = " + position + ",StageId = " + stageId);
			if (isSpinnerClick) {
				changeSpinnerData(SpinnerDataType.STAGE, stageId);
			}
			isCanRequestChapter = false;
			mChapterFirstBeanList = null;
			chapterId = "";
			chapterExpandableAdapter.setData(mChapterFirstBeanList);
			cancelChapterTask();
			// Chapters are fetched at once only for these three stage ids. For other stages the
			// list stays empty until a subject, version or grade selection calls
			// requestChapterInfo.
			if(stageId.equals("1202") || stageId.equals("1203") || stageId.equals("1204")) {
				requestChapterInfo();
			}
			LogInfo.log(TAG, "选择了学段："+stageList.get(position));
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			classStage.setBackgroundResource(R.drawable.class_info_spinner_default);
		}
	};
	
	/**
	 * The subject, version and grade listeners share one shape: take the id at the position,
	 * cascade if the change was user-driven, then request chapters. That request returns early
	 * unless all four ids are set.
	 */
	private AdapterView.OnItemSelectedListener subjectItemClick = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
								   int position, long id) {
			classSubject.setSelection(position, true);
			classSubject.setBackgroundResource(R.drawable.class_info_spinner_serlected);
			subjectId = subjectIdList.get(position);
			LogInfo.log(TAG, "onItemSelected position = " + position + ",subjectId = " + subjectId);
			if (isSpinnerClick) {
				changeSpinnerData(SpinnerDataType.SUBJECT, subjectId);
			}
			requestChapterInfo();
			LogInfo.log(TAG, "选择了学科："+subjectList.get(position));
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			classSubject.setBackgroundResource(R.drawable.class_info_spinner_default);
		}
	};
	
	private AdapterView.OnItemSelectedListener versionItemClick = new AdapterView.OnItemSelectedListener() {	
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
								   int position, long id) {
			classVersion.setSelection(position, true);
			classVersion.setBackgroundResource(R.drawable.class_info_spinner_serlected);
			// position indexes versionIdList, so that list must match the adapter's rows at the
			// moment of selection.
			versionId = versionIdList.get(position);
			LogInfo.log(TAG, "onItemSelected position = " + position + ",versionId = " + versionId);
			if (isSpinnerClick) {
				changeSpinnerData(SpinnerDataType.VERSION, versionId);
			}
			requestChapterInfo();
			LogInfo.log(TAG, "选择了版本："+versionList.get(position));
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			classVersion.setBackgroundResource(R.drawable.class_info_spinner_default);
		}
	};
	
	private AdapterView.OnItemSelectedListener gradeItemClick = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
								   int position, long id) {
			classGrade.setSelection(position, true);
			classGrade.setBackgroundResource(R.drawable.class_info_spinner_serlected);
			// Grade has no lower level, so the cascade only records the id again.
			gradeId = gradeIdList.get(position);
			LogInfo.log(TAG, "onItemSelected position = " + position + ",gradeId = " + gradeId);
			if (isSpinnerClick) {
				changeSpinnerData(SpinnerDataType.GRADE, gradeId);
			}
			requestChapterInfo();
			LogInfo.log(TAG, "选择了年级："+gradeList.get(position));
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			classGrade.setBackgroundResource(R.drawable.class_info_spinner_default);
		}
	};
	
	/**
	 * Shows the page loader. On success it stores the tree in the application before building the
	 * spinners, and a null result leaves the content hidden. On failure it switches the page to
	 * its network-error state, whose retry comes back through onCreate's refresh handler.
	 */
	private void requestCategoryList() {
		LogInfo.log(TAG, "requestCategoryList");
		rootView.loading(true);
		requestCategoryListTask = new RequestCategoryListTask(this, 0,"version_grade", new AsyncCallBack() {
			@Override
			public void update(LanvonixBaseBean result) {
				rootView.finish();
				mCategoryBean = (CategoryBean)result;
				LanvonixApplication.getInstance().setmCategoryBean(mCategoryBean);
				if (mCategoryBean != null) {
					initData();
				}
			}
			
			@Override
			public void dataError(int type,String msg) {
				LogInfo.log(TAG, "requestCategoryList type = " + type + ",msg = " + msg);
				rootView.finish();
				rootView.netError(true);
				if (type == LanvonixDataHull.DATA_NO_NET) {
					Util.showToast(R.string.net_null);
				}else if (!StringUtils.isEmpty(msg)) {
					Util.showToast(msg);
				}
			}
		});
		requestCategoryListTask.start();
	}
	
	/**
	 * Also ends the page loader and hides the small chapter progress bar, so callers need not do
	 * that themselves. It does nothing more when no chapter task is held.
	 */
	private void cancelChapterTask() {
		rootView.finish();
		loading.setVisibility(View.GONE);
		if (requestChapterInfoTask != null) {
			requestChapterInfoTask.cancel();
			requestChapterInfoTask = null;
		}
	}
	
	/**
	 * Cancels the category, chapter and homework tasks held in fields.
	 */
	private void cancelTask() {
		if (requestCategoryListTask != null) {
			requestCategoryListTask.cancel();
			requestCategoryListTask = null;
		}
		if (requestChapterInfoTask != null) {
			requestChapterInfoTask.cancel();
			requestChapterInfoTask = null;
		}
		if (requestWriteHomeworkTask != null) {
			requestWriteHomeworkTask.cancel();
			requestWriteHomeworkTask = null;
		}
	}
	
	/**
	 * Fetches the homework for pid and hwid. A body is applied only when the code is "0". Errors
	 * just hide the loader and leave the fields as they were.
	 */
	private void requestWriteClassInfo() {
		rootView.loading(true);
		requestWriteHomeworkTask = new RequestWriteHomeworkTask(this, pid, hwid, new AsyncCallBack() {
			@Override
			public void update(LanvonixBaseBean result) {
				rootView.finish();
				HomeworkBean homeworkBean = (HomeworkBean) result;
				if (homeworkBean != null && "0".equals(homeworkBean.getCode())) {
					homeworkBodyBean = homeworkBean.getBody();
					if (homeworkBodyBean != null) {
						netStageId = homeworkBodyBean.getMeizi_segment();//学段
						netSubjectId = homeworkBodyBean.getMeizi_study();//学科
						netVersionId = homeworkBodyBean.getMeizi_edition();//教材
						netGradeId = homeworkBodyBean.getMeizi_grade();//年级
						parseChapterId(homeworkBodyBean.getMeizi_chapter());
						refreshUI();
					}
				}
			}
			
			@Override
			public void dataError(int type,String msg) {
				rootView.finish();
			}
		});
		requestWriteHomeworkTask.start();
	}
	
	/**
	 * Splits the stored chapter string. "c1,c7" gives netChapterFirstId c1 and netChapterId c7,
	 * and a single value "c7" sets only netChapterId. Any other part count uses the first part as
	 * the chapter id. Empty input changes nothing.
	 */
	private void parseChapterId(String chapId) {
		if (!StringUtils.isEmpty(chapId)) {
			String [] chapIds = chapId.split(",");
			if (chapIds.length == 2) {
				netChapterFirstId = chapIds[0];
				netChapterId = chapIds[1];
			}else {
				netChapterId = chapIds[0];
			}
		}
	}
	
	private void requestChapterInfo() {//获取章节信息
		// Every call starts over: the previous request is cancelled and the chapter list and
		// chosen chapter are cleared, even when the call then returns early.
		cancelChapterTask();
		mChapterFirstBeanList = null;
		chapterExpandableAdapter.setData(mChapterFirstBeanList);
		chapterId = "";
		LogInfo.log(TAG, "requestChapterInfo chapterId = null");
		isCanRequestChapter = false;
		// All four ids are required. Otherwise the list stays empty and isCanRequestChapter stays
		// false, so a save will not demand a chapter.
		if (StringUtils.isEmpty(stageId) ||
			StringUtils.isEmpty(subjectId) ||
			StringUtils.isEmpty(versionId) ||
			StringUtils.isEmpty(gradeId)) {
			return;
		}
		isCanRequestChapter = true;
		isRefresh = false;//没有刷新，是选择的条件
		loading.setVisibility(View.VISIBLE);
		requestChapterInfoTask = new RequestChapterInfoTask(this, stageId, subjectId, versionId, gradeId, new AsyncCallBack() {
			@Override
			public void update(LanvonixBaseBean result) {
				loading.setVisibility(View.GONE);
				ChapterBean chapterBean = (ChapterBean) result;
				// A code other than "0" or an empty chapter list shows the retry link instead.
				if ("0".equals(chapterBean.getCode()) && chapterBean.getData() != null && chapterBean.getData().size()>0) {
					refreshView.setVisibility(View.GONE);
					mChapterFirstBeanList = chapterBean.getData();
					chapterExpandableAdapter.setData(mChapterFirstBeanList);
					int count = chapterExpandableAdapter.getGroupCount();
					for (int i = 0; i < count; i++) {
						classDirectory.expandGroup(i);
					}
					// A pending restored chapter is applied once and then blanked. Later requests,
					// after the user changes a spinner, start with no chapter selected.
					if (!StringUtils.isEmpty(netChapterId)) {
						chapterExpandableAdapter.setCurId(netChapterId);
						chapterFirstId = netChapterFirstId;
						chapterId = netChapterId;
						LogInfo.log(TAG, "requestChapterInfo chapterId = netChapterId = " + netChapterId);
						netChapterId = "";
						netChapterFirstId="";
					}
				}else {
					refreshView.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void dataError(int type,String msg) {
				LogInfo.log(TAG, "requestChapterInfo dataError msg = " + msg);
				loading.setVisibility(View.GONE);
				refreshView.setVisibility(View.VISIBLE);
			}
		});
		requestChapterInfoTask.start();
	}
	
	/**
	 * Copies the form into homeworkBodyBean and stores it as JSON under token plus pid plus zname
	 * plus zid, the same key getHomeWorkInfo reads, so reopening the screen restores the form. The
	 * chapter is stored as "chapterFirstId,chapterId" so parseChapterId can split it again.
	 */
	private void saveHomeWorkInfo() {
		if (homeworkBodyBean == null) {
			homeworkBodyBean = new HomeworkBodyBean();
		}
		homeworkBodyBean.setTitle(className.getText().toString());
		homeworkBodyBean.setMeizi_keyword(classKnowledge.getText().toString());
		homeworkBodyBean.setMeizi_chapter(chapterFirstId + "," + chapterId);
		homeworkBodyBean.setMeizi_edition(versionId);
		homeworkBodyBean.setMeizi_grade(gradeId);
		homeworkBodyBean.setMeizi_segment(stageId);
		homeworkBodyBean.setMeizi_study(subjectId);
		VideoRecordCacheBean localCacheBean = new VideoRecordCacheBean();
		localCacheBean.setKeyId(LoginModel.getToken() + pid + zname + zid);
		localCacheBean.setCacheId(pid + zname + zid);
		localCacheBean.setCacheData(JSON.toJSONString(homeworkBodyBean));//json字符串
		VideoRecordCacheBean.saveData(localCacheBean);
	}
	
	/**
	 * With no cache entry or empty data, projectVideoBean keeps whatever value it already had.
	 */
	private void getRecordVideo(String key) {//获取保存的拍摄视频信息
		VideoRecordCacheBean localCacheBean = VideoRecordCacheBean.findDataById(key);
		if (localCacheBean != null) {
			String cacheData = localCacheBean.getCacheData();
			if (!StringUtils.isEmpty(cacheData)) {
				projectVideoBean = JSON.parseObject(cacheData,ProjectVideoBean.class);
			}
		}
	}
	
	/**
	 * Needs both the form body and a cached recorded video; otherwise it shows a failure toast.
	 * The form and ids travel as one JSON string in the reserve argument, with categoryIds joined
	 * like "s1,m2,v3,g4".
	 */
	private void saveClassInfoWithVideo() {//上传拍摄的视频和班级信息
		rootView.loading(true);
		// The recorded-video cache is keyed by token plus pid only, unlike the form cache, which
		// also uses zname and zid.
		getRecordVideo(LoginModel.getToken() + pid);
		if (homeworkBodyBean != null && projectVideoBean != null) {
			try {
				String categoryIds = stageId + "," + subjectId + "," + versionId + "," + gradeId;
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("typeId", 1001);//视频类型
				jsonObject.put("title", className.getText().toString());
				jsonObject.put("description", classKnowledge.getText().toString());
				// The chapter is sent only when one is selected.
				if (!StringUtils.isEmpty(chapterId)) {
					jsonObject.put("chapter", chapterFirstId + "," + chapterId);
				}
				jsonObject.put("shareType", 0);
				jsonObject.put("status", -1);
				jsonObject.put("projectid", pid);//项目
				jsonObject.put("requireid", zid);//专题
				jsonObject.put("hwid", hwid);//作业
				jsonObject.put("categoryIds", categoryIds);//分类标签
				String reserve = jsonObject.toString();
				requestSaveClassInfoWithVideoTask = new RequestSaveClassInfoWithVideoTask(this, projectVideoBean.getMd5Name(), "mp4", zname, projectVideoBean.getLanvonixSize(), reserve, new AsyncCallBack() {
					@Override
					public void update(LanvonixBaseBean result) {
						rootView.finish();
						SaveClassInfoWithVideoBean saveClassInfoWithVideoBean = (SaveClassInfoWithVideoBean) result;
						// A null result or any code other than 0 shows the failure toast and keeps
						// the screen open.
						if (saveClassInfoWithVideoBean != null && saveClassInfoWithVideoBean.getCode() == 0) {
							hwid = saveClassInfoWithVideoBean.getResid();
							finish();//保存成功后更新hwid(作业ID)
						}else {
							Util.showToast(R.string.upload_class_info_with_video_fail);
						}
					}
					
					@Override
					public void dataError(int type,String msg) {
						rootView.finish();
						if (type == LanvonixDataHull.DATA_NO_NET) {
							Util.showToast(R.string.net_null);
						}else {
							Util.showToast(R.string.upload_class_info_with_video_fail);
						}
					}
				});
				requestSaveClassInfoWithVideoTask.start();
			}catch (Exception e) {
				LogInfo.log(TAG, "saveClassInfoWithVideo exception");
				e.printStackTrace();
				rootView.finish();
			}
		}else {
			rootView.finish();
			Util.showToast(R.string.upload_class_info_with_video_fail);
		}
	}

	private void getHomeWorkInfo() {//获取本地已保存的班级信息
		// The key must match the one saveHomeWorkInfo writes: token, then pid, zname and zid.
		VideoRecordCacheBean localCacheBean = VideoRecordCacheBean.findDataById(LoginModel.getToken() + pid + zname + zid);
		if (localCacheBean != null) {
			String cacheData = localCacheBean.getCacheData();
			if (!StringUtils.isEmpty(cacheData)) {
				homeworkBodyBean = JSON.parseObject(cacheData,HomeworkBodyBean.class);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == backView) {
			finish();
		}else if (v == previewVideo) {//视频预览
			if (homeworkBodyBean != null && homeworkBodyBean.getUpload() != null) {
				if (!StringUtils.isEmpty(homeworkBodyBean.getUpload().getPreviewUrl())) {
					ActivityJumpUtils.jumpToLanvonixPlayerActivityForResult(ClassInfoActivity.this,0,homeworkBodyBean.getUpload().getPreviewUrl(),0,"",LanvonixPlayerActivity.NT_RESULT_CODE);
				}
			}
		}else if (v == saveClassInfo) {//保存班级信息
			// Checks run in order: title, knowledge points, then stage. A chapter is required only
			// when the last chapter request had all four ids.
			if (StringUtils.isEmpty(className.getText().toString())) {
				Util.showToast(R.string.toast_title);
			}else if (StringUtils.isEmpty(classKnowledge.getText().toString())) {
				Util.showToast(R.string.toast_knowledge);
			}else if (StringUtils.isEmpty(stageId)) {
				Util.showToast(R.string.toast_stage);
			}else {
				LogInfo.log(TAG, "isCanRequestChapter = "+isCanRequestChapter+",chapterId = " + chapterId);
				if (isCanRequestChapter && StringUtils.isEmpty(chapterId)) {
					Util.showToast(R.string.toast_chapter);
				}else {
					if(NetWorkTypeUtils.isNetAvailable()) {
						Util.showToast(R.string.net_null);
					}else {
						// percent picks the path. A value of 0 saves the form locally, then either
						// opens the recording upload screen on Wi-Fi or shows the non-Wi-Fi
						// dialog. A value of 100 uploads the form with the cached video. Any other
						// value only saves locally and closes.
						if (percent == 0) {//拍摄
							saveHomeWorkInfo();
							if(!NetWorkTypeUtils.isWifi()) {
								showNotWifiDialog();
							}else {
								// The screen closes right after starting the upload activity,
								// passing pid, zid, hwid and zname to it.
								ActivityJumpUtils.jumpToProjectRecordVideoUploadActivityForResult(this,pid,zid,hwid,zname,0,33);
								finish();
							}
						}else if (percent == 100) {//上传已拍摄的视频
							saveClassInfoWithVideo();
						}else {
							saveHomeWorkInfo();
							finish();
						}
					}
				}
			}
		}else if (v == uploadTip) {
			ActivityJumpUtils.jumpToUploadTipActivity(this);
		}else if (v == refreshView) {
			if(NetWorkTypeUtils.isNetAvailable()) {
				Util.showToast(R.string.net_null);
			}else {
				// The retry link is hidden before the new chapter request; a failed request shows
				// it again.
				refreshView.setVisibility(View.GONE);
				requestChapterInfo();
			}
		}
	}
	
	/**
	 * One dialog instance is reused for the life of the activity, and touching outside it does not
	 * dismiss it.
	 */
	private void showNotWifiDialog() {//非wifi下显示的提示
		if (uploadNotWifiDialog == null) {
			uploadNotWifiDialog = new UploadNotWifiDialog(ClassInfoActivity.this);
		}
		uploadNotWifiDialog.setCanceledOnTouchOutside(false);
		uploadNotWifiDialog.show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the held requests before dropping the category lists and maps.
		cancelTask();
		stageList = null;
		stageIdList = null;
		subjectMap = null;
		subjectIdMap = null;
		subjectList = null;
		subjectIdList = null;
		versionMap = null;
		versionIdMap = null;
		versionList = null;
		versionIdList = null;
		gradeMap = null;
		gradeIdMap = null;
		gradeList = null;
		gradeIdList = null;
	}
}
