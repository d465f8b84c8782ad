/*
 * Resource-list screen that pairs a tabbed pager of ResourcesFragment pages with a drop-down
 * filter popup. When the view is created it builds the popup's content view, wires the pager and
 * tab indicator, and fills the popup with four local sort options. It then asks the server for
 * type options and rebuilds the popup with them added. Choosing an option updates the shared
 * filterServer/filterLocal pair and passes both to the current page, and switching pages hands the
 * same pair to the new page. Touching the top view, reselecting a tab or changing pages from the
 * tabs dismisses the popup.
 */
package com.lanvonix.gphone.training.teacher.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.DataFragmentPagerAdapter;
import com.lanvonix.gphone.training.teacher.bean.FilterBean;
import com.lanvonix.gphone.training.teacher.bean.FilterListBean;
import com.lanvonix.gphone.training.teacher.bean.FilterListCollection;
import com.lanvonix.gphone.training.teacher.httpImpl.LanvonixHttpApi;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.parser.FilterListParser;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.TabPageIndicator;
import com.lanvonix.gphone.training.teacher.view.LanvonixHorizontalScrollView;
import com.lanvonix.gphone.training.teacher.view.LanvonixViewPager;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 数据模块
 * 
 */
public class DataFragment extends Fragment {
    /**
     * Static handle to the most recent instance. It is assigned only in onActivityCreated, so
     * getInstance returns null before that.
     */
    private static DataFragment instance;
    private ViewGroup tabLayout;
    private TabPageIndicator tabs;
    private LanvonixViewPager viewPager;
    private DataFragmentPagerAdapter viewPagerAdapter;

    private ResourcesFragment currentFragment;

    /**
     * Makes the first onPageSelected call only hand filters to the page without calling
     * startRefresh; every later selection also refreshes.
     */
    private boolean isFirstAllData = true;

    /**
     * Passed to setOffscreenPageLimit, so up to two pages on each side of the visible one are kept
     * alive.
     */
    private final int VIEW_PAGER_LIMIT = 2;

    private View mainView;
    private RequestQueue requestQueue;
    private FilterListCollection mFilterList;



    public static DataFragment getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A new Volley queue is made for each view; onDestroyView cancels its requests and stops
        // it.
        this.requestQueue = Volley.newRequestQueue(getActivity());
        // Inflated with a null parent, so the layout's root layout params are not resolved against
        // the container.
        this.mainView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_data_layout, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before initLocolFilterData: it sets the inflater and layoutView that
        // createFilterLayout uses, and a null layoutView would make the rebuild do nothing.
        intitFilterView();

        initViewPagerAndTab();

        // The local list is built before the request is sent, so mFilterList is non-null when
        // onResponse calls addFilterSubList on it.
        initLocolFilterData();
        requestFilterData();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        instance = this;
    }


    @Override
    public void onStart() {
        super.onStart();
        LogInfo.log("haitian","---DataFragment---onstart");
    }

    /**
     * Builds one sub-list of four local sort options: most used, recently uploaded, most commented
     * and most shared. They carry the ids usage, createtime, reviewcnt and sharecnt and are marked
     * local, so clicking one sets filterLocal. The result replaces mFilterList entirely and the
     * popup is rebuilt.
     */
    private void initLocolFilterData() {
        FilterListCollection mFilterListCollection = new FilterListCollection();
        FilterListBean filterListBean = new FilterListBean();
        ArrayList<FilterBean> types = new ArrayList<FilterBean>();
        FilterBean filterBean = new FilterBean();
        filterBean.setName(getActivity().getResources().getString(R.string.used_most));
        filterBean.setIsLocal(true);
        filterBean.setId(USAGE);
        types.add(filterBean);
        FilterBean uploadBean = new FilterBean();
        uploadBean.setName(getActivity().getResources().getString(R.string.upload_recently));
        uploadBean.setIsLocal(true);
        uploadBean.setId(CREATE_TIME);
        types.add(uploadBean);
        FilterBean commentBean = new FilterBean();
        commentBean.setName(getActivity().getResources().getString(R.string.comment_most));
        commentBean.setIsLocal(true);
        commentBean.setId(REVIEWCNT);
        types.add(commentBean);
        FilterBean shareBean = new FilterBean();
        shareBean.setName(getActivity().getResources().getString(R.string.share_most));
        shareBean.setIsLocal(true);
        shareBean.setId(SHARECNT);
        types.add(shareBean);
        filterListBean.setTypes(types);
        mFilterListCollection.addFilterSubList(filterListBean, -1);
        mFilterList = mFilterListCollection;
        upDateFilterData();
    }

    /**
     * Fetches the server's filter types with the login token. On success it parses them, puts an
     * "all types" option in front, adds the list to mFilterList with position argument 0 and
     * rebuilds the popup. Parse exceptions and network errors leave the filter list as it was.
     */
    private void requestFilterData() {

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(LanvonixHttpApi.
                getResurcesFilteUrl(LoginModel.getToken()), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                LogInfo.log(response.toString());
                try {
                    FilterListParser parser = new FilterListParser();
                    FilterListBean filterListBean = parser.parse(response);

                    FilterBean filterBean = new FilterBean();
                    filterBean.setName(getActivity().getResources().getString(R.string.all_type));
                    filterBean.setId("");

                    ArrayList<FilterBean> dataList = filterListBean.getTypes();
                    LogInfo.log("geny", "dataList" + dataList.size());

                    // Placed at index 0 because createFilterLayout makes the first option of each
                    // row the default selection.
                    dataList.add(0, filterBean);
                    mFilterList.addFilterSubList(filterListBean, 0);
                    upDateFilterData();
                }catch (Exception e){

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Rebuilds the popup rows from mFilterList. Any exception thrown during the rebuild is printed
     * and not passed on.
     */
    public void upDateFilterData(){
        try{
            createFilterLayout(layoutView);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private PopupWindow mPopupWindow;
    private View layoutView;
    /**
     * Id of the last clicked option across all rows. Together with filterArray it decides when a
     * click on an already selected option is skipped.
     */
    private String lastSelectedFilterTxt;  //用来incase 当前可选项有相同id时，防止所选id未重新选择等于地二项而忽略
    private ArrayList<FilterBean> mFilterBeans;

    /**
     * Creates the inflater used for rows and inflates the popup content view. It also attaches a
     * slide-down animation that starts half the view's height above its place and lasts
     * POP_ANIMATION (300) ms.
     */
    private void intitFilterView() {

        inflater = LayoutInflater.from(getActivity());
        layoutView = View.inflate(getActivity(),R.layout.filter_layout,null);
        TranslateAnimation anim_top_in = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF,
                0.0f);
        anim_top_in.setDuration(POP_ANIMATION);

        layoutView.setAnimation(anim_top_in);
    }

    /**
     * Shows the popup at the anchor's window x and POP_DISTANCE (44 dp) lower. For example, an
     * anchor at y=100 px where 44 dp converts to 132 px gives y=232. mPopupWindow must already
     * exist, which diplayControlSift checks.
     */
    private void showPopWindowForView(View view) {
        TranslateAnimation anim_top_in = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF,
                0.0f);
        anim_top_in.setDuration(POP_ANIMATION);
        layoutView.setAnimation(anim_top_in);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        LogInfo.log("showPopWindowForView","xxxx----arrayOfInf[1]="+y);
        y+=(int) Util.dipToPxFloat(POP_DISTANCE);
        LogInfo.log("showPopWindowForView","xxxx----y="+y);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, y);
    }

    private LayoutInflater inflater;
    private View topView;
    private ImageView dataFilterView;

    /**
     * Index of the matched option in the row being built. It is stored as the row scroll view's
     * tag.
     */
    private int scrollViewSelectedItem = 0; //scrollview初始化选中项
    /**
     * Selected option id per row, indexed in the same order as mFilterList. It is reallocated on
     * every rebuild.
     */
    private String[] filterArray = null; //filter 各项选中ID数组
    /**
     * Current server-side and local filter ids. They are shared by every row and sent together to
     * the current page.
     */
    private String filterServer = null;
    private String filterLocal = null;
    /**
     * Highlighted TextView per row, in the same order as filterArray.
     */
    private TextView[] filterSelectedArray = null; //筛选选中项
    private final int POP_DISTANCE = 44;
    private final int POP_ANIMATION = 300;

    /**
     * Tab the screen opens on. Its page becomes currentFragment before any page is selected.
     */
    private final int INIT_PAGE_INDEX = 1;
    private void initViewPagerAndTab() {
        topView = mainView.findViewById(R.id.top_view_for_touch);
        dataFilterView = (ImageView)mainView.findViewById(R.id.data_filter_view);
        dataFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlFilterView(v);
            }
        });
        viewPager = (LanvonixViewPager) mainView.findViewById(R.id.detailplay_half_detail_viewpager);
        viewPager.setOffscreenPageLimit(VIEW_PAGER_LIMIT);
        viewPagerAdapter = new DataFragmentPagerAdapter(getActivity(), getChildFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);

        tabLayout = (ViewGroup)mainView.findViewById(R.id.fragment_data_indicator);
        tabs = (TabPageIndicator)tabLayout.findViewById(R.id.fragment_data_title_indicator);
        tabs.setBackgroundColor(getActivity().getResources().getColor(R.color.color_fff7f7f7));
        tabLayout.findViewById(R.id.fragment_data_title_buttom_line).setBackgroundColor(getActivity().getResources().getColor(R.color.color_ff00a0e9));

        // The pager's own listener below forwards page events to the tabs. The tabs' listener only
        // dismisses the popup.
        tabs.setViewPagerOnly(viewPager);
        tabs.setOnTabReselectedListener(mOnTabReselectedListener);
        viewPager.setOnPageChangeListener(onPageChangeListener);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                unDiplayControlSift();
            }
        });

        // Gives filter clicks a target before the first page selection sets currentFragment.
        currentFragment = (ResourcesFragment)viewPagerAdapter.getItem(INIT_PAGE_INDEX);
        tabs.setCurrentItem(INIT_PAGE_INDEX);
        // An ACTION_DOWN on the top view dismisses the popup. Returning false leaves the touch
        // unconsumed for other handlers.
        topView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        unDiplayControlSift();
                        break;
                    default:
                        break;

                }
                return false;
            }
        });


    }

    /**
     * Reselecting a tab and the indicator's dismissWindow callback both close the popup.
     */
    private TabPageIndicator.OnTabReselectedListener mOnTabReselectedListener = new TabPageIndicator.OnTabReselectedListener() {

        @Override
        public void onTabReselected(int position) {
            unDiplayControlSift();
        }

        @Override
        public void dismissWindow() {
            unDiplayControlSift();
        }

    };

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Passing a filter that returns true cancels every pending request, so the filter response
        // cannot be delivered after the view is gone. The queue is then stopped.
        if (requestQueue != null) {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            requestQueue.stop();
        }
        super.onDestroyView();
    }

    /**
     * Creates the PopupWindow once, non-focusable, with filterLayout as content. On every call it
     * clears filter_body and adds one divider and one horizontal row for each non-empty sub-list.
     * With no sub-lists the body stays empty. Earlier choices are lost because each row's
     * selection is reset to its first option.
     */
    private void createFilterLayout(View filterLayout) {

        if(filterLayout != null ){

            if(mPopupWindow == null){
                mPopupWindow = new PopupWindow(filterLayout ,
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                mPopupWindow.setFocusable(false);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            }

            LinearLayout filterBody = (LinearLayout) filterLayout.findViewById(R.id.filter_body);
            filterBody.removeAllViews();

            if (mFilterList == null || mFilterList.getCount()<=0) {
                return;
            }

            int count = mFilterList.getCount();
            // Fresh arrays sized to the current sub-list count. Slots for skipped null or empty
            // sub-lists stay null.
            filterArray = null;
            filterSelectedArray = null;
            filterArray = new String[count];
            filterSelectedArray = new TextView[count];

            for(int i=0;i<count;i++){
                FilterListBean filterSubList = mFilterList.getFilterSubList(i);
                final int index = i;
                if(filterSubList != null && filterSubList.getCount()>0){

                    View siftView = inflater.inflate(R.layout.filter_layout_item,
                            filterBody, false);
                    siftView.setVisibility(View.VISIBLE);
                    LanvonixHorizontalScrollView scrollView = (LanvonixHorizontalScrollView) siftView.findViewById(R.id.filter_scrollview);
                    LinearLayout options = (LinearLayout) siftView.findViewById(R.id.filter_options);
                    scrollView.setScreenWidth(Util.getScreenWidth());

                    int subListSize = filterSubList.getCount();

                    LogInfo.log("haitian","---subListSize="+subListSize);

                    for (int j=0;j<subListSize;j++) {

                        LogInfo.log("haitian","---j="+j);
                        final FilterBean filterBean = filterSubList.getTypes().get(j);
                        LinearLayout layout = (LinearLayout) inflater
                                .inflate(R.layout.filter_options_item, filterBody, false);
                        final TextView textView = (TextView) layout.findViewById(R.id.text);
                        textView.setTag(filterBean);
                        textView.setText(filterBean.getName());
                        options.addView(layout);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FilterBean filterBean = (FilterBean)v.getTag();
                                // A click is skipped only when the id is both the row's selected
                                // id and the last clicked id (case-insensitive). Example: if the
                                // local row shows usage and the last click was usage, tapping
                                // usage again does nothing. If a click in another row came in
                                // between, the same tap is applied again.
                                if (filterBean.getId().equals(filterArray[index]) && filterBean.getId().equalsIgnoreCase(lastSelectedFilterTxt)){
                                    return;    //incase 当前可选项有相同id时，防止所选点击项为所选项而被忽略
                                }

                                // Moves the highlight from the row's previous option (black) to
                                // the clicked one (blue).
                                filterSelectedArray[index].setTextColor(getActivity().getResources()
                                        .getColor(R.color.color_black));
                                filterSelectedArray[index] = (TextView)v;
                                filterSelectedArray[index].setTextColor(getActivity().getResources()
                                        .getColor(R.color.color_ff00a0e9));

                                filterArray[index] = filterBean.getId();
                                lastSelectedFilterTxt = filterBean.getId();
                                if (filterBean.isLocal()) {
                                    filterLocal = filterBean.getId();
                                } else {
                                    filterServer = filterBean.getId();
                                }

                                // Sends both current values, so a change in one row keeps the
                                // other row's filter.
                                currentFragment.filterData(filterServer,filterLocal);
                                LogInfo.log("geny",filterLocal+"--------"+filterServer);
                            }
                        });

                        // The first option of each row becomes the default. Its id goes into
                        // filterArray and into filterLocal or filterServer, depending on whether
                        // it is local.
                        if (j==0) {
                            filterArray[index] = filterBean.getId();
                            if (filterSelectedArray[index] == null) {
                                filterSelectedArray[index] = textView;
                            }
                            filterSelectedArray[index].setTextColor(getActivity().getResources()
                                    .getColor(R.color.color_ff00a0e9));

                            if (filterBean.isLocal()) {
                                filterLocal = filterBean.getId();
                            } else {
                                filterServer = filterBean.getId();
                            }
                        }

                        // Highlights each option whose id equals the row's selected id, so the
                        // last match wins. With ids a, b, a the highlight ends on j=2 and
                        // scrollViewSelectedItem is 2.
                        if (filterBean.getId().equals(filterArray[index])) {
                            scrollViewSelectedItem = j;

                            if (filterSelectedArray[index] != null) {
                                filterSelectedArray[index].setTextColor(getActivity().getResources()
                                        .getColor(R.color.color_black));
                            }
                            filterSelectedArray[index] = textView;
                            filterSelectedArray[index].setTextColor(getActivity().getResources()
                                    .getColor(R.color.color_ff00a0e9));
                        }
                    }


                    // Inside the loop i is always below count, so every non-empty row gets a
                    // one-pixel, full-width divider added before it.
                    if(i<count){
                        ImageView imageView = new ImageView(getActivity());
                        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,1);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setPadding(Util.dipToPx(12), 0, 0, 0);
                        imageView.setBackgroundResource(R.color.color_ffdfdfdf);
                        filterBody.addView(imageView);
                    }
                    scrollView.setTag(scrollViewSelectedItem);
                    filterBody.addView(siftView);
                }

            }

            // Refreshes mFilterBeans from the highlighted options.
            createFilterConditionProcess(filterSelectedArray);

        }

    }

    /**
     * Fills the reused mFilterBeans list with the FilterBean tagged on each row's highlighted
     * TextView, in row order. Null tags are skipped.
     */
    private void createFilterConditionProcess(TextView[] filterSelectedArray) {
        if(filterSelectedArray != null && filterSelectedArray.length>0){

            if(mFilterBeans == null){
                mFilterBeans = new ArrayList<FilterBean>();
            }
            mFilterBeans.clear();

            for(int i=0;i<filterSelectedArray.length;i++){
                FilterBean filterBean = (FilterBean)(filterSelectedArray[i].getTag());
                if(filterBean != null){
                    mFilterBeans.add(filterBean);
                }
            }

        }
    }

    /**
     *
     * @Description:是否显示筛选试图
     */
    public void controlFilterView(View v) {
        // Toggles the popup: it is shown below the clicked view when hidden and dismissed when
        // showing.
        boolean isShow = isPopWinShow();
        if (!isShow) {
            diplayControlSift(v);
        } else {
            unDiplayControlSift();
        }
    }

    /**
     * Has no body, so calls with true or false change nothing.
     */
    private void setFilterView(boolean isShow) {
    }

    /**
     *
     * @Description:显示控件筛选view
     */
    private void diplayControlSift(View v) {

        // Does nothing until createFilterLayout has created the popup, and nothing while the popup
        // is already showing.
        if (mPopupWindow != null && !mPopupWindow.isShowing()){
            setFilterView(true);
            showPopWindowForView(v);
        }
    }

    private boolean isPopWinShow() {
        return mPopupWindow != null ? mPopupWindow.isShowing() : false;
    }

    /**
     *
     * @Description:取消显示控件筛选view
     */
    public void unDiplayControlSift() {
        // Dismiss exceptions are printed and not passed on, so callers from touch and page events
        // are not interrupted.
        try {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                setFilterView(false);
                mPopupWindow.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Ids of the four local sort options. A chosen one is sent as filterLocal.
     */
    private static final String CREATE_TIME = "createtime";
    private static final String USAGE = "usage";
    private static final String REVIEWCNT = "reviewcnt";
    private static final String SHARECNT = "sharecnt";

    /**
     * Forwards every pager event to the tabs. On selection it makes the page's fragment current,
     * hands it the shared filter pair and refreshes it, except on the first selection.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

            if (tabs != null)
                tabs.onPageSelected(position);

            currentFragment = (ResourcesFragment)viewPagerAdapter.getItem(position);

            currentFragment.setFilterData(filterServer,filterLocal);
            if (!isFirstAllData) {
                currentFragment.startRefresh();
            }
            isFirstAllData = false;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            if (tabs != null)
                tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            if (tabs != null)
                tabs.onPageScrollStateChanged(state);
        }
    };


}
