/*
 * Feeds a RecyclerView with task rows or, after a network failure, a single retry row. The
 * default_or_error flag drives both getItemViewType and getItemCount. While it is true, one row
 * per TaskAdapterBean is built from adapter_task and styled by its toolid. Once setNetWorkError
 * clears it, exactly one network_error row is shown, and a later non-empty setList turns list mode
 * back on. Row clicks pass through doubleKill before TaskAction receives the tapped bean, while
 * the retry row gets killUtils, which the constructor sets to 2000.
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
import com.lanvonix.yxtrain_android.action.TaskAction;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.NetWorkViewHolder;
import com.lanvonix.yxtrain_android.model.mockData.TaskAdapterBean;
import com.lanvonix.yxtrain_android.utils.PreDoubleKillUtils;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes. getItemViewType returns the literals 0 and 1, so these must stay equal to
     * them for onCreateViewHolder to pick the right layout.
     */
    private static final int DefaultView = 0;
    private static final int NetWorkView = 1;
    private Context context;

    private List<TaskAdapterBean> list;
    private final TaskAction taskAction;
    /**
     * True shows the task list and false shows the single network-error row. Both getItemViewType
     * and getItemCount read it.
     */
    private boolean default_or_error = true;
    /**
     * Separate instances: doubleKill gates item clicks, and killUtils goes to the retry view with
     * setTime(2000).
     */
    private final PreDoubleKillUtils doubleKill;
    private final PreDoubleKillUtils killUtils;

    public TaskAdapter(Context context, List<TaskAdapterBean> list) {
        this.context = context;
        this.list = list;
        this.taskAction = TaskAction.getInstense();
        doubleKill = new PreDoubleKillUtils();
        killUtils = new PreDoubleKillUtils();
        killUtils.setTime(2000);
    }

    public List<TaskAdapterBean> getList() {
        return list;
    }

    /**
     * An empty mlist is ignored, which leaves both the rows and the error mode as they were. A
     * non-empty one switches back to list mode and replaces the contents in place, so the list
     * passed to the constructor is the object that changes.
     */
    public void setList(List<TaskAdapterBean> mlist) {
        if(mlist.size() > 0) {
            default_or_error = true;
            list.clear();
            list.addAll(mlist);
            notifyDataSetChanged();
        }
    }

    public void setNetWorkError() {
        default_or_error = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return default_or_error ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if(viewType == DefaultView) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_task, parent, false);
            holder = new TaskViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.network_error, parent, false);
            holder = new NetWorkViewHolder(view, "task_type_network_restart", killUtils);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // With three beans in list mode this returns 3; in error mode it returns 1 however many
        // beans are held.
        return default_or_error ? list == null ? 0 : list.size() : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only task rows are bound here, because the network-error holder needs no per-position
        // data.
        if(holder instanceof TaskViewHolder) {
            TaskAdapterBean bean = list.get(position);
            String toolid = bean.getToolid();
            setText(bean.name, toolid, ((TaskViewHolder) holder).class_type);
            setImageResource(toolid, ((TaskViewHolder) holder).image);
            // toolid must be non-null, since equals is called on it. Only toolids 201, 202 and 203
            // set task_image; other rows do not touch it here.
            if(toolid.equals("201") || toolid.equals("202") || toolid.equals("203")) {
                ((TaskViewHolder) holder).task_image.setImageResource(R.drawable.select_task_iv);
            }
        }

    }

    /**
     * Inner class, so its click listener reads the adapter's list, doubleKill and taskAction
     * directly.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView class_type;
        ImageView task_image;

        public TaskViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            class_type = (TextView) itemView.findViewById(R.id.class_type);
            task_image = (ImageView) itemView.findViewById(R.id.task_image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the bean sent matches the row's
                    // current place. The click is dropped when getFlag returns false.
                    if (doubleKill.getFlag())
                        taskAction.SendItemClick("task_type_item_onclick", list.get(getLayoutPosition()));
                }
            });
        }



    }

    private void setText(String name, String toolid, TextView class_type) {
        class_type.setText(name);
        // Uses the same 201–203 test as onBindViewHolder. Those toolids get color_334466 from the
        // com.universalvideoview R class, and every other toolid gets color_bec8d8.
        if(toolid.equals("201") || toolid.equals("202") || toolid.equals("203")) {
            class_type.setTextColor(ContextCompat.getColor(context, com.universalvideoview.R.color.color_334466));
        } else {
            class_type.setTextColor(ContextCompat.getColor(context, R.color.color_bec8d8));
        }
    }
    private void setImageResource(String toolid, ImageView image) {
        // An unlisted toolid, such as 205, leaves resID at 0, and setImageResource(0) loads no
        // drawable.
        int resID = 0;
        switch (toolid) {//课程
            case "201":
                resID = R.drawable.icon_task_class;
                break;
            case "202":
                resID = R.drawable.ic_event;
                break;
            case "203":
                resID = R.drawable.icon_task_homework;
                break;
            case "209":
                resID = R.drawable.icon_task_log;
                break;
            case "210":
                resID = R.drawable.icon_task_resource;
                break;
            case "211":
                resID = R.drawable.icon_task_quean;
                break;
        }
        image.setImageResource(resID);
    }

}
