/*
 * Lists type options for a popup and marks the option already chosen. The selection lives in map,
 * keyed by whatever string setMapKey last set, so one adapter can remember a separate choice per
 * key. A tap stores the row's id under the current key, then reports the id and name to whichever
 * action is attached. courseListAction is checked first, then resourcesAction, then
 * allResourceAction.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.AllResourceAction;
import com.lanvonix.yxtrain_android.action.CourseListAction;
import com.lanvonix.yxtrain_android.action.ResourcesAction;
import com.lanvonix.yxtrain_android.model.mockData.CourListTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypePopViewAdapter extends RecyclerView.Adapter<TypePopViewAdapter.MyViewHolder> {

    private Context context;
    private List<CourListTypeBean> list = new ArrayList<>();
    private CourseListAction courseListAction;
    private ResourcesAction resourcesAction;
    private AllResourceAction allResourceAction;
    /**
     * Holds the selected option id for each key. setMapAdd can preset an entry before the list is
     * shown.
     */
    private Map<String, String> map = new HashMap<>();
    private String key = "";

    public TypePopViewAdapter(Context context) {
        this.context = context;
    }

    public void setMapAdd(String key, String value) {
        map.put(key, value);
    }

    public void setCourseListAction(CourseListAction courseListAction) {
        this.courseListAction = courseListAction;
    }

    public void setResourcesAction(ResourcesAction resourcesAction) {
        this.resourcesAction = resourcesAction;
    }

    public void setAllResourcesAction(AllResourceAction resourcesAction) {
        this.allResourceAction = resourcesAction;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to mDatas are not seen until
     * setList runs again.
     */
    public void setList(List<CourListTypeBean> mDatas) {
        list.clear();
        list.addAll(mDatas);
        notifyDataSetChanged();
    }

    /**
     * Changing the key does not notify the adapter; rows show the new key's selection on their
     * next bind.
     */
    public void setMapKey(String key) {
        this.key = key;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_resource_type, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_subject_version_name.setText(list.get(position).name);
        // A row is highlighted when the id stored for the current key equals its id. For example,
        // map {subject: "12"} with key subject marks the row whose id is "12". Every other row has
        // its check image and colour reset, which matters because holders are reused.
        if (map.get(key) != null && map.get(key).equals(list.get(position).id)) {
            holder.iv_subject_version_select.setImageResource(R.drawable.feed_back_sel);
            holder.tv_subject_version_name.setTextColor(ContextCompat.getColor(context,
                    R.color.color_0067be));
        }else{
            holder.iv_subject_version_select.setImageResource(0);
            holder.tv_subject_version_name.setTextColor(ContextCompat.getColor(context,
                    com.universalvideoview.R.color.color_334466));
        }
        // The last row hides its divider, and INVISIBLE keeps the space the divider takes. With
        // four items, only position 3 hides it.
        if(position == list.size() - 1) {
            holder.view_line.setVisibility(View.INVISIBLE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_subject_version_name;
        ImageView iv_subject_version_select;
        View view_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_subject_version_name = (TextView) itemView.findViewById(R.id.tv_subject_version_name);
            iv_subject_version_select = (ImageView) itemView.findViewById(R.id.iv_subject_version_select);
            view_line = itemView.findViewById(R.id.view_line);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is saved before any action is told. This listener does not
                    // notify the adapter, so the check mark moves only when rows are bound again.
                    map.put(key, list.get(getLayoutPosition()).id);
                    // Only the first non-null action is called. The course and resources lists
                    // share the event name courselist_type_pop_onclick, while the all-resources
                    // list uses its own.
                    if(courseListAction != null) {
                        courseListAction.SendPopClick("courselist_type_pop_onclick", list.get(getLayoutPosition()).id, list.get(getLayoutPosition()).name);
                    } else if (resourcesAction != null) {
                        resourcesAction.SendPopClick("courselist_type_pop_onclick", list.get(getLayoutPosition()).id, list.get(getLayoutPosition()).name);

                    } else if(allResourceAction != null) {
                        allResourceAction.SendPopClick("allresources_type_pop_onclick", list.get(getLayoutPosition()).id, list.get(getLayoutPosition()).name);

                    }
                }
            });
        }
    }

}
