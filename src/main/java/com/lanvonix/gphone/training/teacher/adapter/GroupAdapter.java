/*
 * Binds a list of UserGroupBean objects to rows of a list widget, one row per group, showing the
 * group name from getGname. The list given to the constructor is held directly, so the row count
 * and items follow whatever that list holds when the widget asks for them. getView reuses recycled
 * rows through a holder stored as each view's tag.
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
import com.lanvonix.gphone.training.teacher.bean.UserGroupBean;

import java.util.ArrayList;

public class GroupAdapter extends BaseAdapter {

	private ArrayList<UserGroupBean> groups;

	private LayoutInflater inflater;

	private Context context;

	public GroupAdapter(Context context, ArrayList<UserGroupBean> data) {
		super();
		this.context = context;
		this.groups = data;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its ViewHodler tag, so the lookups by id run only when a
		// row is first inflated. Each call then just rewrites the name text for the given
		// position.
		ViewHodler holder = null;
		if (convertView != null) {
			holder = (ViewHodler) convertView.getTag();
		} else {
			holder = new ViewHodler();
			convertView = inflater.inflate(R.layout.group_list_item_layout,
					null);
			holder.groupName = (TextView) convertView
					.findViewById(R.id.group_name);
			holder.headIcon = (ImageView) convertView
					.findViewById(R.id.group_head_icon);
			convertView.setTag(holder);
		}
		UserGroupBean bean = groups.get(position);
		holder.groupName.setText(bean.getGname());
		return convertView;
	}

	private class ViewHodler {
		private TextView groupName;
		private ImageView headIcon;
	}

}
