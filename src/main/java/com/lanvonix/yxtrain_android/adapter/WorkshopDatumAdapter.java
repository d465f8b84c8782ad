/*
 * Shows a workshop's files as rows with a name, a formatted time, a formatted size and an icon
 * chosen from the file type. update swaps in a new list and redraws all rows. Each bind wires the
 * row's container to onRecyclerViewItemClickListener, which comes from BaseRecyclerViewAdapter,
 * and passes it the bound position.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.WorkshopDatumViewHolder;
import com.lanvonix.yxtrain_android.net.response.WorkshopDatumResponse;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class WorkshopDatumAdapter extends BaseRecyclerViewAdapter<WorkshopDatumViewHolder> {
    /**
     * Starts as an empty list, so getItemCount returns 0 before the first update.
     */
    private List<WorkshopDatumResponse.DataBean> data = new ArrayList<>();
    private Context mContext;
    /**
     * Keeps the passed list itself rather than a copy, so the caller's later edits show after the
     * next notify. data must not be null, since bind and count call methods on it.
     */
    public void update(Context context,List<WorkshopDatumResponse.DataBean> data){
        this.data = data;
        this.mContext = context;
        notifyDataSetChanged();
    }

    @Override
    public WorkshopDatumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent without attaching it, so its layout parameters come
        // from the RecyclerView while the RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workshop_datum_rv,parent,false);
        return new WorkshopDatumViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final WorkshopDatumViewHolder holder, final int position) {
        holder.mTvDatumName.setText(data.get(position).getFilename());
        // Utils formats the raw time and file size values; timeStamp2Date receives null as its
        // second argument.
        holder.mTvDatumUpadteTime.setText(Utils.timeStamp2Date(data.get(position).getTime(),null));
        holder.mTvDatumSize.setText(Utils.getSize(data.get(position).getFilesize()));
        // A new listener is set on every bind and captures that bind's position. The inherited
        // listener is called without a null check, so it must be set before rows are tapped.
        holder.mLlDatum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecyclerViewItemClickListener.onRecyclerViewItemClick(holder.mLlDatum,position);
            }
        });
        // The icon is chosen after the text and click handling, from the bean's filetype.
        setShareImageResource(holder.img_datum_head,data.get(position).getFiletype());
    }
    /**
     * filetype must be non-null, since a switch on a null String throws NullPointerException. Each
     * known type maps to its own icon, "file" maps to nt_details_no_nor, and anything else, such
     * as "zip", falls to icon_unknown.
     */
    private void setShareImageResource(ImageView img_datum_head,String filetype) {
        switch (filetype){
            case "ppt":
                img_datum_head.setImageResource(R.drawable.ppt);
                break;
            case "pdf":
                img_datum_head.setImageResource(R.drawable.pdf);
                break;
            case "word":
                img_datum_head.setImageResource(R.drawable.word);
                break;
            case "excel":
                img_datum_head.setImageResource(R.drawable.excel);
                break;
            case "text":
                img_datum_head.setImageResource(R.drawable.txt);
                break;
            case "file":
                img_datum_head.setImageResource(R.drawable.nt_details_no_nor);
                break;
            case "video":
                img_datum_head.setImageResource(R.drawable.mp4);
                break;
            case "audio":
                img_datum_head.setImageResource(R.drawable.mp3);
                break;
            case "image":
                img_datum_head.setImageResource(R.drawable.jpg_png_bmp);
                break;
            case "html":
                img_datum_head.setImageResource(R.drawable.html);
                break;
            default:
                img_datum_head.setImageResource(R.drawable.icon_unknown);
                break;
        }
    }
    private void setImageResource(String filetype,ImageView img_datum_head){
        switch (filetype){
            case "ppt":
                img_datum_head.setImageResource(R.drawable.nt_details_ppt_nor);
                break;
            case "pdf":
                img_datum_head.setImageResource(R.drawable.nt_details_pdf_nor);
                break;
            case "word":
                img_datum_head.setImageResource(R.drawable.nt_details_word_nor);
                break;
            case "excel":
                img_datum_head.setImageResource(R.drawable.nt_details_excel_nor);
                break;
            case "text":
                img_datum_head.setImageResource(R.drawable.nt_details_txt_nor);
                break;
            case "file":
                img_datum_head.setImageResource(R.drawable.nt_details_no_nor);
                break;
            case "video":
                img_datum_head.setImageResource(R.drawable.nt_details_video_nor);
                break;
            case "audio":
                img_datum_head.setImageResource(R.drawable.nt_details_audio_nor);
                break;
            case "image":
                img_datum_head.setImageResource(R.drawable.nt_details_image_nor);
                break;
            default:
                img_datum_head.setImageResource(R.drawable.nt_details_no_nor);
                break;
        }
    }


    @Override
    public int getItemCount() {
        // Both branches yield data.size(): five items give 5 and an empty list gives 0.
        return data.size() > 0 ? data.size() : 0 ;
    }

}
