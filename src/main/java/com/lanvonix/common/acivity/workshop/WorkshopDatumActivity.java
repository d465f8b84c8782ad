/*
 * Shows the resources of a workshop in a paged list and opens the matching viewer when an item is
 * tapped. The first page comes from a "datum" extra if it holds data, otherwise from a refresh.
 * Refresh and load-more are routed as messages through a Handler, and each sends a
 * "workshop_datum" request for pageIndex. onBefore and onAfter set and clear
 * refreshAsyncTaskStatus around every request. That flag, together with the scroll listener's page
 * arithmetic, keeps a second refresh or load-more from starting while one is running.
 */
package com.lanvonix.common.acivity.workshop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.common.bean.PdfBean;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.common.zxing.video.SerializableMap;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.AudioActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.ImageActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.PDFViewActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.VideoActivity;
import com.lanvonix.yxtrain_android.adapter.WorkshopDatumAdapter;
import com.lanvonix.yxtrain_android.interf.OnRecyclerViewItemClickListener;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.net.response.WorkshopDatumResponse;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.ErrorShowUtils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class WorkshopDatumActivity extends BaseActivity implements View.OnClickListener, OnRecyclerViewItemClickListener {

    /**
     * Message codes for the handler: START_REFRESH reloads from the first page and END_REFRESH
     * fetches the next page.
     */
    private static final int START_REFRESH = 0x01;
    private static final int END_REFRESH = 0x02;
    private RecyclerView mRecyclerView;
    private AutoSwipeRefreshLayout swipeRefreshLayout;
    private WorkshopDatumAdapter workshopDatumAdapter;
    /**
     * Updated on every scroll and read when scrolling stops, to tell whether the last row is on
     * screen.
     */
    private int lastVisibleItem;
    private List<WorkshopDatumResponse.DataBean> dataList = new ArrayList<>();
    /**
     * 1-based page counter. A refresh resets it, a load-more raises it, and a failed load-more
     * lowers it again.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private String barid;
    private NetWorkErrorView mErrorLayout;
    private ImageView mImgBack;
    private TextView mTvTitle;

    /**
     * Built without an explicit Looper, so it runs messages on the thread that creates the
     * activity. Both refresh and load-more go through it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                //下拉刷新
                case START_REFRESH:
                    swipeRefreshLayout.setRefreshing(true);
                    // A refresh restarts at page 1 and empties dataList first, so the reply's
                    // items become the whole list.
                    pageIndex = 1;
                    dataList.clear();
                    if (NetWorkUtils.isNetworkAvailable(WorkshopDatumActivity.this)) {
                        getWorkshopDatum(pageSize, pageIndex,barid);
                    }else {
                        swipeRefreshLayout.setRefreshing(false);
                        ErrorShowUtils.showNetError(mErrorLayout);
                    }
                    break;
                //上啦加载更多数据
                case END_REFRESH:
                    // The counter is raised before the request, so the request asks for the next
                    // page.
                    pageIndex++;
                    if (!NetWorkUtils.isNetworkAvailable(WorkshopDatumActivity.this)) {
                        getWorkshopDatum(pageSize, pageIndex,barid);
                    }else {
                        getWorkshopDatum(pageSize, pageIndex,barid);
                    }
                    break;
            }
        }
    };
    /**
     * True from onBefore until onAfter of the current request. The refresh listeners and the
     * scroll listener check it so requests do not overlap.
     */
    private boolean refreshAsyncTaskStatus = false;
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Load-more runs only when scrolling has stopped, no request is running, the last row
            // is visible, and the item count is a multiple of pageSize. For example, 20 items with
            // page size 10 request page 3. With 17 items the last page came back short, so nothing
            // more is asked for.
            super.onScrollStateChanged(recyclerView, newState);
            //判断recyclerView是否到了最底部
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !refreshAsyncTaskStatus && lastVisibleItem + 1 == workshopDatumAdapter.getItemCount() && workshopDatumAdapter.getItemCount() % pageSize == 0) {
                //发送加载更多的请求，发送END_REFRESH的消息
                handler.sendEmptyMessage(END_REFRESH);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // The cast holds because initRecyclerView installs a LinearLayoutManager.
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    };

    @Override
    protected Store getStore() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_workshop_datum);
        initTitle();
        initSwipeRefresh();
        // initTitle must run first, because it is where mRecyclerView is looked up. Otherwise this
        // call would receive null.
        initRecyclerView(mRecyclerView);
        mErrorLayout = (NetWorkErrorView) findViewById(R.id.error_layout);
    }

    private void initTitle() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_workshop_datum);
        mImgBack = (ImageView) findViewById(R.id.img_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
    }

    private void initSwipeRefresh() {
        swipeRefreshLayout = (AutoSwipeRefreshLayout) findViewById(R.id.srl_workshop_datum);
        // Places the end of the spinner at 24dp converted to pixels for this screen, for example
        // 72 px at density 3.0.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
    }

    private void initRecyclerView(RecyclerView mRecyclerView) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        workshopDatumAdapter = new WorkshopDatumAdapter();
        mRecyclerView.setAdapter(workshopDatumAdapter);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.datum);
        // A non-empty "datum" list is shown without any request. A missing or empty one starts a
        // refresh instead.
        WorkshopDatumResponse workshopDatumResponse = (WorkshopDatumResponse) getIntent().getSerializableExtra("datum");
        barid = getIntent().getStringExtra("barid");
        if (workshopDatumResponse != null && workshopDatumResponse.getData().size()>0) {
            // dataList now refers to the list from the extra, so later clears and load-more
            // appends act on that list.
            dataList = workshopDatumResponse.getData();
            workshopDatumAdapter.update(this, dataList);
        }else {
            handler.sendEmptyMessage(START_REFRESH);
        }
    }

    @Override
    protected void initListener() {
        mImgBack.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(onScrollListener);
        workshopDatumAdapter.setOnRecyclerViewItemClickListener(this);
        // The retry button in the error view and a pull-to-refresh both lead to the same
        // START_REFRESH, unless a request is already running.
        mErrorLayout.setonRefreshClickListener(new NetWorkErrorView.onRefreshClickListener() {
            @Override
            public void onNetWorkRefresh() {
                if (!refreshAsyncTaskStatus) {
                    handler.sendEmptyMessage(START_REFRESH);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!refreshAsyncTaskStatus) {
                    handler.sendEmptyMessage(START_REFRESH);
                }
            }
        });

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true while refreshing consumes the touch, so the list cannot be
                // scrolled, and cannot trigger load-more, until the refresh ends.
                return swipeRefreshLayout.isRefreshing();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == mImgBack) {
            finish();
        }
    }

    /**
     * Sends one page request. The parameters shadow the fields of the same name and carry the
     * values the handler passed in.
     */
    private void getWorkshopDatum(int pageSize, int pageIndex,String barid) {
        Map<String, String> params = new HashMap<>();
        params.put("pagesize", "" + pageSize);
        params.put("pageindex", "" + pageIndex);
        // The condition is a JSON string with a fixed filter name and source plus the workshop id,
        // for example {"interf":"SearchFilter","source":"android","barid":"42"}.
        params.put("condition", getCondition("" + barid));
        YXNetWorkManager.getInstance().invoke(this, "workshop_datum", params, new YXRandomCallBack() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // onAfter runs after a reply or an error, so the spinner stops and the busy flag
                // clears in both cases.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                refreshAsyncTaskStatus = false;
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Set before the request goes out, so scroll and refresh events that arrive
                // meanwhile are ignored.
                refreshAsyncTaskStatus = true;
            }

            @Override
            public void onResponse(String response, boolean returnOurData) {
                // Any non-empty reply first hides the error view, then shows a new state if the
                // reply carries no data.
                if (!StringUtils.isEmpty(response)) {
                    mErrorLayout.setGone();
                    WorkshopDatumResponse workshopDatumResponse = JSON.parseObject(response, WorkshopDatumResponse.class);
                    if (workshopDatumResponse.getCode().equals("0")) {
                        // Pages are appended, and the whole list is passed to the adapter again.
                        // An empty page leads to showNoResouce whatever the page number.
                        if (workshopDatumResponse.getData().size() > 0) {
                            dataList.addAll(workshopDatumResponse.getData());
                            workshopDatumAdapter.update(WorkshopDatumActivity.this, dataList);
                        }else {
                            ErrorShowUtils.showNoResouce(mErrorLayout);
                        }
                    }else {
                        // A code other than "0" shows the resource-error state and leaves dataList
                        // as it is.
                        ErrorShowUtils.showResouceError(mErrorLayout);
                    }
                }else {
                    ErrorShowUtils.showNoResouce(mErrorLayout);
                }
            }

            @Override
            public void onError(String error, boolean returnOurData) {
                // A toast, and the page counter steps back; dataList keeps its current items.
                if (WorkshopDatumActivity.this.pageIndex > 1) {
                    // Lowering the counter lets the next load-more ask for the same page again.
                    // For example, a failed page 3 sets pageIndex back to 2, and the next
                    // END_REFRESH raises it to 3. Page 1 is never lowered.
                    WorkshopDatumActivity.this.pageIndex--;
                }
                Toast.makeText(WorkshopDatumActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the "condition" field for getWorkshopDatum from fastjson's JSONObject.
     */
    private String getCondition(String barid) {
        JSONObject object = new JSONObject();
        object.put("interf", "SearchFilter");
        object.put("source", "android");
        object.put("barid", barid);
        return object.toString();
    }

    @Override
    public void onRecyclerViewItemClick(View itemView, int position) {
        // Records an analytics event for the preview before the viewer opens.
        TCAgent.onEvent(this, "工作坊资源", "预览工作坊资源");
        WorkshopDatumResponse.DataBean data = dataList.get(position);
        Map<String, String> map = new HashMap<>();
        map.put("url", data.getUrl());
        map.put("name", data.getFilename());
        // "record" is always "0" here, so the Integer.parseInt in setIntent receives a valid
        // number.
        map.put("record", "0");
        map.put("aid", data.getId());
        map.put("type", data.getFiletype());
        map.put("iscollection", data.getIsCollection());
        setIntent(data.getFiletype(), map);
    }

    /**
     * 启动资源预览页面
     * @param type 资源文件类型
     * @param mdata 传入的参数信息
     */
    private void setIntent(String type, Map<String, String> mdata) {
        // Picks the viewer by the item's filetype. Each viewer gets the "aid", "type" and
        // "iscollection" values along with "from" set to "3".
        switch (type) {
            case "video":
                // 视频
                HashMap<String, String> videoclaritymap = new HashMap<>();
                // The same URL is stored under all three quality keys, so the player receives one
                // source whichever key it reads.
                videoclaritymap.put("hd", mdata.get("url"));
                videoclaritymap.put("smooth", mdata.get("url"));
                videoclaritymap.put("definition", mdata.get("url"));
                Intent intent = new Intent(WorkshopDatumActivity.this, VideoActivity.class);
                SerializableMap map = new SerializableMap();
                map.setMap(videoclaritymap);
                Bundle bundle = new Bundle();
                bundle.putSerializable("map", map);
                intent.putExtras(bundle);
                intent.putExtra("name", mdata.get("name"));
                intent.putExtra("record", mdata.get("record"));
                intent.putExtra("aid", mdata.get("aid"));
                intent.putExtra("type", mdata.get("type"));
                intent.putExtra("from", "3");
                intent.putExtra("iscollection", mdata.get("iscollection"));
                startActivity(intent);
                break;
            case "audio":
                // 音频
                Intent audiointent = new Intent(WorkshopDatumActivity.this, AudioActivity.class);
                audiointent.putExtra("audiourl", mdata.get("url"));
                audiointent.putExtra("name", mdata.get("name"));
                audiointent.putExtra("aid", mdata.get("aid"));
                audiointent.putExtra("type", mdata.get("type"));
                audiointent.putExtra("from", "3");
                audiointent.putExtra("iscollection", mdata.get("iscollection"));
                startActivity(audiointent);
                break;
            case "image":
                // 图片
                Intent imageitent = new Intent(WorkshopDatumActivity.this, ImageActivity.class);
                // Unlike the other viewers, the image viewer gets its values in a nested Bundle
                // stored under the single extra "bundle1".
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", mdata.get("url"));
                bundle1.putString("name", mdata.get("name"));
                bundle1.putString("record", mdata.get("record"));
                bundle1.putString("from", "3");
                bundle1.putString("aid", mdata.get("aid"));
                bundle1.putString("type", mdata.get("type"));
                bundle1.putString("iscollection", mdata.get("iscollection"));
                imageitent.putExtra("bundle1", bundle1);
                startActivity(imageitent);
                break;
            // 文档类型
            case "ppt":
            case "pdf":
            case "word":
            case "excel":
            case "text":
            case "file":
                PdfBean pdfbean = new PdfBean();
                pdfbean.setName(mdata.get("name"));
                pdfbean.setUrl(mdata.get("url"));
                // All six document types share one viewer, which receives a PdfBean with name, URL
                // and record.
                pdfbean.setRecord(Integer.parseInt(mdata.get("record")));
                Intent mIntent = new Intent(WorkshopDatumActivity.this, PDFViewActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("pdfbean", pdfbean);
                mIntent.putExtras(mBundle);
                mIntent.putExtra("aid", mdata.get("aid"));
                mIntent.putExtra("type", mdata.get("type"));
                mIntent.putExtra("from", "3");
                // Only the document viewer also receives "come", set to "0".
                mIntent.putExtra("come", "0");
                mIntent.putExtra("iscollection", mdata.get("iscollection"));
                startActivity(mIntent);
                break;
            default:
                // Any other filetype opens nothing and shows the unsupported message.
                Toast.makeText(this, getResources().getString(R.string.unsupport), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
