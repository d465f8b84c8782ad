/*
 * Runs a paged keyword search over resources, shows the results in a RecyclerView, and opens a
 * matching viewer screen when a result is tapped. Requests are built in getListDatasFromHttp and
 * sent through the search action; results and errors come back as Otto events to
 * ResourcesSearchChanged, which stops the refresh spinner, fills the adapter or shows the empty or
 * error view. The fields pageindex and scrollListener_flag are shared by the scroll listener, the
 * request builder and the event handler to coordinate paging. initView must run before
 * initListener, because the listeners are attached to views that initView looks up.
 */
package com.lanvonix.yxtrain_android.activity.resources;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.lanvonix.common.bean.PdfBean;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.zxing.video.SerializableMap;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.ResourcesSearchAction;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.AudioActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.ImageActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.PDFViewActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.VideoActivity;
import com.lanvonix.yxtrain_android.adapter.ResourcesSearchPopupwindowAdapter;
import com.lanvonix.yxtrain_android.network.resource.AllResourceSearchBean;
import com.lanvonix.yxtrain_android.store.ResourcesSearchStore;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ResourcesSearchActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnClickListener, TextWatcher, SwipeRefreshLayout.OnRefreshListener {
    private EditText et_serach;
    private TextView tv_cancel;
    private ImageView iv_cancle;
    private NetWorkErrorView networkerrorview;
    private ResourcesSearchAction action;
    private ResourcesSearchPopupwindowAdapter adapter;
    /**
     * Gate for loading the next page on scroll. It is cleared when a scroll-triggered request
     * starts or when a page comes back short, and set again by a full page or an error.
     */
    private boolean scrollListener_flag = true;
    /**
     * One-based page number sent as "pageindex". Refresh and editor actions reset it to 1, the
     * scroll listener increments it, and a network error steps it back.
     */
    private int pageindex = 1;
    private AutoSwipeRefreshLayout swiperefreshlayout;

    @Override
    protected Store getStore() {
        return ResourcesSearchStore.getInstense();
    }

    @Override
    protected void initView() {
        // Keeps the keyboard hidden on entry, since the search text is already filled in from the
        // launching intent.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.resource_popup_search);
        action = ResourcesSearchAction.getInstense();
        settitle();
        setRecyclerview();
        setNetworkerror();
        setAutoSwipeRefresh();
    }

    public void setAutoSwipeRefresh() {
        swiperefreshlayout = (AutoSwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        // Shows the refresh spinner at start. It is stopped again by setRefreshing(false) in the
        // empty-keyword and no-token branches and in the result and error events.
        swiperefreshlayout.autoRefresh();
    }

    private void settitle() {
        String keyword = getIntent().getStringExtra("text");
        et_serach = (EditText) findViewById(R.id.et_serach);
        // An absent "text" extra leaves the field empty, so the first fetch takes the
        // empty-keyword branch and shows the no-resource view.
        et_serach.setText(keyword);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        iv_cancle = (ImageView) findViewById(R.id.iv_cancle);
        // Set by hand because the text watcher is only attached later in initListener, so
        // afterTextChanged does not run for the prefilled text.
        iv_cancle.setVisibility(View.VISIBLE);
    }

    private void setRecyclerview() {
        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setHasFixedSize(true);
        adapter = new ResourcesSearchPopupwindowAdapter(this);
        recyclerview.setAdapter(adapter);
        // The listener field is initialized when the activity object is constructed, so it is
        // already non-null when initView gets here.
        recyclerview.addOnScrollListener(listener);
    }

    private void setNetworkerror() {
        networkerrorview = (NetWorkErrorView) findViewById(R.id.networkerrorview);
        networkerrorview.setDispatcher(dispatcher);
        // This send type matches the restart case in ResourcesSearchChanged, which turns the
        // spinner on and refetches the current page.
        networkerrorview.setSendType("resources_search_type_network_restart");
        networkerrorview.setImageResource(R.mipmap.no_resource_from_conform);
        networkerrorview.setBackgroundColor(Color.parseColor("#ffffff"));
    }


    @Override
    protected void initData() {
        // Fetches page 1, since pageindex still holds its initial value.
        getListDatasFromHttp();
    }

    @Override
    protected void initListener() {
        tv_cancel.setOnClickListener(this);
        et_serach.addTextChangedListener(this);
        et_serach.setOnEditorActionListener(this);
        iv_cancle.setOnClickListener(this);
        swiperefreshlayout.setOnRefreshListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every editor action starts a fresh search from page 1, whatever actionId is. Returning
        // true consumes the action.
        pageindex = 1;
        getListDatasFromHttp();
        return true;
    }

    private RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The flag is cleared before the request so that further scroll-state changes cannot
            // fire a duplicate request for the same page. Example: with 10 items, last visible
            // position 9 equals getItemCount() - 1, so pageindex goes from 1 to 2 and page 2 is
            // requested.
            if (scrollListener_flag) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisiblePosition = manager.findLastVisibleItemPosition();
                if (lastVisiblePosition == adapter.getItemCount() - 1) {
                    scrollListener_flag = false;
                    pageindex++;
                    getListDatasFromHttp();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    public void setList(List<AllResourceSearchBean.Mdata> list) {
        // Hands the current page number to the adapter together with the list. What the adapter
        // does with a first page versus a later page is decided there.
        adapter.setList(list, pageindex);
    }

    private void getListDatasFromHttp() {
        // Without a token no request is sent; the adapter is put into its error state and the
        // spinner is stopped.
        if (UserInfoMrg.getInstance().getToken() != null) {
            String keyword = et_serach.getText().toString();
            // An empty keyword sends nothing and shows the no-resource view instead.
            if (!TextUtils.isEmpty(keyword)) {
                Map<String, String> map = new HashMap<>();
                map.put("token", UserInfoMrg.getInstance().getToken());
                map.put("keyWord", keyword);
                map.put("pageindex", pageindex + "");
                // The page size of 10 is the same threshold the result handler uses to detect the
                // last page.
                map.put("pagesize", "10");
                map.put("condition", getCondition());
                action.SendHttpResult(this, map);
            } else {
                networkerrorview.setTextTop(getResources().getString(R.string.no_resource));
                networkerrorview.setResultIsEmpty();
                swiperefreshlayout.setRefreshing(false);
            }
        } else {
            adapter.setNetWorkError();
            swiperefreshlayout.setRefreshing(false);
        }
    }

    private String getCondition() {
        // Produces the JSON string {"interf":"SearchKeywords","source":"android"}. If building it
        // throws, the empty string is returned instead.
        String condition = "";
        try {
            JSONObject object = new JSONObject();
            object.put("interf", "SearchKeywords");
            object.put("source", "android");
            condition = object.toString();
        } catch (Exception e) {
            e.toString();
        }
        return condition;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                this.finish();
                break;
            case R.id.iv_cancle:
                // Clearing the text fires afterTextChanged, which hides this icon. pageindex is
                // left as it is until the next search resets it.
                et_serach.setText("");
                adapter.setListClear();
                break;
        }
    }

    @Subscribe
    public void ResourcesSearchChanged(ResourcesSearchStore.ResourcesSearchChanged event) {
        // Any exception thrown inside a case is caught and ignored, leaving the screen unchanged.
        // This includes a null bean.code or a null filetype passed to the string switch in
        // setIntent.
        try {
            switch (event.getType()) {
                case "resources_search_type_http_result":
                    swiperefreshlayout.setRefreshing(false);
                    scrollListener_flag = true;
                    AllResourceSearchBean bean = event.getBean();
                    // A code of "0" means success; any other code puts the adapter into its error
                    // state.
                    if (bean.code.equals("0")) {
                        if (bean.data == null || bean.data.size() <= 0) {
                            networkerrorview.setTextTop(getResources().getString(R.string.no_resource));
                            networkerrorview.setResultIsEmpty();
                        } else {
                            // A short page marks the end of the results. Example: 7 items sets the
                            // flag to false, so scrolling stops loading; 10 items keeps it true.
                            if (bean.data.size() < 10) {
                                scrollListener_flag = false;
                            } else {
                                scrollListener_flag = true;
                            }
                            setList(bean.data);
                        }
                    } else {
                        adapter.setNetWorkError();
                    }
                    break;
                case "resources_search_type_network_error":
                    swiperefreshlayout.setRefreshing(false);
                    scrollListener_flag = true;
                    // Stepping back lets the next scroll re-request the page that failed. On page
                    // 1 the index stays at 1.
                    if (pageindex > 1) {
                        pageindex--;
                    }
                    adapter.setNetWorkError();
                    break;
                case "resources_search_type_network_start":
                    networkerrorview.setGone();
                    break;
                case "resources_search_type_network_restart":
                    swiperefreshlayout.setRefreshing(true);
                    getListDatasFromHttp();
                    break;
                // Packs the tapped item into a string map, with "record" fixed at "0", then routes
                // it by file type.
                case "resources_search_adapter_recourcessearch_onclick":
                    AllResourceSearchBean.Mdata mdata = event.getMdata();
                    String filetype = mdata.filetype;
                    Map<String, String> map = new HashMap<>();
                    map.put("url", mdata.url);
                    map.put("name", mdata.filename);
                    map.put("record", "0");
                    map.put("aid", mdata.id);
                    map.put("type", filetype);
                    map.put("iscollection", mdata.isCollection);
                    setIntent(filetype, map);
                    break;
                case "resources_search_type_collection_success":
                    adapter.setCollectionSuccess();
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * The result carries a single url, so the same URL is stored under all three clarity keys. The
     * map is wrapped in SerializableMap so it can travel as the "map" extra.
     */
    private void showVideo(Map<String, String> mdata) {
        HashMap<String, String> videoclaritymap = new HashMap<>();
        videoclaritymap.put("hd", mdata.get("url"));
        videoclaritymap.put("smooth", mdata.get("url"));
        videoclaritymap.put("definition", mdata.get("url"));
        Intent intent = new Intent(ResourcesSearchActivity.this, VideoActivity.class);
        SerializableMap map = new SerializableMap();
        map.setMap(videoclaritymap);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", map);
        intent.putExtras(bundle);
        intent.putExtra("name", mdata.get("name"));
        intent.putExtra("record", mdata.get("record"));
        intent.putExtra("aid", mdata.get("aid"));
        intent.putExtra("type", mdata.get("type"));
        intent.putExtra("from", "2");
        intent.putExtra("iscollection", mdata.get("iscollection"));
        startActivity(intent);
    }

    private void showNoWifiDownloadDialog(final Map<String, String> mdata) {
        new AlertDialog.Builder(this).setTitle("检测到不是联网状态，是否用流量打开").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showVideo(mdata);
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void setIntent(String type, Map<String, String> mdata) {
        // Document types open in PDFViewActivity, video goes through showVideo, audio and image
        // open their own viewers, and any other type shows a toast.
        switch (type) {
            case "pdf":
            case "ppt":
            case "word":
            case "excel":
            case "text":
            case "file":
                PdfBean pdfbean = new PdfBean();
                pdfbean.setName(mdata.get("name"));
                pdfbean.setUrl(mdata.get("url"));
                // Parses the "record" value, which is "0" on the click path, so the PdfBean gets
                // 0.
                pdfbean.setRecord(Integer.parseInt(mdata.get("record")));
                Intent mIntent = new Intent(ResourcesSearchActivity.this, PDFViewActivity.class);
                Bundle mBundle = new Bundle();

                mBundle.putSerializable("pdfbean", pdfbean);
                mIntent.putExtras(mBundle);
                mIntent.putExtra("from", "2");
                mIntent.putExtra("come", "0");
                mIntent.putExtra("name", mdata.get("name"));
                mIntent.putExtra("record", mdata.get("record"));
                mIntent.putExtra("aid", mdata.get("aid"));
                mIntent.putExtra("type", mdata.get("type"));
                mIntent.putExtra("iscollection", mdata.get("iscollection"));
                startActivity(mIntent);
                break;
            case "video":
                showVideo(mdata);
                break;
            case "audio":
                Intent audiointent = new Intent(ResourcesSearchActivity.this, AudioActivity.class);
                audiointent.putExtra("audiourl", mdata.get("url"));
                audiointent.putExtra("name", mdata.get("name"));
                audiointent.putExtra("from", "2");
                audiointent.putExtra("record", mdata.get("record"));
                audiointent.putExtra("aid", mdata.get("aid"));
                audiointent.putExtra("type", mdata.get("type"));
                audiointent.putExtra("iscollection", mdata.get("iscollection"));
                startActivity(audiointent);
                break;
            case "image":
                Intent imageitent = new Intent(ResourcesSearchActivity.this, ImageActivity.class);

                Bundle bundle1 = new Bundle();
                bundle1.putString("url", mdata.get("url"));
                bundle1.putString("name", mdata.get("name"));
                bundle1.putString("record", mdata.get("record"));
                bundle1.putString("from", "2");
                bundle1.putString("aid", mdata.get("aid"));
                bundle1.putString("type", mdata.get("type"));
                bundle1.putString("iscollection", mdata.get("iscollection"));
                // The image viewer receives its values inside a nested Bundle stored under
                // "bundle1" rather than as top-level extras.
                imageitent.putExtra("bundle1", bundle1);
                startActivity(imageitent);
                break;
            default:
                Toast.makeText(this, getResources().getString(R.string.unsupport), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the clear icon only while there is text. INVISIBLE keeps the icon's layout space,
        // so the search field does not shift.
        if (et_serach.getText().toString().length() > 0) {
            iv_cancle.setVisibility(View.VISIBLE);
        } else {
            iv_cancle.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1 using the current text in the search field.
        pageindex = 1;
        getListDatasFromHttp();
    }

}
