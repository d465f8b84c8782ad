package com.lanvonix.yxtrain_android.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.dispatcher.Dispatcher;
import com.lanvonix.yxtrain_android.utils.PreDoubleKillUtils;

/**
 * Network error row of a list (layout network_error). Its retry button dispatches the given
 * action type, at most once per interval of the shared PreDoubleKillUtils.
 */
public class NetWorkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private String type;
    private PreDoubleKillUtils killUtils;

    public NetWorkViewHolder(View itemView, String type, PreDoubleKillUtils killUtils) {
        super(itemView);
        this.type = type;
        this.killUtils = killUtils;
        itemView.findViewById(R.id.try_again).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (killUtils.getFlag()) {
            Dispatcher.getInstense().dispatch(type);
        }
    }
}
