/*
 * Gives resource list adapters two shared helpers: one colors a title by a collection flag, and
 * one picks a file-type icon. The base itself creates no holders and reports zero items, so
 * subclasses override onCreateViewHolder, onBindViewHolder and getItemCount and call the protected
 * helpers while binding. The two icon helpers map the same type strings to different drawable
 * sets. The share set also handles "html" and falls back to a separate unknown icon.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;

public class ResourceBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returns no holder. This is harmless only while getItemCount stays 0, so a subclass that
     * reports rows must override it too.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Zero rows means RecyclerView never asks this base for holders or bindings.
     */
    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Only the exact string "1" counts as collected and gets the gray color_a1a7ae. "0" and every
     * other value get color_334466. A null flag throws at equals, so callers check for null first.
     */
    protected void setIsCollection(Context context, String isCollection, TextView resources_Title) {
        //是否已经收藏0 未收藏，1 已收藏
        if (isCollection.equals("1")) {
            resources_Title.setTextColor(ContextCompat.getColor(context, R.color.color_a1a7ae));
        } else {
            // This color resource comes from the R class of the com.universalvideoview package,
            // not from the app's own R.
            resources_Title.setTextColor(ContextCompat.getColor(context, com.universalvideoview.R.color.color_334466));
        }
    }

    /**
     * A switch on a String throws NullPointerException for a null type. "file" and any unmatched
     * type show the same nt_details_no_nor icon.
     */
    protected void setImageResource(ImageView imageView, String type) {
        switch (type) {
            case "ppt":
                imageView.setImageResource(R.drawable.nt_details_ppt_nor);
                break;
            case "pdf":
                imageView.setImageResource(R.drawable.nt_details_pdf_nor);
                break;
            case "word":
                imageView.setImageResource(R.drawable.nt_details_word_nor);
                break;
            case "excel":
                imageView.setImageResource(R.drawable.nt_details_excel_nor);
                break;
            case "text":
                imageView.setImageResource(R.drawable.nt_details_txt_nor);
                break;
            case "file":
                imageView.setImageResource(R.drawable.nt_details_no_nor);
                break;
            case "video":
                imageView.setImageResource(R.drawable.nt_details_video_nor);
                break;
            case "audio":
                imageView.setImageResource(R.drawable.nt_details_audio_nor);
                break;
            case "image":
                imageView.setImageResource(R.drawable.nt_details_image_nor);
                break;
            default:
                imageView.setImageResource(R.drawable.nt_details_no_nor);
                break;
        }
    }

    /**
     * This set differs from setImageResource in two ways: it has an extra "html" case, and it
     * shows icon_unknown for unmatched types. "file" still maps to nt_details_no_nor, so "file"
     * and unknown types look different here.
     */
    protected void setShareImageResource(ImageView imageView, String type) {
        switch (type) {
            case "ppt":
                imageView.setImageResource(R.drawable.ppt);
                break;
            case "pdf":
                imageView.setImageResource(R.drawable.pdf);
                break;
            case "word":
                imageView.setImageResource(R.drawable.word);
                break;
            case "excel":
                imageView.setImageResource(R.drawable.excel);
                break;
            case "text":
                imageView.setImageResource(R.drawable.txt);
                break;
            case "file":
                imageView.setImageResource(R.drawable.nt_details_no_nor);
                break;
            case "video":
                imageView.setImageResource(R.drawable.mp4);
                break;
            case "audio":
                imageView.setImageResource(R.drawable.mp3);
                break;
            case "image":
                imageView.setImageResource(R.drawable.jpg_png_bmp);
                break;
            case "html":
                imageView.setImageResource(R.drawable.html);
                break;
            default:
                imageView.setImageResource(R.drawable.icon_unknown);
                break;
        }
    }


}
