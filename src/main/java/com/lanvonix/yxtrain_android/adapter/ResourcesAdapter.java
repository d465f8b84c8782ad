/*
 * Feeds a RecyclerView that shows one of two resource lists, the searched list (mAll) or the
 * user's own list (mMe), chosen by all_or_me, below a title row at position 0 and, once the list
 * has more than nine entries, above a MoreResourcesView footer row. When loading fails and the
 * cache has nothing either, it shows a single network-error row instead. Callers push pages in
 * through setAllList and setMeList, where a first page clears the currently selected list before
 * appending, and report failures through setNetWorkError. Rows of the user's list scroll sideways
 * inside a HorizontalScrollView, and the touch listener, the delete dialog callbacks and bind
 * share fields that track which row owns the gesture and which row stays open. Downloads, opens,
 * deletes and collection clicks go to ResourcesAction or YXNetWorkManager, with local files kept
 * under LSTConstant.MY_SOURCE_DOWNLOAD_PATH, and setDeleteFormList must follow a delete callback
 * because it removes the index that callback stored.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.app.Activity;
import android.os.AsyncTask;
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
import android.widget.Toast;

import com.lanvonix.common.constants.LSTConstant;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.ResourcesAction;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.NetWorkViewHolder;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.TitleViewHolder;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXFileCallBack;
import com.lanvonix.yxtrain_android.network.resource.AllResourceSearchBean;
import com.lanvonix.yxtrain_android.network.resource.MyResourceListBean;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.PreDoubleKillUtils;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.DeleteDialog;
import com.lanvonix.yxtrain_android.view.TaskCompletedView;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ResourcesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; TATLE is
     * the title row at position 0, and any code not matched there falls through to the title
     * layout.
     */
    private static final int AllResourcesView = 0;
    private static final int MyResourcesView = 1;
    private static final int MoreResourcesView = 2;
    private static final int NetWorkView = 3;
    private static final int TATLE = 4;

    /**
     * Both lists are kept side by side; all_or_me only chooses which one getListCount, getList and
     * getItemViewType read, so switching mode keeps the other list's data.
     */
    private List<AllResourceSearchBean.Mdata> mAll = new ArrayList<>();
    private List<MyResourceListBean.Mresult.Mlist> mMe = new ArrayList<>();

    /**
     * 0 selects mAll; any other value selects mMe.
     */
    private int all_or_me = 0;
    /**
     * True renders the title and list rows; false collapses the adapter to a single NetWorkView
     * row. It is set false only by setNetWorkError, when the selected list is still empty after
     * the cache load.
     */
    private boolean default_or_error = true;
    private Activity context;

    private ResourcesAction action;
    private final CacheUtils utils;
    /**
     * Screen width from Utils.getScreenWidth, forced onto the content of each swipe row in
     * setSliding.
     */
    private final int with;
    /**
     * Index into mAll of the last clicked all-resources row (layout position minus the title row),
     * read by setCollectionChanged.
     */
    private int position;
    /**
     * The swipe row currently held open to the right, or null; it is scrolled back left whenever
     * another row is touched, a delete runs or the list is reset.
     */
    private HorizontalScrollView mhorizontalscrollview;
    /**
     * Adapter position of the row that received the current ACTION_DOWN; 0 means no gesture is in
     * progress, which works because swipe rows are always bound at position 1 or higher.
     */
    private int lock_position = 0;
    private int linear_x;
    private int linear_y;
    /**
     * Scroll offset of the touched row at ACTION_DOWN; 0 means the row started closed, any other
     * value means it started open.
     */
    private int move_X;
    /**
     * X and Y hold raw screen coordinates at ACTION_DOWN, compared with the ACTION_UP point to
     * tell a tap from a swipe.
     */
    private int X;
    private int Y;
    /**
     * Swipe threshold base from Utils.dp2px(context, 80); a drag must travel more than half of it
     * to toggle a row.
     */
    private int width;
    /**
     * mMe index stored by the delete dialog callbacks and consumed by setDeleteFormList.
     */
    private int mposition;
    /**
     * Adapter position of the row that should stay open across rebinds; 0 means none.
     */
    private int status_position=0;

    public int getMeCount() {
        return mMe.size();
    }

    public int getAllCount() {
        return mAll.size();
    }

    public List<AllResourceSearchBean.Mdata> getmAll() {
        return mAll;
    }

    public List<MyResourceListBean.Mresult.Mlist> getmMe() {
        return mMe;
    }


    //设置我的资源列表添加后 收藏情况刷新
    public void setCollectionChanged() {
        // Relies on the position field having been set by the most recent click in
        // AllResourcesViewHolder; the flag is written on the element held in mAll, so the next
        // bind picks up the collected color.
        mAll.get(position).isCollection = "1";
        notifyDataSetChanged();
    }

    /**
     * Computes the screen width and swipe threshold once and creates the PreDoubleKillUtils gates;
     * each guarded listener proceeds only when its own gate's getFlag() returns true. The all,
     * open and network gates get setTime values of 100, 10 and 2000, while the delete and download
     * gates keep whatever default PreDoubleKillUtils has.
     */
    public ResourcesAdapter(Activity context) {
        this.context = context;
        action = ResourcesAction.getInstense();
        utils = new CacheUtils();
        with = Utils.getScreenWidth();
        width = Utils.dp2px(context, 80);
        doubleKill_all = new PreDoubleKillUtils();
        doubleKill_all.setTime(100);
        doubleKill_delete = new PreDoubleKillUtils();
        doubleKill_open = new PreDoubleKillUtils();
        doubleKill_open.setTime(10);
        doubleKill_download = new PreDoubleKillUtils();
        killUtils = new PreDoubleKillUtils();
        killUtils.setTime(2000);
    }

    /**
     * Only switches which list is displayed and redraws; neither list is cleared.
     */
    public void setAllOrMe(int all_or_me) {
        this.all_or_me = all_or_me;
        notifyDataSetChanged();
    }

    /**
     * type 1 clears the currently selected list before appending, as for a first page; any other
     * type appends. A null list is ignored, leaving the data and the error state as they were.
     */
    public void setAllList(List<AllResourceSearchBean.Mdata> list, int type) {
        if (setDefault(list, type)) {
            mAll.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Both offsets must be non-null because equals is called on them. Example: myOffset "0" and
     * slOffset "0" give type 1, so the list is rebuilt from scratch; myOffset "20" with slOffset
     * "0" gives type 2 and the page is appended.
     */
    public void setMeList(List<MyResourceListBean.Mresult.Mlist> list, String myOffset, String slOffset) {
        int type;
        if (myOffset.equals("0") && slOffset.equals("0")) {
            type = 1;
        } else {
            type = 2;
        }
        if (setDefault(list, type)) {
            mMe.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns false only for a null list. For a non-null list it also sets default_or_error back
     * to true, so a successful page replaces the error row; getList follows all_or_me, so type 1
     * clears whichever list is currently selected.
     */
    private boolean setDefault(List<?> list, int type) {
        boolean hasList = true;
        if (list == null) {
            hasList = false;
        } else {
            if (type == 1) {
                getList().clear();
            }
            default_or_error = true;
        }
        return hasList;
    }

    private int getListCount() {
        return all_or_me == 0 ? mAll.size() : mMe.size();
    }

    private List<?> getList() {
        return all_or_me == 0 ? mAll : mMe;
    }

    /**
     * Must run after a delete dialog callback has stored mposition, and adapter positions are list
     * index plus one for the title. Example with ten items: rows are title 0, items 1 to 10 and
     * footer 11; removing index 3 notifies removal at 4, and because nine items remain, the
     * footer, now shifted to position 10 (mMe.size() + 1), is removed as well.
     */
    public void setDeleteFormList() {
        mMe.remove(mposition);
        int itemCount = getItemCount();
        if (itemCount > 0) {
            notifyItemRemoved(mposition + 1);
            if (mMe.size() == 9) {
                notifyItemRemoved(mMe.size() + 1);
            }
            //判断是否移除的不是最后一个
            if (mposition != mMe.size()) {
                // Rows after the removed one are rebound because setSliding and setDelete captured
                // their old positions in listeners; skipped when the last item was removed, since
                // nothing follows it.
                notifyItemRangeChanged(mposition + 1, getItemCount()-mposition-1);
            }
        } else {
            // With nothing left the whole list is redrawn and any open swipe row is closed.
            notifyDataSetChanged();
            setScrollDefault();
        }

    }

    /**
     * Scrolls the tracked open row back to closed, forgets it, then redraws.
     */
    private void setScrollDefault() {
        if (mhorizontalscrollview != null) {
            mhorizontalscrollview.arrowScroll(View.FOCUS_LEFT);
            mhorizontalscrollview = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Starts by assuming the list can still be shown, so a non-empty list stays on screen
     * unchanged. Only an empty selected list triggers a cache load through CacheUtils; if the
     * cache adds nothing, default_or_error goes false and getItemCount becomes 1, showing the
     * error row.
     */
    public void setNetWorkError() {
        default_or_error = true;

        if (all_or_me == 0) {
            if (mAll.size() == 0) {
                getAllResourcesDataFromCache();
                if (mAll.size() == 0) {
                    default_or_error = false;
                }
            }
        } else {
            if (mMe.size() == 0) {
                getMeResourcesDataFromCache();
                if (mMe.size() == 0) {
                    default_or_error = false;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends cached items; its only caller runs it when mAll is empty.
     */
    private void getAllResourcesDataFromCache() {
        mAll.addAll(utils.getAllDataFromCache());
    }

    private void getMeResourcesDataFromCache() {
        mMe.addAll(utils.getMeDataFromCache());
    }

    /**
     * Mirrors getItemCount. Example with 12 items: position 0 is TATLE, 13 (count + 1) is
     * MoreResourcesView and 1 to 12 are item rows; with 5 items there is no footer and positions 1
     * to 5 are items. In error mode every position is NetWorkView.
     */
    @Override
    public int getItemViewType(int position) {
        int i;
        if (default_or_error) {
            if (getListCount() > 9) {
                if (position == 0) {
                    i =TATLE;
                } else if (position == getListCount() + 1) {
                    i =MoreResourcesView;
                }else{
                    i= getViewHolderType();
                }
            } else {
                if (position == 0) {
                    i =TATLE;
                }else{
                    i= getViewHolderType();
                }
            }
        } else {
            i =NetWorkView;
        }

        return i;
    }

    private int getViewHolderType() {
        return all_or_me == 0 ? AllResourcesView : MyResourcesView;
    }

    /**
     * Inflates one layout per view type; each network-error holder receives a fixed key string and
     * killUtils, the gate given setTime(2000) in the constructor.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == AllResourcesView) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_resources_all, parent, false);
            holder = new AllResourcesViewHolder(view);
        } else if (viewType == MyResourcesView) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_resources_my, parent, false);
            holder = new MyResourcesViewHolder(view);
        } else if (viewType == MoreResourcesView) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_loadmore, parent, false);
            holder = new MoreResourcesViewHolder(view);
        } else if (viewType == NetWorkView) {
            View view = LayoutInflater.from(context).inflate(R.layout.network_error, parent, false);
            holder = new NetWorkViewHolder(view, "resources_type_network_restart", killUtils);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_tatle, parent, false);
            holder = new TitleViewHolder(view);
        }
        return holder;
    }

    /**
     * Positions are shifted by one to skip the title row, so position 1 binds list index 0. Only
     * the two item holder types bind data; title, footer and error rows stay as inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AllResourcesViewHolder) {
            AllResourceSearchBean.Mdata mdata = mAll.get(position - 1);
            ((AllResourcesViewHolder) holder).resources_Title.setText(mdata.filename);
            ((AllResourcesViewHolder) holder).resources__time_data.setText(Utils.timeStamp2Date(mdata.time, "yyyy-MM-dd") + "   ");
            ((AllResourcesViewHolder) holder).resources__size.setText(Utils.getSize(mdata.filesize));
            setIsCollection(mdata.isCollection, ((AllResourcesViewHolder) holder).resources_Title);
            setImageResource(((AllResourcesViewHolder) holder).resources_ItemImg, mdata.filetype);
        } else if (holder instanceof MyResourcesViewHolder) {
            MyResourceListBean.Mresult.Mlist mlist = mMe.get(position - 1);
            // A new touch listener is installed on every bind, so the position it captures matches
            // the current binding.
            setSliding(((MyResourcesViewHolder) holder).horizontascrollview, ((MyResourcesViewHolder) holder).linear, position);
            // Restores swipe state for recycled holders: the row recorded in status_position is
            // scrolled open and becomes the tracked open row, and every other row is scrolled
            // closed.
            if (status_position == position) {
                ((MyResourcesViewHolder) holder).horizontascrollview.arrowScroll(View.FOCUS_RIGHT);
                mhorizontalscrollview = ((MyResourcesViewHolder) holder).horizontascrollview;
            } else {
                ((MyResourcesViewHolder) holder).horizontascrollview.arrowScroll(View.FOCUS_LEFT);
            }
            setImageResource(((MyResourcesViewHolder) holder).resources_ItemImg, mlist.type);
            ((MyResourcesViewHolder) holder).resources_Title.setText(mlist.name);
            ((MyResourcesViewHolder) holder).resources__time_data.setText(Utils.timeStamp2Date(mlist.pubTime, "yyyy-MM-dd") + "   ");
            ((MyResourcesViewHolder) holder).resources__size.setText(Utils.getSize(mlist.fileSize));
            // Order matters: setIsDownLoad sets visibility from the local file, setCanNotDownLoad
            // then overrides it for video and audio, and only then are the click listeners
            // attached.
            setIsDownLoad(holder, mlist);
            setCanNotDownLoad((MyResourcesViewHolder) holder, mlist);
            setDownLoad(holder, mlist);
            setDelete(holder, mlist, position);
        }
    }

    /**
     * For video and audio only the not-downloadable label is shown; other types keep what
     * setIsDownLoad chose. type must be non-null, since a switch on a null String throws
     * NullPointerException.
     */
    private void setCanNotDownLoad(MyResourcesViewHolder holder, MyResourceListBean.Mresult.Mlist mlist) {
        switch (mlist.type) {
            case "video":
            case "audio":
                holder.tv_can_not_download.setVisibility(View.VISIBLE);
                holder.tv_download.setVisibility(View.GONE);
                holder.tcv_download.setVisibility(View.GONE);
                holder.tv_open.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Picks the file-type icon; "file" and any unknown type share the same generic icon, and a
     * null type throws NullPointerException.
     */
    private void setImageResource(ImageView imageView, String type) {
        switch (type) {
            case "ppt":
                imageView.setImageResource(R.drawable.nt_details_ppt_nor);
                break;
            case "pdf":
                imageView.setImageResource(R.drawable.nt_details_pdf_nor);
                break;
            case "word":
                imageView.setImageResource(R.drawable.nt_details_word_nor);
                break;
            case "excel":
                imageView.setImageResource(R.drawable.nt_details_excel_nor);
                break;
            case "text":
                imageView.setImageResource(R.drawable.nt_details_txt_nor);
                break;
            case "file":
                imageView.setImageResource(R.drawable.nt_details_no_nor);
                break;
            case "video":
                imageView.setImageResource(R.drawable.nt_details_video_nor);
                break;
            case "audio":
                imageView.setImageResource(R.drawable.nt_details_audio_nor);
                break;
            case "image":
                imageView.setImageResource(R.drawable.nt_details_image_nor);
                break;
            default:
                imageView.setImageResource(R.drawable.nt_details_no_nor);
                break;
        }
    }

    /**
     * "1" marks the item as collected and gives the title one color, any other value gives the
     * other; isCollection must be non-null.
     */
    private void setIsCollection(String isCollection, TextView resources_Title) {
        if (isCollection.equals("1")) {
            resources_Title.setTextColor(ContextCompat.getColor(context, R.color.color_a1a7ae));
        } else {
            resources_Title.setTextColor(ContextCompat.getColor(context, com.universalvideoview.R.color.color_334466));
        }
    }

    /**
     * Example: 12 items give 14 rows (title plus footer), 5 items give 6 (title only), and 0 items
     * give 0, so an empty list outside error mode shows not even the title. Error mode always
     * gives 1.
     */
    @Override
    public int getItemCount() {
        return default_or_error ? getListCount() > 9 ? getListCount() + 2 : getListCount() > 0 &&getListCount()<10 ? getListCount() + 1 : getListCount() : 1;
    }

    /**
     * Row for the searched list; a click records the mAll index in the position field before
     * passing the item to ResourcesAction, so setCollectionChanged can later mark that item.
     */
    private class AllResourcesViewHolder extends RecyclerView.ViewHolder {
        ImageView resources_ItemImg;
        TextView resources_Title;
        TextView resources__time_data;
        TextView resources__size;

        public AllResourcesViewHolder(View itemView) {
            super(itemView);
            resources_ItemImg = (ImageView) itemView.findViewById(R.id.resources_ItemImg);
            resources_Title = (TextView) itemView.findViewById(R.id.resources_Title);
            resources__time_data = (TextView) itemView.findViewById(R.id.resources__time_data);
            resources__size = (TextView) itemView.findViewById(R.id.resources__size);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the index stays right after
                    // items shift, unlike positions captured at bind.
                    position = getLayoutPosition() - 1;
                    action.SendAllResourcesAdapterOnclick(mAll.get(position));
                }
            });
        }
    }

    /**
     * Swipe row for the user's own list; the open and progress views start hidden and are shown by
     * setIsDownLoad and the download callbacks.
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
     * Footer row with no bound data.
     */
    private class MoreResourcesViewHolder extends RecyclerView.ViewHolder {

        public MoreResourcesViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Resolves both the download directory and directory-plus-name to canonical paths and accepts
     * the name only if the result lies strictly inside the directory, so ".." segments or links
     * that lead elsewhere fail. The trailing separator stops a sibling such as base "dl2" from
     * matching base "dl", and an IOException during resolution counts as outside.
     */
    private boolean isInDownloadDir(String name) {
        try {
            String base = new File(LSTConstant.MY_SOURCE_DOWNLOAD_PATH).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            String target = new File(LSTConstant.MY_SOURCE_DOWNLOAD_PATH + name).getCanonicalPath();
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A file counts as downloaded only when it exists and passes isInDownloadDir; then open is
     * shown, otherwise download.
     */
    private void setIsDownLoad(RecyclerView.ViewHolder holder, MyResourceListBean.Mresult.Mlist mlist) {
        File file = new File(LSTConstant.MY_SOURCE_DOWNLOAD_PATH + mlist.name);
        if (isInDownloadDir(mlist.name) && file.exists()) {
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

    private final PreDoubleKillUtils doubleKill_all;
    private final PreDoubleKillUtils doubleKill_delete;
    private final PreDoubleKillUtils doubleKill_open;

    /**
     * With a network connection, a tap downloads only when doubleKill_download.getFlag() is true
     * and the name resolves inside the download directory, with getFlag evaluated first.
     * previewUrl is saved under the download directory with the item's name, the progress view
     * replaces the button, and the callbacks update the holder captured at bind; without a network
     * only a toast appears.
     */
    private void setDownLoad(RecyclerView.ViewHolder holder, MyResourceListBean.Mresult.Mlist mlist) {
        ((MyResourcesViewHolder) holder).tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetWorkUtils.isNetworkAvailable(context)) {
                    if (doubleKill_download.getFlag() && isInDownloadDir(mlist.name)) {
                        ((MyResourcesViewHolder) holder).tv_download.setVisibility(View.GONE);
                        ((MyResourcesViewHolder) holder).tcv_download.setVisibility(View.VISIBLE);

                        YXNetWorkManager.getInstance()
                                .DownLoadFile(mlist.previewUrl, new YXFileCallBack(LSTConstant.MY_SOURCE_DOWNLOAD_PATH, mlist.name) {
                                    @Override
                                    public void onSuccess(File file, boolean isMock) {
                                        ((MyResourcesViewHolder) holder).tcv_download.setVisibility(View.GONE);
                                        ((MyResourcesViewHolder) holder).tv_open.setVisibility(View.VISIBLE);
                                    }

                                    // Failure hides the progress view and shows the download
                                    // button again so the user can retry.
                                    @Override
                                    public void onFail(String errorMessage, boolean isMock) {
                                        ((MyResourcesViewHolder) holder).tcv_download.setVisibility(View.GONE);
                                        ((MyResourcesViewHolder) holder).tv_open.setVisibility(View.GONE);
                                        ((MyResourcesViewHolder) holder).tv_download.setVisibility(View.VISIBLE);
                                        ((MyResourcesViewHolder) holder).tv_can_not_download.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onProgress(float progress, long total) {
                                        ((MyResourcesViewHolder) holder).tcv_download.setProgress(progress, total);
                                    }
                                });
                    }
                } else {
                    ToastMaster.showToast(context, "网络连接，请稍后重试");
                }
            }
        });
    }

    /**
     * Each dialog choice runs only when doubleKill_delete.getFlag() is true. It stores the list
     * index (position minus the title row) for setDeleteFormList, clears status_position and
     * scrolls the tracked open row closed before ResourcesAction.setDelete, so a later rebind does
     * not reopen a row.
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
                            if (doubleKill_delete.getFlag()) {
                                mposition = position - 1;
                                status_position = 0;
                                if (mhorizontalscrollview != null) {
                                    mhorizontalscrollview.arrowScroll(View.FOCUS_LEFT);
                                    mhorizontalscrollview = null;
                                }
                                action.setDelete(mlist);
                            }
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onDeleteAndFile() {
                        try {

                            if (doubleKill_delete.getFlag()) {
                                mposition = position - 1;
                                status_position = 0;
                                if (mhorizontalscrollview != null) {
                                    mhorizontalscrollview.arrowScroll(View.FOCUS_LEFT);
                                    mhorizontalscrollview = null;
                                }
                                action.setDelete(mlist);
                                // The local file is deleted only when its name resolves inside the
                                // download directory.
                                File file = new File(LSTConstant.MY_SOURCE_DOWNLOAD_PATH + mlist.name);
                                if (file != null && isInDownloadDir(mlist.name)) {
                                    file.delete();
                                }
                            }
                        } catch (Exception e){

                        }

                    }
                });
                dialog.setDialogShow();
            }
        });
    }

    /**
     * Gate for download taps, checked in setDownLoad.
     */
    private final PreDoubleKillUtils doubleKill_download;
    private void setOpen(RecyclerView.ViewHolder holder, final MyResourceListBean.Mresult.Mlist mlist) {
        ((MyResourcesViewHolder) holder).tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doubleKill_open.getFlag()) {
                    action.setOpen(mlist);
                }
            }
        });

    }

    /**
     * Gate handed to every network-error row created in onCreateViewHolder.
     */
    private final PreDoubleKillUtils killUtils;
    /**
     * Forces the row's content to screen width so the rest of the scroll view's content starts
     * off-screen, then installs a touch listener that turns drags into a snap open or closed.
     * lock_position marks the row that got ACTION_DOWN, while mhorizontalscrollview and
     * status_position record the open row shared across all rows.
     */
    private void setSliding(final HorizontalScrollView horizontalscrollview, LinearLayout linear, final int position) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear.getLayoutParams();
        params.width = with;
        linear.setLayoutParams(params);

        horizontalscrollview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a gesture is locked to one row, events reaching other rows are consumed so
                // only that row moves; otherwise an open row other than this one is closed first.
                if (lock_position != 0 && lock_position != position) {
                    return true;
                } else if (mhorizontalscrollview != null && mhorizontalscrollview != horizontalscrollview) {
                    mhorizontalscrollview.arrowScroll(View.FOCUS_LEFT);
                    mhorizontalscrollview = null;
                }

                switch (event.getAction()) {
                    // A move on a row that does not own the gesture snaps it closed and is
                    // consumed.
                    case MotionEvent.ACTION_MOVE:
                        if (lock_position != position) {
                            horizontalscrollview.arrowScroll(View.FOCUS_LEFT);
                            return true;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        if (lock_position == position) {
                            int up_X = (int) event.getRawX();
                            int up_Y = (int) event.getRawY();
                            // Movement under 9 px on both axes counts as a tap: the item is opened
                            // through ResourcesAction.setOpen instead of toggling the row.
                            if (Math.abs(up_X - X) < 9 && Math.abs(up_Y - Y) < 9) {
                                action.setOpen(mMe.get(position - 1));
                                lock_position = 0;
                                return true;
                            } else if (Math.abs(up_X - X) > Math.abs(up_Y - Y)) {
                                if (move_X == 0) {
                                    if (up_X < X && Math.abs(up_X - X) > width / 2) {
                                        horizontalscrollview.arrowScroll(View.FOCUS_RIGHT);
                                        mhorizontalscrollview = horizontalscrollview;
                                        status_position = position;
                                    } else {
                                        horizontalscrollview.arrowScroll(View.FOCUS_LEFT);
                                        mhorizontalscrollview = null;
                                        status_position = 0;
                                    }
                                } else {
                                    if (up_X > X && Math.abs(up_X - X) > width / 2) {
                                        horizontalscrollview.arrowScroll(View.FOCUS_LEFT);
                                        mhorizontalscrollview = null;
                                        status_position = 0;
                                    } else {
                                        horizontalscrollview.arrowScroll(View.FOCUS_RIGHT);
                                        mhorizontalscrollview = horizontalscrollview;
                                        status_position = position;
                                    }
                                }
                                lock_position = 0;
                                return true;
                            } else if (Math.abs(up_X - X) < Math.abs(up_Y - Y)) {
                                status_position = 0;
                                if (mhorizontalscrollview != null) {
                                    mhorizontalscrollview.arrowScroll(View.FOCUS_LEFT);
                                    mhorizontalscrollview = null;
                                }
                                horizontalscrollview.arrowScroll(View.FOCUS_LEFT);
                            }
                            lock_position = 0;
                        } else {
                            // An ACTION_UP on a row that does not own the gesture just snaps it
                            // closed and is consumed.
                            horizontalscrollview.arrowScroll(View.FOCUS_LEFT);
                            return true;
                        }
                        break;


                    // Cancel and any unhandled action end the gesture and close both the tracked
                    // row and this one.
                    case MotionEvent.ACTION_CANCEL:
                        lock_position = 0;
                        if (mhorizontalscrollview != null) {
                            mhorizontalscrollview.arrowScroll(View.FOCUS_LEFT);
                            mhorizontalscrollview = null;
                        }
                        horizontalscrollview.arrowScroll(View.FOCUS_LEFT);
                        break;


                    // ACTION_DOWN takes the lock for this row and records its starting scroll
                    // offset and raw touch point.
                    case MotionEvent.ACTION_DOWN:
                        lock_position = position;
                        move_X = horizontalscrollview.getScrollX();
                        X = (int) event.getRawX();
                        Y = (int) event.getRawY();
                        break;
                    default:
                        lock_position = 0;
                        if (mhorizontalscrollview != null) {
                            mhorizontalscrollview.arrowScroll(View.FOCUS_LEFT);
                            mhorizontalscrollview = null;
                        }
                        horizontalscrollview.arrowScroll(View.FOCUS_LEFT);
                        break;

                }
                //这里做处理，如果不是点击的同一个，滚动会瞬间复原
                if (mhorizontalscrollview != null && mhorizontalscrollview != horizontalscrollview) {
                    mhorizontalscrollview.arrowScroll(View.FOCUS_LEFT);
                    mhorizontalscrollview = null;
                }
                // Returning false lets the HorizontalScrollView handle the event too, so the row
                // follows the finger until the snap on ACTION_UP.
                return false;
            }
        });
    }

    private String getRedirectUrl(final String path, final RecyclerView.ViewHolder holder, final MyResourceListBean.Mresult.Mlist mlist) {
        final String[] url = {path};
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                URL serverUrl = null;
                HttpURLConnection conn = null;
                String urlRedirect = null;
                try {
                    serverUrl = new URL(path);
                    conn = (HttpURLConnection) serverUrl.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setInstanceFollowRedirects(false);
                    conn.addRequestProperty("Accept-Charset", "UTF-8;");
                    conn.addRequestProperty(
                            "User-Agent",
                            "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2.8) Firefox/3.6.8");

                    conn.setReadTimeout(10 * 1000);
                    conn.setConnectTimeout(15 * 1000);
                    conn.connect();
                    urlRedirect = conn.getHeaderField("Location");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    conn.disconnect();
                }
                return urlRedirect;
            }

            @Override
            protected void onPostExecute(String urlRedirect) {
                if (!isInDownloadDir(mlist.name)) {
                    super.onPostExecute(urlRedirect);
                    return;
                }
                YXNetWorkManager.getInstance()
                        .DownLoadFile(urlRedirect, new YXFileCallBack(LSTConstant.MY_SOURCE_DOWNLOAD_PATH, mlist.name) {
                            @Override
                            public void onSuccess(File file, boolean isMock) {
                                ((MyResourcesViewHolder) holder).tcv_download.setVisibility(View.GONE);
                                ((MyResourcesViewHolder) holder).tv_open.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onFail(String errorMessage, boolean isMock) {
                                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onProgress(float progress, long total) {
                                ((MyResourcesViewHolder) holder).tcv_download.setProgress(progress, total);
                            }
                        });
                super.onPostExecute(urlRedirect);
            }
        }.execute();
        return url[0];
    }
}
