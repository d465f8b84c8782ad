/*
 * Shows a paged list of the user's collected resources, with pull-to-refresh and load-more at the
 * bottom. Requests go out through MyReasourceAction with the token, a page size of 20 and two
 * offsets, myOffset and slOffset. Results and user actions come back as MyReasourceStore change
 * events to the @Subscribe handler. That handler maps each event type to an int, then updates the
 * adapter, the error view or the loading dialog. A refresh resets both offsets to "0", and
 * reaching the last item copies the next offsets from the last response. Opening an item calls the
 * hosting ResourceActivity, and the adapter's list is cached when the view is destroyed.
 */
package com.lanvonix.yxtrain_android.activity.resources;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.MyReasourceAction;
import com.lanvonix.yxtrain_android.adapter.MyResourceAdapter;
import com.lanvonix.yxtrain_android.fragment.BaseFragment;
import com.lanvonix.yxtrain_android.network.resource.MyResourceListBean;
import com.lanvonix.yxtrain_android.store.MyReasourceStore;
import com.lanvonix.yxtrain_android.store.Store;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.AutoSwipeRefreshLayout;
import com.lanvonix.yxtrain_android.view.LoadingView;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyResourceFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private MyReasourceAction action;
    private NetWorkErrorView networkerrorview;
    private MyResourceAdapter adapter;
    /**
     * Gates load-more. It is cleared as soon as a bottom-of-list load starts and when a page of
     * fewer than 10 items arrives. It is set again only when a page of 10 or more arrives.
     */
    private boolean scrollListener_flag = true;
    /**
     * Paging offsets sent as strings. Both being "0" marks a first-page request, which also
     * decides between the empty-state view and the "no more" toast on an empty result.
     */
    private String myOffset = "0";
    private String slOffset = "0";
    private RecyclerView recyclerview;
    /**
     * Last list response. Its offsets become the request offsets for the next load-more.
     */
    private MyResourceListBean meBean;
    private AutoSwipeRefreshLayout swiperefreshlayout;
    /**
     * Matched in onRequestPermissionsResult to tell the storage-permission result apart from other
     * request codes.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 5;
    private LoadingView loadingView;


    @Override
    protected Store getStore() {
        return MyReasourceStore.getInstense();
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating with a null root means the layout's root layout params are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_myresource,null);

    }

    @Override
    protected void initview(View view) {
        // action must be assigned before setSwipeRefresh, because that call already sends the
        // first request.
        action = MyReasourceAction.getInstense();
        loadingView = new LoadingView(getActivity());
        setSwipeRefresh(view);
        setRecyclerview(view);
        setNetworkerror(view);
    }



    private void setSwipeRefresh(View view) {
        swiperefreshlayout = (AutoSwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        // The refresh spinner starts at 10dp and ends at 70dp, converted to pixels for this
        // device.
        swiperefreshlayout.setProgressViewOffset(true, Utils.convertDpToPx(getActivity(), 10), Utils.convertDpToPx(getActivity(), 70));
        // Shows the spinner at once; the first page (both offsets "0") is requested on the next
        // lines, without waiting for a pull.
        swiperefreshlayout.autoRefresh();
        myOffset = "0";
        slOffset = "0";
        getMeListDatas();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setRecyclerview(View view) {
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyResourceAdapter(getActivity());
        recyclerview.setAdapter(adapter);
    }

    private void setNetworkerror(View view) {
        networkerrorview = (NetWorkErrorView) view.findViewById(R.id.networkerrorview);
        networkerrorview.setDispatcher(dispatcher);
        networkerrorview.setSendType("resources_type_network_restart");
        networkerrorview.setImageResource(R.drawable.no_save_resourse);
    }

    @Override
    protected void setlistener() {
        swiperefreshlayout.setOnRefreshListener(this);
        recyclerview.addOnScrollListener(listener);
    }

    @Override
    protected void initData() {

    }

    private void getMeListDatas() {
        // Without a token no request is sent; the spinner is stopped and the adapter shows its
        // network-error state instead.
        if (UserInfoMrg.getInstance().getToken() != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("token", UserInfoMrg.getInstance().getToken());
            map.put("pagesize", "20");
            map.put("myOffset", myOffset);
            map.put("slOffset", slOffset);
            action.SendMeResourcesHttp(getActivity(), map);


        } else {
            swiperefreshlayout.setRefreshing(false);
            adapter.setNetWorkError();
        }


    }
    @Override
    public void onRefresh() {
        myOffset = "0";
        slOffset = "0";
        getMeListDatas();
    }




    /**
     * Sends the delete only when both uid and token exist; otherwise the event is dropped without
     * any feedback. iscollection is always "1" because every item here is a collected resource.
     */
    private void setDelete(MyResourceListBean.Mresult.Mlist mlistbean) {
        if(UserInfoMrg.getInstance().getUid() != null && UserInfoMrg.getInstance().getToken() != null){
            Map<String,String> map = new HashMap<>();
            map.put("aid",mlistbean.aid);
            map.put("iscollection","1");//'是否收藏此资源'
            map.put("type",mlistbean.type);
            action.sendDelete(getActivity(),map);
        }
    }

    //RecyclerView滑动监听
    private RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //判断所有资源滑动到底部
            if (scrollListener_flag) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Bottom is reached when the last visible position equals itemCount - 1. With 20
                // items, for example, that is position 19.
                if (manager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    scrollListener_flag = false;
                    // If either offset in the last response is empty, no request is sent and the
                    // flag stays false. Load-more then stays off until a later list result sets it
                    // again.
                    if (meBean != null && !TextUtils.isEmpty(meBean.myOffset) && (!TextUtils.isEmpty(meBean.slOffset))) {
                        myOffset = meBean.myOffset;
                        slOffset = meBean.slOffset;
                        getMeListDatas();
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves the adapter's current list through CacheUtils each time the view is torn down.
        CacheUtils utils = new CacheUtils();
        List<MyResourceListBean.Mresult.Mlist> list = adapter.getList();
        utils.setCacheMeResource(list);
    }

    @Subscribe
    public void MyReasourceChanged(MyReasourceStore.MyReasourceStoreChanged storeChanged){
        // Any exception in the handler is caught and ignored. A failing step, such as a null event
        // type or a host that is not a ResourceActivity, ends that event's handling without a
        // crash.
        try {
            String type = storeChanged.getType();
            // Event strings are first mapped to an int. Unrecognized strings leave -1, which
            // matches no case below and so does nothing.
            int ItemType = -1;
            switch (type){
                case "meresources_type_network_error":
                    ItemType = 0;
                    break;
                case "myresources_type_network_start":
                    //开始
                    ItemType = 1;
                    break;
                case "meresources_type_network_restart":
                    ItemType = 2;
                    break;
                case "myresources_type_http_result_meresources":
                    ItemType = 3;
                    break;
                case "meresources_type_open":
                    ItemType = 4;
                    break;
                case "meresources_type_delete":
                    ItemType = 5;
                    break;
                case "meresources_type_delete_start":
                    ItemType = 6;
                    break;
                case "meresources_type_delete_success":
                    ItemType = 7;
                    break;
                case "meresources_type_delete_error":
                    ItemType = 8;
                    break;
            }
            switch (ItemType){
                case 0:
                    swiperefreshlayout.setRefreshing(false);
                    adapter.setNetWorkError();
                    break;
                case 1:
                    networkerrorview.setGone();
                    break;
                case 2:
                    swiperefreshlayout.setRefreshing(true);
                    onRefresh();
                    break;
                case 3:
                    swiperefreshlayout.setRefreshing(false);
                    meBean = storeChanged.getMyResourceListBean();
                    // A page of 10 or more items keeps load-more on, and fewer than 10 turns it
                    // off. For example, 15 items lets the next bottom scroll fetch more, but 8
                    // items stops it.
                    if (meBean != null && meBean.result != null && meBean.result.list != null && meBean.result.list.size() > 0) {
                        if (meBean.result.list.size() < 10) {
                            scrollListener_flag = false;
                        } else {
                            scrollListener_flag = true;
                        }
                        adapter.setMeList(meBean.result.list, myOffset, slOffset);
                    } else {
                        // On an empty result, code "0" counts as success: a first-page request
                        // shows the empty-collection view, and a later page shows a "no more"
                        // toast. Any other code, or a null bean, shows the adapter's network-error
                        // state. A null code throws and is swallowed by the catch.
                        if (meBean != null && meBean.code.equals("0") ) {
                            if(myOffset.equals("0") && slOffset.equals("0")){
                                networkerrorview.setTextTop(getResources().getString(R.string.no_collection_resource));
                                networkerrorview.setResultIsEmpty();
                            } else {
                                ToastMaster.showToast(getActivity(), getResources().getString(R.string.not_evenymore));

                            }
                        } else {
                            adapter.setNetWorkError();
                        }
                    }
                    break;
                case 4:
                    // Opening passes the previewUrl as "url", marks the item as collected, and
                    // starts at record "0". The host's setIntent is called with false, unlike
                    // FileAttachmentActivity, which passes true.
                    MyResourceListBean.Mresult.Mlist mlist = storeChanged.getMlist1();
                    String mtype = mlist.type;
                    Map<String, String> map2 = new HashMap<String, String>();
                    map2.put("url", mlist.previewUrl);
                    map2.put("name", mlist.name);
                    map2.put("iscollection", "1");//"是否收藏此资源"
                    map2.put("record", "0");//资源播放位置
                    map2.put("aid", mlist.aid);//资源存储aid
                    map2.put("type", mlist.type);//资源type
                    ((ResourceActivity)getActivity()).setIntent(mtype, map2, false);

                    break;
                case 5:
                    MyResourceListBean.Mresult.Mlist mlistbean = storeChanged.getMlistbean();
                    setDelete(mlistbean);
                    break;
                case 6:
                    loadingView.show();
                    break;
                case 7:
                    loadingView.dismiss();
                    Toast.makeText(getActivity(), getResources().getString(R.string.file_delete_success), Toast.LENGTH_SHORT).show();
                    // After a delete succeeds, the item is removed from the adapter and the list
                    // is reloaded from the first page. The host is then asked to refresh its other
                    // fragment through setAllFragmentRefresh.
                    adapter.setDeleteFormList();
                    onRefresh();//刷新

                    ((ResourceActivity)getActivity()).setAllFragmentRefresh();

                    break;
                case 8:
                    loadingView.dismiss();
                    Toast.makeText(getActivity(), getResources().getString(R.string.file_delete_filed), Toast.LENGTH_SHORT).show();
                    break;
            }
        }catch (Exception e){

        }

    }

    /**
     * Only request code 5 is handled. A toast appears only when the first result is granted; a
     * denial or a cancelled request with empty arrays is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 运行时权限成功开启
                    ToastMaster.showToast(getActivity(), "存储权限开启成功！");
                }
            }
            break;
            default:
                break;
        }
    }

}
