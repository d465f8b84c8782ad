/*
 * Shows a paged list of shared resources in a RecyclerView, loading 20 items per page from the
 * server, with pull-to-refresh and scroll-to-bottom paging, and opens a viewer screen for an item
 * according to its type. initView reads the launching intent and binds the views, initData loads
 * the first page, and initListener wires up the refresh, scroll and click handlers. The refresh,
 * scroll and retry paths each reset or advance pageindex and then call getAllListDatas. That
 * method sends two requests for the same page, and whichever answers first updates the list, the
 * empty or error view and the spinner. The callbacks share pageindex, isLoading and
 * scrollListener_flag, and a "save" string posted on the default EventBus makes the adapter
 * refresh its list.
 */
package com.lanvonix.yxtrain_android.activity.resources;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.bean.PdfBean;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.common.zxing.video.SerializableMap;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.BaseActivity;
import com.lanvonix.yxtrain_android.activity.comment.CommentActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.AudioActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.ImageActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.PDFViewActivity;
import com.lanvonix.yxtrain_android.activity.multimedia.VideoActivity;
import com.lanvonix.yxtrain_android.activity.notice.Notice_Webview_Activity;
import com.lanvonix.yxtrain_android.adapter.ResourceShareAdapter;
import com.lanvonix.yxtrain_android.interf.OnScrollChangeListener;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.active.ResourceShareRequest;
import com.lanvonix.yxtrain_android.network.resource.ResourceShareBean;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 资源分享列表
 */

public class ResourceShareActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
        , View.OnClickListener, NetWorkErrorView.onRefreshClickListener {
    private static final String ONE_SORT_FIELD = "sort_field";//刷选框选项名
    private static final String TWO_NIANJI = "nianji";//刷选框选项名
    private static final String THREE_XUEKE = "xueke";//刷选框选项名
    private static final String FOUR_BANBEN = "banben";//刷选框选项名
    private RecyclerView recyclerview;
    private AutoSwipeRefreshLayout swiperefreshlayout;
    private ResourceShareAdapter adapter;
    private NetWorkErrorView networkerrorview;
    private OnScrollChangeListener onScrolChangelListener;
    /**
     * 1-based page number sent as "page". onRefresh resets it to 1 and the scroll listener
     * increments it before each further load. A value of 1 also tells the response handlers to
     * scroll to the top and, on an empty answer, to show the empty state instead of a toast.
     */
    private int pageindex = 1;
    /**
     * Recomputed after every non-empty answer as getTotalPage() > pageindex. When it is false,
     * reaching the bottom of the list only shows the no-more toast.
     */
    private boolean scrollListener_flag = true;
    /**
     * Only the scroll listener sets it true, and every request outcome clears it, so the bottom of
     * the list cannot start a second page load while one is pending.
     */
    private boolean isLoading = false;//分页请求进行中
    private String tager_name = "";//筛选文字
    private String select_popup_name = "";//剔除筛选选项之外的文字
    private String sort_field = "";//排序字段
    /**
     * Read from the launching intent in initView and forwarded unchanged to both requests, except
     * that w is replaced when Configuration.isBeijngProject is set, and to CommentActivity.
     */
    String aid, toolid,w;
    /**
     * Defaults to 0 when the launching intent has no "stageId" extra, and is sent to the server as
     * a string.
     */
    int stageId;
    private String nianji = "";
    private String xueke = "";
    private String banben = "";
    ImageView  img_share_back;
    RelativeLayout rl_comment;
    /**
     * Made visible only after a response whose code is "0"; the rl_comment row is the click target
     * that opens CommentActivity.
     */
    LinearLayout ll_comment;
    @Override
    protected Store getStore() {
        // This screen uses no Store, so it returns null.
        return null;
    }

    @Override
    protected void initView() {
        // The layout must be set first so that every findViewById call below can resolve.
        setContentView(R.layout.activity_resource_share);
        rl_comment= (RelativeLayout) findViewById(R.id.rl_comment);
        ll_comment= (LinearLayout) findViewById(R.id.ll_comment);
        // Registering lets onEventMainThread receive posted strings; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        aid = getIntent().getStringExtra("aid");
        toolid = getIntent().getStringExtra("toolid");
        stageId=getIntent().getIntExtra("stageId",0);
        w=getIntent().getStringExtra("w");
        // These three steps look up every view used later, including img_share_back inside
        // setRecyclerview, which initListener needs before it can attach its click handler.
        setRecyclerview();
        setSwipeRefresh();
        setNetworkerror();

    }


    /**
     * 下拉刷新
     */
    private void setSwipeRefresh() {
        swiperefreshlayout = (AutoSwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        // The spinner shows at once while the first load runs; every request outcome turns it off
        // again.
        swiperefreshlayout.setRefreshing(true);

    }

    /**
     * 空态页
     */
    private void setNetworkerror() {
        networkerrorview = (NetWorkErrorView) findViewById(R.id.error_layout);
        networkerrorview.setImageResource(R.drawable.no_resource);
        // A tap on the retry control of this view calls onNetWorkRefresh.
        networkerrorview.setonRefreshClickListener(this);
    }


    /**
     * 数据显示列表
     */
    private void setRecyclerview() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview_rs);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The scroll listener casts the layout manager to LinearLayoutManager, so it has to stay a
        // LinearLayoutManager.
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new ResourceShareAdapter(this);
        recyclerview.setAdapter(adapter);
        img_share_back= (ImageView) findViewById(R.id.img_share_back);

    }

    @Override
    protected void initData() {

        // pageindex still holds its initial value of 1 here, so this loads the first page.
        getAllListDatas();
    }

    @Override
    protected void initListener() {
        swiperefreshlayout.setOnRefreshListener(this);
        recyclerview.addOnScrollListener(listener);
        // The listener is created with an empty body, so the calls from onScrolled and
        // setTranslation0 do nothing. Both callers check for null because it is unset until this
        // line runs.
        onScrolChangelListener=new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int x, int y) {

            }
        };
        img_share_back.setOnClickListener(this);
        rl_comment.setOnClickListener(this);
    }


    /**
     * 获取所有数据
     */
    private void getAllListDatas() {
        // Without a token no request is sent; the else branch at the end only shows the
        // network-error view.
        if (null != UserInfoMrg.getInstance().getToken()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", UserInfoMrg.getInstance().getToken());
            map.put("aid", aid);
            map.put("toolId", toolid);
            map.put("page", "" + pageindex);//int
            map.put("pageSize", "20");
            map.put("stageId",String.valueOf(stageId));

            // w is sent as "4" when Configuration.isBeijngProject is set, otherwise as the intent
            // value. The second request repeats this rule on one line.
            if(Configuration.isBeijngProject) {
                map.put("w","4");
            }else {
                map.put("w", w);
            }
            // Both requests below ask for this same page: the first answer is shown and the later
            // one dropped, so the page is not added twice.
            final boolean[] answered = new boolean[1];
            // "resourcesshare" names the call for YXNetWorkManager, and the isMock flag passed to
            // both callbacks is not read.
            YXNetWorkManager.getInstance().invoke(this, "resourcesshare", map, new YXRandomCallBack() {
                @Override
                public void onResponse(String response, boolean isMock) {
                    LogInfo.log("ppp", response);
                    if (answered[0]) {
                        return;
                    }
                    answered[0] = true;
                    // Every outcome, whichever request it comes from, clears isLoading and the
                    // spinner so that the next pull or scroll can load again.
                    isLoading = false;
                    swiperefreshlayout.setRefreshing(false);
                    networkerrorview.setGone();
                    setTranslation0();
                    ResourceShareBean resourceShareBean = null;
                    // When parsing throws and the list already has items, only the no-more toast
                    // appears and the list stays as it is. When the list is empty, the null bean
                    // falls through to the data-error view below.
                    try {
                        resourceShareBean = JSON.parseObject(response, ResourceShareBean.class);
                    } catch (Exception e) {
                        if (resourceShareBean == null && adapter.getList().size() > 0) {
                            ToastMaster.showToast(ResourceShareActivity.this, getResources().getString(R.string.not_evenymore));
                            return;
                        }
                    }
                    // Only a parsed bean with code "0" can fill the list. A null bean or any other
                    // code shows the data-error view.
                    if (resourceShareBean != null && resourceShareBean.getCode().equals("0")) {
                        ll_comment.setVisibility(View.VISIBLE);
                        if (resourceShareBean.getBody() != null && resourceShareBean.getBody()
                                .getResources() != null &&
                                resourceShareBean.getBody().getResources().size() > 0) {
                            // Example: with totalPage 3 and pageindex 2 the flag becomes true, so
                            // scrolling to the bottom loads page 3. Once pageindex is 3, the flag
                            // becomes false.
                            if (resourceShareBean.getBody().getTotalPage() >
                                    pageindex) {
                                scrollListener_flag = true;
                            } else {
                                scrollListener_flag = false;
                            }
                            adapter.setAllList(resourceShareBean.getBody()
                                    .getResources(), pageindex);
                        } else {
                            // An empty first page clears the adapter and shows the empty state. An
                            // empty later page only shows a toast and keeps the rows already
                            // loaded.
                            if (pageindex == 1) {//无数据时显示空态页
                                networkerrorview.setVisible();
                                networkerrorview.setTextTop(getResources().getString(R.string.no_resource));
                                networkerrorview.setResultIsEmpty();
                                adapter.setListClear();
                            } else {
                                ToastMaster.showToast(ResourceShareActivity.this, getResources()
                                        .getString(R.string.not_evenymore));
                            }
                        }
                    } else {
                        networkerrorview.setVisible();
                        networkerrorview.setDataError();
                    }
                }

                @Override
                public void onError(String message, boolean isMock) {
                    if (answered[0]) {
                        return;
                    }
                    answered[0] = true;
                    isLoading = false;
                    swiperefreshlayout.setRefreshing(false);
                    // A failure shows the network-error view whether or not the list already holds
                    // rows from earlier pages.
                    networkerrorview.setVisible();
                    networkerrorview.setShowNetWorkError();
                }
            });


            // This second request reuses the token, aid, toolId, page, pageSize, stageId and w above.
            // Its handlers drive the same views as the callbacks above.
            ResourceShareRequest resourceShareRequest = new ResourceShareRequest();
            resourceShareRequest.token = UserInfoMrg.getInstance().getToken();
            resourceShareRequest.aid = aid;
            resourceShareRequest.toolId = toolid;
            resourceShareRequest.page = "" + pageindex;
            resourceShareRequest.pageSize = "20";
            resourceShareRequest.stageId = String.valueOf(stageId);
            resourceShareRequest.w = Configuration.isBeijngProject ? "4" : w;
            // startRequest parses the answer into ResourceShareBean itself, so onSuccess receives
            // a bean rather than a string and has no parse step.
            resourceShareRequest.startRequest(ResourceShareBean.class, new HttpCallback<ResourceShareBean>() {
                @Override
                public void onSuccess(RequestBase request, ResourceShareBean resourceShareBean) {
                    if (answered[0]) {
                        return;
                    }
                    answered[0] = true;
                    isLoading = false;
                    swiperefreshlayout.setRefreshing(false);
                    networkerrorview.setGone();
                    setTranslation0();
                    // A null bean with rows already on screen shows only the no-more toast. A null
                    // bean with an empty list reaches the final else branch and shows the
                    // data-error view.
                    if (resourceShareBean == null && adapter.getList().size() > 0) {
                        ToastMaster.showToast(ResourceShareActivity.this, getResources().getString(R.string.not_evenymore));
                        return;
                    } else if (resourceShareBean != null && resourceShareBean.getCode().equals("0")) {
                        ll_comment.setVisibility(View.VISIBLE);
                        if (resourceShareBean.getBody() != null && resourceShareBean.getBody()
                                .getResources() != null &&
                                resourceShareBean.getBody().getResources().size() > 0) {
                            if (resourceShareBean.getBody().getTotalPage() >
                                    pageindex) {
                                scrollListener_flag = true;
                            } else {
                                scrollListener_flag = false;
                            }
                            adapter.setAllList(resourceShareBean.getBody()
                                    .getResources(), pageindex);
                        } else {
                            if (pageindex == 1) {//无数据时显示空态页
                                networkerrorview.setVisible();
                                networkerrorview.setTextTop(getResources().getString(R.string.no_resource));
                                networkerrorview.setResultIsEmpty();
                                adapter.setListClear();
                            } else {
                                ToastMaster.showToast(ResourceShareActivity.this, getResources()
                                        .getString(R.string.not_evenymore));
                            }
                        }
                    } else {
                        networkerrorview.setVisible();
                        networkerrorview.setDataError();
                    }
                }

                @Override
                public void onFail(RequestBase request, Error error) {
                    // Like onError above, this ignores a late failure once either request has
                    // answered first.
                    if (answered[0]) {
                        return;
                    }
                    answered[0] = true;
                    isLoading = false;
                    swiperefreshlayout.setRefreshing(false);
                    networkerrorview.setVisible();
                    networkerrorview.setShowNetWorkError();

                }
            });
        } else {
            // The no-token path resets the same state as a failed request, so the spinner and
            // paging guard do not stay stuck.
            isLoading = false;
            swiperefreshlayout.setRefreshing(false);
            setTranslation0();
            networkerrorview.setVisible();
            networkerrorview.setShowNetWorkError();
        }

    }

    /**
     * On page 1 this resets the scroll listener to offset 0 and jumps the list to its first row,
     * so a reloaded list starts at the top. Later pages keep the current position.
     */
    private void setTranslation0() {
        if (pageindex == 1) {
            if (onScrolChangelListener != null) {
                onScrolChangelListener.onScrollChange(null, 0, 0);
            }
            recyclerview.scrollToPosition(0);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1, also when the list is empty.
        if (adapter != null) {
            // adapter is only null before setRecyclerview has run. Resetting to 1 means the
            // response replaces the list instead of extending it.
            pageindex = 1;
            getAllListDatas();
        }
    }

    private RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (onScrolChangelListener != null) {
                onScrolChangelListener.onScrollChange(recyclerView, dx, dy);
            }
            // dy > 0 restricts paging to downward scrolls. Example: with 20 rows, a last visible
            // position of 19 equals 20 − 1, so the next page is requested.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (dy > 0 && !isLoading && manager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                //如果大于一页则增加一页
                if (scrollListener_flag) {
                    // isLoading is set before the increment so that the further onScrolled calls
                    // that arrive during the fetch skip this block.
                    isLoading = true;
                    pageindex++;
                    getAllListDatas();
                } else {
                    // The toast repeats on each downward scroll event while the last row is
                    // visible and no pages remain.
                    ToastMaster.showToast(ResourceShareActivity.this, getResources()
                            .getString(R.string.not_evenymore));
                }
            }
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * This overload takes a type string and an item map, so it does not replace
     * Activity.setIntent(Intent). For image, audio and video, all_or_me_flag true sends "come" as
     * "0" and false sends "1". The document types always send "4", every branch except html sets
     * "from" to "4", and an unknown type shows the unsupported toast.
     */
    public void setIntent(String type, Map<String, String> mdata, boolean all_or_me_flag) {
        Intent mIntent;
        switch (type) {
            case "image":
                // The image viewer receives its values inside a nested Bundle stored under the key
                // "bundle1", not as top-level extras.
                Intent imageitent = new Intent(this, ImageActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", mdata.get("url"));
                bundle1.putString("name", mdata.get("name"));
                bundle1.putString("record", mdata.get("record"));
                bundle1.putString("from", "4");
                if (all_or_me_flag) {
                    bundle1.putString("come", "0");
                } else {
                    bundle1.putString("come", "1");
                }
                bundle1.putString("aid", mdata.get("aid"));
                bundle1.putString("type", mdata.get("type"));
                bundle1.putString("iscollection", mdata.get("iscollection"));
                imageitent.putExtra("bundle1", bundle1);
                startActivity(imageitent);
                break;
            case "audio":
                // The audio screen reads the item url under the key "audiourl", not "url".
                Intent audiointent = new Intent(this, AudioActivity.class);
                audiointent.putExtra("audiourl", mdata.get("url"));
                audiointent.putExtra("name", mdata.get("name"));
                audiointent.putExtra("aid", mdata.get("aid"));
                audiointent.putExtra("from", "4");
                if (all_or_me_flag) {
                    audiointent.putExtra("come", "0");
                } else {
                    audiointent.putExtra("come", "1");
                }
                audiointent.putExtra("type", mdata.get("type"));
                audiointent.putExtra("iscollection", mdata.get("iscollection"));
                startActivity(audiointent);
                break;
            case "video":
                showVideo(mdata, all_or_me_flag);
                break;
            // All six document types open the same PDFViewActivity with a PdfBean.
            case "ppt":
            case "pdf":
            case "word":
            case "excel":
            case "text":
            case "file":
                PdfBean pdfbean = new PdfBean();
                pdfbean.setName(mdata.get("name"));
                pdfbean.setUrl(mdata.get("url"));
                // "record" must hold an integer string, because Integer.parseInt throws
                // NumberFormatException on null or non-numeric text.
                pdfbean.setRecord(Integer.parseInt(mdata.get("record")));
                mIntent = new Intent(this, PDFViewActivity.class);
                // 打开一个PDF文件
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("pdfbean", pdfbean);
                mIntent.putExtras(mBundle);
                mIntent.putExtra("from", "4");
                // Document items send "come" as "4" no matter what all_or_me_flag is.
                mIntent.putExtra("come", "4");
                mIntent.putExtra("aid", mdata.get("aid"));
                mIntent.putExtra("type", mdata.get("type"));
                mIntent.putExtra("iscollection", mdata.get("iscollection"));
                startActivity(mIntent);
                break;
            case "html":
                Intent web = new Intent(this, Notice_Webview_Activity.class);
                web.putExtra("name", mdata.get("name"));
                web.putExtra("url", mdata.get("url"));
                // CLEAR_TOP together with NEW_TASK clears any activities above an existing
                // instance of the web view in its task before it is shown.
                web.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent
                        .FLAG_ACTIVITY_NEW_TASK);
                startActivity(web);
                break;
            default:
                Toast.makeText(this, getResources().getString(R.string.unsupport), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * The same item url is stored under the three keys "hd", "smooth" and "definition", then
     * wrapped in SerializableMap and placed in the bundle under "map".
     */
    private void showVideo(Map<String, String> mdata, boolean all_or_me_flag) {
        /**********视频**/
        HashMap<String, String> videoclaritymap = new HashMap<String, String>();
        videoclaritymap.put("hd", mdata.get("url"));
        videoclaritymap.put("smooth", mdata.get("url"));
        videoclaritymap.put("definition", mdata.get("url"));
        Intent intent = new Intent(this, VideoActivity.class);
        SerializableMap map = new SerializableMap();
        map.setMap(videoclaritymap);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", map);
        intent.putExtras(bundle);
        intent.putExtra("name", mdata.get("name"));
        intent.putExtra("record", mdata.get("record"));
        intent.putExtra("aid", mdata.get("aid"));
        intent.putExtra("type", mdata.get("type"));
        if (all_or_me_flag) {
            intent.putExtra("come", "0");
        } else {
            intent.putExtra("come", "1");
        }
        intent.putExtra("from", "4");
        intent.putExtra("iscollection", mdata.get("iscollection"));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The back image closes the screen. The comment row opens CommentActivity with this
        // screen's aid, toolid, stageId and w, plus tooltype and status copied from the launching
        // intent, which are null if that intent lacks them.
        switch (v.getId()){
            case R.id.img_share_back:
                finish();
                break;
            case R.id.rl_comment:
                Intent intent=new Intent(this,CommentActivity.class);
                intent.putExtra("aid",aid);
                intent.putExtra("toolid",toolid);
                intent.putExtra("stageId",stageId);
                intent.putExtra("w",w);
                intent.putExtra("tooltype",getIntent().getStringExtra("tooltype"));
                intent.putExtra("status",getIntent().getStringExtra("status"));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onNetWorkRefresh() {
        // The retry keeps the current pageindex, so a failed later page is requested again instead
        // of page 1.
        networkerrorview.setGone();
        // Posting delays the refresh until the layout's message queue runs, so the spinner can be
        // shown on a laid-out view.
        swiperefreshlayout.post(new Runnable() {
            @Override
            public void run() {
                swiperefreshlayout.setRefreshing(true);
                swiperefreshlayout.autoRefresh();
                getAllListDatas();
            }
        });
    }

    /**
     * EventBus delivers posted String events here on the main thread, and only the value "save"
     * triggers an adapter refresh.
     */
    public void onEventMainThread(String name) {
        if (name.equals("save")) {
            adapter.refreshlist();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initView, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

}
