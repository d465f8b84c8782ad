/*
 * Drives a list of the user's resources: a title row, one row per resource and, once more than
 * nine are loaded, a load-more footer, or a single network-error row in place of all of them.
 * Pages arrive through setMeList, a network failure through setNetWorkError (which may fill the
 * list from the cache), and a delete finishes in setDeleteFormList using the index the delete
 * dialog recorded. Each resource row is a HorizontalScrollView that the touch handler snaps open
 * to reveal a delete button or shuts again. The fields lock_position and mhorizontalscrollview
 * keep one row under a gesture and at most one row open at a time. Rows also download the resource
 * file with a progress view, or show an open label when the file already exists.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.common.constants.LSTConstant;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.MyReasourceAction;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.NetWorkViewHolder;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.TitleViewHolder;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXFileCallBack;
import com.lanvonix.yxtrain_android.network.resource.MyResourceListBean;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.PreDoubleKillUtils;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.DeleteDialog;
import com.lanvonix.yxtrain_android.view.TaskCompletedView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyResourceAdapter extends ResourceBaseAdapter {
    /**
     * When true the title, resource and footer rows are shown; when false getItemCount returns 1
     * and the only row is the network-error view.
     */
    private boolean default_or_error = true;
    /**
     * Resources in display order; list index i is adapter position i + 1 because position 0 is the
     * title row.
     */
    private List<MyResourceListBean.Mresult.Mlist> list = new ArrayList<>();
    private Activity context;
    private final MyReasourceAction action;
    private CacheUtils utils;
    /**
     * Screen width in pixels; each row's content is stretched to it so the delete button starts
     * off-screen to the right.
     */
    private final int with;
    /**
     * 80dp in pixels; half of it is the swipe distance needed to open or close a row.
     */
    private final int width;
    /**
     * Adapter position of the row whose gesture is in progress, or 0 for none; 0 works as the
     * empty value because position 0 is the title row, never a resource row.
     */
    private int lock_position = 0;
    /**
     * The one row currently scrolled open, or null; it is closed before another row opens, on
     * delete and on reset.
     */
    private HorizontalScrollView mhorizontalscrollview;
    /**
     * Scroll offset of the touched row at ACTION_DOWN; 0 means the row was closed when the gesture
     * began.
     */
    private int move_X;
    /**
     * Raw screen coordinates of ACTION_DOWN, compared with ACTION_UP to tell a tap from a swipe.
     */
    private int X;
    private int Y;
    /**
     * List index (adapter position minus 1) of the item confirmed in the delete dialog;
     * setDeleteFormList removes this index.
     */
    private int mposition;
    /**
     * Click guard handed to the network-error row, with its time set to 2000 in the constructor.
     */
    private final PreDoubleKillUtils killUtils;
    /**
     * Separate click guards, checked through getFlag before a download starts or a delete is sent.
     */
    private final PreDoubleKillUtils doubleKill_download;
    private final PreDoubleKillUtils doubleKill_delete;

    /**
     * View-type codes from getItemViewType; setMeList also reuses MyResourcesView and
     * MoreResourcesView to tell setDefault whether to replace or append.
     */
    private static final int MyResourcesView = 1;
    private static final int MoreResourcesView = 2;
    private static final int NetWorkView = 3;
    private static final int TATLE = 4;
    /**
     * Request code passed to ActivityCompat.requestPermissions when storage write permission is
     * missing.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 5;


    /**
     * The context must be an Activity because the download handler requests permissions through
     * it.
     */
    public MyResourceAdapter(Activity context) {
        this.context = context;
        action = MyReasourceAction.getInstense();
        utils = new CacheUtils();
        with = Utils.getScreenWidth();
        width = Utils.dp2px(context, 80);
        killUtils = new PreDoubleKillUtils();
        killUtils.setTime(2000);
        doubleKill_download = new PreDoubleKillUtils();
        doubleKill_delete = new PreDoubleKillUtils();

    }

    /**
     * Returns the live list itself, not a copy, so caller changes reach the adapter without any
     * notify call.
     */
    public List<MyResourceListBean.Mresult.Mlist> getList() {
        return list;
    }

    /**
     * Offsets that are both "0" mark a first page, which replaces the list; any other pair
     * appends. Example: a first page of 10 items gives 12 rows (title, 10 items, footer); a later
     * page of 5 appends to 15 items and 17 rows.
     */
    public void setMeList(List<MyResourceListBean.Mresult.Mlist> mdatas, String myOffset, String slOffset) {
        int type = -1;
        if (myOffset.equals("0") && slOffset.equals("0")) {
            type = MyResourcesView;
        } else {
            type = MoreResourcesView;
        }
        if (setDefault(mdatas, type)) {
            list.addAll(mdatas);
            notifyDataSetChanged();
        }
    }

    /**
     * A null page returns false and changes nothing; otherwise a first page clears the list and
     * the adapter leaves error mode.
     */
    private boolean setDefault(List<MyResourceListBean.Mresult.Mlist> mdatas, int type) {
        if (mdatas == null) {
            return false;
        }
        if (type == MyResourcesView) {
            list.clear();
        }
        default_or_error = true;
        return true;
    }

    /**
     * Removes the item at mposition and reports exactly what moved, with every list index shifted
     * by 1 for the title row.
     */
    public void setDeleteFormList() {
        list.remove(mposition);
        int itemCount = getItemCount();
        if (itemCount > 0) {
            notifyItemRemoved(mposition + 1);
            // Going from 10 items to 9 drops the footer: it sat at position 11, is at 10 after the
            // first removal, and list.size() + 1 is 10.
            if (list.size() == 9) {
                notifyItemRemoved(list.size() + 1);
            }
            // Rows below the removed one are rebound because their listeners captured old
            // positions. Example: 6 items, remove index 2, 5 left, count 6, so the range starts at
            // 3 and covers 3 rows. Skipped when the last item was removed.
            if (mposition != list.size()) {
                notifyItemRangeChanged(mposition + 1, getItemCount() - mposition - 1);
            }
        } else {
            // With no items left getItemCount is 0, so everything is refreshed and any open row is
            // closed.
            notifyDataSetChanged();
            setScrollDefault();
        }
    }

    /**
     * Scrolls the open row back left and forgets it before a full refresh.
     */
    private void setScrollDefault() {
        if (mhorizontalscrollview != null) {
            mhorizontalscrollview.arrowScroll(HorizontalScrollView.FOCUS_LEFT);
            mhorizontalscrollview = null;
        }
        notifyDataSetChanged();
    }

    /**
     * With an empty list, cached items are loaded first and error mode is used only if the cache
     * is empty too; with items already loaded, the error row is shown while the list keeps its
     * items.
     */
    public void setNetWorkError() {
        default_or_error = true;
        if (list.size() == 0) {
            getMeResourcesDataFromCache();
            ToastMaster.showToast(context, context.getResources().getString(R.string.network_error));
            if (list.size() == 0) {
                default_or_error = false;
            }
        } else {
            default_or_error = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends whatever CacheUtils returns to the current list.
     */
    private void getMeResourcesDataFromCache() {
        list.addAll(utils.getMeDataFromCache());
    }

    /**
     * Position 0 is the title; with more than nine items, position list.size() + 1 is the footer;
     * in error mode every position is the network view. Example: 10 items give 0 title, 1 to 10
     * resources, 11 footer.
     */
    @Override
    public int getItemViewType(int position) {
        int type = -1;
        if (default_or_error) {
            if (list.size() > 9) {
                if (position == 0) {
                    type = TATLE;
                } else if (position == list.size() + 1) {
                    type = MoreResourcesView;
                } else {
                    type = MyResourcesView;
                }
            } else {
                if (position == 0) {
                    type = TATLE;
                } else {
                    type = MyResourcesView;
                }
            }
        } else {
            type = NetWorkView;
        }
        return type;
    }

    /**
     * NetWorkViewHolder gets a fixed key string and the guard with time 2000; any unmatched type
     * falls through to the title layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == MyResourcesView) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_resources_my, parent, false);
            holder = new MyResourcesViewHolder(view);
        } else if (viewType == MoreResourcesView) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_loadmore, parent, false);
            holder = new MoreResourcesViewHolder(view);
        } else if (viewType == NetWorkView) {
            View view = LayoutInflater.from(context).inflate(R.layout.network_error, parent, false);
            holder = new NetWorkViewHolder(view, "meresources_type_network_restart", killUtils);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_tatle, parent, false);
            holder = new TitleViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyResourcesViewHolder) {
            // Adapter position minus 1 gives the list index, because of the title row.
            final MyResourceListBean.Mresult.Mlist mlist = list.get(position - 1);
            setSliding(((MyResourcesViewHolder) holder).horizontascrollview, ((MyResourcesViewHolder) holder).linear, position);
            this.setShareImageResource(((MyResourcesViewHolder) holder).resources_ItemImg, mlist.type);
            ((MyResourcesViewHolder) holder).resources_Title.setText(mlist.name);
            ((MyResourcesViewHolder) holder).resources__time_data.setText((Utils.timeStamp2Date(mlist.pubTime, "yyyy-MM-dd") + "   "));
            ((MyResourcesViewHolder) holder).resources__size.setText(Utils.getSize(mlist.fileSize));
            //  判断文件是否已下载
            setIsDownLoad(holder, mlist);
            // 设置是否可以下载
            setCanNotDownLoad((MyResourcesViewHolder) holder, mlist);
            // setCanNotDownLoad runs after setIsDownLoad so video and audio rows show only the
            // can't-download label even when their file exists; the listeners set below capture
            // this bind's item and position.
            setDownLoad(holder, mlist);
            setDelete(holder, mlist, position);
        }
    }

    /**
     * Opens the shared delete dialog; both choices close any open row, record mposition and ask
     * the action to delete the item, and the second also removes the downloaded file.
     */
    private void setDelete(final RecyclerView.ViewHolder holder, final MyResourceListBean.Mresult.Mlist mlist, final int position) {
        ((MyResourcesViewHolder) holder).delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteDialog dialog = DeleteDialog.getInstence(context);
                dialog.setListener(new DeleteDialog.DeleteItemListener() {
                    @Override
                    public void onDelete() {
                        try {
                            // The guard is checked on each confirm; any exception in either choice
                            // is caught and ignored.
                            if (doubleKill_delete.getFlag()) {
                                // mposition is the index setDeleteFormList removes, so it is set
                                // here before the delete request.
                                mposition = position - 1;
                                if (mhorizontalscrollview != null) {
                                    mhorizontalscrollview.arrowScroll(HorizontalScrollView.FOCUS_LEFT);
                                    mhorizontalscrollview = null;
                                }
                                action.setDelete(mlist);
                                // 无论是否删除文件都要删除
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onDeleteAndFile() {
                        try {
                            if (doubleKill_delete.getFlag()) {
                                mposition = position - 1;
                                if (mhorizontalscrollview != null) {
                                    mhorizontalscrollview.arrowScroll(HorizontalScrollView.FOCUS_LEFT);
                                    mhorizontalscrollview = null;
                                }
                                action.setDelete(mlist);
                                // 无论是否删除文件都要删除
                                //  删除文件
                                if (isInsideFolder(LSTConstant.MY_SOURCE_DOWNLOAD_PATH, mlist.name)) {
                                    // The file is removed only when isInsideFolder confirms the
                                    // resolved path stays inside the download folder; the boolean
                                    // from File.delete is ignored.
                                    File file = new File(LSTConstant.MY_SOURCE_DOWNLOAD_PATH + mlist.name);
                                    file.delete();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
                dialog.setDialogShow();
            }
        });
    }

    /**
     * Download tap: permission, path and network checks must all pass, then the button is swapped
     * for a progress view until the callback shows the open label on success or the download
     * button again on failure.
     */
    private void setDownLoad(final RecyclerView.ViewHolder holder, final MyResourceListBean.Mresult.Mlist mlist) {
        ((MyResourcesViewHolder) holder).tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //  动态权限 - 6.0 以下不用请求，处理一下申请过权限是否可以用
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // On API 23 and above, a missing permission triggers the runtime request and
                    // the tap ends without downloading; the user must tap again after granting.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                        return;
                    }
                } else {
                    // Below API 23 permission is fixed at install, so only a toast is shown.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ToastMaster.showToast(context, "请开启存储权限");
                        return;
                    }
                }
                // A null name, or one that resolves outside MY_DOWNLOAD, stops the download
                // without any message.
                if (!isInsideFolder(LSTConstant.MY_DOWNLOAD, mlist.name)) {
                    return;
                }
                if (NetWorkUtils.isNetworkAvailable(context)) {
                    // When getFlag refuses a repeated tap, nothing happens.
                    if (doubleKill_download.getFlag()) {
                        ((MyResourcesViewHolder) holder).tv_download.setVisibility(View.GONE);
                        ((MyResourcesViewHolder) holder).tcv_download.setVisibility(View.VISIBLE);
                        // The callbacks write to this holder's views; YXFileCallBack gets the same
                        // folder and name that setIsDownLoad checks for an existing file.
                        YXNetWorkManager.getInstance().DownLoadFile(mlist.previewUrl, new YXFileCallBack(LSTConstant.MY_DOWNLOAD,mlist.name) {
                            @Override
                            public void onSuccess(File file, boolean isMock) {
                                //下载文件成功
                                ((MyResourcesViewHolder) holder).tcv_download.setVisibility(View.GONE);
                                ((MyResourcesViewHolder) holder).tv_open.setVisibility(View.VISIBLE);
                                LogInfo.frc("path:" + (LSTConstant.MY_SOURCE_DOWNLOAD_PATH + mlist.name));
                                TCAgent.onEvent(context, "资源", "下载资源");
                            }

                            @Override
                            public void onFail(String errorMessage, boolean isMock) {
                                //失败
                                ((MyResourcesViewHolder) holder).tcv_download.setVisibility(View.GONE);
                                ((MyResourcesViewHolder) holder).tv_open.setVisibility(View.GONE);
                                ((MyResourcesViewHolder) holder).tv_download.setVisibility(View.VISIBLE);
                            }

                            // Progress and total go straight to the progress view.
                            @Override
                            public void onProgress(float progress, long total) {
                                ((MyResourcesViewHolder) holder).tcv_download.setProgress(progress, total);
                            }
                        });
                    }
                } else {
                    ToastMaster.showToast(context, "无网络连接，请稍后重试");
                }
            }
        });
    }

    /**
     * Resolves both paths canonically, so ".." and symbolic links are followed, then requires the
     * target to start with base plus a separator; the separator stops a sibling such as "/dl2/x"
     * matching base "/dl". Example: folder "/s/dl/" and name "../a" resolve to "/s/a", which
     * fails. name is appended directly, so folder should end with a separator. A null name or an
     * IOException gives false.
     */
    private static boolean isInsideFolder(String folder, String name) {
        if (name == null) {
            return false;
        }
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder + name).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Only video and audio change the row: they show the can't-download label and hide download,
     * progress and open; document, image and any other type keep the state setIsDownLoad set.
     */
    private void setCanNotDownLoad(MyResourcesViewHolder holder, MyResourceListBean.Mresult.Mlist mlist) {
        switch (mlist.type) {
            case "document":
                break;
            case "video":
            case "audio":
                holder.tv_can_not_download.setVisibility(View.VISIBLE);
                holder.tv_download.setVisibility(View.GONE);
                holder.tcv_download.setVisibility(View.GONE);
                holder.tv_open.setVisibility(View.GONE);
                break;
            case "image":
                break;
        }
    }

    /**
     * A file already at MY_DOWNLOAD + name shows the open label, otherwise the download button
     * shows; progress and the can't-download label are hidden either way, which also resets
     * recycled holders.
     */
    private void setIsDownLoad(RecyclerView.ViewHolder holder, MyResourceListBean.Mresult.Mlist mlist) {
        File file = new File(LSTConstant.MY_DOWNLOAD + mlist.name);
        if (file.exists()) {
            ((MyResourcesViewHolder) holder).tv_download.setVisibility(View.GONE);
            ((MyResourcesViewHolder) holder).tv_open.setVisibility(View.VISIBLE);
            ((MyResourcesViewHolder) holder).tv_can_not_download.setVisibility(View.GONE);
            ((MyResourcesViewHolder) holder).tcv_download.setVisibility(View.GONE);
        } else {
            ((MyResourcesViewHolder) holder).tv_download.setVisibility(View.VISIBLE);
            ((MyResourcesViewHolder) holder).tv_open.setVisibility(View.GONE);
            ((MyResourcesViewHolder) holder).tv_can_not_download.setVisibility(View.GONE);
            ((MyResourcesViewHolder) holder).tcv_download.setVisibility(View.GONE);
        }

    }

    /**
     * Sizes the row content to the screen so the 80dp delete button starts off-screen, then
     * installs a touch handler that snaps the row fully open or shut on release.
     */
    private void setSliding(final HorizontalScrollView horizontalscrollview, final LinearLayout linear, final int position) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear.getLayoutParams();
        params.width = with;
        linear.setLayoutParams(params);
        horizontalscrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Another row's gesture is in progress, so this touch is consumed and ignored.
                if (lock_position != 0 && lock_position != position) {
                    return true;
                }
                // Touching a different row closes the open one first.
                if (mhorizontalscrollview != null) {
                    if (mhorizontalscrollview != horizontalscrollview) {
                        mhorizontalscrollview.arrowScroll(HorizontalScrollView.FOCUS_LEFT);
                        mhorizontalscrollview = null;
                    }
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lock_position = position;
                        move_X = horizontalscrollview.getScrollX();
                        X = (int) event.getRawX();
                        Y = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The lock belongs to another row, so this one is snapped shut and the
                        // event consumed.
                        if (lock_position != position) {
                            horizontalscrollview.arrowScroll(HorizontalScrollView.FOCUS_LEFT);
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (lock_position != position) {
                            horizontalscrollview.arrowScroll(HorizontalScrollView.FOCUS_LEFT);
                            return true;
                        } else {
                            int up_X = (int) event.getRawX();
                            int up_Y = (int) event.getRawY();
                            // Under 9 px of movement in both directions counts as a tap, which
                            // opens the item and consumes the event.
                            if (Math.abs(up_X - X) < 9 && Math.abs(up_Y - Y) < 9) {
                                action.setOpen(list.get(position - 1));
                                lock_position = 0;
                                return true;
                            } else if (Math.abs(up_X - X) > Math.abs(up_Y - Y)) {
                                if (move_X == 0) {
                                    if (up_X < X && Math.abs(up_X - X) > width / 2) {
                                        horizontalscrollview.arrowScroll(HorizontalScrollView.FOCUS_RIGHT);
                                        mhorizontalscrollview = horizontalscrollview;
                                    } else {
                                        horizontalscrollview.arrowScroll(HorizontalScrollView.FOCUS_LEFT);
                                        mhorizontalscrollview = null;
                                    }
                                } else {
                                    if (up_X > X && Math.abs(up_X - X) > width / 2) {
                                        horizontalscrollview.arrowScroll(HorizontalScrollView.FOCUS_LEFT);
                                        mhorizontalscrollview = null;
                                    } else {
                                        horizontalscrollview.arrowScroll(HorizontalScrollView.FOCUS_RIGHT);
                                        mhorizontalscrollview = horizontalscrollview;
                                    }
                                }
                                lock_position = 0;
                                return true;
                            } else if (Math.abs(up_X - X) < Math.abs(up_Y - Y)) {
                                if (mhorizontalscrollview != null) {
                                    mhorizontalscrollview.arrowScroll(HorizontalScrollView.FOCUS_LEFT);
                                    mhorizontalscrollview = null;
                                }
                                horizontalscrollview.arrowScroll(HorizontalScrollView.FOCUS_LEFT);
                            }
                        }
                        // Reached after vertical or equal-distance releases; clears the lock
                        // without consuming the event.
                        lock_position = 0;
                        break;
                    // Cancel and any other action clear the lock and close both the open row and
                    // this one.
                    case MotionEvent.ACTION_CANCEL:
                        lock_position = 0;
                        if (mhorizontalscrollview != null) {
                            mhorizontalscrollview.arrowScroll(HorizontalScrollView.FOCUS_LEFT);
                            mhorizontalscrollview = null;
                        }
                        horizontalscrollview.arrowScroll(HorizontalScrollView.FOCUS_LEFT);
                        break;
                    default:
                        lock_position = 0;
                        if (mhorizontalscrollview != null) {
                            mhorizontalscrollview.arrowScroll(HorizontalScrollView.FOCUS_LEFT);
                            mhorizontalscrollview = null;
                        }
                        horizontalscrollview.arrowScroll(HorizontalScrollView.FOCUS_LEFT);
                        break;
                }
                if (mhorizontalscrollview != null) {
                    if (mhorizontalscrollview != horizontalscrollview) {
                        mhorizontalscrollview.arrowScroll(HorizontalScrollView.FOCUS_LEFT);
                        mhorizontalscrollview = null;
                    }
                }
                // Returning false lets HorizontalScrollView handle DOWN and MOVE itself, so the
                // row follows the finger while dragging.
                return false;
            }
        });
    }

    /**
     * Error mode shows one row; otherwise 0 items give 0 rows, 1 to 9 items add the title (9 gives
     * 10), and 10 or more add title and footer (10 gives 12).
     */
    @Override
    public int getItemCount() {
        return (default_or_error ? (list.size() > 9 ? list.size() + 2 : ((list.size() > 0 && list.size() < 10) ? list.size() + 1 : list.size())) : 1);
    }

    /**
     * Views of one resource row; the open label and progress view start hidden.
     */
    private class MyResourcesViewHolder extends RecyclerView.ViewHolder {
        ImageView resources_ItemImg;
        TextView resources_Title;
        TextView resources__time_data;
        TextView resources__size;
        TextView tv_download;
        TextView tv_can_not_download;
        TaskCompletedView tcv_download;
        TextView tv_open;
        LinearLayout linear;
        HorizontalScrollView horizontascrollview;
        TextView delete;

        public MyResourcesViewHolder(View itemView) {
            super(itemView);
            resources_ItemImg = (ImageView) itemView.findViewById(R.id.resources_ItemImg);
            resources_Title = (TextView) itemView.findViewById(R.id.resources_Title);
            resources__time_data = (TextView) itemView.findViewById(R.id.resources__time_data);
            resources__size = (TextView) itemView.findViewById(R.id.resources__size);
            tv_download = (TextView) itemView.findViewById(R.id.tv_download);
            tv_can_not_download = (TextView) itemView.findViewById(R.id.tv_can_not_download);
            tcv_download = (TaskCompletedView) itemView.findViewById(R.id.tsv_download);
            tv_open = (TextView) itemView.findViewById(R.id.tv_open);
            tv_open.setVisibility(View.GONE);
            tcv_download.setVisibility(View.GONE);
            linear = (LinearLayout) itemView.findViewById(R.id.linear);
            horizontascrollview = (HorizontalScrollView) itemView.findViewById(R.id.horizontascrollview);
            delete = (TextView) itemView.findViewById(R.id.delete);
        }
    }

    /**
     * Footer holder for the load-more layout; it binds nothing.
     */
    private class MoreResourcesViewHolder extends RecyclerView.ViewHolder {
        public MoreResourcesViewHolder(View itemView) {
            super(itemView);
        }
    }
}
