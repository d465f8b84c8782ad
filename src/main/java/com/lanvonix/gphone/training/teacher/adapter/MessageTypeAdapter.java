/*
 * Shows message categories, one row per NewMessageBean, with positions 0 and 1 given fixed icons
 * and title strings. setData fills each row's content, time and unread dot from its bean, and
 * hides each part that is empty or false. Each row also has a separate delete view whose click
 * reports through the SwipListener handed in at construction. setList swaps in the whole list and
 * redraws.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.NewMessageBean;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;

import java.util.ArrayList;

public class MessageTypeAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<NewMessageBean> mList;
    private LayoutInflater inflater;

    /**
     * Public and read at click time, so it may be replaced after construction; when it is null,
     * delete clicks do nothing.
     */
    public SwipListener swipListener ;

    public MessageTypeAdapter(Context mContext, ArrayList<NewMessageBean> mList, SwipListener swipListener) {
        this.mContext = mContext;
        this.mList = mList;
        this.swipListener = swipListener;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList==null?null:mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Takes the new list, also when none was held before, and redraws.
     */
    public void setList(ArrayList<NewMessageBean> mList) {
        if (this.mList != mList)
            this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.message_type_item_layout, null);
            // The delete view is inflated on its own rather than as part of the row, and it is
            // reached only through the holder.
            View delete = inflater.inflate(R.layout.message_swip_item_layout, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.type_icon);
            holder.title = (TextView) convertView.findViewById(R.id.type_name);
            holder.content = (TextView) convertView.findViewById(R.id.type_content);
            holder.time = (TextView) convertView.findViewById(R.id.type_time);
            holder.point = (ImageView) convertView.findViewById(R.id.type_point);
            holder.delete = delete;
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != swipListener)
                        swipListener.delete(position);
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only positions 0 and 1 get an icon and title here.
        if (position == 0) {
            holder.icon.setBackgroundResource(R.drawable.box_message);
            holder.title.setText(R.string.message_type_xinxiang);
        } else if (position == 1) {
            holder.icon.setBackgroundResource(R.drawable.system_message);
            holder.title.setText(R.string.message_type_system);
        }
        // Reads the held list directly, so position must be below getCount; a null bean at that
        // position is still handled by setData.
        NewMessageBean bean = mList.get(position);
        setData(bean,holder);
        return convertView;
    }

    private void setData(NewMessageBean bean,ViewHolder holder) {
        // A null bean hides content, time and dot, leaving only the icon and title.
        if (bean != null) {
            if (!StringUtils.isEmpty(bean.getContent())) {
                holder.content.setText(bean.getContent());
                holder.content.setVisibility(View.VISIBLE);
            } else
                holder.content.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(bean.getPubTime())) {
                holder.time.setText(bean.getPubTime());
                holder.time.setVisibility(View.VISIBLE);
            } else
                holder.time.setVisibility(View.GONE);
            // The dot appears only when the bean reports unread messages.
            if (bean.isHasUnRead())
                holder.point.setVisibility(View.VISIBLE);
            else
                holder.point.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.GONE);
            holder.point.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
        }
    }

    class ViewHolder {
        ImageView icon;
        TextView title;
        TextView content;
        ImageView point;
        TextView time;
        View delete;
    }

    /**
     * Callback for delete taps; it receives a row position.
     */
    public interface SwipListener{
        void delete(int position);
    }
}
