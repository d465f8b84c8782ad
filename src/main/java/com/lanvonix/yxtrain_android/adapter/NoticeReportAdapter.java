/*
 * Turns one NoticeBean into a list: a head row, then one row per attachment. setList stores the
 * body and rebinds. getItemCount and getItemViewType both rely on the head being at position 0.
 * Tapping an attachment builds a PdfBean from its name and preview URL and starts PDFViewActivity
 * with it.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.common.bean.PdfBean;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.activity.multimedia.PDFViewActivity;
import com.lanvonix.yxtrain_android.model.bean.NoticeBean;

/**
 * One notice: row 0 holds title, author, time and the HTML content; each attachment follows as a
 * row that opens its preview.
 */
public class NoticeReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types: position 0 is always the head, every later position is an attachment.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_AFFIX = 1;
    private Activity mActivity;
    private NoticeBean.BodyBean body;

    public NoticeReportAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * noticeBean must not be null. A null body leaves the list empty.
     */
    public void setList(NoticeBean noticeBean) {
        body = noticeBean.getBody();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_AFFIX;
    }

    @Override
    public int getItemCount() {
        // Until setList gives a body, nothing is shown.
        if (body == null) {
            return 0;
        }
        // One head row plus the attachments, so 3 attachments make 4 rows, and a null attachment
        // list makes 1.
        return 1 + (body.getAffix() == null ? 0 : body.getAffix().size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (viewType == TYPE_HEAD) {
            return new HeadViewHolder(inflater.inflate(R.layout.item_notice_report_head, parent, false));
        }
        return new AffixViewHolder(inflater.inflate(R.layout.item_notice_report_affix, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder head = (HeadViewHolder) holder;
            head.tv_notice_title.setText(body.getTitle());
            // Author and time on one line, separated by two spaces.
            head.tv_notice_author.setText(body.getUserName() + "  " + body.getTime());
            // Html.fromHtml renders the markup of the content. Null content shows as empty text.
            head.tv_notice_content.setText(body.getContent() == null ? "" : Html.fromHtml(body.getContent()));
        } else {
            // Shifted by one for the head row, so position 1 shows attachment 0.
            final NoticeBean.BodyBean.AffixBean affix = body.getAffix().get(position - 1);
            AffixViewHolder row = (AffixViewHolder) holder;
            row.tv_affix_name.setText(affix.getResname());
            // The listener is set on every bind, so a recycled row opens the attachment it now
            // shows.
            row.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PdfBean pdfbean = new PdfBean();
                    pdfbean.setName(affix.getResname());
                    pdfbean.setUrl(affix.getPreviewurl());
                    pdfbean.setRecord(0);
                    Intent intent = new Intent(mActivity, PDFViewActivity.class);
                    Bundle bundle = new Bundle();
                    // "pdfbean" is the key PDFViewActivity.initData reads.
                    bundle.putSerializable("pdfbean", pdfbean);
                    intent.putExtras(bundle);
                    intent.putExtra("from", "0");
                    mActivity.startActivity(intent);
                }
            });
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        TextView tv_notice_title, tv_notice_author, tv_notice_content;

        HeadViewHolder(View itemView) {
            super(itemView);
            tv_notice_title = (TextView) itemView.findViewById(R.id.tv_notice_title);
            tv_notice_author = (TextView) itemView.findViewById(R.id.tv_notice_author);
            tv_notice_content = (TextView) itemView.findViewById(R.id.tv_notice_content);
        }
    }

    static class AffixViewHolder extends RecyclerView.ViewHolder {
        TextView tv_affix_name;

        AffixViewHolder(View itemView) {
            super(itemView);
            tv_affix_name = (TextView) itemView.findViewById(R.id.tv_affix_name);
        }
    }
}
