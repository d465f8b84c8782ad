/*
 * Turns class-record Actions into SeeClassRecordStoreChanged snapshots and sends them through
 * UIChanged. onAction swaps in an empty snapshot and sets its type. For a result or a record
 * click, it also adds the parsed SchoolSearchBean or the clicked adapter bean from the action's
 * map, and UIChanged then reads the snapshot back through changed(). Only JSONException is caught
 * here, so any other failure propagates out of onAction.
 */
package com.lanvonix.yxtrain_android.store;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.squareup.otto.Subscribe;
import com.lanvonix.yxtrain_android.action.Action;
import com.lanvonix.yxtrain_android.model.mockData.SeeClassRecordAdapterBean;
import com.lanvonix.yxtrain_android.network.setting.SchoolSearchBean;

public class SeeClassRecordStore extends Store {

	private static SeeClassRecordStore seeClassRecordStore;
	private SeeClassRecordStoreChanged seeClassRecordStoreChanged;

	/**
	 * Creates the single instance lazily and returns it afterwards.
	 */
	public static SeeClassRecordStore getInstense() {
		 if (seeClassRecordStore == null) {
			 seeClassRecordStore = new SeeClassRecordStore();
		 }
		 return seeClassRecordStore;
	}

	@Subscribe
	@Override
	 public void onAction(Action action) {
		// A fresh snapshot per action, so a record click never carries the bean of an earlier
		// result.
		GetSeeClassRecordStoreChanged();
		String type=action.getType();
		switch (type){
			case "seeclass_type_http_result":
				// Type is set before parsing. A failed cast throws out of onAction, so no change
				// is sent; a failed parse is sent as a network error.
				seeClassRecordStoreChanged.setType(type);
				String result= (String) action.getMap().get("seeclass_key_http_result");
				try {
					seeClassRecordStoreChanged.setBean(JSON.parseObject(result,SchoolSearchBean.class));
				} catch (JSONException e) {
					seeClassRecordStoreChanged.setType("seeclass_type_network_error");
				}
				UIChanged();
				break;
			case "seeclass_type_network_start":
			case "seeclass_type_network_error":
			case "seeclass_type_network_restart":
				seeClassRecordStoreChanged.setType(type);
				UIChanged();
				break;
			case "seeclass_type_record_click":
				seeClassRecordStoreChanged.setType(type);
				// A value that is not a SeeClassRecordAdapterBean throws ClassCastException out of
				// onAction before UIChanged runs. A missing value casts to null and is still sent.
				SeeClassRecordAdapterBean adapterbean= (SeeClassRecordAdapterBean) action.getMap().get("seeclass_key_record_click");
				seeClassRecordStoreChanged.setAdapterbean(adapterbean);
				UIChanged();
				break;
		}
	}

	private void GetSeeClassRecordStoreChanged(){
		seeClassRecordStoreChanged=new SeeClassRecordStoreChanged();
	}


	@Override
	protected StoreChanged changed() {
		return seeClassRecordStoreChanged;
	}

	public class SeeClassRecordStoreChanged implements StoreChanged{

		String type;
		SchoolSearchBean bean;
		int position;
		SeeClassRecordAdapterBean adapterbean;

		public SeeClassRecordAdapterBean getAdapterbean() {
			return adapterbean;
		}

		public void setAdapterbean(SeeClassRecordAdapterBean adapterbean) {
			this.adapterbean = adapterbean;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public SchoolSearchBean getBean() {
			return bean;
		}

		public void setBean(SchoolSearchBean bean) {
			this.bean = bean;
		}

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}
	}

}
