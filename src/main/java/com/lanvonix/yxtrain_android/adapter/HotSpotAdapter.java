/*
 * Binds a list of hot-spot entries into rows built from item_hot_spot, each showing a title, a
 * time and an optional picture loaded with Glide. The constructor converts the two text margins to
 * pixels once, and onBindViewHolder picks one of them per row depending on whether the entry has a
 * picture URL. update swaps the context and the list and redraws every row. Row clicks are passed
 * on, with the row view and its adapter position, to onRecyclerViewItemClickListener, which this
 * class uses but does not set.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.HotSpotViewHolder;
import com.lanvonix.yxtrain_android.network.activity.GetHotSpotsBean;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.List;

public class HotSpotAdapter extends BaseRecyclerViewAdapter<HotSpotViewHolder> {
    private static final int position_1 = 1;

    private Context mContext;
    /**
     * Raw list whose elements are cast to GetHotSpotsBean when bound; null is allowed and gives an
     * item count of 0.
     */
    private List data;
    /**
     * Pixel top margin for the text block: 15 dp when a picture is shown and 25 dp when it is
     * hidden, so the text block sits lower in rows without a picture.
     */
    private int textTopMarginWithPic;
    private int textTopMarginWithoutPic;

    public HotSpotAdapter(Context mContext, List list) {
        this.mContext = mContext;
        this.data = list;
        textTopMarginWithPic = Utils.convertDpToPx(mContext, 15);
        textTopMarginWithoutPic = Utils.convertDpToPx(mContext, 25);
    }

    public void update(Context context, List hotSpotBeanData) {
        mContext = context;
        data = hotSpotBeanData;
        notifyDataSetChanged();
    }


    @Override
    public HotSpotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_spot, parent, false);
        return new HotSpotViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final HotSpotViewHolder holder, final int position) {
        try {
            GetHotSpotsBean dataBean = (GetHotSpotsBean) data.get(position);
            if (dataBean != null) {
                holder.tv_hotspot_title.setText(dataBean.getTitle());
                holder.tv_hotspot_time.setText(dataBean.getTimer());
                //没有图片
                if (StringUtils.isEmpty(dataBean.getPicUrl())) {
                    holder.img_hotspot.setVisibility(View.GONE);

                    // The margin is written in both branches because holders are recycled; a row
                    // reused from the other case would otherwise keep its old spacing.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.ll_text.getLayoutParams();
                    lp.topMargin = textTopMarginWithoutPic;
                    holder.ll_text.setLayoutParams(lp);
                    //有图片
                } else {
                    holder.img_hotspot.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(dataBean.getPicUrl()).into(holder.img_hotspot);

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.ll_text.getLayoutParams();
                    lp.topMargin = textTopMarginWithPic;
                    holder.ll_text.setLayoutParams(lp);
                }
            }
            // A new listener is attached on every bind, so the captured position matches the row
            // that is currently shown.
            holder.ll_hotspot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRecyclerViewItemClickListener.onRecyclerViewItemClick(holder.ll_hotspot, position);
                }
            });


        } catch (Exception e) {
        }
    }


    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }


}
