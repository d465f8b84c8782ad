/*
 * Shows a reading list in a RecyclerView as one summary header row followed by one row per reading
 * item, each item row reporting clicks to a listener. setContent rebuilds a flat list of
 * ContentReadListItem rows. getItemViewType exposes each row's Type ordinal, which
 * onCreateViewHolder maps back to pick the header or item holder. onBindViewHolder hands each
 * row's payload to its holder through MultiModelSupport.setModel, so a row's Type and its payload
 * class must match. The stage id given to setContent is shared state that item clicks pass on to
 * the listener.
 */
package com.lanvonix.yxtrain_android.Learning.reading;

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
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ContentReadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read when an item is clicked, not when it is bound, so a click reports the id from the
     * latest setContent.
     */
    private String mStageId;

    /**
     * Rows in display order: after setContent, index 0 is the header and index i ≥ 1 holds objs
     * entry i − 1.
     */
    protected List<ContentReadListItem> mShowDatas = new ArrayList<>();

    /**
     * Used to inflate rows, load fonts and read string resources.
     */
    private final Activity mContext;

    protected List<ReadListResponse.ObjsBean> mList = new ArrayList<>();
    private ItemOnClickListener mItemOnClickListener;


    public ContentReadListAdapter(Activity context) {
        mContext = context;
    }

    /**
     * Replaces all rows. content and its getObjs() are both dereferenced, so neither may be null.
     * With three objs the list becomes the header plus three data rows, a size of four.
     */
    public void setContent(ReadListResponse content, String stageId) {
        mStageId = stageId;
        mShowDatas.clear();
        ContentReadListItem item = new ContentReadListItem();
        item.mType = ContentReadListItem.Type.HEADER;
        item.mData = content;
        mShowDatas.add(item);
        for (ReadListResponse.ObjsBean bean : content.getObjs()) {
            ContentReadListItem item1 = new ContentReadListItem();
            item1.mType = ContentReadListItem.Type.DATA;
            item1.mData = bean;
            mShowDatas.add(item1);
        }
        // Full refresh, since every row may have changed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ordinal from getItemViewType, so Type.values()[viewType] recovers the
        // row's Type; reordering the enum keeps both sides consistent because both read the same
        // enum.
        return createViewHolderForType(mContext, parent, ContentReadListItem.Type.values()[viewType]);
    }

    private RecyclerView.ViewHolder createViewHolderForType(Activity context, ViewGroup parent, ContentReadListItem.Type type) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (type) {
            case DATA: {
                view = LayoutInflater.from(context).inflate(ContentReadListViewHolder.resId, parent, false);
                viewHolder = new ContentReadListViewHolder(view);
                break;
            }
            case HEADER: {
                view = LayoutInflater.from(context).inflate(ContentReadHeaderViewHolder.resId, parent, false);
                viewHolder = new ContentReadHeaderViewHolder(view);
                break;
            }
            // Only DATA and HEADER get a holder here; setContent creates no other Type, so this
            // branch is not reached from this adapter's own rows.
            default:
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both holder classes implement MultiModelSupport, so the cast holds; the header gets the
        // whole ReadListResponse and item rows get one ObjsBean, matching the casts in their
        // setModel.
        ContentReadListItem data = mShowDatas.get(position);
        ((MultiModelSupport) holder).setModel(data.mData, position);
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal doubles as the view type, so RecyclerView reuses holders only between rows
        // of the same Type.
        return mShowDatas.get(position).mType.ordinal();
    }

    @Override
    public int getItemCount() {
        return mShowDatas.size();
    }

    /**
     * 设置监听事件
     *
     * @param l
     */
    public void setItemOnClickListener(ItemOnClickListener l) {
        // Passing null turns clicks off, because the row handler checks for null before calling.
        mItemOnClickListener = l;
    }

    /**
     * 自定义点击item监听事件
     */
    public interface ItemOnClickListener {
        //回调被点击的条目和阶段id
        void ItemClick(ReadListResponse.ObjsBean objsBean, String stageId);
    }

    /**
     * Binds one reading item: its title, a completion mark and a click handler.
     */
    class ContentReadListViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {
        /**
         * Layout that createViewHolderForType inflates for DATA rows.
         */
        public static final int resId = R.layout.item_content_readlist;
        private final View mContentView;
        private final ImageView mContentComplete;
        private final TextView mContentTitle;

        public ContentReadListViewHolder(View itemView) {
            super(itemView);
            mContentView = itemView;
            mContentComplete = (ImageView) itemView.findViewById(R.id.content_complete);
            mContentTitle = (TextView) itemView.findViewById(R.id.content_title);
        }

        @Override
        public void setModel(Object ob, int index) {
            final ReadListResponse.ObjsBean bean = (ReadListResponse.ObjsBean) ob;
            mContentTitle.setText(bean.getName());
            // Only an isfinish of exactly 1 shows the mark; any other value hides it with
            // INVISIBLE, which keeps its space. Both branches are set because holders are reused
            // between rows.
            if (bean.getIsfinish() == 1) {
                mContentComplete.setVisibility(View.VISIBLE);
            }else {
                mContentComplete.setVisibility(View.INVISIBLE);
            }
            // A new listener is set on every bind, so the captured bean is the row now shown and
            // not one from an earlier use of this recycled view.
            mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemOnClickListener != null) {
                        //设置点击事件并传值
                        mItemOnClickListener.ItemClick(bean, mStageId);
                    }
                }
            });
        }

    }

    /**
     * Binds the summary header from the whole response: the finished count over the required
     * count, a progress bar, and a hint that shows the required count.
     */
    class ContentReadHeaderViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {
        public static final int resId = R.layout.item_content_header;
        private TextView mContentRequest, mTotalNum, mUserFinishNum;
        private ProgressBar mProgressBar;

        public ContentReadHeaderViewHolder(View itemView) {
            super(itemView);
            mContentRequest = (TextView) itemView.findViewById(R.id.content_request);
            mTotalNum = (TextView) itemView.findViewById(R.id.total_length);
            mUserFinishNum = (TextView) itemView.findViewById(R.id.complete_length);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }

        @Override
        public void setModel(Object ob, int index) {
            ReadListResponse bean = (ReadListResponse) ob;
            // Shown as a suffix after the finished count, for example 3 followed by /8.
            mTotalNum.setText("/" + bean.getScheme().getScheme().getFinishnum());
            mUserFinishNum.setText(Integer.toString(bean.getScheme().getProcess().getUserfinishnum()));
            Utils.setTextFont(mContext, mUserFinishNum, "fonts/metro_medium.otf");
            Utils.setTextFont(mContext, mTotalNum, "fonts/metro_medium.otf");
            // Progress is a whole percentage from integer division: 3 finished of 8 gives 300 / 8
            // = 37. A zero total gives 100 instead of dividing by zero.
            int totalLength = bean.getScheme().getScheme().getFinishnum();
            int progress = (totalLength == 0 ? 100 :
                    ((bean.getScheme().getProcess().getUserfinishnum() * 100) / totalLength));
            // Finishing more than required is capped: 10 of 8 gives 125, which is shown as 100.
            if (progress > 100) {
                progress = 100;
            }
            mProgressBar.setProgress(progress);
            // The hint string resource takes the required count as its format argument.
            mContentRequest.setText(mContext.getResources().getString(R.string.content_reading_hint, Integer.toString(totalLength)));
        }

    }
}
