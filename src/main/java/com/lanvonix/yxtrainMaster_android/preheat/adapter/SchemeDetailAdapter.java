/*
 * Shows one reading item's detail in a RecyclerView: a rich-text body at position 0, a static
 * second row at position 1 and, when the item has an attachment, an attachment row at position 2.
 * The constructor or update supplies the ObjsBean that every bind reads, and update rebinds all
 * rows. Clicks on the attachment row go to an OnItemClickListener. A
 * ContentTextGlobalLayoutListener is told once the body text has been laid out twice. Both
 * listeners are read when their event fires, so they may be set after the adapter is attached.
 */
package com.lanvonix.yxtrainMaster_android.preheat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.common.acivity.LstWebViewActivity;
import com.lanvonix.common.utils.AffixUtil;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.preheat.net.SchemeListResponse;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

public class SchemeDetailAdapter extends RecyclerView.Adapter {
    /**
     * ITEM_HEAD and ITEM_SECOND are view types; the attachment row uses ITEM_HEAD + 1, which is 1,
     * so all three types stay distinct.
     */
    private final int ITEM_HEAD = 0;
    private final int ITEM_SECOND = 2;
    private SchemeListResponse.ObjsBean readContentBean;
    private OnItemClickListener mOnItemClickListener;
    ContentTextGlobalLayoutListener contentTextGlobalLayoutListener;
    /**
     * Counts global-layout passes of the body text for the whole adapter, not per holder, and is
     * never reset, so haveShow can fire only when it reaches exactly 2.
     */
    private int layoutCount = 0;

    public SchemeDetailAdapter(SchemeListResponse.ObjsBean readContentBean) {
        this.readContentBean = readContentBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType; any type other than the two constants gets the
        // attachment holder.
        switch (viewType) {
            case ITEM_HEAD:
                return new ContentBrowsingHeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head_content_browsing_layout, null));
            case ITEM_SECOND:
                return new ContentBrowsingSecondItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_browsing_sencond_layout, null));
            default:
                return new ContentBrowsingNormalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_browsing_adapter_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position 1 (ITEM_SECOND) has nothing to bind because its layout is static.
        if (getItemViewType(position) == ITEM_HEAD) {
            ((ContentBrowsingHeadViewHolder) holder).setData(readContentBean.getContent());
        } else if (getItemViewType(position) != ITEM_SECOND) {
            ((ContentBrowsingNormalViewHolder) holder).setData(readContentBean.getAffix());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The handler captures the bind-time position, so for the attachment row
                        // at position 2 the listener receives 1.
                        mOnItemClickListener.onItemClick(position - 1);
                    }
                }
            });
        }
    }

    public void update(SchemeListResponse.ObjsBean readContentBean) {
        this.readContentBean = readContentBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no attachment only the body row shows; otherwise rows 0 to 2 show. readContentBean
        // must be non-null here or getAffix throws.
        return readContentBean.getAffix() == null ? 1 : 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_HEAD;
        } else if (position == 1) {
            return ITEM_SECOND;
        }
        // Every position past 1 maps to the attachment type.
        return ITEM_HEAD + 1;
    }

    private class ContentBrowsingNormalViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgItem;
        TextView mTvItem;

        ContentBrowsingNormalViewHolder(View itemView) {
            super(itemView);
            mImgItem = (ImageView) itemView.findViewById(R.id.img_item);
            mTvItem = (TextView) itemView.findViewById(R.id.tv_item);
        }

        /**
         * affix must be non-null; getItemCount only includes this row when getAffix returns
         * non-null.
         */
        void setData(SchemeListResponse.ObjsBean.AffixBean affix) {
            mTvItem.setText(affix.getResname());
            AffixUtil.setImageResource(mImgItem,affix.getRes_type());
        }
    }

    private class ContentBrowsingHeadViewHolder extends RecyclerView.ViewHolder {
        TextView mTvContent;
        boolean mLayoutListenerAdded;

        ContentBrowsingHeadViewHolder(View itemView) {
            super(itemView);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

        void setData(String content) {
            // Links inside the rich text open in LstWebViewActivity, started from the row's own
            // context.
            RichText.from(content)
                    .autoFix(true)
                    .autoPlay(true)
                    .urlClick(new OnUrlClickListener() {
                        @Override
                        public boolean urlClicked(String url) {
                            LstWebViewActivity.loadThisAct(itemView.getContext(), url);
                            return true;
                        }
                    })
                    .into(mTvContent);

            // Rebinding a recycled holder re-renders the text but must not register a second
            // layout listener, which would count each pass twice.
            if (mLayoutListenerAdded) {
                return;
            }
            mLayoutListenerAdded = true;
            ViewTreeObserver vto = mTvContent.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Layout passes that happen before a listener is set are not counted toward
                    // the two.
                    if (contentTextGlobalLayoutListener != null) {
                        layoutCount++;
                        if (layoutCount == 2) {
                            contentTextGlobalLayoutListener.haveShow();
                        }
                    }
                }
            });

        }
    }

    private class ContentBrowsingSecondItemViewHolder extends RecyclerView.ViewHolder {
        public ContentBrowsingSecondItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface ContentTextGlobalLayoutListener {
        void haveShow();
    }

    public void setContentTextGlobalLayoutListener(ContentTextGlobalLayoutListener contentTextGlobalLayoutListener) {
        this.contentTextGlobalLayoutListener = contentTextGlobalLayoutListener;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
