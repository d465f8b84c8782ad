/*
 * Shows one reading entry as a list: position 0 renders the content as rich text, position 1 is an
 * empty second row, and position 2 is a single attachment row with a file-type icon. getItemCount
 * returns 1 when getAffix() is null and 3 otherwise. getItemViewType maps 0→0, 1→2 and anything
 * else→1, and both onCreateViewHolder and onBindViewHolder choose holders by that type. A click on
 * the attachment row reports position - 1, so position 2 reports 1. The head holder registers one
 * global-layout listener, and the adapter-wide counter i calls
 * ContentTextGlobalLayoutListener.haveShow on the second layout pass.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.common.acivity.LstWebViewActivity;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.Learning.reading.ReadListResponse;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

public class ContentBrowsingAdapter extends RecyclerView.Adapter {

    /**
     * These values must match what getItemViewType returns; type 1 has no constant and falls
     * through to the attachment holder.
     */
    private final int ITEM_HEAD = 0;
    private final int ITEM_SECOND = 2;

    /**
     * This counter is a field of the adapter, not the holder, so it is shared by all head holders
     * and is not reset by update. Once it passes 2, haveShow is not called again.
     */
    private int i = 0;

    private ReadListResponse.ObjsBean readContentBean;

    private OnItemClickListener mOnItemClickListener;

    public ContentBrowsingAdapter(ReadListResponse.ObjsBean readContentBean) {
        this.readContentBean = readContentBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_HEAD) {
            // Inflating with a null parent means the layout_ attributes of the XML root are not
            // applied, unlike the attachment row below, which passes parent with attachToRoot
            // false.
            return new ContentBrowsingHeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head_content_browsing_layout, null));
        } else if (viewType == ITEM_SECOND) {
            return new ContentBrowsingSecondItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_browsing_sencond_layout, null));
        }
        return new ContentBrowsingNormalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_browsing_adapter_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The casts below are valid only because this type check matches the one in
        // onCreateViewHolder. The second row (type 2) gets no data and no click listener.
        if (getItemViewType(position) == ITEM_HEAD) {
            ((ContentBrowsingHeadViewHolder) holder).setData(readContentBean.getContent());
        } else if (getItemViewType(position) != ITEM_SECOND) {
            ((ContentBrowsingNormalViewHolder) holder).setData(readContentBean.getAffix());
            // The listener is replaced on every bind and captures the bound position, so a
            // recycled view reports the row it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position - 1);
                    }
                }
            });
        }
    }

    /**
     * This replaces the whole bean and redraws every row, which also re-runs setData on the head
     * holder.
     */
    public void update(ReadListResponse.ObjsBean readContentBean) {
        this.readContentBean = readContentBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Only one attachment row is shown, using getAffix() as a single object. With no
        // attachment, just the head row is shown, so the empty row and the click path never
        // appear.
        return readContentBean.getAffix() == null ? 1 : 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 0 gives 0 (head), position 1 gives 2 (empty row), and position 2 gives
        // 1 (attachment).
        return position == 0 ? 0 : position == 1 ? 2 : 1;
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
         * The attachment's res_type string selects the icon through setImageResource.
         */
        void setData(ReadListResponse.ObjsBean.AffixBean affix) {
            mTvItem.setText(affix.getResname());
            setImageResource(mImgItem, affix.getRes_type());
        }
    }


    private class ContentBrowsingHeadViewHolder extends RecyclerView.ViewHolder {

        TextView mTvContent;
        boolean mLayoutListenerAdded;

        ContentBrowsingHeadViewHolder(View itemView) {
            super(itemView);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

        void setData(String string) {
            // URL taps inside the rendered text open LstWebViewActivity with that URL. Returning
            // true reports the tap as handled.
            RichText.from(string).autoFix(true).autoPlay(true).urlClick(new OnUrlClickListener() {
                @Override
                public boolean urlClicked(String url) {
                    LstWebViewActivity.loadThisAct(itemView.getContext(), url);
                    return true;
                }
            }).into(mTvContent);
            // The layout listener is added on the first setData call of this holder only.
            if (mLayoutListenerAdded) {
                return;
            }
            // Without this flag, each rebind would add another listener, and i would count several
            // times per layout pass.
            mLayoutListenerAdded = true;
            ViewTreeObserver vto = mTvContent.getViewTreeObserver();
            // The listener is never removed, so it runs on every layout pass of the whole view
            // tree, not only when this text view changes.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Layout passes that happen before setContentTextGlobalLayoutListener is
                    // called are not counted.
                    if (contentTextGlobalLayoutListener != null) {
                        // notify only on the second layout pass of the content text
                        i++;
                        if (i == 2) {
                            contentTextGlobalLayoutListener.haveShow();
                        }
                    }
                }
            });
        }
    }


    private class ContentBrowsingSecondItemViewHolder extends RecyclerView.ViewHolder {

        ContentBrowsingSecondItemViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Set from outside through setContentTextGlobalLayoutListener; while it is null, the head
     * holder's layout callback does nothing.
     */
    ContentTextGlobalLayoutListener contentTextGlobalLayoutListener;

    public void setContentTextGlobalLayoutListener(ContentTextGlobalLayoutListener contentTextGlobalLayoutListener) {
        this.contentTextGlobalLayoutListener = contentTextGlobalLayoutListener;
    }

    public interface ContentTextGlobalLayoutListener {
        void haveShow();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Both file extensions and general type words map to the same drawables, for example "pptx"
     * and "pps" both give the ppt icon. Any other string gets icon_unknown. A null type throws
     * NullPointerException, because Java's switch on a String dereferences it.
     */
    private void setImageResource(ImageView imageView, String type) {
        switch (type) {
            case "ppt":
            case "pptx":
            case "pps":
            case "ppsx":
                imageView.setImageResource(R.drawable.ppt);
                break;
            case "pdf":
                imageView.setImageResource(R.drawable.pdf);
                break;
            case "word":
            case "doc":
            case "docx":
                imageView.setImageResource(R.drawable.word);
                break;
            case "excel":
            case "xls":
            case "xlsx":
                imageView.setImageResource(R.drawable.excel);
                break;
            case "text":
                imageView.setImageResource(R.drawable.txt);
                break;
            case "video":
            case "flv":
                imageView.setImageResource(R.drawable.mp4);
                break;
            case "audio":
                imageView.setImageResource(R.drawable.mp3);
                break;
            case "image":
            case "jpg":
            case "gif":
            case "png":
            case "bmp":
                imageView.setImageResource(R.drawable.jpg_png_bmp);
                break;
            case "html":
                imageView.setImageResource(R.drawable.html);
                break;
            case "file":
                imageView.setImageResource(R.drawable.nt_details_no_nor);
                break;
            default:
                imageView.setImageResource(R.drawable.icon_unknown);
                break;

        }
    }
}
