/*
 * Builds the rows of a RecyclerView message list from two row kinds, each tied to a constant of
 * MessageListItem.Type. getItemViewType hands RecyclerView a Type ordinal, and onCreateViewHolder
 * turns that int back into the enum. createViewHolderForType then inflates the layout named by the
 * matching holder's static resId and wraps it. Both holder classes look up their child views once,
 * in their constructors, and implement MultiModelSupport's setModel. Because both directions go
 * through ordinal, the int view types stay consistent with the enum's declaration order.
 */
package com.lanvonix.yxtrain_android.newMainPage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<MessageListItem> mShowdatas = new ArrayList<>();
    private final Context mContext;

    public MessageListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Indexing values() works only for ints produced by ordinal(); any other viewType throws
        // ArrayIndexOutOfBoundsException.
        return createViewHolderForType(parent, MessageListItem.Type.values()[viewType]);
    }

    private RecyclerView.ViewHolder createViewHolderForType(ViewGroup parent, MessageListItem.Type viewHolderType) {
        // vh stays null for a Type with no case, but the switch covers both constants declared in
        // MessageListItem.Type.
        RecyclerView.ViewHolder vh = null;
        View view = null;
        switch (viewHolderType) {
            case NETERROR:
                // With attachToRoot false, the parent supplies layout params and RecyclerView
                // attaches the view itself.
                view = LayoutInflater.from(mContext).inflate(NetErrorViewHolder.resId, parent, false);
                vh = new NetErrorViewHolder(view);
                break;
            case CONTENT:
                view = LayoutInflater.from(mContext).inflate(MessageItemViewHolder.resId, parent, false);
                vh = new MessageItemViewHolder(view);
                break;
        }
        return vh;
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at five and does not depend on mShowdatas.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports CONTENT, so onCreateViewHolder only receives that ordinal and
        // only MessageItemViewHolder rows are built.
        return MessageListItem.Type.CONTENT.ordinal();
    }


    public void setList(List<String> list) {

    }


    public static class NetErrorViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {


        /**
         * createViewHolderForType reads this field to choose the layout for this holder.
         */
        public static int resId = R.layout.network_error;
        private final TextView mTryAgain;

        public NetErrorViewHolder(View itemView) {
            super(itemView);
            mTryAgain = (TextView) itemView.findViewById(R.id.try_again);
        }

        @Override
        public void setModel(Object model, int position) {
            // Each call to setModel replaces the previous click listener on the retry text.
            mTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    public static class MessageItemViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {
        public static int resId = R.layout.item_message_layout;

        ImageView mImageIv;
        ImageView mDirectIv;
        TextView mMessageType;

        public MessageItemViewHolder(View itemView) {
            super(itemView);
            mImageIv = (ImageView) itemView.findViewById(R.id.image);
            mMessageType = (TextView) itemView.findViewById(R.id.message_type);
            mDirectIv = (ImageView) itemView.findViewById(R.id.message_forward_image);
        }

        @Override
        public void setModel(Object model, int position) {

        }
    }
}
