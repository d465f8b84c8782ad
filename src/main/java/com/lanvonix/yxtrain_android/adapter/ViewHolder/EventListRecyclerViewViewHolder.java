/*
 * Caches child views for an event-list row, reading the static Configuration.isBeijngProject flag
 * at construction to choose the set of lookups. The flag is read once per holder, so a holder
 * created before the flag changes keeps its earlier lookups.
 */
package com.lanvonix.yxtrain_android.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.utils.Configuration;

public class EventListRecyclerViewViewHolder extends RecyclerView.ViewHolder{
	public ImageView iv_event;
	public TextView tv_event_title;
	public TextView tv_event_time;
    public TextView tv_state;
    public TextView tv_to_count;
    public TextView tv_activity_statue;
    public ImageView iv_workshop;
	public EventListRecyclerViewViewHolder(View itemView) {
		super(itemView);
        // Both branches look up the same five ids. Only this branch also fills iv_workshop, which
        // stays null in the other branch, so binding code must null-check it when the flag is
        // false.
        if(Configuration.isBeijngProject){
            iv_event = (ImageView) itemView.findViewById(R.id.iv_event);
            tv_event_title = (TextView) itemView.findViewById(R.id.tv_event_title);
            tv_activity_statue = (TextView) itemView.findViewById(R.id.tv_activity_statue);
            iv_workshop = (ImageView) itemView.findViewById(R.id.iv_workshop);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_to_count = (TextView) itemView.findViewById(R.id.tv_to_count);
        }else{
            iv_event = (ImageView) itemView.findViewById(R.id.iv_event);
            tv_event_title = (TextView) itemView.findViewById(R.id.tv_event_title);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_to_count = (TextView) itemView.findViewById(R.id.tv_to_count);
            tv_activity_statue = (TextView) itemView.findViewById(R.id.tv_activity_statue);
        }
	}
}
