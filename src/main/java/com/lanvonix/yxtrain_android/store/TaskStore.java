/*
 * Turns task-list Actions into TaskStoreChanged snapshots and sends them through UIChanged.
 * onAction first swaps in an empty snapshot and sets its type. For a result or an item click, it
 * also adds the parsed TaskListBean or the clicked TaskAdapterBean from the action's map, and
 * changed() then hands that snapshot over. The snapshot field is static, so every reader of this
 * class sees the latest one.
 */
package com.lanvonix.yxtrain_android.store;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.lanvonix.yxtrain_android.action.Action;
import com.lanvonix.yxtrain_android.model.mockData.TaskAdapterBean;
import com.lanvonix.yxtrain_android.network.fragment.task.TaskListBean;

public class TaskStore extends Store {

	private static TaskStore taskStore;
	private static TaskStoreChanged taskStoreChanged;

	/**
	 * Creates the single instance on the first call.
	 */
	public static TaskStore getInstense() {
		 if (taskStore == null) {
			 taskStore = new TaskStore();
		 }
		 return taskStore;
	}

	@Subscribe
	@Override
	 public void onAction(Action action) {
		// The snapshot is replaced before the switch, so even a long click, which sends nothing,
		// clears the snapshot that changed() would return.
		GetTaskStoreChanged();
		String type=action.getType();
		switch (type){
			case "task_type_http_result":
				try {
					// A failed parse is reported through UIChanged as task_type_network_error
					// with a null bean.
					String result= (String) action.getMap().get("task_key_http_result");
					TaskListBean bean= JSON.parseObject(result,TaskListBean.class);
					taskStoreChanged.setType(type);
					taskStoreChanged.setBean(bean);
				}catch (Exception e){
					taskStoreChanged.setType("task_type_network_error");
				}
				UIChanged();
				break;
			case "task_type_network_restart":
			case "task_type_network_start":
			case "task_type_network_error":
				try {
					taskStoreChanged.setType(type);
					UIChanged();
				}catch (Exception e){}
				break;
			case "task_type_item_onclick":
				try {
					taskStoreChanged.setType(type);
					// A value of another type throws ClassCastException, which is caught after the
					// type was set, so nothing is sent. A missing value is sent as a null adapter
					// bean.
					TaskAdapterBean taskAdapterBean= (TaskAdapterBean) action.getMap().get("task_key_item_select");
					taskStoreChanged.setTaskAdapterBean(taskAdapterBean);
					UIChanged();
				}catch (Exception e){}
				break;
			case "task_type_item_onlongclick":
				break;
		}
	}

	private void GetTaskStoreChanged(){
		taskStoreChanged=new TaskStoreChanged();
	}

	@Override
	protected StoreChanged changed() {
		return taskStoreChanged;
	}

	public class TaskStoreChanged implements StoreChanged{

		public String type;
		public TaskListBean bean;
		public int position;
		public TaskAdapterBean taskAdapterBean;

		public TaskAdapterBean getTaskAdapterBean() {
			return taskAdapterBean;
		}

		public void setTaskAdapterBean(TaskAdapterBean taskAdapterBean) {
			this.taskAdapterBean = taskAdapterBean;
		}

		public TaskListBean getBean() {
			return bean;
		}

		public void setBean(TaskListBean bean) {
			this.bean = bean;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getType(){
			return type;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public int getPosition() {
			return position;
		}
	}

}
