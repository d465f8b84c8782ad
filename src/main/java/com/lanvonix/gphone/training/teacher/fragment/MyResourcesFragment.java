/*
 * Lists the teacher's resources, loads more pages, and lets each row be deleted, removed from
 * collections, expanded or downloaded as a PDF. Refresh and load-more both build a
 * RequestMyResourcesListTask from pageIndex and the two offset strings. Each successful response
 * replaces myOffset and slOffset, so the next page continues from the position the server
 * returned. Downloads go through downDataFragmentBean and mLoader, which hold one active download
 * at a time, and attachmentLoader posts most of its item and adapter updates to mainView. Loading
 * more cancels any running download before it requests the page.
 */
package com.lanvonix.gphone.training.teacher.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import com.lanvonix.basecore.bean.LanvonixDataHull;
import com.lanvonix.basecore.http.HttpTaskManager;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.DataFragmentAdapter;
import com.lanvonix.gphone.training.teacher.bean.DataFragmentBean;
import com.lanvonix.gphone.training.teacher.bean.DataFragmentBeanList;
import com.lanvonix.gphone.training.teacher.bean.DeleteResourcesBean;
import com.lanvonix.gphone.training.teacher.bean.PdfSaveBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestDeleteResourcesNewTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestIsCollectionTask;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestMyResourcesListTask;
import com.lanvonix.gphone.training.teacher.upgrade.FileLoadUtils;
import com.lanvonix.gphone.training.teacher.upgrade.Loader;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.MD5;
import com.lanvonix.gphone.training.teacher.utils.NetWorkTypeUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;
import com.lanvonix.gphone.training.teacher.view.LanvonixDialogView;

import java.util.ArrayList;

/**
 * 我的研修资源 碎片
 */
public class MyResourcesFragment extends ResourcesFragment {


    /**
     * Server-returned paging offset, sent back with each list request; it is reset to "0" on
     * refresh and replaced after every successful list response.
     */
    private String myOffset = "0";

    /**
     * Second server-returned offset, handled exactly like myOffset: reset on refresh and replaced
     * from each successful response.
     */
    private String slOffset = "0";

    /**
     * Built on the first showNetDialog call and reused after that, so its buttons are created only
     * once.
     */
    private LanvonixDialogView dialog;

    /**
     * Bean for the most recent showNetDialog call; the reused dialog's continue button reads this
     * field, so it downloads the latest bean rather than the one current when the dialog was
     * built.
     */
    private DataFragmentBean dialogBean;

    /**
     * Item of the current or last download. Every attachmentLoader callback reads it, so loadFile
     * sets it before it submits the Loader.
     */
    protected DataFragmentBean downDataFragmentBean;

    /**
     * Most recently submitted Loader; isLoading() on it decides whether a download is still in
     * progress.
     */
    protected Loader mLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the tab defaults to 0.
        tab = getArguments() != null ? getArguments().getInt("tab") : 0;
        setResType("MY_RES");
    }

    @Override
    protected void sendRequest2RefreshList() {

        // A refresh restarts from page 1 with both offsets at "0", then cancels any list request
        // still in flight so an older response cannot overwrite the new list.
        pageIndex = 1;
        myOffset = "0";
        slOffset = "0";
        LogInfo.log("geny", type + "---" + pageIndex + "----20");
        if (mRequestResourcesListTask != null) {
            mRequestResourcesListTask.cancel();
        }
        mRequestResourcesListTask = null;
        mRequestResourcesListTask = new RequestMyResourcesListTask(getActivity(), order,
                pageIndex, 20, myOffset, slOffset, new AsyncCallBack() {
            @Override
            public void update(LanvonixBaseBean result) {
                isFirstLoading = false;
                if (result != null) {
                    ArrayList<DataFragmentBean> dataList = ((DataFragmentBeanList) result).getResult().getList();
                    slOffset = ((DataFragmentBeanList) result).getSlOffset();
                    myOffset = ((DataFragmentBeanList) result).getMyOffset();
                    int index = 0;
                    // 保留正在下载的条目状态
                    for (DataFragmentBean dataFragmentBean : dataList) {
                        // If the running download's item appears in the refreshed page, the fresh
                        // bean is swapped for downDataFragmentBean, which the loader listener
                        // keeps updating, so progress keeps showing. For example, if the item at
                        // index 3 has the same aid, dataList[3] becomes downDataFragmentBean. Only
                        // the first match is replaced.
                        if (downDataFragmentBean != null && downDataFragmentBean.getAid().equals(dataFragmentBean.getAid()) && mLoader.isLoading()) {
                            dataList.set(index, downDataFragmentBean);
                            break;
                        }
                        index++;
                    }
                }
                // Called even when result is null, so refreshView handles the empty case.
                refreshView(result, false);
            }


            @Override
            public void dataError(int type, String msg) {
                if (xListView != null) {
                    xListView.stopRefresh();
                }

                // No-network and other errors both show the full-page error in mainView only while
                // isFirstLoading is still true; after a successful load they only show a toast.
                if (type == LanvonixDataHull.DATA_NO_NET) {//= 无网络
                    if (isFirstLoading) {// 首次进入
                        if (mainView != null)
                            mainView.dataError(R.string.message_no_network, true);
                    } else {
                        Util.showToast(R.string.net_null);
                    }
                } else {
                    if (isFirstLoading) {
                        xListView.setVisibility(View.GONE);
                        if (mainView != null)
                            mainView.dataError(true);
                    } else {
                        Util.showToast(R.string.nt_focus_pg_error);//网络错误
                    }
                }
            }
        });
        mRequestResourcesListTask.start();
    }

    @Override
    protected void initView() {
        // Puts the adapter in the my-resource layout and installs the handlers for the row
        // actions.
        mDataFragmentAdapter.setLayoutType(LanvoNixConstant.DataLayoutType.MY_RESOURCE);
        mDataFragmentAdapter.setmOnItemExpClickListener(new DataFragmentAdapter.OnItemExpClickListener() {
            @Override
            public void onDelete(final DataFragmentBean bean) {
                // Resources whose uid matches the logged-in uid are deleted on the server. A null
                // or different uid goes to the collection request instead.
                if (bean.getUid() != null && bean.getUid().equals(LoginModel.getUid())) {
                    //删除自己的资源
                    RequestDeleteResourcesNewTask task = new RequestDeleteResourcesNewTask(getActivity(), bean.getAid(), new AsyncCallBack() {
                        @Override
                        public void update(LanvonixBaseBean result) {
                            // A code of 0 counts as success. The row is removed, the local PDF
                            // (named by the MD5 of the preview URL) is deleted, and its cache
                            // record goes through deleteData.
                            if (((DeleteResourcesBean) result).getCode() == 0) {
                                Util.showToast(R.string.delete_resources_success);
                                LogInfo.log("geny", "delete resources success!!!!");
                                mDataFragmentAdapter.setOnClickPosition(-1);
                                mDataFragmentAdapter.removeItemData(bean);

                                if (FileLoadUtils.isPDFFileExist(MD5.toMd5(bean.getPreviewUrl()))) {
                                    FileLoadUtils.deletePDFFile(MD5.toMd5(bean.getPreviewUrl()));
                                }
                                deleteData(bean);

                                // Once the last row is gone, the empty placeholder replaces the
                                // list and pull-to-refresh is turned off.
                                if (mDataFragmentAdapter.getCount() == 0) {
                                    mainView.setFileDataError(true, R.drawable.data_files_empty, R.string.data_resources_empty);
                                    xListView.setVisibility(View.GONE);
                                    xListView.setPullRefreshEnable(false);
                                }

                            } else {
                                Util.showToast(R.string.delete_resources_fail);
                                LogInfo.log("geny", "delete resources fail!!!!!!" + result.toString());
                            }
                        }

                        @Override
                        public void dataError(int type, String errMsg) {
                            Util.showToast(R.string.delete_resources_fail);
                            LogInfo.log("geny", "delete resources fail!!!");
                        }
                    });
                    task.start();
                } else {

                    //删除收藏资源或分享给自己的资源
                    RequestIsCollectionTask requestIsCollectionTask = new RequestIsCollectionTask(getActivity(), bean.getAid(), bean.getType(), bean.getIsCollection(), new AsyncCallBack() {
                        @Override
                        public void update(LanvonixBaseBean result) {

                            // The local file and cache record are removed for any update result,
                            // before the collection flag is checked.
                            if (FileLoadUtils.isPDFFileExist(MD5.toMd5(bean.getPreviewUrl()))) {
                                FileLoadUtils.deletePDFFile(MD5.toMd5(bean.getPreviewUrl()));
                            }

                            deleteData(bean);

                            // With isCollection "0", the bean is only flipped to "1" and its row
                            // stays. Any other value removes the row, may show the empty
                            // placeholder, and flips the flag to "0".
                            if (bean.getIsCollection().equals("0")) {
                                //添加收藏
                                bean.setIsCollection("1");
                            } else {

                                //取消收藏
                                mDataFragmentAdapter.setOnClickPosition(-1);
                                mDataFragmentAdapter.removeItemData(bean);
                                if (mDataFragmentAdapter.getCount() == 0) {
                                    mainView.setFileDataError(true, R.drawable.data_files_empty, R.string.data_resources_empty);
                                    xListView.setVisibility(View.GONE);
                                    xListView.setPullRefreshEnable(false);
                                }
                                bean.setIsCollection("0");
                            }
                        }

                        @Override
                        public void dataError(int type, String errMsg) {
                            Util.showToast(R.string.nt_focus_pg_error);
                        }
                    });
                    requestIsCollectionTask.start();
                }
            }

            @Override
            public void onArrow(DataFragmentAdapter.ViewHolder viewHolder, int position) {
                if (viewHolder.expandable != null) {
                    // The expandable's tag must already hold an Integer visibility. The tag is
                    // flipped before animating: a GONE tag becomes VISIBLE and passes type 0, a
                    // VISIBLE tag becomes GONE and passes type 1.
                    int visibility = (Integer) viewHolder.expandable.getTag();
                    mDataFragmentAdapter.setOnClickPosition(position);
                    int type;
                    if (visibility == View.GONE) {
                        LogInfo.log("geny", "onArrow GONE");
                        type = 0;
                        viewHolder.expandable.setTag(View.VISIBLE);
                    } else {
                        LogInfo.log("geny", "onArrow VISIBLE");
                        type = 1;
                        viewHolder.expandable.setTag(View.GONE);
                    }

                    animateView(viewHolder.expandable, type, position);

                }
            }

            @Override
            public void onCollection(DataFragmentBean bean, View view) {

            }

            @Override
            public void onDownLoad(DataFragmentBean bean, View view) {
                LogInfo.log("geny", "onDownLoad");

                loadRes(bean);
            }
        });
    }


    private void showNetDialog(final DataFragmentBean bean) {
        // Stored on every call so the reused dialog acts on this bean.
        dialogBean = bean;
        if (dialog == null) {
            dialog = new LanvonixDialogView(getActivity(),
                    R.string.download_resource_title, R.string.download_resource_continue,
                    R.string.download_resource_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadResource(dialogBean);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
        dialog.show();
    }

    private void loadRes(DataFragmentBean bean) {
        // Items already downloaded are ignored.
        if (!bean.isDownLoad()) {
            // The confirmation dialog appears only when isNetAvailable and isWifi both return
            // false; any other result downloads straight away.
            if (!NetWorkTypeUtils.isNetAvailable() && !NetWorkTypeUtils.isWifi()) {
                showNetDialog(bean);
            } else {
                downloadResource(bean);
            }
        }
    }

    private void downloadResource(DataFragmentBean bean) {
        // Tapping the item that is already downloading clears its loading flag and cancels the
        // Loader, or restarts loadFile if its Loader has finished. Tapping a different item while
        // a download runs only shows a toast, so only one download runs at a time.
        if (downDataFragmentBean == bean) {
            if (downDataFragmentBean != null)
                downDataFragmentBean.setIsLoading(false);
            if (mLoader != null && mLoader.isLoading()) {
                mLoader.cancel();
            } else {
                loadFile(bean);
            }
        } else {
            if (mLoader != null && mLoader.isLoading()) {
                Util.showToast(R.string.other_res_load_waiting);
            } else {
                loadFile(bean);
            }
        }
    }

    private void loadFile(DataFragmentBean bean) {
        // A PDF already on disk under the MD5 name is marked as downloaded and cached without any
        // network request.
        if (FileLoadUtils.isPDFFileExist(MD5.toMd5(bean.getPreviewUrl()))) {
            bean.setIsLoading(false);
            bean.setIsDownLoad(true);
            mDataFragmentAdapter.notifyDataSetChanged();
            saveCacheData(bean);
        } else {
            // Assigned before the Loader is created, because the listener's callbacks read this
            // field.
            downDataFragmentBean = bean;
            mLoader = new Loader(bean.getPreviewUrl(), MD5.toMd5(bean.getPreviewUrl()), attachmentLoader);
            HttpTaskManager.getInstance().submit(mLoader);
        }
    }

    @Override
    protected void sendRequest2LoadMore() {
        // Any running download is cancelled before the next page is requested.
        if (mLoader != null)
            mLoader.cancel();
        // Uses the current pageIndex together with the offsets from the previous response; this
        // method does not change pageIndex.
        mRequestResourcesListTask = new RequestMyResourcesListTask(getActivity(), order,
                pageIndex, 20, myOffset, slOffset, new AsyncCallBack() {
            @Override
            public void update(LanvonixBaseBean result) {
                updateView(result, false);
                // The offsets are replaced after updateView, so the following load-more continues
                // from this response.
                slOffset = ((DataFragmentBeanList) result).getSlOffset();
                myOffset = ((DataFragmentBeanList) result).getMyOffset();
            }

            @Override
            public void dataError(int type, String msg) {
                // Uses the same error handling as refresh, but stops the load-more footer instead
                // of the refresh header.
                xListView.stopLoadMore();
                if (type == LanvonixDataHull.DATA_NO_NET) {//= 无网络
                    if (isFirstLoading) {// 首次进入
                        mainView.dataError(R.string.message_no_network, true);
                    } else {
                        Util.showToast(R.string.net_null);
                    }
                } else {
                    if (isFirstLoading) {
                        xListView.setVisibility(View.GONE);
                        mainView.dataError(true);
                    } else {
                        Util.showToast(R.string.nt_focus_pg_error);//网络错误
                    }
                }
            }
        });
        mRequestResourcesListTask.start();
    }

    /**
     * The cache key is the decimal string of previewUrl.hashCode(), which may be negative. It
     * matches saveCacheData's key but differs from the MD5 name used for the file. A null or empty
     * URL is skipped.
     */
    private void deleteData(DataFragmentBean downDataFragmentBean) {
        if (downDataFragmentBean != null && !TextUtils.isEmpty(downDataFragmentBean.getPreviewUrl())) {
            PdfSaveBean pdfSaveBean = new PdfSaveBean();
            pdfSaveBean.setCacheId("" + downDataFragmentBean.getPreviewUrl().hashCode());
            LogInfo.log("geny", downDataFragmentBean.getPreviewUrl().hashCode() + "----deleteData---my res");
            PdfSaveBean.deleteData(pdfSaveBean);
        }
    }

    /**
     * Records a downloaded PDF under the same hashCode key that deleteData removes.
     */
    private void saveCacheData(DataFragmentBean downDataFragmentBean) {
        if (downDataFragmentBean != null && !TextUtils.isEmpty(downDataFragmentBean.getPreviewUrl())) {
            PdfSaveBean pdfSaveBean = new PdfSaveBean();
            pdfSaveBean.setCacheId("" + downDataFragmentBean.getPreviewUrl().hashCode());
            LogInfo.log("geny", downDataFragmentBean.getPreviewUrl().hashCode() + "----saveCacheData---my res");
            PdfSaveBean.saveData(pdfSaveBean);
        }
    }

    /**
     * Shared by every Loader this fragment creates and always acts on downDataFragmentBean. Most
     * callbacks post their item and adapter changes to mainView, so those changes run on its
     * thread.
     */
    protected Loader.LoaderListener attachmentLoader = new Loader.LoaderListener() {
        @Override
        public void onStart() {
            LogInfo.log("geny", "onStart------");

            mainView.post(new Runnable() {
                @Override
                public void run() {
                    downDataFragmentBean.setIsLoading(true);
                    mDataFragmentAdapter.notifyDataSetChanged();
                }
            });

        }

        @Override
        public void onFileCount(final long fileCount) {
            LogInfo.log("geny", "onFileCount------end" + fileCount);
            // Set directly, without posting to mainView, and without refreshing the adapter.
            downDataFragmentBean.setFileSize(fileCount);
        }

        @Override
        public void onLoadProgress(final long loadFileCount) {
            LogInfo.log("geny", "loadFileCount------end" + loadFileCount);

            mainView.post(new Runnable() {
                @Override
                public void run() {
                    downDataFragmentBean.setLoadFile(loadFileCount);
                    mDataFragmentAdapter.notifyDataSetChanged();
                }
            });

        }

        @Override
        public void onError(String error, int responseCode) {
            // Shows a toast, deletes any partial file, and clears the loading flag so the row can
            // be tapped again.
            mainView.post(new Runnable() {
                @Override
                public void run() {
                    Util.showToast(R.string.server_fail);
                    if (FileLoadUtils.isPDFFileExist(MD5.toMd5(downDataFragmentBean.getPreviewUrl())))
                        FileLoadUtils.deletePDFFile(MD5.toMd5(downDataFragmentBean.getPreviewUrl()));
                    downDataFragmentBean.setIsLoading(false);
                    mDataFragmentAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onFailure(String error, int responseCode) {
            // Handled the same way as onError.
            mainView.post(new Runnable() {
                @Override
                public void run() {
                    Util.showToast(R.string.server_fail);
                    if (FileLoadUtils.isPDFFileExist(MD5.toMd5(downDataFragmentBean.getPreviewUrl())))
                        FileLoadUtils.deletePDFFile(MD5.toMd5(downDataFragmentBean.getPreviewUrl()));
                    downDataFragmentBean.setIsLoading(false);
                    mDataFragmentAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onComplete(String filePath) {
            LogInfo.log("geny", "onComplete------end" + filePath);
            // Marks the item as downloaded and records its cache key so later checks see the file.
            mainView.post(new Runnable() {
                @Override
                public void run() {
                    downDataFragmentBean.setIsLoading(false);
                    downDataFragmentBean.setIsDownLoad(true);
                    mDataFragmentAdapter.notifyDataSetChanged();
                    saveCacheData(downDataFragmentBean);
                }
            });

        }

        @Override
        public void onProgress(double progress) {
            LogInfo.log("geny", "onProgress------end" + progress);
        }

        @Override
        public void onCancel() {
            LogInfo.log("geny", "onCancel------");

            // The partial file is deleted on the calling thread, before the UI update is posted.
            if (FileLoadUtils.isPDFFileExist(MD5.toMd5(downDataFragmentBean.getPreviewUrl())))
                FileLoadUtils.deletePDFFile(MD5.toMd5(downDataFragmentBean.getPreviewUrl()));
            mainView.post(new Runnable() {
                @Override
                public void run() {
                    downDataFragmentBean.setIsLoading(false);
                    mDataFragmentAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onUnAvailable() {
            // Shows a disk-unavailable toast and clears the loading flag, without touching any
            // file.
            mainView.post(new Runnable() {
                @Override
                public void run() {
                    Util.showToast(R.string.disk_unavailable);
                    downDataFragmentBean.setIsLoading(false);
                    mDataFragmentAdapter.notifyDataSetChanged();
                }
            });
        }
    };


}
