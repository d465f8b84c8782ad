/*
 * Binds workshop progress rows, each showing a name, a passed count and a total taken from a
 * CountBars entry. setData only stores the list reference, so it must run before the list is laid
 * out, and the caller triggers any refresh. Taps send the view and the position to the listener. A
 * divider line separates the rows but is left off the last one.
 */
package com.lanvonix.yxtrainMaster_android.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.common.customview.recyclerView.BaseRecyclerViewAdapter;
import com.lanvonix.common.utils.TextTypefaceUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.listener.HomeFragmentRecyclerViewItemClickListener;
import com.lanvonix.yxtrainMaster_android.main.bean.HomeResponeBody;

import java.util.ArrayList;

/***
 * 首页工作坊进度adapter
 */
public class HomeFragmentWorkShopAdapter extends BaseRecyclerViewAdapter {
    private Context mContext;
    /**
     * Null until setData runs; getItemCount and onBindViewHolder read it directly.
     */
    private ArrayList<HomeResponeBody.CountBars> mList;
    /**
     * May be null, in which case taps are ignored.
     */
    private HomeFragmentRecyclerViewItemClickListener mListener;

    public HomeFragmentWorkShopAdapter(Context context, HomeFragmentRecyclerViewItemClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void setData(ArrayList<HomeResponeBody.CountBars> list) {
        this.mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.homefragment_workshop_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HomeResponeBody.CountBars data = mList.get(position);
        final ViewHolder workshopHolder = (ViewHolder) holder;
        workshopHolder.workshop_item_name.setText(data.getName());
        workshopHolder.workshop_item_passCount.setText(data.getPassCount());
        workshopHolder.workshop_item_total.setText(data.getAllCount());
        // Only the position is passed, so the listener has to look up the entry itself. The
        // listener is set on each bind so that recycled rows report their current position.
        workshopHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onWorkShopItemClick(view, position);
                }
            }
        });
        // The divider shows under every row except the last. With three entries, positions 0 and 1
        // show it and position 2 hides it.
        if (position < mList.size() - 1) {
            workshopHolder.workshop_item_line.setVisibility(View.VISIBLE);
        } else {
            workshopHolder.workshop_item_line.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView workshop_item_name;
        private TextView workshop_item_passCount;
        private TextView workshop_item_total;
        private TextView workshop_item_split;
        private View workshop_item_line;

        public ViewHolder(View itemView) {
            super(itemView);
            workshop_item_name = (TextView) itemView.findViewById(R.id.workshop_item_name);
            workshop_item_passCount = (TextView) itemView.findViewById(R.id.workshop_item_passCount);
            workshop_item_total = (TextView) itemView.findViewById(R.id.workshop_item_total);
            workshop_item_split = (TextView) itemView.findViewById(R.id.workshop_item_split);
            workshop_item_line = itemView.findViewById(R.id.workshop_item_line);
            // The numeric views and the split text between them get the metro medium typeface
            // once, when the holder is created, rather than on every bind.
            TextTypefaceUtil.setViewTypeface(TextTypefaceUtil.TypefaceType.METRO_MEDIUM,workshop_item_passCount,workshop_item_total,workshop_item_split);
        }
    }

}
