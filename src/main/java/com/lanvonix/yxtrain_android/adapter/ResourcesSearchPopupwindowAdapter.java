/*
 * Shows resource search results in a popup list with a title row at position 0, followed by one
 * row per result. A load-more row is added after the results once there are more than 9.
 * setNetWorkError swaps everything for a single network-error row until setList delivers data
 * again. A click on a result is accepted only while doubleKill.getFlag() returns true. The click
 * subtracts the title offset, stores the index in position, and sends that result to the shared
 * ResourcesSearchAction. setCollectionSuccess then marks the result at that stored index as
 * collected.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.ResourcesSearchAction;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.NetWorkViewHolder;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.TitleViewHolder;
import com.lanvonix.yxtrain_android.network.resource.AllResourceSearchBean;
import com.lanvonix.yxtrain_android.utils.PreDoubleKillUtils;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ResourcesSearchPopupwindowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TATLE is the title row type, and it is also what onCreateViewHolder's final else branch
     * builds.
     */
    private final static int DEFAULT = 1, LOADMORE = 2, NetWorkView = 3, TATLE = 0;

    private List<AllResourceSearchBean.Mdata> mdatas = new ArrayList<AllResourceSearchBean.Mdata>();

    /**
     * True shows the title, result and load-more rows; false shows only the network-error row.
     */
    private boolean default_or_error = true;
    private Context context;
    /**
     * Holds an index into mdatas, with the title row already subtracted, that the last accepted
     * click set.
     */
    private int position;
    private final ResourcesSearchAction action;
    /**
     * doubleKill decides whether clicks on result rows are accepted. killUtils is configured with
     * 2000 and passed to the network-error holder.
     */
    private final PreDoubleKillUtils doubleKill;
    private final PreDoubleKillUtils killUtils;

    public ResourcesSearchPopupwindowAdapter(Context context) {
        this.context = context;
        action = ResourcesSearchAction.getInstense();
        doubleKill = new PreDoubleKillUtils();
        killUtils = new PreDoubleKillUtils();
        killUtils.setTime(2000);
    }


    /**
     * Null input returns early and leaves the error flag as it was. A pageindex of 1 replaces the
     * results, and any other value appends.
     */
    public void setList(List<AllResourceSearchBean.Mdata> list, int pageindex) {
        if (list == null) {
            return;
        } else {
            if (pageindex == 1) {
                mdatas.clear();
            }
            default_or_error = true;
            mdatas.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setListClear() {
        mdatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Switches to the error row whatever data is held. The results are kept and come back on the
     * next non-null setList.
     */
    public void setNetWorkError() {
        default_or_error = false;
        notifyDataSetChanged();
    }

    public void setCollectionSuccess() {
    // Changes the item that the last accepted click recorded, then rebinds every row.
    mdatas.get(position).isCollection="1";
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 12 results, position 0 is the title, 1 to 12 are results and 13 is load-more. With
        // 5 results, position 0 is the title and 1 to 5 are results.
        int type = DEFAULT;
        if (default_or_error) {
            if (mdatas.size() > 9) {//说明可以加载更多
                if (position == 0) {
                    type = TATLE;
                } else {
                    if (position == mdatas.size() + 1) {
                        type = LOADMORE;
                    } else {
                        type = DEFAULT;
                    }
                }
            } else {//说明无法加载更多
                if (position == 0) {
                    type = TATLE;
                } else {
                    type = DEFAULT;
                }
            }
        } else {
            type = NetWorkView;
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == DEFAULT) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_resources_all, parent, false);
            holder = new MyViewHolder(view);
        } else if (viewType == LOADMORE) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_loadmore, parent, false);
            holder = new LoadMoreViewHolder(view);
        } else if (viewType == NetWorkView) {
            View view = LayoutInflater.from(context).inflate(R.layout.network_error, parent, false);
            holder = new NetWorkViewHolder(view, "resources_search_type_network_restart", killUtils);
        } else {
            // This branch builds the title row and hides its view_blank spacer.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_tatle, parent, false);
            view.findViewById(R.id.view_blank).setVisibility(View.GONE);
            holder = new TitleViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            // The minus one skips the title row, so position 1 shows mdatas[0].
            AllResourceSearchBean.Mdata mdata = mdatas.get(position - 1);
            ((MyViewHolder) holder).resources_Title.setText(mdata.filename);
            ((MyViewHolder) holder).resources__time_data.setText(Utils.timeStamp2Date(mdata.time, "yyyy-MM-dd") + "   ");
            ((MyViewHolder) holder).resources__size.setText(Utils.getSize(mdata.filesize));

            //是否已经收藏0 未收藏，1 已收藏
            if (mdata.isCollection.equals("1")) {
                ((MyViewHolder) holder).resources_Title.setTextColor(ContextCompat.getColor(context, R.color.color_a1a7ae));
            } else {
                ((MyViewHolder) holder).resources_Title.setTextColor(ContextCompat.getColor(context, com.universalvideoview.R.color.color_334466));
            }
            // This calls the class's own private icon mapping; the class does not extend
            // ResourceBaseAdapter.
            setImageResource(((MyViewHolder) holder).resources_ItemImg, mdata.filetype);
        }


    }

    /**
     * The same mapping as the base class's share icons, except it has no "html" case and passes
     * resource id 0 for unmatched types, which leaves the image empty.
     */
    private void setImageResource(ImageView imageView, String type) {
        switch (type) {
            case "ppt":
                imageView.setImageResource(R.drawable.ppt);
                break;
            case "pdf":
                imageView.setImageResource(R.drawable.pdf);
                break;
            case "word":
                imageView.setImageResource(R.drawable.word);
                break;
            case "excel":
                imageView.setImageResource(R.drawable.excel);
                break;
            case "text":
                imageView.setImageResource(R.drawable.txt);
                break;
            case "file":
                imageView.setImageResource(R.drawable.nt_details_no_nor);
                break;
            case "video":
                imageView.setImageResource(R.drawable.mp4);
                break;
            case "audio":
                imageView.setImageResource(R.drawable.mp3);
                break;
            case "image":
                imageView.setImageResource(R.drawable.jpg_png_bmp);
                break;
            default:
                imageView.setImageResource(0);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // While the flag is true, more than 9 results gives size plus 2 for the title and
        // load-more rows, 1 to 9 results gives size plus 1, and 0 results gives 0 rows, so no
        // title is shown. A false flag gives 1 row.
        return default_or_error ? (mdatas.size() > 9 ? mdatas.size() + 2 : mdatas.size() > 0 && mdatas.size() < 10 ? mdatas.size() + 1 : mdatas.size()) : 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView resources_ItemImg;
        TextView resources_Title;
        TextView resources__time_data;
        TextView resources__size;

        public MyViewHolder(View itemView) {
            super(itemView);
            resources_ItemImg = (ImageView) itemView.findViewById(R.id.resources_ItemImg);
            resources_Title = (TextView) itemView.findViewById(R.id.resources_Title);
            resources__time_data = (TextView) itemView.findViewById(R.id.resources__time_data);
            resources__size = (TextView) itemView.findViewById(R.id.resources__size);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (doubleKill.getFlag()) {
                        // The minus one removes the title row, so layout position 3 refers to
                        // mdatas[2].
                        position = getLayoutPosition() - 1;
                        action.SendAdapterOnclick(mdatas.get(position));
                    }


                }
            });

        }
    }

    /**
     * Binds nothing, because onBindViewHolder only fills MyViewHolder rows.
     */
    class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
