/*
 * Lists chat messages; each row binds the sender's head image, nick name, time and content from a
 * MessageBean. The list passed to the constructor is held by reference and also returned by
 * getResources, so setList, clearDataSrouces and removeItem act on the caller's list. setList
 * appends and redraws, and removeItem drops the first equal bean and redraws. clearDataSrouces
 * empties the list without redrawing.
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
import com.lanvonix.gphone.training.teacher.bean.MessageBean;

import java.util.ArrayList;

public class MessageChatAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<MessageBean> mMessageList;
    private ImageLoader mImageLoader;
    private RequestQueue mQueue;

    public MessageChatAdapter(ArrayList<MessageBean> messageList, Context context) {
        mMessageList = messageList;
        mContext = context;
        // The adapters share the application's Volley queue; each builds its own ImageLoader
        // instead of using the application's loader.
        mQueue = LanvonixApplication.getInstance().getVolleryRequest();
        mImageLoader = new ImageLoader(mQueue, new LruImageCache());
    }

    public ArrayList<MessageBean> getResources() {
        // Returns the live list, not a copy, so changes made through it show up in the adapter.
        return mMessageList;
    }

    @Override
    public int getCount() {
        return mMessageList == null ? 0 : mMessageList.size();
    }

    public void setList(ArrayList<MessageBean> beans) {
        // A null list is replaced by an empty one so that the append below has a target.
        if (mMessageList == null)
            mMessageList = new ArrayList<>();
        if (beans != null && beans.size() >0) {
            mMessageList.addAll(beans);
        }
        // Redraws even when nothing was added.
        notifyDataSetChanged();
    }

    public void clearDataSrouces() {
        // Does not redraw, so the list view keeps its old rows until notifyDataSetChanged runs,
        // for example through setList.
        if (mMessageList != null && mMessageList.size() > 0)
            mMessageList.clear();
    }

    public void removeItem(MessageBean bean) {
        if (mMessageList != null && mMessageList.size() > 0) {
            // List.remove uses equals, so only the first matching bean is removed; if none
            // matches, the list is unchanged but still redrawn.
            mMessageList.remove(bean);
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getItem(int position) {
        return mMessageList == null? null : mMessageList.get(position);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.message_list_item_layout, null);
            holder.image = (NetworkImageView)convertView.findViewById(R.id.message_user_icon);
            holder.name = (TextView)convertView.findViewById(R.id.message_user_name);
            holder.pubTime = (TextView)convertView.findViewById(R.id.message_user_chat_time);
            holder.content = (TextView)convertView.findViewById(R.id.message_user_chat_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            recycleBitmap(holder);
        }
        MessageBean messageBean = mMessageList.get(position);
        // The same picture serves as the placeholder while loading and as the fallback on error.
        holder.image.setDefaultImageResId(R.drawable.dynamic_detail_person);
        holder.image.setErrorImageResId(R.drawable.dynamic_detail_person);
        holder.image.setImageUrl(messageBean.getHead(), mImageLoader);
        holder.name.setText(messageBean.getNickName());
        holder.pubTime.setText(messageBean.getPubTime());
        holder.content.setText(messageBean.getContent());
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
