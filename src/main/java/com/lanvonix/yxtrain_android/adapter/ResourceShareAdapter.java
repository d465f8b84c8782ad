/*
 * Lists shared resources in a RecyclerView and reuses the base class helpers for title color and
 * file-type icons. Callers feed pages through setAllList: a type of 1 replaces the list, and other
 * types append. While default_or_error is true the rows are the resources, plus one trailing
 * load-more row once there are more than 9. When it is false the adapter shows a single
 * network-error row. A row click records its position and hands a parameter map to the hosting
 * ResourceShareActivity, and refreshlist later marks that same position as collected.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.AllResourceAction;
import com.lanvonix.yxtrain_android.activity.resources.ResourceShareActivity;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.NetWorkViewHolder;
import com.lanvonix.yxtrain_android.network.resource.ResourceShareBean;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.PreDoubleKillUtils;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceShareAdapter extends ResourceBaseAdapter {

    private final static int AllResourcesView = 0, MoreResourcesView = 2, NetWorkView = 3, TATLE = 4;

    private List<ResourceShareBean.BodyBean.ResourcesBean> list = new ArrayList<>();

    /**
     * True shows resource rows; false collapses the list to one network-error row.
     */
    private boolean default_or_error = true;
    private Context context;
    private AllResourceAction action;

    private CacheUtils utils;
    private final PreDoubleKillUtils killUtils;
    /**
     * The layout position of the last clicked resource row, kept so that refreshlist marks the
     * same item.
     */
    private int position;

    public ResourceShareAdapter(Context context) {
        this.context = context;
        action = AllResourceAction.getInstense();
        utils = new CacheUtils();
        killUtils = new PreDoubleKillUtils();
        // This instance is configured with 2000 and passed to each network-error holder the
        // adapter creates.
        killUtils.setTime(2000);
    }

    public void setListClear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Null input is ignored. Otherwise, for example, a first page of 10 with type 1 followed by 10
     * more with type 2 leaves 20 items.
     */
    public void setAllList(List<ResourceShareBean.BodyBean.ResourcesBean> mdatas, int type) {
        if (setDefault(mdatas, type)) {
            list.addAll(mdatas);
            notifyDataSetChanged();
        }
    }

    public List<ResourceShareBean.BodyBean.ResourcesBean> getList() {
        return list;
    }

    /**
     * Returns false only for null. On any non-null page it also sets default_or_error back to
     * true, so fresh data replaces the error row.
     */
    private boolean setDefault(List<?> mdatas, int type) {
        if (mdatas == null) {
            return false;
        } else {
            if (type == 1) {//起始页则清空，加载页则直接添加到后面
                list.clear();
            }
            default_or_error = true;
        }
        return true;
    }

    /**
     * Tries the cache and shows the network-error toast only when the list is empty. The flag is
     * then left true only if that cache step filled the list. A list that already had items also
     * sets the flag to false, so the error row replaces them.
     */
    public void setNetWorkError() {
        default_or_error = true;
        if (list.size() == 0) {
            getAllResourcesDataFromCache();
            ToastMaster.showToast(context, context.getResources().getString(R.string.network_error));
            if (list.size() == 0) {
                default_or_error = false;
            }

        } else {
            default_or_error = false;
        }
        notifyDataSetChanged();
    }

    private void getAllResourcesDataFromCache() {

    }

    @Override
    public int getItemViewType(int position) {
        // With 12 items, positions 0 to 11 are resource rows and position 12 is the load-more row.
        // With 9 or fewer items there is no load-more position.
        int type = AllResourcesView;
        if (default_or_error) {
            if (list.size() > 9 && position == list.size()) {
                type = MoreResourcesView;
            }
        } else {
            type = NetWorkView;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any view type not matched here returns a null holder.
        if (viewType == AllResourcesView) {
            View view = LayoutInflater.from(context).inflate(R.layout.resources_share_item, parent, false);
            holder = new AllResourcesViewHolder(view);
        } else if (viewType == MoreResourcesView) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_loadmore, parent, false);
            holder = new MoreResourcesViewHolder(view);
        } else if (viewType == NetWorkView) {
            View view = LayoutInflater.from(context).inflate(R.layout.network_error, parent, false);
            holder = new NetWorkViewHolder(view, "allresources_type_network_restart", killUtils);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AllResourcesViewHolder) {
            // Positions index the list directly because this adapter has no title row.
            ResourceShareBean.BodyBean.ResourcesBean mdata = list.get(position);
            ((AllResourcesViewHolder) holder).resources_Title.setText(mdata.getResname());
            ((AllResourcesViewHolder) holder).resources__time_data.setText(mdata.getPublishTime());
            ((AllResourcesViewHolder) holder).resources__size.setText(Utils.getSize(mdata.getRes_size()));
            ((AllResourcesViewHolder) holder).tv_author.setText(mdata.getCreateUsername());

            //是否已经收藏0 未收藏，1 已收藏
            if (mdata.getIsCollection() != null) {
                // The null check is needed because setIsCollection calls equals on the flag.
                setIsCollection(context, mdata.getIsCollection(), ((AllResourcesViewHolder) holder).resources_Title);
            }
            setShareImageResource(((AllResourcesViewHolder) holder).resources_ItemImg, mdata.getFiletype());
        }

    }


    @Override
    public int getItemCount() {
        // While the flag is true, more than 9 items gives size plus one for the load-more row, and
        // every other size gives just the size. So 12 items give 13 rows and 0 items give 0 rows.
        // A false flag always gives 1 row.
        return default_or_error ? (list.size() > 9 ? list.size() + 1 : list.size() > 0 && list.size() < 10 ? list.size() : list.size()) : 1;
    }

    private class AllResourcesViewHolder extends RecyclerView.ViewHolder {
        ImageView resources_ItemImg;
        TextView resources_Title;
        TextView resources__time_data;
        TextView resources__size;
        TextView tv_author;

        public AllResourcesViewHolder(View itemView) {
            super(itemView);
            resources_ItemImg = (ImageView) itemView.findViewById(R.id.resources_ItemImg);
            resources_Title = (TextView) itemView.findViewById(R.id.resources_Title);
            resources__time_data = (TextView) itemView.findViewById(R.id.resources__time_data);
            resources__size = (TextView) itemView.findViewById(R.id.resources__size);
            tv_author = (TextView) itemView.findViewById(R.id.tv_author);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saved for refreshlist, which later marks this item as collected.
                    position = getLayoutPosition();
                    ResourceShareBean.BodyBean.ResourcesBean mdata = list.get(getLayoutPosition());
                    String filetype = mdata.getFiletype();
                    // The map is handed to the hosting activity's setIntent along with the file
                    // type. The context must therefore be a ResourceShareActivity, or the cast
                    // throws ClassCastException.
                    Map<String, String> map = new HashMap<String, String>();
                    // A non-empty external url takes priority over the preview url.
                    if (!StringUtils.isEmpty(mdata.getExternal_url())) {
                        map.put("url", mdata.getExternal_url());
                    } else {
                        map.put("url", mdata.getPreviewurl());
                    }
                    map.put("name", mdata.getResname());
                    map.put("record", "0");
                    map.put("aid", mdata.getResid());
                    map.put("iscollection", mdata.getIsCollection());
                    map.put("type", filetype);

                    ((ResourceShareActivity) context).setIntent(filetype, map, true);
                }
            });

        }
    }

    public void refreshlist() {
        // Uses the position saved by the last click. If the list has since been cleared or
        // shortened below that index, get throws.
        list.get(position).setIsCollection("1");
        notifyDataSetChanged();
    }

    /**
     * Binds nothing, because onBindViewHolder only fills AllResourcesViewHolder rows.
     */
    private class MoreResourcesViewHolder extends RecyclerView.ViewHolder {

        public MoreResourcesViewHolder(View itemView) {
            super(itemView);
        }
    }
}
