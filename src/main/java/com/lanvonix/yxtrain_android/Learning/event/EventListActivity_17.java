/*
 * Screen listing training activities, with a filter bar above the list. After an optional
 * first-use hint, it reads the segment, study and stage ids from the intent. It attaches
 * EventFilterFragment and EventListFragment and asks for the filter conditions. The conditions
 * response becomes a segment-by-study tree that is handed to the filter fragment together with the
 * index pair matching the current ids. Store events sent through Otto then do three jobs: they
 * reload the list on a filter change, open or refuse a tapped activity, and refresh a row after
 * the user joins. mEventPosition links the last two.
 */
package com.lanvonix.yxtrain_android.Learning.event;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.Learning.LearningConstants;
import com.lanvonix.yxtrain_android.Learning.LearningUtils;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.activity.task.Event.EventDetailActivity;
import com.lanvonix.yxtrain_android.hint_layer.ThemeSelectHintManager;
import com.lanvonix.yxtrain_android.model.entity.bean.TabBean;
import com.lanvonix.yxtrain_android.net.response.MockFilterData;
import com.lanvonix.yxtrain_android.store.LearningStore;
import com.lanvonix.yxtrain_android.store.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 活动列表
 * EventListBean
 * <p/>
 * 需要stageId
 */

public class EventListActivity_17 extends BaseActivity implements View.OnClickListener {

    private TextView mTitleLeft;
    private FragmentManager mFragmentManager;              //Fragment管理者
    private FragmentTransaction mTransaction;              //开启一个事务

    private EventFilterFragment mFilterFragment;
    private EventListFragment mEventListFragment;
    /**
     * Set when an item is tapped and read when the join event arrives. Taps on different items in
     * between overwrite it.
     */
    private int mEventPosition;     // 报名事件 activities-ListItem position
    /**
     * The defaults "0" hold only until initData reads the intent.
     */
    public  String mStudyId = "0";
    public  String mSegmentId = "0";
    public  String mStageId = "0";  //学段id

    private FrameLayout mContentView;

    private ThemeSelectHintManager mHintManager;

    @Override
    protected Store getStore() {
        return LearningStore.getInstance();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_eventlist_new);

        setTitle();

        mContentView = (FrameLayout) findViewById(R.id.main_content);

        // Covers main_content with the theme-select hint when the manager decides to show it.
        mHintManager = new ThemeSelectHintManager(this, mContentView);
    }

    private void setTitle(){
        mTitleLeft = (TextView)findViewById(R.id.title_left);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.event);
    }

    @Override
    protected void initData() {

        // While the hint is showing, no fragments are attached and the conditions request is not
        // sent. Both fragment fields then stay null.
        if(mHintManager.show()) {
            return ;        // 展示提示
        }

        // getStringExtra gives null when the intent has no stageId.
        mStageId = getIntent().getStringExtra("stageId");
        // These ids arrive as int extras, default 0, and are kept as strings. For example, 12
        // becomes "12", so they can be compared as text with the filter ids in generateMockData.
        mSegmentId  = Integer.toString(getIntent().getIntExtra("segmentId",0));
        mStudyId  = Integer.toString(getIntent().getIntExtra("studyId",0));

        mFilterFragment = new EventFilterFragment();
        mEventListFragment = new EventListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("stageId", mStageId);
        bundle.putString("segmentId", mSegmentId);
        bundle.putString("studyId", mStudyId);
        mEventListFragment.setArguments(bundle);

        //通过support.v4包提供的getSupportFragmentManager()创建FragmentManager管理器对象FragmentManager。
        mFragmentManager = getSupportFragmentManager();
        //添加事务
        mTransaction = mFragmentManager.beginTransaction();
        //给事务添加某个FragmentUI上面
        mFilterFragment.setForEventFilter();
        mTransaction.add(R.id.fragment_coursefilter_container, mFilterFragment, "Select");
        mTransaction.add(R.id.fragment_courselist_container,mEventListFragment,"list");
        //提交事务
        mTransaction.commit();

        // Asynchronous. If it fails, onFail does nothing and the filter fragment never gets data,
        // so its taps open no popup.
        LearningUtils.getEventListScreenCondition(mEventListScreenConditionListener);
    }

    @Override
    protected void initListener() {

        mTitleLeft.setOnClickListener(this);
    }

    @Subscribe
    public void LearnigStoreChanged(LearningStore.LearningStoreChanged storeChanged) {
        // Any exception raised while handling an event is caught, logged and shown as a toast. This
        // includes a NumberFormatException from a non-numeric status.
        try {
            switch (storeChanged.getType()) {
                case "learning_type_event_filter":

                    // Index 0 is the segment id and index 1 the study id, with "0" for 全部.
                    List<String> index = storeChanged.getCourseFilterIndex();
                    mSegmentId = index.get(0);
                    mStudyId = index.get(1);

                    mEventListFragment.updateData(mSegmentId, mStudyId);

                    break;


                case "learning_type_event_item_click":

                    EventListBean.BodyBean.ActivesBean eventDetailBean = storeChanged.getEventDetailBean();
                    mEventPosition = eventDetailBean.getPosition();

                    handleEventListClick(eventDetailBean);

                    break;
                case "learning_type_take_part_in_event":

                    // Updates the row saved by the last item click.
                    mEventListFragment.updateEventState(mEventPosition);

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e("EventListActivity_17", "Failed to handle event " + storeChanged.getType(), e);
            ToastMaster.showToast(this, getString(R.string.data_exception));
        }
    }


    /**
     * The checks run in order. The source is checked first, then the status is parsed as an int. A
     * source equal to SOURCE_TYPE_JIAOYAN only shows a toast. A status of "-1" means closed and
     * shows a different toast. Anything else opens EventDetailActivity with the activity's aid as
     * a string plus its names and join count.
     */
    public void handleEventListClick(EventListBean.BodyBean.ActivesBean eventDetailBean) {
        if (eventDetailBean.getSource().equals(LearningConstants.SOURCE_TYPE_JIAOYAN)) {
            ToastMaster.showToast(this, getString(R.string.do_not_support_lanvonix_activities));
        } else {
            if(Integer.parseInt(eventDetailBean.getStatus()) == LearningConstants.SOURCE_TYPE_YIGUANBI) {
                ToastMaster.showToast(this,getString(R.string.activity_have_closed));
            } else {
                Intent intent = new Intent(EventListActivity_17.this, EventDetailActivity.class);
                intent.putExtra("aid", String.valueOf(eventDetailBean.getAid()));
                intent.putExtra("source", eventDetailBean.getSource());
                intent.putExtra("stage", eventDetailBean.getSegmentName());
                intent.putExtra("subject", eventDetailBean.getStudyName());
                intent.putExtra("joinUserCount", eventDetailBean.getJoinUserCount());
                startActivity(intent);
            }
        }
    }

    /**
     * Last conditions response, written only by the success callback.
     */
    EventListConditionBean mEventListScreenCondition;

    private HttpCallback<EventListConditionBean> mEventListScreenConditionListener = new HttpCallback<EventListConditionBean>() {
        @Override
        public void onSuccess(RequestBase request, EventListConditionBean ret) {
            mEventListScreenCondition = ret;

            // mFilterFragment is null only if initData returned early for the hint. That path
            // never sends this request.
            if(null != mFilterFragment){
                generateMockData();
            }

        }

        @Override
        public void onFail(RequestBase request, Error error) {
        }
    };

    /**
     * Builds the filter tree from the conditions. Every segment gets the same study list instance.
     * An empty or missing list falls back to one 全部 entry with id "0". Both levels are sorted by
     * comparing ids as strings, so "10" comes before "9". The scan then looks for the segment and
     * study pair equal to mSegmentId and mStudyId. If several pairs match, the last one wins; if
     * none match, the selection stays {0, 0}. The tree and the indices go straight to the filter
     * fragment.
     */
    private MockFilterData generateMockData() {
        MockFilterData mockdata = new MockFilterData();
         // getBody must be non-null here, or this throws.
         List<TabBean> studyList = mEventListScreenCondition.getBody().getStudy();
         List<TabBean> segmentList = mEventListScreenCondition.getBody().getSegment();
         if (null == studyList || studyList.size() == 0) {
            studyList = new ArrayList<TabBean>();
             TabBean tab = new TabBean();
             tab.setId("0");
             tab.setName("全部");
             studyList.add(tab);
        }
        // Sorts the response's own list in place whenever the response has studies.
        Collections.sort(studyList, new Comparator<TabBean>() {
            @Override
            public int compare(TabBean o1, TabBean o2) {
                return o1.getId().compareTo(o2.getId());
            }
        });

        mockdata.items = new ArrayList<>();
        if (null == segmentList || segmentList.size() == 0) {
            MockFilterData.ItemsBeanX item = new MockFilterData.ItemsBeanX();
            item.id = "0";
            item.name = "全部";
            item.items = studyList;
            mockdata.items.add(item);
        } else {
            for (TabBean s : segmentList) {
                MockFilterData.ItemsBeanX item = new MockFilterData.ItemsBeanX();
                item.id = s.getId();
                item.name = s.getName();
                // Shared list, not a copy per segment.
                item.items = studyList;
                mockdata.items.add(item);
            }
        }
        Collections.sort(mockdata.items, new Comparator<MockFilterData.ItemsBeanX>() {
            @Override
            public int compare(MockFilterData.ItemsBeanX o1, MockFilterData.ItemsBeanX o2) {
                return o1.id.compareTo(o2.id);
            }
        });
        int[] selectedIndex = new int[]{0, 0};
        for (int i = 0; i < mockdata.items.size(); i++) {
            MockFilterData.ItemsBeanX item = mockdata.items.get(i);
            String segmentId = item.id;
            // item.items is never null here, since each item gets the non-null studyList.
            for (int j = 0; j < item.items.size(); j++) {
                String studyId = item.items.get(j).getId();
                // TextUtils.equals is null-safe, so a null id simply does not match.
                if (TextUtils.equals(segmentId, mSegmentId) && TextUtils.equals(studyId, mStudyId)) {
                    selectedIndex[0] = i;
                    selectedIndex[1] = j;
                }
            }
        }
        mFilterFragment.setMockData(mockdata);
        mFilterFragment.setSelectedIndex(selectedIndex);
        return mockdata;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }


    }
}
