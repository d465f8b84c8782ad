/*
 * Signals that collecting a resource detail is done by calling SendNetLoadEnd from ActionCreator,
 * with separate types for an ordinary collection and a shared one.
 */
package com.lanvonix.yxtrain_android.action;

public class ResourceAction extends ActionCreator {
	private static ResourceAction creator;

	public static ResourceAction getInstense() {
		if (creator == null) {
			creator = new ResourceAction();
		}
		return creator;
	}

	/**
	 * 资源详情收藏后的处理
	 */
	public void SendCollectionSuccess(){
		SendNetLoadEnd("resource_type_collection");
	}
	
	public void SendShareCollectionSuccess(){
		SendNetLoadEnd("resource_share_collection");
	}
}
