/*
 * Shows one notice in a RecyclerView. setList stores the notice and asks for a full rebind.
 * getItemCount reports a single row only while a notice is held. onBindViewHolder fills the
 * inflated row's three text views from that notice.
 */
package com.lanvonix.yxtrainMaster_android.notice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.common.bean.NoticeBeanMaster;
import com.lanvonix.gphone.training.teacher.R;

/**
 * One notice or briefing as a single row: title, publisher and date, then the HTML content.
 */
public class NoticeDetailAdapter extends RecyclerView.Adapter<NoticeDetailAdapter.ViewHolder> {
    private Context mContext;
    private NoticeBeanMaster mNotice;

    public NoticeDetailAdapter(Context context) {
        mContext = context;
    }

    /**
     * Passing null empties the list: getItemCount then returns 0, so onBindViewHolder, which reads
     * mNotice without a null check, is not called.
     */
    public void setList(NoticeBeanMaster notice) {
        mNotice = notice;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the RecyclerView's layout
        // params and leaves adding the view to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.notice_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(mNotice.getTitle());
        // The info line is the notice_detail_info string resource formatted with the user name
        // first and the time second.
        holder.info.setText(mContext.getString(R.string.notice_detail_info, mNotice.getUserName(), mNotice.getTime()));
        // A null content is shown as empty text instead of being passed to Html.fromHtml; any
        // other content is rendered from HTML into styled text.
        holder.content.setText(mNotice.getContent() == null ? "" : Html.fromHtml(mNotice.getContent()));
    }

    @Override
    public int getItemCount() {
        return mNotice == null ? 0 : 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView info;
        private TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.notice_detail_title);
            info = (TextView) itemView.findViewById(R.id.notice_detail_info);
            content = (TextView) itemView.findViewById(R.id.notice_detail_content);
        }
    }
}
