/*
 * Backs a popup list of TabBean choices and remembers one selected id for each category key in
 * map. setMapKey picks the category whose selection is shown and updated. A row click stores the
 * row's id under that key and passes its id, name and position to the registered listener. Binding
 * marks the row whose id equals the stored id.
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

public class StudyListPopWindowsAdapter extends RecyclerView.Adapter<EventListPopWindowsViewHolder> {
    private Context mContext;
    /**
     * Owned list: setList clears it and copies the given elements, so later changes to the
     * caller's list are not seen.
     */
    private List<TabBean> list = new ArrayList<>();
    EventListPopWindowTabListItemClick eventListPopWindowTabListItemClick;
    private String key;
    private Map<String, String> map = new HashMap<>();

    public StudyListPopWindowsAdapter(Context context) {
        mContext = context;
    }

    public void addMap(String key, String value){
        map.put(key, value);

    }

    public void setMapKey(String key) {
        this.key = key;
    }

    public void setList(List<TabBean> subList) {
        list.clear();
        list.addAll(subList);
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
                // The id is stored before the listener runs. The listener must be set before any
                // click. The check mark moves only when rows are bound again, because no notify
                // call is made here.
                addMap(key, list.get(position).getId());
                eventListPopWindowTabListItemClick.setPopItemClick(list.get(position).getId(),list.get(position).getName(),0,position);
            }
        });
        holder.tv_subject_version_name.setText(list.get(position).getName());
        // A row is selected when the id stored under the current key equals its own id. With no
        // stored id, every row is plain.
        if (map.get(key) != null && map.get(key).equals(list.get(position).getId())){
            holder.iv_subject_version_select.setImageResource(R.drawable.feed_back_sel);
            holder.tv_subject_version_name.setTextColor(ContextCompat.getColor(mContext,R.color.color_0067be));
        }else{
            // Resource 0 clears the image, so a recycled row loses an earlier check mark.
            holder.iv_subject_version_select.setImageResource(0);
            holder.tv_subject_version_name.setTextColor(ContextCompat.getColor(mContext,com.universalvideoview.R.color.color_334466));
        }
        // Only the last row hides its divider. Other rows set it visible again because holders are
        // reused.
        if (position == list.size()-1){
            holder.view_line.setVisibility(View.INVISIBLE);
        }else{
            holder.view_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setEventListPopWindowTabListItemClick(EventListPopWindowTabListItemClick eventListPopWindowTabListItemClick) {
        this.eventListPopWindowTabListItemClick = eventListPopWindowTabListItemClick;
    }
}
