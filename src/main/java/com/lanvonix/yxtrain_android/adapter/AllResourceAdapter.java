/*
 * Supplies a resource list with a title row, file rows and a load-more footer, or a single
 * network-error row in place of all of them. Pages arrive through setAllList, which clears the
 * list on page 1 and appends on later pages. setNetWorkError falls back to cached data when
 * nothing is loaded yet. default_or_error chooses between list mode and error mode, and
 * getItemCount and getItemViewType must agree on the row layout that results. Taps on file rows
 * pass the tapped item to the AllResourceAction singleton.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.AllResourceAction;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.NetWorkViewHolder;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.TitleViewHolder;
import com.lanvonix.yxtrain_android.network.resource.AllResourceSearchBean;
import com.lanvonix.yxtrain_android.utils.CacheUtils;
import com.lanvonix.yxtrain_android.utils.PreDoubleKillUtils;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AllResourceAdapter extends ResourceBaseAdapter {

    /**
     * View type codes; TATLE is also the fallback, so any type not matched in onCreateViewHolder
     * gets the title layout.
     */
    private static final int AllResourcesView = 0;
    private static final int MoreResourcesView = 2;
    private static final int TATLE = 4;
    private static final int NetWorkView = 3;
    private Context context;
    private AllResourceAction action;
    private List<AllResourceSearchBean.Mdata> list = new ArrayList<>();
    /**
     * True shows the list rows; false replaces them with one network-error row.
     */
    private boolean default_or_error = true;
    private CacheUtils utils;
    /**
     * One instance, set to 2000 before any holder exists, is shared by every network-error holder
     * created here.
     */
    private final PreDoubleKillUtils killUtils;

    public AllResourceAdapter(Context context) {
        this.context = context;
        action = AllResourceAction.getInstense();
        utils = new CacheUtils();
        killUtils = new PreDoubleKillUtils();
        killUtils.setTime(2000);
    }


    /**
     * With default_or_error true, clearing leaves 0 rows, not even the title.
     */
    public void setListClear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setAllList(List<AllResourceSearchBean.Mdata> list, int position) {
        // A null page is ignored without a redraw; otherwise page 1 replaces the list and later
        // pages append, e.g. page 1 with 10 items then page 2 with 10 gives 20.
        if (setDefault(list, position)) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

    }

    /**
     * Returns the live list rather than a copy, so callers that change it must notify the adapter
     * themselves.
     */
    public List<AllResourceSearchBean.Mdata> getList() {
        return list;
    }

    /**
     * Besides checking for null, this clears the list on page 1 and switches back to list mode;
     * the result only reports whether the page was non-null.
     */
    private boolean setDefault(List<?> list, int position) {
        boolean result = true;
        if (list == null) {
            result = false;
        } else {
            if (position == 1) this.list.clear();
            default_or_error = true;
        }
        return result;
    }

    public void setNetWorkError() {
        // When nothing is loaded, cached items are tried first with a network-error toast, and the
        // error row appears only if the cache is empty too. When items are already loaded the flag
        // becomes false, so the single error row replaces them.
        default_or_error = true;
        if (list.size() == 0) {
            getAllResourcesDataFromCache();
            ToastMaster.showToast(context, context.getResources().getString(R.string.network_error));
            if (list.size() == 0) default_or_error = false;
        } else default_or_error = false;
        notifyDataSetChanged();
    }

    private void getAllResourcesDataFromCache() {
        // Appends rather than replaces, and it is called only while the list is empty.
        list.addAll(utils.getAllDataFromCache());
    }

    @Override
    public int getItemViewType(int i) {
        int type = TATLE;
        if (default_or_error) {
            // Example with 12 items: row 0 is the title, rows 1 to 12 are items and row 13 is the
            // footer; with 9 or fewer items there is no footer.
            if (list.size() > 9) {
                if (i == 0) type = TATLE;
                else if (i == list.size() + 1) type = MoreResourcesView;
                else type = AllResourcesView;
            } else {
                if (i == 0) type = TATLE;
                else type = AllResourcesView;
            }
        } else type = NetWorkView;
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        if (i == AllResourcesView) {
            holder = new AllResourcesViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_resources_all, viewGroup, false));
        } else if (i == MoreResourcesView) {
            holder = new MoreResourcesViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_loadmore, viewGroup, false));
        } else if (i == NetWorkView) {
            holder = new NetWorkViewHolder(LayoutInflater.from(context).inflate(R.layout.network_error, viewGroup, false), "allresources_type_network_restart", killUtils);
        } else {
            holder = new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_tatle, viewGroup, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof AllResourcesViewHolder) {
            // Row i shows list item i - 1 because row 0 is the title; only file rows bind data,
            // and the other layouts show what their XML defines.
            AllResourceSearchBean.Mdata mdata = list.get(i - 1);
            ((AllResourcesViewHolder) viewHolder).resources_Title.setText(mdata.filename);
            ((AllResourcesViewHolder) viewHolder).resources__time_data.setText(Utils.timeStamp2Date(mdata.time, "yyyy-MM-dd") + "   ");
            ((AllResourcesViewHolder) viewHolder).resources__size.setText(Utils.getSize(mdata.filesize));
            // Inherited helpers mark collected items on the title and pick the icon from the file
            // type.
            setIsCollection(context, mdata.isCollection, ((AllResourcesViewHolder) viewHolder).resources_Title);
            setShareImageResource(((AllResourcesViewHolder) viewHolder).resources_ItemImg, mdata.filetype);
        }
    }

    @Override
    public int getItemCount() {
        if (default_or_error) {
            // Matches getItemViewType: items plus title and footer above 9 items, items plus title
            // for 1 to 9, and 0 rows for an empty list; error mode is 1 row.
            if (list.size() > 9) return list.size() + 2;
            else
                return list.size() > 0 && list.size() < 10 ? list.size() + 1 : list.size();
        } else return 1;
    }

    private class AllResourcesViewHolder extends RecyclerView.ViewHolder {
        ImageView resources_ItemImg;
        TextView resources_Title, resources__time_data, resources__size;

        public AllResourcesViewHolder(View itemView) {
            super(itemView);

            resources_ItemImg = (ImageView) itemView.findViewById(R.id.resources_ItemImg);
            resources_Title = (TextView) itemView.findViewById(R.id.resources_Title);
            resources__time_data = (TextView) itemView.findViewById(R.id.resources__time_data);
            resources__size = (TextView) itemView.findViewById(R.id.resources__size);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition minus one maps the tapped row back to its list index past
                    // the title row.
                    action.SendAllResourcesAdapterOnclick(list.get(getLayoutPosition() - 1));
                }
            });

        }

    }

    private class MoreResourcesViewHolder extends RecyclerView.ViewHolder {

        public MoreResourcesViewHolder(View itemView) {
            super(itemView);
        }
    }

}
