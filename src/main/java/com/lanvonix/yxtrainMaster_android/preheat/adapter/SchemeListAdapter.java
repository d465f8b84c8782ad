/*
 * Lists the reading items of a scheme stage, each row showing a title and a finished mark.
 * setContent wraps every ObjsBean of a response in a SchemeListItem of type DATA, stores the stage
 * id and rebinds. The item's Type ordinal doubles as the RecyclerView view type, and
 * onBindViewHolder hands the item's mData to the holder through MultiModelSupport. A header holder
 * that computes completion progress from a whole SchemeListResponse is also defined. Row clicks
 * report the bean and the stage id to an ItemOnClickListener.
 */
package com.lanvonix.yxtrainMaster_android.preheat.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrainMaster_android.preheat.net.SchemeListResponse;

import java.util.ArrayList;
import java.util.List;

public class SchemeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<SchemeListItem> mShowDatas;
    protected List<SchemeListResponse.ObjsBean> mList ;
    private final Activity mContext;
    private String mStageId;

    public SchemeListAdapter(Activity context) {
        mShowDatas = new ArrayList<SchemeListItem>();
        mList = new ArrayList<SchemeListResponse.ObjsBean>();
        mContext = context;
    }

    public void setContent(SchemeListResponse content,String stageId) {
        mStageId = stageId;
        // Old rows are dropped, so repeated calls replace the list rather than append to it;
        // content.getObjs() must be non-null.
        mShowDatas.clear();


        for (SchemeListResponse.ObjsBean schemeBean : content.getObjs()) {
            SchemeListItem item = new SchemeListItem();
            item.mType = SchemeListItem.Type.DATA;
            item.mData = schemeBean;
            mShowDatas.add(item);
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses getItemViewType: the int is a Type ordinal, so values()[viewType] recovers the
        // enum.
        return createViewHolderForType(mContext, parent, SchemeListItem.Type.values()[viewType]);
    }

    private RecyclerView.ViewHolder createViewHolderForType(Activity context, ViewGroup parent,
                                                            SchemeListItem.Type type) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        // Only DATA and HEADER produce a holder; the other types leave viewHolder null.
        switch (type) {
            case DATA:
                view = LayoutInflater.from(context).inflate(R.layout.item_content_readlist, parent, false);
                viewHolder = new ContentReadListViewHolder(view);
                break;
            case HEADER:
                view = LayoutInflater.from(context).inflate(R.layout.item_content_header, parent, false);
                viewHolder = new ContentReadHeaderViewHolder(view);
                break;
            case NETERROR:
                break;
            case EMPTY:
                break;
            case DATAERROR:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SchemeListItem data = mShowDatas.get(position);
        ((MultiModelSupport) holder).setModel(data.mData, position);
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal ties the view type to declaration order in SchemeListItem.Type.
        return mShowDatas.get(position).mType.ordinal();
    }

    @Override
    public int getItemCount() {
        return mShowDatas.size();
    }

    class ContentReadHeaderViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {
        public static final int resId = R.layout.item_content_header;
        private TextView mUserFinishNum;
        private TextView mTotalNum;

        private TextView mContentRequest;

        private ProgressBar mProgressBar;

        public ContentReadHeaderViewHolder(View itemView) {
            super(itemView);
            mContentRequest = (TextView) itemView.findViewById(R.id.content_request);
            mTotalNum = (TextView) itemView.findViewById(R.id.total_length);
            mUserFinishNum = (TextView) itemView.findViewById(R.id.complete_length);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }

        @Override
        public void setModel(Object model, int position) {

            // The model here is the whole response rather than an ObjsBean, so a HEADER item's
            // mData must be a SchemeListResponse.
            final SchemeListResponse bean = (SchemeListResponse) model;
            mTotalNum.setText("/" + bean.getScheme().getScheme().getFinishnum());
            mUserFinishNum.setText(Integer.toString(bean.getScheme().getProcess().getUserfinishnum()));
            int totalNumber = bean.getScheme().getScheme().getFinishnum();
            int progress;
            // A scheme requiring zero finished items counts as complete, which also avoids
            // dividing by zero.
            if (totalNumber == 0) {
                progress = 100;
            } else {
                // Multiplying before dividing keeps integer precision, and the result truncates: 3
                // of 7 gives 300 / 7 = 42.
                progress = bean.getScheme().getProcess().getUserfinishnum() * 100 / totalNumber;
            }

            // Users may finish more than required, for example 9 of 7 gives 128, which is clamped
            // to 100.
            if (progress > 100) {
                progress = 100;
            }
            mProgressBar.setProgress(progress);
            // The required total is formatted into the content_reading_hint string.
            mContentRequest.setText(mContext.getResources().getString(R.string.content_reading_hint, Integer.toString(totalNumber)));
        }
    }

    class ContentReadListViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {
        public static final int resId = R.layout.item_content_readlist;
        private final ImageView mContentComplete;
        private final TextView mContentTitle;
        private final View mContentView;

        public ContentReadListViewHolder(View itemView) {
            super(itemView);
            mContentView = itemView;
            mContentComplete = (ImageView) itemView.findViewById(R.id.content_complete);
            mContentTitle = (TextView) itemView.findViewById(R.id.content_title);
        }

        @Override
        public void setModel(Object model, int position) {
            final SchemeListResponse.ObjsBean bean = (SchemeListResponse.ObjsBean) model;
            mContentTitle.setText(bean.getName());

            // Only isfinish equal to 1 shows the mark; INVISIBLE keeps its space in the layout,
            // and setting it in both branches clears stale state on recycled rows.
            if (bean.getIsfinish() == 1) {
                mContentComplete.setVisibility(View.VISIBLE);
            } else {
                mContentComplete.setVisibility(View.INVISIBLE);
            }
            mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemOnClickListener != null) {
                        // mStageId is read at click time, so a click reports the stage from the
                        // latest setContent call.
                        mItemOnClickListener.ItemClick(bean,mStageId);
                    }

                }
            });
        }
    }

    public void setItemOnClickListener(ItemOnClickListener mItemOnClickListener) {
        this.mItemOnClickListener = mItemOnClickListener;
    }

    /**
     * Read only when a row is clicked, so it can be set after rows are bound.
     */
    private ItemOnClickListener mItemOnClickListener;

    public interface ItemOnClickListener {
        void ItemClick(SchemeListResponse.ObjsBean bean,String stageId);
    }
}
