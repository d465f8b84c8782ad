/*
 * Backs a single-choice list of ResourcesTypeBean entries. The selection is kept as a bean and
 * matched to rows by id in getView, so a bean from elsewhere with the same id still shows the
 * tick. setListView wires row taps: a tap stores that row's bean, redraws, and then calls the
 * listener if one is set. setSelectPosition changes the choice without calling the listener.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.ResourcesTypeBean;

import java.util.List;

/**
 * The resource types to filter by; the chosen type has a tick. Tapping a row tells the listener.
 */
public class ResourcesTypeAdapter extends BaseAdapter {

    public interface SelectPositionEntityListener {
        void onSelectionPosition(ResourcesTypeBean entity);
    }

    private final Activity mContext;
    /**
     * Null until setList is called; getCount treats null as empty.
     */
    private List<ResourcesTypeBean> list;
    /**
     * The chosen type, or null for none; rows match it by id rather than by object identity.
     */
    private ResourcesTypeBean selected;
    private SelectPositionEntityListener listener;

    public ResourcesTypeAdapter(Activity context) {
        mContext = context;
    }

    public void setList(List<ResourcesTypeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Taps select nothing until this is called; it only sets the item click listener and does not
     * attach this adapter to the list view.
     */
    public void setListView(ListView listView) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored and redrawn before the listener runs, so the tick is
                // already in place whatever the listener does.
                selected = getItem(position);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelectionPosition(selected);
                }
            }
        });
    }

    public void setListener(SelectPositionEntityListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the type with the same id as chosen.
     */
    public void setSelectPosition(ResourcesTypeBean bean) {
        selected = bean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ResourcesTypeBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows already hold the inflated layout, so only new rows are inflated.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_resource_type, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_subject_version_name);
        ImageView tick = (ImageView) convertView.findViewById(R.id.iv_subject_version_select);
        ResourcesTypeBean bean = getItem(position);
        name.setText(bean.getName());
        // A selection with a null id ticks no row; rows with equal ids all tick, so two beans with
        // id "3" would both show it.
        boolean isSelected = selected != null && selected.getId() != null && selected.getId().equals(bean.getId());
        tick.setImageResource(isSelected ? R.drawable.feed_back_sel : R.drawable.feed_back_nor);
        return convertView;
    }
}
