/*
 * Lists training projects, one row each, with the project's name and an upload status label.
 * setList appends to or replaces the list the adapter holds and then redraws.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.MyTrainListBean;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;

import java.util.ArrayList;

public class ProjectAdapter extends BaseAdapter {
	
	private Context mContext;
	
	/**
	 * The list passed to the constructor is kept by reference, so setList clears and fills that
	 * same list object.
	 */
	private ArrayList<MyTrainListBean.Train> mProjectList;
	
	public ProjectAdapter(Context context, ArrayList<MyTrainListBean.Train> project_list) {
		mContext = context;
		mProjectList = project_list;
	}
	
	public int getCount() {
		return mProjectList == null ? 0 : mProjectList.size();
	}
	
	/**
	 * A null or empty list is ignored even when refreshing, so a refresh that returns nothing
	 * leaves the old rows in place.
	 */
	public void setList(ArrayList<MyTrainListBean.Train> project_list, boolean isRefresh) {
		if (project_list!=null && project_list.size() > 0) {
			if (isRefresh) {
				mProjectList.clear();
			}
			
			mProjectList.addAll(project_list);
			notifyDataSetChanged();
		}
	}

	public Object getItem(int pos) {
		return (mProjectList == null ? null : mProjectList.get(pos));
	}

	public long getItemId(int pos) {
		return pos;
	}

	public View getView(int pos, View view, ViewGroup parent) {

		ViewHolder holder;

		if (view == null) {
			holder = new ViewHolder();
			// Inflating with a null parent ignores the layout params of the row's root view.
			view = LayoutInflater.from(mContext).inflate(R.layout.project_upload_item_layout, null);
			holder.name = (TextView) view.findViewById(R.id.title);
			holder.statue = (TextView) view.findViewById(R.id.statue);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		MyTrainListBean.Train train = mProjectList.get(pos);

		// An empty name hides the title instead of showing a blank line.
		if(StringUtils.isEmpty(train.getName())){
			holder.name.setVisibility(View.GONE);
		} else {
			holder.name.setVisibility(View.VISIBLE);
			holder.name.setText(train.getName());
		}
		
		//显示阶段状态
		if (1 == train.getClientStatus()) {
			//已上传
			holder.statue.setVisibility(View.VISIBLE);
			holder.statue.setText(R.string.video_upload_success);
		} else if (2 == train.getClientStatus()) {
			//待上传
			holder.statue.setVisibility(View.VISIBLE);
			holder.statue.setText(R.string.video_save_not_upload);
		}else{
			// Any other status hides the label, which also clears a status left on a recycled row.
			holder.statue.setVisibility(View.GONE);
		}
		
		return view;
	}

	class ViewHolder {
		private TextView name;
		private TextView statue;
	}
}
