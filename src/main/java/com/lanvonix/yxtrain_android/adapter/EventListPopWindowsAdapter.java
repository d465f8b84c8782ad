/*
 * Lists TabBean options in a popup and marks the chosen one with an icon and a highlight colour.
 * The choice is stored in a map under the current key set by setMapKey, so one adapter can
 * remember a separate chosen id for each key. A row click stores its id under the current key,
 * then passes id, name, tab index and position to the EventListPopWindowTabListItemClick callback.
 * The adapter itself does not redraw after a click, so the new mark shows on the next bind, for
 * example after setList.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.EventListPopWindowsViewHolder;
import com.lanvonix.yxtrain_android.interf.EventListPopWindowTabListItemClick;
import com.lanvonix.yxtrain_android.model.entity.bean.TabBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventListPopWindowsAdapter extends RecyclerView.Adapter<EventListPopWindowsViewHolder> {
    private Context mContext;
    /**
     * Maps each key to the id chosen under it; putting a new id under a key replaces the old
     * choice.
     */
    private Map<String, String> map = new HashMap<>();
    private String key;
    private List<TabBean> list = new ArrayList<>();
    EventListPopWindowTabListItemClick eventListPopWindowTabListItemClick;
    int mTabIndex;

    public EventListPopWindowsAdapter(Context context) {
        mContext = context;
    }

    public void addMap(String key, String value) {
        map.put(key, value);
    }

    public void setMapKey(String key) {
        this.key = key;
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not change the rows. tabIndex is passed back in every click callback.
     */
    public void setList(List<TabBean> list, int tabIndex) {
        this.list.clear();
        this.list.addAll(list);
        mTabIndex = tabIndex;
        notifyDataSetChanged();
    }

    @Override
    public EventListPopWindowsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_resource_type, null);
        return new EventListPopWindowsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventListPopWindowsViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is called without a null check, so
                // setEventListPopWindowTabListItemClick must be called before any row can be
                // clicked.
                addMap(key, list.get(position).getId());
                eventListPopWindowTabListItemClick.setPopItemClick(list.get(position).getId(), list.get(position).getName(), mTabIndex,position);
            }
        });
        holder.tv_subject_version_name.setText(list.get(position).getName());
        // A row is marked when the id stored under the current key equals its id; if nothing is
        // stored under the key, no row is marked.
        if (map.get(key) != null && map.get(key).equals(list.get(position).getId())) {
            holder.iv_subject_version_select.setImageResource(R.drawable.feed_back_sel);
            holder.tv_subject_version_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_0067be));
        } else {
            // A resource id of 0 clears the check icon, which matters when a recycled row was
            // marked before.
            holder.iv_subject_version_select.setImageResource(0);
            holder.tv_subject_version_name.setTextColor(ContextCompat.getColor(mContext, com.universalvideoview.R.color.color_334466));
        }
        // The last row hides its divider; INVISIBLE keeps the divider's space, so every row has
        // the same height.
        if (position == list.size() - 1) {
            holder.view_line.setVisibility(View.INVISIBLE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    public void setEventListPopWindowTabListItemClick(EventListPopWindowTabListItemClick eventListPopWindowTabListItemClick) {
        this.eventListPopWindowTabListItemClick = eventListPopWindowTabListItemClick;
    }
}
