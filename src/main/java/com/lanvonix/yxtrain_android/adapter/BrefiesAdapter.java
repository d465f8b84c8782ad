/*
 * Shows a RecyclerView list of briefs, one row per item with its title, creation date and author;
 * the row at position 0 uses its own header layout. Tapping a row opens either a web view screen
 * or a report screen, chosen by the item's extend-url flag, and passes the title, url, id and a
 * source tag as extras. The adapter keeps the list it was given, and setList replaces that list's
 * contents in place before refreshing.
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
import com.lanvonix.yxtrain_android.network.fragment.BriefListBean;
import com.lanvonix.yxtrain_android.view.LineView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BrefiesAdapter extends RecyclerView.Adapter<BrefiesAdapter.NoticeHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    private Context context;
    private List<BriefListBean.BodyBean.BriefsBean> list;

    /**
     * The caller's list instance is kept as is, so setList later clears and refills that same
     * object; calling size() here means a null list throws.
     */
    public BrefiesAdapter(Context context, List<BriefListBean.BodyBean.BriefsBean> list) {
        this.context = context;
        this.list = list;
        LogInfo.lzx(list.size() + "");
        if (list.size() > 0) {
            LogInfo.lzx(list.get(0).getTitle());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header and every other position is an item, so a one-element list
        // shows only the header layout.
        int type = TYPE_ITEM;
        if (position == 0)
            type = TYPE_HEADER;
        return type;
    }

    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_HEADER:
                view = LayoutInflater.from(context).inflate(R.layout.child_item_noticefirst, parent, false);
                break;
            case TYPE_ITEM:
                view = LayoutInflater.from(context).inflate(R.layout.child_item_notice, parent, false);
                break;
        }
        return new NoticeHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeHolder holder, int position) {
        // Only the last row hides its divider. For 5 items, position 4 gets INVISIBLE, which keeps
        // its layout space, unlike GONE.
        if (position == list.size() - 1) {
            holder.lineview.setVisibility(View.INVISIBLE);
        } else {
            holder.lineview.setVisibility(View.VISIBLE);
        }
        Log.w("ppp", position + "iii: ");
        BriefListBean.BodyBean.BriefsBean noticebean = list.get(position);
        String date = noticebean.getCreateDate();//2010-10-10
        showDate(date);
        holder.tv_notice_name.setText(noticebean.getTitle());
        // The author line is the raw create date, three spaces, "by" and the user name.
        holder.tv_notice_author.setText(noticebean.getCreateDate() + "   by " + noticebean.getUserName());
    }

    /**
     * Formats today as yyyy-MM-dd and compares it with the given string. A match returns "今";
     * otherwise the last two characters come back, e.g. "2010-10-10" gives "10". A null date
     * throws, and so does a date shorter than two characters.
     */
    private String showDate(String date) {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateNowStr = sdf.format(d);
        Log.e("env_config", "showDate: " + dateNowStr);
        if (date.equals(dateNowStr)) {
            return "今";
        }
        return date.substring(date.length() - 2);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class NoticeHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        TextView tv_notice_name;
        TextView tv_notice_author;
        LineView lineview;

        /**
         * The header and item layouts are both read through the same ids, so each must contain
         * them for onBindViewHolder to set text and visibility.
         */
        public NoticeHolder(View itemView) {
            super(itemView);
            tv_notice_author = (TextView) itemView.findViewById(R.id.tv_notice_author);
            tv_notice_name = (TextView) itemView.findViewById(R.id.tv_notice_name);
            lineview = (LineView) itemView.findViewById(R.id.lineview);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.e("kkk", "onClick: ooooooooo" + list.get(getPosition()).getUrl() + " getAdapterPosition  " + getAdapterPosition());
                    Intent web;
                    // Items with the extend-url flag set open Notice_Webview_Activity; all others
                    // open NoticeReportActivity, with the same extras.
                    if (list.get(getPosition()).isIsExtendUrl())
                        web = new Intent(context, Notice_Webview_Activity.class);
                    else web = new Intent(context, NoticeReportActivity.class);
                    web.putExtra("name", list.get(getPosition()).getTitle());
                    web.putExtra("url", list.get(getPosition()).getUrl());
                    web.putExtra("webfrom", "brefies");
                    web.putExtra("id", list.get(getPosition()).getId());
                    // NEW_TASK lets the start work from a non-activity context. CLEAR_TOP removes
                    // activities above an existing instance of the target.
                    web.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(web);
                }
            });
        }
    }

    /**
     * An empty input is ignored, so the rows on screen stay as they are; mlist must not be null.
     */
    public void setList(List<BriefListBean.BodyBean.BriefsBean> mlist) {
        if (mlist.size() > 0) {
            list.clear();
            list.addAll(mlist);
            notifyDataSetChanged();
        }
    }
}
