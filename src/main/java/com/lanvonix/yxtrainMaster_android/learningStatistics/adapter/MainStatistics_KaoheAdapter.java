/*
 * Turns one count record into up to five ring-chart items and shows them in a RecyclerView, one
 * ring per metric. setData stores the record, parseData rebuilds mList from whichever metric
 * strings are present, and notifyDataSetChanged redraws the rows. onBindViewHolder then gives each
 * item's label, maximum and value to a RingProgressBar. Each item's left margin is computed once,
 * when its ViewHolder is created, from the item count at that moment, so the record should be set
 * before the first holders are made.
 */
package com.lanvonix.yxtrainMaster_android.learningStatistics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.common.application.LstApplication;
import com.lanvonix.common.customview.RingProgressBar;
import com.lanvonix.common.customview.recyclerView.BaseRecyclerViewAdapter;
import com.lanvonix.common.utils.ScreenUtils;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.learningStatistics.net.StatisticsResponse;

import java.util.ArrayList;

public class MainStatistics_KaoheAdapter extends BaseRecyclerViewAdapter {

    /**
     * parseData rebuilds this on every setData, and its order is the on-screen order of the rings.
     */
    private ArrayList<StatisticsBean> mList = new ArrayList<>();
    private Context mContext;
    private StatisticsResponse.BodyBean.CountBean mData;

    public MainStatistics_KaoheAdapter(Context context) {
        mContext = context;
    }

    public void setData(StatisticsResponse.BodyBean.CountBean data) {
        mData = data;
        parseData();
        notifyDataSetChanged();
    }

    /**
     * A metric is added only when its string is non-null, so the list holds zero to five items in
     * a fixed order. A string that is present but not numeric makes Float.parseFloat throw
     * NumberFormatException.
     */
    private void parseData() {
        mList.clear();

        if (mData.getCxl() != null) {
            StatisticsBean bean = new StatisticsBean();
            bean.name = "参训统计";
            bean.value = Float.parseFloat(mData.getCxl());
            // The first four metrics are percentages, so their ring maximum is 100.
            bean.totalValue = 100;
            mList.add(bean);
        }

        if (mData.getXxl() != null) {
            StatisticsBean bean = new StatisticsBean();
            bean.name = "学习统计";
            bean.value = Float.parseFloat(mData.getXxl());
            bean.totalValue = 100;
            mList.add(bean);
        }

        if (mData.getHgl() != null) {
            StatisticsBean bean = new StatisticsBean();
            bean.name = "合格统计";
            bean.value = Float.parseFloat(mData.getHgl());
            bean.totalValue = 100;
            mList.add(bean);
        }

        if (mData.getBestl() != null) {
            StatisticsBean bean = new StatisticsBean();
            bean.name = "≥90分比例";
            bean.value = Float.parseFloat(mData.getBestl());
            bean.totalValue = 100;
            mList.add(bean);
        }

        if (mData.getPerscore() != null) {
            StatisticsBean bean = new StatisticsBean();
            bean.name = "平均分";
            bean.value = Float.parseFloat(mData.getPerscore());
            // A total score of 0 would give the ring a maximum of zero, so 100 is used instead.
            // With totalscore 150 and perscore "120", the ring shows 120 of 150.
            bean.totalValue = mData.getTotalscore() != 0 ? mData.getTotalscore() : 100;
            mList.add(bean);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.homework_manager_kaohe_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatisticsBean data = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.item_txt.setText(data.name);
        viewHolder.ringProgressBar.setMaxValues(data.totalValue);
        // The unit is chosen by comparing label text, so this string must exactly match the label
        // set for the perscore entry in parseData. Passing null clears a unit left over from a
        // recycled holder.
        if (TextUtils.equals(data.name, "平均分")) {
            viewHolder.ringProgressBar.setUnit("分");
        } else {
            viewHolder.ringProgressBar.setUnit(null);
        }
        viewHolder.ringProgressBar.setCurrentValues(data.value);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View layout;
        private RingProgressBar ringProgressBar;
        private TextView item_txt;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.item_layout);
            ringProgressBar = (RingProgressBar) itemView.findViewById(R.id.ringProgressBar);
            item_txt = (TextView) itemView.findViewById(R.id.item_txt);

            // This runs once per holder, not on each bind, so a recycled holder keeps the margin
            // computed for the item count when it was created.
            calculationMarginLeft(layout);
        }
    }

    private class StatisticsBean {
        String name;
        float value;
        int totalValue;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //计算每个item之间的marginLeft
    private void calculationMarginLeft(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int marginLeft;
        // With fewer than four rings, a fixed margin from resources is used.
        if (mList.size() < 4) {
            marginLeft = mContext.getResources().getDimensionPixelSize(R.dimen.ringProgressBar_recyclerView_marginRight);
        } else {
            int screenWidth = ScreenUtils.getScreenWidth(LstApplication.getInstance().getApplicationContext());
            int ringWidth = mContext.getResources().getDimensionPixelSize(R.dimen.ringProgressBar_width);
            // Three full rings, half a ring and four margins add up to the screen width, so a
            // partly visible fourth ring hints that the row scrolls. For example, a 1080 px screen
            // and 240 px rings give (1080 - 720 - 120) / 4 = 60 px.
            marginLeft = (screenWidth - ringWidth * 3 - ringWidth / 2) / 4;
        }
        lp.leftMargin = marginLeft;
        view.setLayoutParams(lp);
    }
}
