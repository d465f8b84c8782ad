/*
 * Turns resource-search Actions into ResourcesSearchChanged snapshots and hands them on through
 * UIChanged. Each onAction call first swaps in an empty snapshot, then sets the action's type and,
 * for a search result or an item click, the parsed bean or the selected item. UIChanged then reads
 * that same snapshot back through changed(). Only one instance is made through getInstense, so
 * every caller shares the snapshot field.
 */
package com.lanvonix.yxtrain_android.store;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.lanvonix.yxtrain_android.action.Action;
import com.lanvonix.yxtrain_android.network.resource.AllResourceSearchBean;

public class ResourcesSearchStore extends Store {

	private static ResourcesSearchStore resourcesSearchStore;
	private ResourcesSearchChanged searchChanged;

	/**
	 * Creates the single instance on the first call and returns it on every later call.
	 */
	public static ResourcesSearchStore getInstense() {
		 if (resourcesSearchStore == null) {
		 resourcesSearchStore = new ResourcesSearchStore();
		 }
		 return resourcesSearchStore;
	}

	@Subscribe
	@Override
	 public void onAction(Action action) {
		// A fresh snapshot per action means no field carries over, so an item click after a search
		// result is sent with a null bean.
		GetResourcesSearchStoreChanged();
		String type=action.getType();
		switch (type){
			case "resources_search_type_network_start":
			case "resources_search_type_network_error":
				try {
					searchChanged.setType(type);
					UIChanged();
				}catch (Exception e){ }
				break;
			case "resources_search_type_http_result":
				try {
					// setType runs after the parse, so if parsing throws, UIChanged below still
					// runs and sends a snapshot whose type and bean are both null.
					String result= (String) action.getMap().get("resources_search_key_http_result");
					AllResourceSearchBean bean= JSON.parseObject(result,AllResourceSearchBean.class);
					searchChanged.setType(type);
					searchChanged.setBean(bean);
				}catch (Exception e){}
				UIChanged();
				break;
			case "resources_search_type_network_restart":
				try {
					searchChanged.setType(type);
					UIChanged();
				}catch (Exception e){}
				break;
			case "resources_search_type_collection_success":
				try {
					searchChanged.setType(type);
					UIChanged();
				}catch (Exception e){}
				break;
			case "resources_search_adapter_recourcessearch_onclick":
				try {
					searchChanged.setType(type);
					// If the map value is not an Mdata, the cast throws after the type was set,
					// the catch swallows it, and nothing is sent.
					AllResourceSearchBean.Mdata mdata= (AllResourceSearchBean.Mdata) action.getMap().get("resources_search_key_item_select");
					searchChanged.setMdata(mdata);
					UIChanged();
				}catch (Exception e){}
				break;
		}
	}

	private void GetResourcesSearchStoreChanged(){
		searchChanged=new ResourcesSearchChanged();
	}

	@Override
	protected StoreChanged changed() {
		return searchChanged;
	}

	public class ResourcesSearchChanged implements StoreChanged{
		String type;
		AllResourceSearchBean bean;
		AllResourceSearchBean.Mdata mdata;

		public AllResourceSearchBean.Mdata getMdata() {
			return mdata;
		}

		public void setMdata(AllResourceSearchBean.Mdata mdata) {
			this.mdata = mdata;
		}

		public AllResourceSearchBean getBean() {
			return bean;
		}

		public void setBean(AllResourceSearchBean bean) {
			this.bean = bean;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}


}
