/*
 * Builds a horizontal filter bar whose option groups (FilterBean, each holding FilterItemBean
 * choices under a real name) are edited in a popup run by FilterPopWindowManger. Each set...Data
 * method fills mDataList with preset groups and default selections. initFilterResultMap then
 * copies each group's selected id into filterResultMap and each bar group's selected name into
 * filterMap, and initFilterBarData writes those names into up to three name/value slots. Tapping
 * the bar clones a snapshot of the groups and opens the popup on mDataList. Tag clicks go through
 * updateFilterData, which can also rebuild a dependent cascade group from mCascadeList. Confirm
 * replaces the snapshot and hands filterResultMap to the listener, while closing without confirm
 * restores mDataList from the snapshot and rebuilds both maps.
 */
package com.lanvonix.common.customview.filterView;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvonix.common.bean.BarBean;
import com.lanvonix.common.bean.BarBean1;
import com.lanvonix.common.bean.StageBean;
import com.lanvonix.common.customview.TagView;
import com.lanvonix.common.customview.filterView.bean.FilterBean;
import com.lanvonix.common.customview.filterView.bean.FilterItemBean;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.BeanUtil;
import com.lanvonix.gphone.training.teacher.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own click, tag-item and dismiss listener, so the popup's buttons, its tag choices
 * and its closing all feed back into this view's state.
 */
public class FilterView extends LinearLayout implements View.OnClickListener, TagView.OnTagViewItemLitener, PopupWindow.OnDismissListener
{
	private Context mContext;

	private View mFilter_type_layout;
	private ImageView mFilter_type_icon;

	private TextView mFilter1_name;
	private TextView mFilter1;
	private TextView mFilter2_name;
	private TextView mFilter2;
	private TextView mFilter3_name;
	private TextView mFilter3;

	private ImageView mFilter_view_icon;

	/**
	 * Read from the isTypeIcon attribute in initCofig before initView runs, because initView uses
	 * it to choose between the text slots and the single icon.
	 */
	private boolean isType_icon = false;

	/**
	 * Groups being edited. The popup is given this very list, so choices and cascade rebuilds made
	 * while it is open change it directly. setData swaps the reference instead of filling it.
	 */
	private ArrayList<FilterBean> mDataList = new ArrayList<FilterBean>();
	/**
	 * Cloned snapshot of the groups as last confirmed, or as they stood when the popup first
	 * opened. onDismiss restores mDataList from it when the popup closes without confirm.
	 */
	private ArrayList<FilterBean> mDataList_Confirm = new ArrayList<FilterBean>();
	
	/**
	 * Anchor passed to showPopWindow; set through setAnchorView before the popup is opened.
	 */
	private View mAncherView;
	private FilterPopWindowManger mPopWindowManger;

	
	private FilterView.OnFilterViewLitener mListener;
	
	/**
	 * Set by the confirm button and cleared at the end of every onDismiss, so only the dismissal
	 * that follows a confirm keeps the edited choices.
	 */
	private boolean isConfirm = false;
	
	/**
	 * Maps a real name to the selected item's display name, for bar groups only; updateFilterData
	 * changes a key only if it is already present here.
	 */
	private HashMap<String, String> filterMap = new HashMap<String, String>();
	/**
	 * Maps a real name to the selected barid for every group that has a selection; this same map
	 * instance is passed to onFilterViewResult on confirm.
	 */
	private HashMap<String, String> filterResultMap = new HashMap<String, String>();

	/**
	 * Cascade source: each map links a parent item's cascade key to its child options, and only
	 * the first map in the list that holds a key is used.
	 */
	private ArrayList<HashMap<String, ArrayList<StageBean>>> mCascadeList;
	
	public FilterView(Context context)
	{
		this(context, null);
	}

	public FilterView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public FilterView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Skipped in the layout editor preview, so no child views, popup manager or listeners
		// exist there.
		if (!isInEditMode())
		{
			this.setOrientation(LinearLayout.HORIZONTAL);
			mContext = context;
			initCofig(context, attrs);
			initView();
		}
	}

	private void initCofig(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterView);
		// isTypeIcon true gives icon-only mode, where initFilterBarData leaves the bar text
		// untouched.
		isType_icon = typedArray.getBoolean(R.styleable.FilterView_isTypeIcon, false);
		typedArray.recycle();
		
	}

	private void initView() {
		inflate(mContext, R.layout.filter_view_layout, this);

		mFilter_type_layout = findViewById(R.id.filter_type_layout);
		mFilter_type_icon = (ImageView) findViewById(R.id.filter_type_icon);
		
		mFilter1_name = (TextView) findViewById(R.id.filter1_name);
		mFilter1 = (TextView) findViewById(R.id.filter1);
		
		mFilter2_name = (TextView) findViewById(R.id.filter2_name);
		mFilter2 = (TextView) findViewById(R.id.filter2);
		
		mFilter3_name = (TextView) findViewById(R.id.filter3_name);
		mFilter3 = (TextView) findViewById(R.id.filter3);
		
		mFilter_view_icon = (ImageView) findViewById(R.id.filter_view_icon);
		
		// Icon mode hides the text slots, shows only the icon and makes the background
		// transparent; both modes open the same popup through initListener.
		if(isType_icon) {
			mFilter_type_layout.setVisibility(View.GONE);
			mFilter_type_icon.setVisibility(View.VISIBLE);
			findViewById(R.id.filterview_layout).setBackgroundColor(android.graphics.Color.TRANSPARENT);
		} else {
			mFilter_type_layout.setVisibility(View.VISIBLE);
			mFilter_type_icon.setVisibility(View.GONE);
		}
		
		// Created only after the child views are found; it receives this view as callback target,
		// and initListener then registers the dismiss and button listeners on it.
		mPopWindowManger = new FilterPopWindowManger(mContext, this, this);
		initListener();
	}

	private void initListener() {
		// Both the whole text bar and the icon open the popup through onClick.
		findViewById(R.id.filter_layout).setOnClickListener(this);
		mFilter_type_icon.setOnClickListener(this);
		mPopWindowManger.setOnDismissListener(this);
		mPopWindowManger.setOnButtonClickListener(this);
	}
	
	public void setAnchorView(View ancherView) {
		mAncherView = ancherView;
	}
	
	public void setFilterViewClickLitener(OnFilterViewLitener listener) {
		mListener = listener;
	}
	
	/**
	 * Takes the caller's list as is, without reading its selections into the maps or refreshing
	 * the bar; the set...Data methods below do that through initFilterResultMap.
	 */
	public void setData(ArrayList<FilterBean> mList) {
		mDataList = mList;
	}
	
	//作业管理
	public void setHomeWorkManagerData(ArrayList<BarBean1> mList) {
		// Groups are rebuilt on the same list object. The three status groups are the ones marked
		// for the bar, so they fill slots one to three in this order, while the workshop group
		// appears only in the popup.
		mDataList.clear();
		mDataList.add(generateWorkShopInfo2(mList, true));//true包含全部选项
		mDataList.add(generateReadStatusInfo());
		mDataList.add(generateCommendStatusInfo());
		mDataList.add(generateRecommendStatusInfo());
		initFilterResultMap();
	}
	//我的成绩
	public void setAssesssmentData(ArrayList<BarBean1> mList){
		// Only the isScore group is marked for the bar, so slots two and three keep whatever text
		// they already had.
		mDataList.clear();
		mDataList.add(generateWorkShopInfo2(mList,false));//false 不包含全部选项
		mDataList.add(generateAssessmentStatusInfo());
		initFilterResultMap();
	}

    //在线活动
    public void setOnLineActivityData(ArrayList<BarBean>  barList,ArrayList<StageBean> stageList,ArrayList<StageBean> segmentList,ArrayList<StageBean> studyList) {
        // The stage and workshop groups are not marked for the bar. The segment and study groups
        // start on their first item, and the segment items get no cascade key here, so choosing
        // one rebuilds nothing.
        mDataList.clear();
        mDataList.add(generateOnLineActivityInfo());//参加类型
        mDataList.add(generateWorkShopInfo(barList, true));//工作坊
        mDataList.add(generateStageInfo(stageList, true, false));//学段
        mDataList.add(generateSegmentInfo(segmentList, true, null, false));//学科
        mDataList.add(generateStudyInfo(studyList, true));
        initFilterResultMap();
    }
	
	//主页面数据统计
	public void setMainStatisticsData(ArrayList<BarBean1> mList) {
		mDataList.clear();
		// With isIncludeTotal false the first workshop starts selected, and statisticsStatus is
		// the one group placed on the bar.
		mDataList.add(generateWorkShopInfo2(mList,false));
		mDataList.add(generateStatisticsStatusInfo());
		initFilterResultMap();
	}
	
	//全部课程
	public void setAllCourseActivityData(ArrayList<StageBean> stageList,ArrayList<StageBean> segmentList,ArrayList<HashMap<String, ArrayList<StageBean>>> studysList) {
		// Order matters: the segment group must already be in mDataList before generateCascadeInfo
		// searches it for the selected segment. mCascadeList must be stored as well, because
		// updateCascadeData later reads it.
		mDataList.clear();
		mDataList.add(generateStageInfo(stageList, true, true));//全部课程里用小写stageid key
		mDataList.add(generateAllCourseStatusInfo());//是否查看
		mDataList.add(generateAllCourseTypeInfo());//选修 必修
		mDataList.add(generateSegmentInfo(segmentList, true, "studyId", true));//学科
		mCascadeList = studysList;
		//级联项默认选中当前用户的学科
		FilterBean filterBean = generateCascadeInfo(studysList, "studyId", UserInfoMrg.getInstance().getEditUserInfo().getSubjectId());
		if(filterBean != null) {
			mDataList.add(filterBean);//学科下面的级联项
		}
		initFilterResultMap();
	}

    //在线活动学科
    private FilterBean generateStudyInfo(ArrayList<StageBean> studyList, boolean isIncludeTotal) {
        FilterBean filterBean = new FilterBean();
        filterBean.setmRealName("studyId");
        filterBean.setShowOnFilterBar(false);
        ArrayList<FilterItemBean> filterItemBeanArrayList = new ArrayList<FilterItemBean>();
        FilterItemBean filterItemBean;
        for (int i = 0; i < studyList.size(); i++) {
            StageBean study = studyList.get(i);
            filterItemBean = new FilterItemBean();
            filterItemBean.setName(study.getName());
            filterItemBean.setBarid(study.getId());
            filterItemBean.setmRealName("studyId");
            // The first study starts selected. The later setShowOnFilterBar(true) call is the one
            // that takes effect, so this group is shown on the bar.
            filterItemBean.isSelect = (i == 0);
            filterItemBeanArrayList.add(filterItemBean);
        }
        filterBean.setFilterBeans(filterItemBeanArrayList);
        filterBean.setShowOnFilterBar(true);
        return filterBean;
    }
	//学科
	private FilterBean generateSegmentInfo(ArrayList<StageBean> segmentList, boolean isIncludeTotal, String cascadeRealName, boolean useCurrentSegmentAsDefault) {
		FilterBean filterBean = new FilterBean();
		filterBean.setmRealName("segmentId");
		filterBean.setShowOnFilterBar(false);
		ArrayList<FilterItemBean> filterItemBeanArrayList = new ArrayList<FilterItemBean>();
		FilterItemBean filterItemBean;
		for (int i = 0; i < segmentList.size(); i++) {
			StageBean segment = segmentList.get(i);
			filterItemBean = new FilterItemBean();
			filterItemBean.setName(segment.getName());
			filterItemBean.setBarid(segment.getId());
			filterItemBean.setmRealName("segmentId");
			String currentStageId = UserInfoMrg.getInstance().getEditUserInfo().getStageId();
			// When true, the item whose id equals the edit user's getStageId() starts selected; if
			// none matches, nothing is selected and initFilterResultMap records nothing for
			// segmentId. Otherwise the first item is chosen.
			if(useCurrentSegmentAsDefault){

				filterItemBean.isSelect = segment.getId().equals(currentStageId);
			}else{

				filterItemBean.isSelect = (i == 0) ;


			}
			// Each item becomes a cascade parent keyed by its own barid. Choosing segment "5", for
			// example, makes updateCascadeData look up key "5" in mCascadeList and rebuild the
			// group named by cascadeRealName.
			if(!TextUtils.isEmpty(cascadeRealName )){

				filterItemBean.mCascadeRealName = cascadeRealName ;

				filterItemBean.mCascadeKey = filterItemBean.getBarid();

			}
			filterItemBeanArrayList.add(filterItemBean);
		}
		filterBean.setFilterBeans(filterItemBeanArrayList);
		filterBean.setShowOnFilterBar(true);
		return filterBean;
	}
	//学段
	private FilterBean generateStageInfo(ArrayList<StageBean> stageList, boolean isIncludeTotal, boolean isLowerCase) {
		FilterBean filterBean = new FilterBean();
		filterBean.setmRealName(isLowerCase?"stageid":"stageId");
		filterBean.setShowOnFilterBar(false);
		ArrayList<FilterItemBean> filterItemBeanArrayList = new ArrayList<FilterItemBean>();
		FilterItemBean filterItemBean;
		// A 全部 item with barid "0" is added only when there is more than one stage, and it is then
		// the selected item. Three stages give four items with 全部 selected; one stage gives just
		// that stage, selected by the size check below.
		if(isIncludeTotal && stageList.size() > 1) {
			filterItemBean = new FilterItemBean();
			filterItemBean.setName("全部");
			filterItemBean.setBarid("0");
			filterItemBean.setmRealName(isLowerCase?"stageid":"stageId");
			filterItemBean.isSelect = true;
			filterItemBeanArrayList.add(filterItemBean);
		}
		for (int i = 0; i < stageList.size(); i++) {
			StageBean stage = stageList.get(i);
			filterItemBean = new FilterItemBean();
			filterItemBean.setName(stage.getName());
			filterItemBean.setBarid(stage.getId());
			filterItemBean.setmRealName(isLowerCase?"stageid":"stageId");
			// With isIncludeTotal false and several stages, no item is selected here, so the group
			// gets no entry in filterResultMap.
			filterItemBean.isSelect = stageList.size() == 1;
			filterItemBeanArrayList.add(filterItemBean);
		}
		filterBean.setFilterBeans(filterItemBeanArrayList);
		return filterBean;
	}
	//在线活动参加类型
	private FilterBean generateOnLineActivityInfo() {
		FilterBean filterBean = new FilterBean();
		// Fixed choices with barids "0" to "2", with 全部 selected. Whether the group is shown on
		// the bar is left at whatever FilterBean starts with.
		filterBean.setmRealName("eventStatus");
		ArrayList<FilterItemBean> filterItemBeanArrayList = new ArrayList<FilterItemBean>();
		FilterItemBean filterItemBean1 = new FilterItemBean();
		filterItemBean1.setBarid("0");
		filterItemBean1.setName("全部");
		filterItemBean1.isSelect = true;//默认全部选中
		filterItemBean1.setmRealName("eventStatus");
		FilterItemBean filterItemBean2 = new FilterItemBean();
		filterItemBean2.setBarid("1");
		filterItemBean2.setName("已参加");
		filterItemBean2.isSelect = false;
		filterItemBean2.setmRealName("eventStatus");
		FilterItemBean filterItemBean3 = new FilterItemBean();
		filterItemBean3.setBarid("2");
		filterItemBean3.setName("未参加");
		filterItemBean3.isSelect = false;
		filterItemBean3.setmRealName("eventStatus");
		filterItemBeanArrayList.add(filterItemBean1);
		filterItemBeanArrayList.add(filterItemBean2);
		filterItemBeanArrayList.add(filterItemBean3);
		filterBean.setFilterBeans(filterItemBeanArrayList);
		return filterBean;
	}
	//我的统计
	private FilterBean generateStatisticsStatusInfo() {
		FilterBean filterBean = new FilterBean();
		filterBean.setmRealName("statisticsStatus");
		filterBean.setShowOnFilterBar(true);
		ArrayList<FilterItemBean> filterItemBeanArrayList = new ArrayList<FilterItemBean>();
		FilterItemBean filterItemBean1 = new FilterItemBean();
		filterItemBean1.setBarid("0");
		filterItemBean1.setName("全部");
		filterItemBean1.isSelect = true;
		filterItemBean1.setmRealName("statisticsStatus");
		FilterItemBean filterItemBean2 = new FilterItemBean();
		filterItemBean2.setBarid("1");
		filterItemBean2.setName("未参训");
		filterItemBean2.isSelect = false;
		filterItemBean2.setmRealName("statisticsStatus");
		FilterItemBean filterItemBean3 = new FilterItemBean();
		filterItemBean3.setBarid("2");
		filterItemBean3.setName("已参训");
		filterItemBean3.isSelect = false;
		filterItemBean3.setmRealName("statisticsStatus");
		FilterItemBean filterItemBean4 = new FilterItemBean();
		filterItemBean4.setBarid("3");
		filterItemBean4.setName("未学习");
		filterItemBean4.isSelect = false;
		filterItemBean4.setmRealName("statisticsStatus");
		FilterItemBean filterItemBean5 = new FilterItemBean();
		filterItemBean5.setBarid("4");
		filterItemBean5.setName("已学习");
		filterItemBean5.isSelect = false;
		filterItemBean5.setmRealName("statisticsStatus");
		FilterItemBean filterItemBean6 = new FilterItemBean();
		filterItemBean6.setBarid("5");
		filterItemBean6.setName("未通过");
		filterItemBean6.isSelect = false;
		filterItemBean6.setmRealName("statisticsStatus");
		FilterItemBean filterItemBean7 = new FilterItemBean();
		filterItemBean7.setBarid("6");
		filterItemBean7.setName("已通过");
		filterItemBean7.isSelect = false;
		filterItemBean7.setmRealName("statisticsStatus");
		filterItemBeanArrayList.add(filterItemBean1);
		filterItemBeanArrayList.add(filterItemBean2);
		filterItemBeanArrayList.add(filterItemBean3);
		filterItemBeanArrayList.add(filterItemBean4);
		filterItemBeanArrayList.add(filterItemBean5);
		filterItemBeanArrayList.add(filterItemBean6);
		filterItemBeanArrayList.add(filterItemBean7);
		filterBean.setFilterBeans(filterItemBeanArrayList);
		return filterBean;
	}
	//工作坊
	private FilterBean generateWorkShopInfo(ArrayList<BarBean> mList, boolean isIncludeTotal) {
		FilterBean filterBean = new FilterBean();
		filterBean.setmRealName("barId");
		filterBean.setShowOnFilterBar(false);
		ArrayList<FilterItemBean> filterItemBeanArrayList = new ArrayList<FilterItemBean>();
		FilterItemBean filterItemBean;
		// With three workshops and isIncludeTotal true, 全部 (barid "0") comes first and is
		// selected, and the size check below then selects none of the workshops. With one
		// workshop, or with isIncludeTotal false, the first workshop is selected instead. An empty
		// list gives a group with no items and no result entry.
		if(isIncludeTotal && mList.size() > 1) {
			filterItemBean = new FilterItemBean();
			filterItemBean.setName("全部");
			filterItemBean.setBarid("0");
			filterItemBean.setmRealName("barId");
			filterItemBean.isSelect = true;
			filterItemBeanArrayList.add(filterItemBean);
		}
		for (int i = 0; i < mList.size(); i++) {
			BarBean bars = mList.get(i);
			filterItemBean = new FilterItemBean();
			filterItemBean.setName(bars.getName());
			filterItemBean.setBarid(bars.getBarid());
			filterItemBean.setmRealName("barId");
			filterItemBean.isSelect = (filterItemBeanArrayList.size() == 0);
			filterItemBeanArrayList.add(filterItemBean);
		}
		filterBean.setFilterBeans(filterItemBeanArrayList);
		return filterBean;
	}

	/**
	 * Same selection rules as generateWorkShopInfo, but reading BarBean1 entries instead of
	 * BarBean.
	 */
	private FilterBean generateWorkShopInfo2(ArrayList<BarBean1> mList, boolean isIncludeTotal) {
		FilterBean filterBean = new FilterBean();
		filterBean.setmRealName("barId");
		filterBean.setShowOnFilterBar(false);
		ArrayList<FilterItemBean> filterItemBeanArrayList = new ArrayList<FilterItemBean>();
		FilterItemBean filterItemBean;
		if(isIncludeTotal && mList.size() > 1) {
			filterItemBean = new FilterItemBean();
			filterItemBean.setName("全部");
			filterItemBean.setBarid("0");
			filterItemBean.setmRealName("barId");
			filterItemBean.isSelect = true;
			filterItemBeanArrayList.add(filterItemBean);
		}
		for (int i = 0; i < mList.size(); i++) {
			BarBean1 bars = mList.get(i);
			filterItemBean = new FilterItemBean();
			filterItemBean.setName(bars.getName());
			filterItemBean.setBarid(bars.getBarid());
			filterItemBean.setmRealName("barId");
			filterItemBean.isSelect = (filterItemBeanArrayList.size() == 0);
			filterItemBeanArrayList.add(filterItemBean);
		}
		filterBean.setFilterBeans(filterItemBeanArrayList);
		return filterBean;
	}
	
	//推优状态
	private FilterBean generateRecommendStatusInfo() {
		FilterBean filterBean = new FilterBean();
		filterBean.setmRealName("recommendStatus");
		filterBean.setShowOnFilterBar(true);
		ArrayList<FilterItemBean> filterItemBeanArrayList = new ArrayList<FilterItemBean>();
		FilterItemBean filterItemBean1 = new FilterItemBean();
		filterItemBean1.setBarid("0");
		filterItemBean1.setName("全部");
		filterItemBean1.isSelect = true;
		filterItemBean1.setmRealName("recommendStatus");
		FilterItemBean filterItemBean2 = new FilterItemBean();
		filterItemBean2.setBarid("1");
		filterItemBean2.setName("已推优");
		filterItemBean2.isSelect = false;
		filterItemBean2.setmRealName("recommendStatus");
		FilterItemBean filterItemBean3 = new FilterItemBean();
		filterItemBean3.setBarid("2");
		filterItemBean3.setName("未推优");
		filterItemBean3.isSelect = false;
		filterItemBean3.setmRealName("recommendStatus");
		filterItemBeanArrayList.add(filterItemBean1);
		filterItemBeanArrayList.add(filterItemBean2);
		filterItemBeanArrayList.add(filterItemBean3);
		filterBean.setFilterBeans(filterItemBeanArrayList);
		return filterBean;
	}
	
	//阅读状态
	private FilterBean generateReadStatusInfo() {
		FilterBean filterBean = new FilterBean();
		filterBean.setmRealName("readStatus");
		filterBean.setShowOnFilterBar(true);
		ArrayList<FilterItemBean> filterItemBeanArrayList = new ArrayList<FilterItemBean>();
		FilterItemBean filterItemBean1 = new FilterItemBean();
		filterItemBean1.setBarid("0");
		filterItemBean1.setName("全部");
		filterItemBean1.isSelect = false;
		filterItemBean1.setmRealName("readStatus");
		FilterItemBean filterItemBean2 = new FilterItemBean();
		filterItemBean2.setBarid("1");
		filterItemBean2.setName("已读");
		filterItemBean2.isSelect = false;
		filterItemBean2.setmRealName("readStatus");
		FilterItemBean filterItemBean3 = new FilterItemBean();
		filterItemBean3.setBarid("2");
		filterItemBean3.setName("未读");
		// Starts on 未读 (barid "2") rather than 全部, so a confirm with no changes reports readStatus
		// as "2".
		filterItemBean3.isSelect = true;
		filterItemBean3.setmRealName("readStatus");
		filterItemBeanArrayList.add(filterItemBean1);
		filterItemBeanArrayList.add(filterItemBean2);
		filterItemBeanArrayList.add(filterItemBean3);
		filterBean.setFilterBeans(filterItemBeanArrayList);
		return filterBean;
	}
	
	//点评状态
	private FilterBean generateCommendStatusInfo() {
		FilterBean filterBean = new FilterBean();
		filterBean.setmRealName("commendStatus ");
		filterBean.setShowOnFilterBar(true);
		ArrayList<FilterItemBean> filterItemBeanArrayList = new ArrayList<FilterItemBean>();
		FilterItemBean filterItemBean1 = new FilterItemBean();
		filterItemBean1.setBarid("0");
		filterItemBean1.setName("全部");
		filterItemBean1.isSelect = true;
		filterItemBean1.setmRealName("commendStatus ");
		FilterItemBean filterItemBean2 = new FilterItemBean();
		filterItemBean2.setBarid("1");
		filterItemBean2.setName("已点评");
		filterItemBean2.isSelect = false;
		filterItemBean2.setmRealName("commendStatus ");
		FilterItemBean filterItemBean3 = new FilterItemBean();
		filterItemBean3.setBarid("2");
		filterItemBean3.setName("未点评");
		filterItemBean3.isSelect = false;
		filterItemBean3.setmRealName("commendStatus ");
		filterItemBeanArrayList.add(filterItemBean1);
		filterItemBeanArrayList.add(filterItemBean2);
		filterItemBeanArrayList.add(filterItemBean3);
		filterBean.setFilterBeans(filterItemBeanArrayList);
		return filterBean;
	}
	//我的成绩
	private FilterBean generateAssessmentStatusInfo(){
		FilterBean filterBean = new FilterBean();
		filterBean.setmRealName("isScore");
		filterBean.setShowOnFilterBar(true);
		ArrayList<FilterItemBean> filterItemBeanArrayList = new ArrayList<FilterItemBean>();
		FilterItemBean filterItemBean1 = new FilterItemBean();
		filterItemBean1.setBarid("0");
		filterItemBean1.setName("全部");
		filterItemBean1.isSelect = true;
		filterItemBean1.setmRealName("isScore");
		FilterItemBean filterItemBean2 = new FilterItemBean();
		filterItemBean2.setBarid("1");
		filterItemBean2.setName("已评定");
		filterItemBean2.isSelect = false;
		filterItemBean2.setmRealName("isScore");
		FilterItemBean filterItemBean3 = new FilterItemBean();
		filterItemBean3.setBarid("2");
		filterItemBean3.setName("未评定");
		filterItemBean3.isSelect = false;
		filterItemBean3.setmRealName("isScore");
		filterItemBeanArrayList.add(filterItemBean1);
		filterItemBeanArrayList.add(filterItemBean2);
		filterItemBeanArrayList.add(filterItemBean3);
		filterBean.setFilterBeans(filterItemBeanArrayList);
		return filterBean;
	}
	
	//全部课程状态
	private FilterBean generateAllCourseStatusInfo() {
		FilterBean filterBean = new FilterBean();
		filterBean.setmRealName("status");
		filterBean.setShowOnFilterBar(true);
		ArrayList<FilterItemBean> filterItemBeanArrayList = new ArrayList<FilterItemBean>();
		FilterItemBean filterItemBean1 = new FilterItemBean();
		filterItemBean1.setBarid("0");
		filterItemBean1.setName("全部");
		filterItemBean1.isSelect = false;
		filterItemBean1.setmRealName("status");
		FilterItemBean filterItemBean2 = new FilterItemBean();
		filterItemBean2.setBarid("1");
		filterItemBean2.setName("已看");
		filterItemBean2.isSelect = false;
		filterItemBean2.setmRealName("status");
		FilterItemBean filterItemBean3 = new FilterItemBean();
		filterItemBean3.setBarid("2");
		filterItemBean3.setName("未看");
		// Like readStatus, this group starts on 未看 (barid "2") rather than 全部.
		filterItemBean3.isSelect = true;
		filterItemBean3.setmRealName("status");
		filterItemBeanArrayList.add(filterItemBean1);
		filterItemBeanArrayList.add(filterItemBean2);
		filterItemBeanArrayList.add(filterItemBean3);
		filterBean.setFilterBeans(filterItemBeanArrayList);
		return filterBean;
	}
	
	//必修选修课
	private FilterBean generateAllCourseTypeInfo() {
		FilterBean filterBean = new FilterBean();
		filterBean.setmRealName("type");
		filterBean.setShowOnFilterBar(true);
		ArrayList<FilterItemBean> filterItemBeanArrayList = new ArrayList<FilterItemBean>();
		FilterItemBean filterItemBean1 = new FilterItemBean();
		filterItemBean1.setBarid("0");
		filterItemBean1.setName("全部");
		filterItemBean1.isSelect = true;
		filterItemBean1.setmRealName("type");
		FilterItemBean filterItemBean2 = new FilterItemBean();
		// Type choices use barids "101" and "102", not "1" and "2"; the chosen barid is what goes
		// into filterResultMap under "type".
		filterItemBean2.setBarid("101");
		filterItemBean2.setName("选修课程");
		filterItemBean2.isSelect = false;
		filterItemBean2.setmRealName("type");
		FilterItemBean filterItemBean3 = new FilterItemBean();
		filterItemBean3.setBarid("102");
		filterItemBean3.setName("必修课程");
		filterItemBean3.isSelect = false;
		filterItemBean3.setmRealName("type");

		filterItemBeanArrayList.add(filterItemBean1);
		filterItemBeanArrayList.add(filterItemBean2);
		filterItemBeanArrayList.add(filterItemBean3);
		filterBean.setFilterBeans(filterItemBeanArrayList);
		return filterBean;
	}
	
	/**
	 * 根据已选中的级联父项生成级联显示项目
	 * realName 级联项的key
	 * defaultId 默认选中的barid
	 */
	private FilterBean generateCascadeInfo(ArrayList<HashMap<String, ArrayList<StageBean>>> studysList, String realName, String defaultId) {
		// Must run after the parent group has been added to mDataList. With an empty list or an
		// empty realName it returns null at once.
		if(mDataList != null && !mDataList.isEmpty() && !TextUtils.isEmpty(realName)) {
			FilterBean filterBean;
			for(int index = 0; index < mDataList.size(); index++) {
				filterBean = mDataList.get(index);
				String cascadeRealName = filterBean.getCascadeRealName();
				// Matches the parent group whose getCascadeRealName() equals realName, then works
				// from the mCascadeKey of its selected items.
				if(!TextUtils.isEmpty(cascadeRealName)&&cascadeRealName.equals(realName)) {
					ArrayList<FilterItemBean> filterItemBeanArrayList = filterBean.getFilterBeans();
					for(int index_filterItemBean = 0; index_filterItemBean < filterItemBeanArrayList.size(); index_filterItemBean++) {
						FilterItemBean filterItemBean = filterItemBeanArrayList.get(index_filterItemBean);
						if(filterItemBean.isSelect) {
							String cascadeKey = filterItemBean.mCascadeKey;
							
							FilterBean filter;
							ArrayList<FilterItemBean> mFilterBeanList;
							FilterItemBean mFilterBean;
							
							ArrayList<StageBean> mList;
							HashMap<String, ArrayList<StageBean>> map;
							
							// The first map holding the key decides the result: a null or empty
							// child list returns null, and otherwise a group not shown on the bar
							// is built. A selected item whose key is in no map falls through to
							// the next selected item, and null is returned if none matches.
							for(int index_studyList = 0; index_studyList < studysList.size(); index_studyList++) {
								map = studysList.get(index_studyList);
								if(map.containsKey(cascadeKey)) {
									mList = map.get(cascadeKey);
									if(mList == null || mList.isEmpty()) {
										return null;
									} 
									
									filter = new FilterBean();
									filter.setmRealName(realName);
									filter.setShowOnFilterBar(false);
									
									mFilterBeanList = new ArrayList<FilterItemBean>();
									
									for (int i = 0; i < mList.size(); i++) {
										StageBean child = mList.get(i);
										mFilterBean = new FilterItemBean();
										mFilterBean.setName(child.getName());
										mFilterBean.setBarid(child.getId());
										mFilterBean.setmRealName(realName);
										// With defaultId "7" and children 3, 7 and 9, only 7 is
										// selected. If defaultId matches no child, nothing is
										// selected; with an empty defaultId the first child is
										// chosen.
										if(!TextUtils.isEmpty(defaultId)) {// 设置默认id
											mFilterBean.isSelect = (defaultId.equals(child.getId()));
										}else {
											mFilterBean.isSelect = (i == 0);
										}
										mFilterBeanList.add(mFilterBean);
									}
									filter.setFilterBeans(mFilterBeanList);
									return filter;
								}
							}
						}
					}
				}
			}
		}
		return null;
	}
	
	//刷新操作栏上显示的选中项
	private void initFilterBarData() {
		FilterBean filterBean;
		int index = 0;
		// Groups marked for the bar fill the three slots in list order, so a fourth bar group is
		// never displayed. Each name slot is tagged with its group's real name, and a slot with no
		// group keeps its old text.
		if (!isType_icon){
			for (int i = 0; i < mDataList.size(); i++) {
				filterBean = mDataList.get(i);
				if(filterBean.isShowOnFilterBar()) {
					switch (index) {
						case 0:
							mFilter1_name.setText(filterBean.getmFilter_group_name()+" :");
							mFilter1_name.setTag(filterBean.getmRealName());
							// A missing or empty name clears the value text by setting null.
							mFilter1.setText(TextUtils.isEmpty(filterMap.get(filterBean.getmRealName())) ? null : filterMap.get(filterBean.getmRealName()));
							break;
						case 1:
							mFilter2_name.setText(filterBean.getmFilter_group_name()+" :");
							mFilter2_name.setTag(filterBean.getmRealName());
							mFilter2.setText(TextUtils.isEmpty(filterMap.get(filterBean.getmRealName())) ? null : filterMap.get(filterBean.getmRealName()));
							break;
						case 2:
							mFilter3_name.setText(filterBean.getmFilter_group_name()+" :");
							mFilter3_name.setTag(filterBean.getmRealName());
							mFilter3.setText(TextUtils.isEmpty(filterMap.get(filterBean.getmRealName())) ? null : filterMap.get(filterBean.getmRealName()));
							break;
						default:
							break;
					}
					index++;
				}
			}
		}
	}

	//刚进页面 默认数据显示
	private void initFilterResultMap() {
		FilterBean filterBean;
		ArrayList<FilterItemBean> filterItemBeanArrayList;
		FilterItemBean filterItemBean;
		// The maps are only overwritten here, never cleared. onDismiss clears them first, while
		// the set...Data methods leave keys from an earlier data set in place.
		for (int i = 0; i < mDataList.size(); i++) {
			filterBean = mDataList.get(i);
			filterItemBeanArrayList = filterBean.getFilterBeans();
			filterItemBean = null;
			// Only the first selected item of each group counts. A group with no selection adds no
			// key, so it is missing from the map passed on confirm.
			for (int j = 0;j< filterItemBeanArrayList.size();j++){
				if(filterItemBeanArrayList.get(j).isSelect){
					filterItemBean = filterItemBeanArrayList.get(j);
					break;
				}
			}
            if (filterItemBean != null) {
                filterResultMap.put(filterBean.getmRealName(), filterItemBean.getBarid());
                // Bar groups also go into filterMap, which is what later lets updateFilterData
                // change their displayed names.
                if (filterBean.isShowOnFilterBar()) {
                    filterMap.put(filterBean.getmRealName(), filterItemBean.getName());
                }
            }
		}
		initFilterBarData();
	}
	
	//选择每个选项更新数据
	private void updateFilterData(FilterItemBean filterItemBean) {
		// Runs on each tag click. The id is recorded for every group, but the display name changes
		// only for keys filterMap already holds, i.e. bar groups.
		filterResultMap.put(filterItemBean.getmRealName(), filterItemBean.getBarid());
		if(filterMap.containsKey(filterItemBean.getmRealName())) {
			filterMap.put(filterItemBean.getmRealName(), filterItemBean.getName());
		}
		initFilterBarData();
		// If the item is a cascade parent, the cascade group is rebuilt and its newly selected
		// first child is passed back through this method, so its id also lands in filterResultMap.
		// Recursion continues only while a returned item carries its own cascade name and key, and
		// updateCascadeData sets neither on the items it builds.
		FilterItemBean cascadeFilterItemBean = updateCascadeData(filterItemBean);
		if(cascadeFilterItemBean != null) {
			updateFilterData(cascadeFilterItemBean);
		}
	}
	
	/**
	 * 根据所选项的级联key重建级联项的数据，返回级联项中默认选中的条目
	 */
	private FilterItemBean updateCascadeData(FilterItemBean filterItemBean) {
		
		if(mDataList ==null || mDataList.isEmpty()) {
			return null;
		}
		
		FilterBean filterBean;
		String realName;
		String cascadeRealName = filterItemBean.mCascadeRealName ;
		String cascadeKey = filterItemBean.mCascadeKey;
		
		//级联项中默认选中的条目
		FilterItemBean _fb = null;
		
		// Only items built with cascade fields, the segment items in the all-course setup, go
		// further; every other tag click ends here with null.
		if(TextUtils.isEmpty(cascadeRealName)|| TextUtils.isEmpty(cascadeKey)) {
			return _fb;
		}
		
		FilterBean filter;
		ArrayList<FilterItemBean> mFilterBeanList;
		FilterItemBean mFilterBean;
		
		ArrayList<StageBean> mList;
		HashMap<String, ArrayList<StageBean>> map;
		
		// First pass: find an existing cascade group by real name, then either rebuild its items
		// in place or remove it. The outer loop stops at that group even when no map holds the
		// key.
		for(int index = 0; index < mDataList.size(); index++) {
			filterBean = mDataList.get(index);
			realName = filterBean.getmRealName();
			if(TextUtils.isEmpty(realName)) {
				continue;
			}
			
			if(realName.equals(cascadeRealName)) { // 级联存在
				if(mCascadeList == null || mCascadeList.isEmpty()) {
					break;
				}
				for(int index_cascadeList = 0; index_cascadeList < mCascadeList.size(); index_cascadeList++) {
					map = mCascadeList.get(index_cascadeList);
					if(map.containsKey(cascadeKey)) {
						mList = map.get(cascadeKey);
						// A segment whose key maps to an empty list drops the cascade group from
						// mDataList and sets its result to "0". _fb stays null, and the second
						// pass then finds the same empty list and returns null, so the removal
						// stands.
						if(mList == null || mList.isEmpty()) { // 不存在级联关系，需将级联显示选项移除
							mDataList.remove(filterBean);
							mPopWindowManger.notifyDataSetChanged();
							removeFilterData(filterBean.getmRealName());
							break;
						}
						filter = new FilterBean();
						filter.setmRealName(cascadeRealName);
						filter.setShowOnFilterBar(false);
						// Items are replaced inside the existing group object, so the popup's list
						// keeps the same group; the first child is selected and becomes the return
						// value.
						filterBean.getFilterBeans().clear();
						for (int i = 0; i < mList.size(); i++) {
							StageBean child = mList.get(i);
							mFilterBean = new FilterItemBean();
							mFilterBean.setName(child.getName());
							mFilterBean.setBarid(child.getId());
							mFilterBean.setmRealName(cascadeRealName);
							mFilterBean.isSelect = (i == 0);
							if(mFilterBean.isSelect) {
								_fb = mFilterBean;
							}
							filterBean.getFilterBeans().add(mFilterBean);
						}
						mPopWindowManger.notifyDataSetChanged();
						break;
						
					}
				}
				break;
				
			}
		}
		
		// 级联不存在
		if(_fb == null) {
			
			if(mCascadeList == null || mCascadeList.isEmpty()) {
				return _fb;
			}
			for(int index_cascadeList = 0; index_cascadeList < mCascadeList.size(); index_cascadeList++) {
				map = mCascadeList.get(index_cascadeList);
				if(map.containsKey(cascadeKey)) {
					mList = map.get(cascadeKey);
					if(mList == null || mList.isEmpty()) { // 不存在级联关系
						return _fb;
					}
					
					filter = new FilterBean();
					filter.setmRealName(cascadeRealName);
					filter.setShowOnFilterBar(false);
					
					for (int i = 0; i < mList.size(); i++) {
						StageBean child = mList.get(i);
						mFilterBean = new FilterItemBean();
						mFilterBean.setName(child.getName());
						mFilterBean.setBarid(child.getId());
						mFilterBean.setmRealName(cascadeRealName);
						mFilterBean.isSelect = (i == 0);
						if(mFilterBean.isSelect) {
							_fb = mFilterBean;
						}
						filter.getFilterBeans().add(mFilterBean);
					}
					if(!mDataList.contains(filter)) {
						mDataList.add(filter);
					}
					mPopWindowManger.notifyDataSetChanged();
					
					break;
					
				}
			}
			
			
		}

		return _fb;
	}

	private void removeFilterData(String realName) {
		// A removed cascade group reports "0", the same barid the 全部 items use, so its key stays
		// in the result.
		filterResultMap.put(realName,"0");
	}
	
	public void showPopupwindow() {
		// Nothing opens without groups. The popup is shown 250 ms later through a Handler bound to
		// the calling thread's looper.
		if(mDataList ==null || mDataList.isEmpty()) {
			return ;
		}
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// A snapshot is cloned only when none is held, in practice on first opening. After
				// that it changes only on confirm, so cancelled edits roll back to the last
				// confirmed state.
				if(mDataList_Confirm == null || mDataList_Confirm.isEmpty()) {
					mDataList_Confirm = BeanUtil.cloneFilterList(mDataList);
				}
				// The manager receives mDataList itself, not a copy, so edits made in the popup
				// act on this view's list.
				mPopWindowManger.setData(mDataList);
				mPopWindowManger.showPopWindow(mAncherView);
			}
		}, 250);

	}

	@Override
	public void onDismiss() {
		// Without confirm, mDataList is replaced by a fresh clone of the snapshot, both maps are
		// emptied and rebuilt from the restored selections, and the bar is redrawn. The snapshot
		// itself is left as it was.
		if(!isConfirm) {
			mDataList.clear();
			mDataList = BeanUtil.cloneFilterList(mDataList_Confirm);

			filterResultMap.clear();
			filterMap.clear();
			initFilterResultMap();
		}
		// Reset on every dismissal, so the next one rolls back unless confirm is pressed again.
		// The listener hears of the dismissal 200 ms later, whether or not it was confirmed.
		isConfirm = false;
        if (mListener != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListener.onFilterPopViewDismiss();
                }
            }, 200);
        }
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_cancle:
			if(mPopWindowManger != null) {
				mPopWindowManger.hiddenPopWindow();
			}
			break;
		case R.id.button_confirm:
			// Set before the popup is hidden, so a dismissal triggered by hiding keeps the edits.
			// The snapshot then becomes a clone of the current groups.
			isConfirm = true;
			mDataList_Confirm.clear();
			mDataList_Confirm = BeanUtil.cloneFilterList(mDataList);
			if(mPopWindowManger != null) {
				mPopWindowManger.hiddenPopWindow();
			}
			if(mListener != null) {
				// The listener gets the live filterResultMap, after the popup has been told to
				// hide.
				mListener.onFilterViewResult(filterResultMap);
			}
			break;
		case R.id.filter_layout:
		case R.id.filter_type_icon:
			// The listener is told of the tap before showPopupwindow schedules the delayed
			// opening.
			if(mListener != null) {
				mListener.onFilterViewClickLitener(view);
			}
			showPopupwindow();
			break;

		default:
			break;
		}
	}

	@Override
	public void onTagViewItemClick(View view, FilterItemBean filterItemBean) {
		// Each tag choice made in the popup is applied to the maps and the bar at once, before any
		// confirm.
		updateFilterData(filterItemBean);
	}
	
	/**
	 * onFilterViewResult fires on confirm with the id map, onFilterPopViewDismiss after each
	 * close, and onFilterViewClickLitener when the bar or the icon is tapped.
	 */
	public interface OnFilterViewLitener {
		public void onFilterViewResult(HashMap<String, String> filterResultMap);
		
		public void onFilterPopViewDismiss();
		
		public void onFilterViewClickLitener(View view);
	}


	
}
