/*
 * Lists user tasks; each row shows the user's head image and nick name, and, when the adapter is
 * built with isDone true, the finish time and any attachment's file name. The list passed in is
 * kept by reference, so setList and clearDataSrouces change that same list. Neither of them calls
 * notifyDataSetChanged, which leaves the redraw to the caller. Head images load through a Volley
 * ImageLoader backed by an LruImageCache, with a default picture shown while loading and on error.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.utils.LruImageCache;
import com.lanvonix.gphone.training.teacher.bean.UserTaskBean;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;

import java.util.ArrayList;

public class ManagerItemAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<UserTaskBean> mUserTaskList;
    private ImageLoader mImageLoader;

    private RequestQueue mQueue;
    /**
     * Fixed at construction; when false, the time and attachment views are hidden on every row.
     */
    private boolean isDone = true;

    public ManagerItemAdapter(ArrayList<UserTaskBean> userTaskBeans, Context context, boolean isDone) {
        mUserTaskList = userTaskBeans;
        mContext = context;
        // The adapters share the application's Volley queue; each builds its own ImageLoader
        // instead of using the application's loader.
        mQueue = LanvonixApplication.getInstance().getVolleryRequest();
        mImageLoader = new ImageLoader(mQueue, new LruImageCache());
        this.isDone = isDone;
    }


    @Override
    public int getCount() {
        return mUserTaskList == null ? 0 : mUserTaskList.size();
    }

    public void setList(ArrayList<UserTaskBean> bean){
        // Appends rather than replaces; a null or empty argument adds nothing, though a null held
        // list is still replaced by an empty one.
        if (mUserTaskList == null)
            mUserTaskList = new ArrayList<>();
        if (bean != null && bean.size() > 0)
            mUserTaskList.addAll(bean);
    }

    public void clearDataSrouces() {
        if (mUserTaskList != null && mUserTaskList.size() > 0)
            mUserTaskList.clear();
    }

    @Override
    public Object getItem(int position) {
        return mUserTaskList == null ? null : mUserTaskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.manager_item_layout, null);
            holder.image = (NetworkImageView)convertView.findViewById(R.id.manager_person);
            holder.name = (TextView)convertView.findViewById(R.id.manager_name);
            holder.pubTime = (TextView)convertView.findViewById(R.id.manager_time);
            holder.content = (TextView)convertView.findViewById(R.id.manager_discription);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            recycleBitmap(holder);
        }

        // Reads the held list directly, so position must be below getCount.
        UserTaskBean taskBean = mUserTaskList.get(position);

        holder.image.setDefaultImageResId(R.drawable.dynamic_detail_person);
        holder.image.setErrorImageResId(R.drawable.dynamic_detail_person);
        holder.image.setImageUrl(taskBean.getHeadImg(), mImageLoader);
        // An empty nick name clears the TextView's text.
        if (!StringUtils.isEmpty(taskBean.getNickName()))
            holder.name.setText(taskBean.getNickName());
        else
            holder.name.setText("");
        // Example: with isDone true and no attachment, the row shows the finish time and hides the
        // description view; with an attachment, that view shows the attachment's file name.
        if (isDone) {
            holder.pubTime.setText(taskBean.getFinishTime());
            if (taskBean.getAttach() == null)
                holder.content.setVisibility(View.GONE);
            else {
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(taskBean.getAttach().getFileName());
            }
        } else {
            // Nothing here makes these views visible again, which matches isDone never changing
            // after construction.
            holder.pubTime.setVisibility(View.GONE);
            holder.content.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void recycleBitmap(ViewHolder vh) {
    }

    class ViewHolder {
        private TextView pubTime;
        private TextView content;
        private NetworkImageView image;
        private TextView name;
    }
}
