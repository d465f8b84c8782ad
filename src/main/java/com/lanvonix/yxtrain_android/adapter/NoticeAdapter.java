/*
 * Shows a list of notices in a RecyclerView, one row per notice, with the first row inflated from
 * a separate header layout but bound to the same notice data. Each row shows the notice title, its
 * raw creation date and the user name, and hides its separator line on the last row. Tapping a row
 * reads the notice at that row when the tap happens and starts one of two activities, chosen by
 * the notice's external-url flag, with the title, url, id and a "notice" source tag as extras.
 * setList refills the same list instance the constructor received, and the click listeners read
 * that list directly.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.notice.NoticeReportActivity;
import com.lanvonix.yxtrain_android.activity.notice.Notice_Webview_Activity;
import com.lanvonix.yxtrain_android.network.fragment.NoticeBean;
import com.lanvonix.yxtrain_android.view.LineView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeHolder> {
    private Context context;
    private List<NoticeBean.BodyBean.NoticesBean> list;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    public NoticeAdapter(Context context, List<NoticeBean.BodyBean.NoticesBean> list) {
        this.context = context;
        this.list = list;
        // The constructor calls size() on the list, so it must not be null here even though
        // getItemCount allows a null list.
        LogInfo.lzx(list.size() + "");
        if (list.size() > 0) {
            LogInfo.lzx(list.get(0).getTitle());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the layout changes for position 0; the header still shows list.get(0). With 3
        // notices the types are 1, 2, 2 and the row count stays 3.
        int type = TYPE_ITEM;
        if (position == 0) {
            type = TYPE_HEADER;
        }
        return type;
    }

    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are bound by the same NoticeHolder, so each layout needs the
        // tv_notice_name, tv_notice_author and lineview ids that the holder looks up.
        View view = null;
        switch (viewType) {
            case TYPE_HEADER:
                view = LayoutInflater.from(context).inflate(R.layout.child_item_noticefirst, parent, false);
                break;

            case TYPE_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.child_item_notice, parent, false);
        }
        return new NoticeHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeHolder holder, int position) {
        // Holders are recycled, so the separator must be set to visible again in the else branch.
        // Otherwise a holder that last showed the final row would keep its line hidden. With 4
        // notices only position 3 gets INVISIBLE, which hides the line but keeps its space.
        if (position == list.size() - 1) {
            holder.lineview.setVisibility(View.INVISIBLE);
        } else {
            holder.lineview.setVisibility(View.VISIBLE);
        }
        Log.w("ppp", position + "iii: ");
        NoticeBean.BodyBean.NoticesBean noticebean = list.get(position);
        String date = noticebean.getCreateDate();
        showDate(date);
        holder.tv_notice_name.setText(noticebean.getTitle());
        // The shown text is the creation date exactly as stored, then three spaces, then "by" and
        // the user name.
        holder.tv_notice_author.setText(noticebean.getCreateDate() + "   by " + noticebean.getUserName());
    }

    /**
     * Returns "今" when the value equals today's date formatted as yyyy-MM-dd, and otherwise
     * returns its last two characters; a value ending in "07" gives "07". A value with a time part
     * never matches today. A value shorter than two characters makes substring throw, and null
     * throws at equals.
     */
    private String showDate (String date) {

        Date d = new Date();

        // A new formatter is built on each call, using the default time zone and locale, so
        // "today" follows the device clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        String dateNowStr = sdf.format(d);
        Log.e("env_config", "showDate: "+dateNowStr);

        if (date.equals(dateNowStr)) {


            return "今";
        } else {
            return date = date.substring(date.length() - 2);

        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null.
        return list == null ? 0 : list.size();
    }

    /**
     * The holder is a non-static inner class so that its click listener can read the adapter's
     * list and context.
     */
    class NoticeHolder extends RecyclerView.ViewHolder {
        TextView tv_notice_name;
        TextView tv_notice_author;
        TextView tv_date;
        LineView lineview;

        public NoticeHolder(View itemView) {
            super(itemView);
            tv_notice_author = (TextView) itemView.findViewById(R.id.tv_notice_author);
            tv_notice_name = (TextView) itemView.findViewById(R.id.tv_notice_name);
            lineview = (LineView) itemView.findViewById(R.id.lineview);
            // The listener is attached once per holder and looks up the row only when clicked, so
            // a recycled holder opens the notice it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("kkk", "onClick: ooooooooo" + list.get(NoticeHolder.this.getPosition()).getUrl() + " getAdapterPosition  " + getAdapterPosition());
                    Intent web;
                    // Notices flagged as external urls open in the web view activity, and all
                    // others open in the report activity.
                    if (list.get(NoticeHolder.this.getPosition()).isIsExtendUrl()) {
                        web = new Intent(context, Notice_Webview_Activity.class);
                    } else {
                        web = new Intent(context, NoticeReportActivity.class);
                    }
                    web.putExtra("name", list.get(NoticeHolder.this.getPosition()).getTitle());
                    web.putExtra("url", list.get(NoticeHolder.this.getPosition()).getUrl());
                    web.putExtra("webfrom", "notice");
                    web.putExtra("id",list.get(NoticeHolder.this.getPosition()).getId());

                    // NEW_TASK lets startActivity run when the context is not an Activity.
                    // CLEAR_TOP removes activities that sit above an existing instance of the
                    // target.
                    web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(web);
                }
            });
        }
    }

    /**
     * An empty list is ignored, so the previous notices stay on screen, and a null list throws at
     * size(). Otherwise the contents are replaced in place and every row is rebound.
     */
    public void setList(List<NoticeBean.BodyBean.NoticesBean> mlist) {
        if (mlist.size() > 0) {
            list.clear();
            list.addAll(mlist);
            notifyDataSetChanged();

        }
    }
}
