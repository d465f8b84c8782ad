/*
 * Shows the child types of one filter category, led by an "all" entry, with a tick on the selected
 * type. Selection is kept per category in selMaps, keyed first by category code name and then by
 * type id. childSelMaps points at the map of the category last passed to setList or setSelFlag,
 * and getView reads only that map.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.ClassChildTypeBean;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassTypeSelAdapter extends BaseAdapter {

	private Context mContext;
	private List<ClassChildTypeBean> cataele;
	private static final String TAG = ClassTypeSelAdapter.class.getSimpleName();
	/**
	 * Keeps one inner map per category code name, so switching categories keeps each category's
	 * own choice.
	 */
	private Map<String, Map<String, Boolean>> selMaps = new HashMap<String, Map<String, Boolean>>();
	private HashMap<String, Boolean> childSelMaps;

	public ClassTypeSelAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return cataele == null ? 0 : cataele.size();
	}

	@Override
	public Object getItem(int position) {
		return cataele == null ? null : cataele.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_resource_type,
					null);
			vh.typeText = (TextView) convertView
					.findViewById(R.id.tv_subject_version_name);
			vh.selFlagImg = (ImageView) convertView
					.findViewById(R.id.iv_subject_version_select);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final ClassChildTypeBean classChildTypeBean = cataele.get(position);
		vh.typeText.setText(classChildTypeBean.getName());
		vh.selFlagImg.setImageResource(R.drawable.feed_back_nor);
		// selMaps only gains entries through getChildSelMaps, and each caller of that method also
		// assigns childSelMaps. A non-empty selMaps therefore means childSelMaps is not null.
		if (selMaps != null && selMaps.size() > 0) {
			if (childSelMaps.get(classChildTypeBean.getId()) != null) {
				boolean flag = childSelMaps.get(classChildTypeBean.getId());
				if (flag) {
					vh.selFlagImg.setImageResource(R.drawable.feed_back_sel);
				}
			}
		}
		return convertView;
	}

	class ViewHolder {
		private TextView typeText;
		private ImageView selFlagImg;
	}

	/**
	 * Ignores a null list. Otherwise it rebuilds the rows with a synthetic first entry whose id is
	 * "0" for the whole category, followed by the given types, and switches childSelMaps to this
	 * category.
	 */
	public void setList(String cataCodeName, List<ClassChildTypeBean> cataele) {
		if (cataele != null) {
			if (this.cataele == null) {
				this.cataele = new ArrayList<ClassChildTypeBean>();
			}
			this.cataele.clear();
			ClassChildTypeBean classChildTypeBean = new ClassChildTypeBean();
			classChildTypeBean.setName(mContext.getResources().getString(
					R.string.class_center_fiter_all));
			classChildTypeBean.setId("0");
			this.cataele.add(0, classChildTypeBean);
			this.cataele.addAll(cataele);
			childSelMaps = getChildSelMaps(cataCodeName);
			notifyDataSetChanged();
		}
	}

	/**
	 * Clears the category's map before storing, so at most one id per category is marked. The
	 * adapter is not refreshed here, so the caller must call notifyDataSetChanged to redraw.
	 */
	public void setSelFlag(String cataCodeName, String id, boolean flag) {
		LogInfo.log(TAG, "CataCodeName: " + cataCodeName);
		childSelMaps = getChildSelMaps(cataCodeName);
		resetFlag(childSelMaps);
		childSelMaps.put(id, flag);
	}

	/**
	 * Creates and registers an empty map on first use, so later calls with the same code name get
	 * the same map back.
	 */
	private HashMap<String, Boolean> getChildSelMaps(String cataCodeName) {
		HashMap<String, Boolean> childSelMaps = (HashMap<String, Boolean>) selMaps
				.get(cataCodeName);
		if (childSelMaps == null) {
			childSelMaps = new HashMap<String, Boolean>();
			selMaps.put(cataCodeName, childSelMaps);
		}
		return childSelMaps;
	}

	private void resetFlag(HashMap<String, Boolean> childSelMaps) {
		if (childSelMaps.size() > 0) {
			childSelMaps.clear();
		}
	}
}
