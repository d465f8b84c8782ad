/*
 * Draws resource filter rows from the base adapter's items, each with a category name. The type
 * field picks the mode. With type 1 the value text is hidden and a check mark shows on the row
 * whose id equals orderId. With type 2 the chosen value text is shown. Binding the matching row in
 * type 1 stores that entry in selectedEntity.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.ResourcesFilterBean;

public class ResourcesFilterAdapter extends YXiuCustomerBaseAdapter<ResourcesFilterBean> {

    /**
     * Set again on every getView call, so it only refers to the holder of the row bound last.
     */
    private ViewHolder holder;
    private int type;
    /**
     * The row with this id is marked until setOrderId gives another id.
     */
    private String orderId = "ALL_RES";
    private ResourcesFilterBean selectedEntity;
    /**
     * Any object the caller wants to attach; the adapter only stores it and returns it.
     */
    protected Object mTag = null;

    public ResourcesFilterAdapter(Activity context) {
        super(context);
        // getView inflates rows through mContext.getLayoutInflater().
        mContext = context;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        if (row == null) {
            row = mContext.getLayoutInflater().inflate(R.layout.item_resources_filter, null);
            holder = new ViewHolder();
            holder.tvResType = (TextView) row.findViewById(R.id.tv_res_type);
            holder.tvResSel = (TextView) row.findViewById(R.id.tv_res_select_type);
            holder.ivArrwo = (ImageView) row.findViewById(R.id.iv_resources_arrow);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        ResourcesFilterBean entity = getItem(position);
        // A selected type comes first, then a saved type, and with neither the row falls back to
        // the "all" label.
        if (entity.getSelectType() != null) {
            holder.tvResSel.setText(entity.getSelectType().getName());
        } else if (entity.getSaveType() != null) {
            holder.tvResSel.setText(entity.getSaveType().getName());
        } else {
            holder.tvResSel.setText(mContext.getResources().getString(R.string.resources_type_all));
        }

        // Type 1 sets the visibility of both views; type 2 only shows the value text, and any
        // other type leaves both as the row last had them.
        if (type == 1) {
            holder.tvResSel.setVisibility(View.GONE);
            holder.ivArrwo.setVisibility(View.VISIBLE);
            // selectedEntity is set only when the matching row is bound and is never cleared here.
            if (orderId != null && orderId.equals(entity.getId())) {
                this.selectedEntity = entity;
                holder.ivArrwo.setImageResource(R.drawable.feed_back_sel);
            } else {
                holder.ivArrwo.setImageResource(R.drawable.feed_back_nor);
            }
        } else if (type == 2) {
            holder.tvResSel.setVisibility(View.VISIBLE);
        }
        // An empty name clears the text the recycled row had.
        if (!TextUtils.isEmpty(entity.getCataname())) {
            holder.tvResType.setText(entity.getCataname());
        } else {
            holder.tvResType.setText("");
        }
        return row;
    }

    static class ViewHolder {
        ImageView ivArrwo;
        TextView tvResSel;
        TextView tvResType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A null id is ignored, so orderId keeps its last value and never becomes null through this
     * method.
     */
    public void setOrderId(String id) {
        if (id != null) {
            this.orderId = id;
        }
    }

}
