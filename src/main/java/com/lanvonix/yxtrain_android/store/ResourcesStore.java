/*
 * Turns resource-screen Actions into ResourcesStoreChanged snapshots and passes them on through
 * UIChanged. These Actions cover list and search results, item selections, opens and deletes.
 * onAction first swaps in an empty snapshot and copies the action type into it. Depending on the
 * case, it then adds one parsed bean or one or two values from the action's map before calling
 * UIChanged, whose changed() returns that snapshot. The snapshot lives in a static field, so all
 * code reaching this class shares it.
 */
package com.lanvonix.yxtrain_android.store;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.lanvonix.yxtrain_android.action.Action;
import com.lanvonix.yxtrain_android.network.resource.AllResourceSearchBean;
import com.lanvonix.yxtrain_android.network.resource.MyResourceListBean;
import com.lanvonix.yxtrain_android.network.resource.StagecataeleListBean;

public class   ResourcesStore extends Store {


	private static ResourcesStore resourcesStore;
	private static ResourcesStoreChanged resourcesStoreChanged;

	/**
	 * Creates the one instance on the first call.
	 */
	public static ResourcesStore getInstense() {
		 if (resourcesStore == null) {
		 resourcesStore = new ResourcesStore();
		 }
		 return resourcesStore;
	}

	@Subscribe
	@Override
	public void onAction(Action action) {
		// Replacing the snapshot here is why a listener sees only the fields of the current
		// action; for example, a delete that follows a search result arrives with
		// allResourceSearchBean null.
		GetResourcesStoreChanged();
		String type=action.getType();
		switch (type){
			// These four cases carry no payload, so listeners tell them apart by type alone.
			case "resources_type_network_start":
			case "resources_type_network_error":
			case "resources_type_network_restart":
			case "resources_type_pop_dismiss":
				try {
					resourcesStoreChanged.setType(type);
					UIChanged();
				}catch (Exception e){}
				break;
			case "resources_type_http_result":
				try {
					String result= (String) action.getMap().get("resources_key_http_result");
					StagecataeleListBean bean= JSON.parseObject(result,StagecataeleListBean.class);
					resourcesStoreChanged.setType(type);
					resourcesStoreChanged.setBean(bean);
				}catch (Exception e){}
				// UIChanged sits outside the try, so a failed parse still sends a snapshot, with
				// type and bean left null.
				UIChanged();
				break;
			case "resources_type_tager_onclick":
				try {
					resourcesStoreChanged.setType(type);
					// The map value is unboxed into an int. A missing value throws
					// NullPointerException, which is caught, so no change is sent, and a fresh
					// snapshot's position stays 0.
					resourcesStoreChanged.setPosition((Integer) action.getMap().get("resources_key_item_select"));
					UIChanged();
				}catch (Exception e){}
				break;
			case "courselist_type_pop_onclick":
				try {
					resourcesStoreChanged.setType(type);
					// id and name come from two keys. If the id cast fails, the catch skips
					// setting name, yet UIChanged below still sends the snapshot: type is set
					// while id and name stay null.
					resourcesStoreChanged.setId((String) action.getMap().get("resources_key_item_select"));
					resourcesStoreChanged.setName((String) action.getMap().get("resources_key_item_select_name"));
				}catch (Exception e){}
				UIChanged();
				break;
			case "resources_type_http_result_search":
				try {
					String result_search= (String) action.getMap().get("resources_key_http_result");
					// The search and my-resource results read the same key as the stage-list
					// result; the action type alone picks which bean class parses the string.
					AllResourceSearchBean allResourceSearchBean=JSON.parseObject(result_search,AllResourceSearchBean.class);
					resourcesStoreChanged.setType(type);
					resourcesStoreChanged.setAllResourceSearchBean(allResourceSearchBean);
				}catch (Exception e){}
				UIChanged();
				break;

			case "resources_type_http_result_meresources":
				try {
					String result_me= (String) action.getMap().get("resources_key_http_result");
					MyResourceListBean myResourceListBean=JSON.parseObject(result_me,MyResourceListBean.class);
					resourcesStoreChanged.setType(type);
					resourcesStoreChanged.setMyResourceListBean(myResourceListBean);
				}catch (Exception e){}
				UIChanged();
				break;
			case "resources_adapter_allrecources_onclick":
				try {
					resourcesStoreChanged.setType(type);
					AllResourceSearchBean.Mdata mdata= (AllResourceSearchBean.Mdata) action.getMap().get("resources_key_item_select");
					resourcesStoreChanged.setMdata(mdata);
					UIChanged();
				}catch (Exception e){}
				break;
			case "resources_adapter_merecources_onclick":
				try {
					resourcesStoreChanged.setType(type);
					// Item clicks, deletes and opens all store their row in mlist. They differ
					// only in type and in map key (resources_key_item_select, resources_key_delete
					// or resources_key_open).
					MyResourceListBean.Mresult.Mlist mlist= (MyResourceListBean.Mresult.Mlist) action.getMap().get("resources_key_item_select");
					resourcesStoreChanged.setMlist(mlist);
					UIChanged();
				}catch (Exception e){}
				break;
			case "resources_type_delete":
				try {
					resourcesStoreChanged.setType(type);
					MyResourceListBean.Mresult.Mlist mlistbean= (MyResourceListBean.Mresult.Mlist) action.getMap().get("resources_key_delete");
					resourcesStoreChanged.setMlist(mlistbean);
					UIChanged();
				}catch (Exception e){}
				break;
			case "resources_type_delete_start":
			case "resources_type_delete_success":
			case "resources_type_delete_error":
			case "resources_type_collection":
				try {
					resourcesStoreChanged.setType(type);
					UIChanged();
				}catch (Exception e){}
				break;
			case "resources_type_open":
				try {
					resourcesStoreChanged.setType(type);
					MyResourceListBean.Mresult.Mlist mlist= (MyResourceListBean.Mresult.Mlist) action.getMap().get("resources_key_open");
					resourcesStoreChanged.setMlist(mlist);
					UIChanged();

				}catch (Exception e){}
				break;
		}
	}


	private void GetResourcesStoreChanged(){
		resourcesStoreChanged=new ResourcesStoreChanged();
	}


	@Override
	protected StoreChanged changed() {
		return resourcesStoreChanged;
	}

	public class ResourcesStoreChanged implements StoreChanged{

		private String type;
		private StagecataeleListBean bean;
		/**
		 * An int rather than an Integer, so a snapshot from any case but the item-select click
		 * reports position 0 rather than an unset value.
		 */
		private int position;
		private String id;
		private String name;
		private AllResourceSearchBean allResourceSearchBean;
		private MyResourceListBean myResourceListBean;
		private AllResourceSearchBean.Mdata mdata;
		private MyResourceListBean.Mresult.Mlist mlist;

		public MyResourceListBean.Mresult.Mlist getMlist() {
			return mlist;
		}

		public void setMlist(MyResourceListBean.Mresult.Mlist mlist) {
			this.mlist = mlist;
		}

		public AllResourceSearchBean.Mdata getMdata() {
			return mdata;
		}

		public void setMdata(AllResourceSearchBean.Mdata mdata) {
			this.mdata = mdata;
		}

		public MyResourceListBean getMyResourceListBean() {
			return myResourceListBean;
		}

		public void setMyResourceListBean(MyResourceListBean myResourceListBean) {
			this.myResourceListBean = myResourceListBean;
		}

		public AllResourceSearchBean getAllResourceSearchBean() {
			return allResourceSearchBean;
		}

		public void setAllResourceSearchBean(AllResourceSearchBean allResourceSearchBean) {
			this.allResourceSearchBean = allResourceSearchBean;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}


		public StagecataeleListBean getBean() {
			return bean;
		}

		public void setBean(StagecataeleListBean bean) {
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
