/*
 * Lists ProjectBean items in one column of titles, each numbered by its position. setList swaps in
 * a new list and refreshes the view, and getView binds the title of the item at each position.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.ProjectBean;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;

import java.util.ArrayList;

public class ZuoyeAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ProjectBean> mZuoyeList;
    

    public ZuoyeAdapter(Context context,ArrayList<ProjectBean> list) {
        mContext = context;
        mZuoyeList = list;
    }

    @Override
    public int getCount() {
        // Reports zero rows while no list has been given, so getView is not reached for a null
        // list.
        return mZuoyeList == null ? 0 : mZuoyeList.size();
    }

    public void setList(ArrayList<ProjectBean> list) {
        // A null or empty list keeps the current items, but the view is refreshed either way.
        if (list != null && list.size() > 0) {
            mZuoyeList = list;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // When a list is present, a position outside it throws from ArrayList.get.
        return mZuoyeList == null ? null : mZuoyeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.zuoye_item_layout, null);
            holder.name = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProjectBean projectBean = mZuoyeList.get(position);
        // An item without a name hides its whole title instead of showing it blank.
        if (StringUtils.isEmpty(projectBean.getName())) {
            holder.name.setVisibility(View.GONE);
        } else {
            holder.name.setVisibility(View.VISIBLE);
            // The number and the name are joined into one argument before formatting: position 0
            // with the name "Draw" passes "1Draw".
            holder.name.setText(mContext.getResources().getString(R.string.zuoye_list_item_name,(position + 1) + projectBean.getName()));
        }
        return convertView;
    }

    class ViewHolder {
        private TextView name;
    }

}
