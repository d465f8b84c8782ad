/*
 * Maps my-resources actions (network status, collection, deletion, opening an item and the list
 * result) to a MyReasourceStoreChanged event and notifies the UI. Each action replaces the event
 * first. Status types set only the type; the list result is parsed with fastjson from a String in
 * the action map; open and delete carry the chosen list item.
 */
package com.lanvonix.yxtrain_android.store;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.lanvonix.yxtrain_android.action.Action;
import com.lanvonix.yxtrain_android.network.resource.MyResourceListBean;

public class MyReasourceStore extends Store{
    private static MyReasourceStore myReasourceStore;
    /**
     * An instance field, shared through the single instance and replaced on every onAction call.
     */
    private MyReasourceStoreChanged myReasourceStoreChanged;
    public static MyReasourceStore getInstense()
    {
        if (null == myReasourceStore)
        {
            myReasourceStore = new MyReasourceStore();
        }
        return myReasourceStore;
    }

    @Subscribe
    @Override
    public void onAction(Action action) {
        GetStoreChanged();
        String type = action.getType();
        switch(type){
            case "meresources_type_collection":
            case "myresources_type_network_start":
            case "meresources_type_network_error":
            case "meresources_type_network_restart":
            case "meresources_type_delete_start":
            case "meresources_type_delete_success":
            case "meresources_type_delete_error":
                // setType and UIChanged both sit inside the try, so an exception from either is
                // swallowed and listeners may not be told.
                try {
                    myReasourceStoreChanged.setType(type);
                    UIChanged();
                } catch (Exception e) {
                }
                break;
            case "myresources_type_http_result_meresources":
                // setType comes after the parse, so a failed parse still calls UIChanged, but with
                // the network error type and no list.
                try {
                    // A non-String value under this key throws ClassCastException, which the catch
                    // turns into the network error type.
                    String result_me = (String)action.getMap().get("meresources_key_http_result");
                    MyResourceListBean myResourceListBean = JSON.parseObject(result_me,MyResourceListBean.class);
                    // A null parse result is reported as the network error type, and the null list
                    // is still stored, so a network error event from this case carries no list.
                    myReasourceStoreChanged.setType(myResourceListBean != null ? type : "meresources_type_network_error");
                    myReasourceStoreChanged.setMyResourceListBean(myResourceListBean);
                } catch (Exception e) {
                    myReasourceStoreChanged.setType("meresources_type_network_error");
                }
                UIChanged();
                break;
            case "meresources_type_open":
                // The type is set before the item is read, and UIChanged sits inside the try after
                // the cast, so a wrong object class here means no notification at all.
                try {
                    myReasourceStoreChanged.setType(type);
                    MyResourceListBean.Mresult.Mlist mlist = (MyResourceListBean.Mresult.Mlist)action.getMap().get("meresources_key_open");
                    myReasourceStoreChanged.setMlist1(mlist);
                    UIChanged();
                } catch (Exception e) {
                }
                break;
            case "meresources_type_delete":
                try {
                    myReasourceStoreChanged.setType(type);
                    // The item chosen for deletion goes into mlistbean, apart from the opened item
                    // in mlist1, so each event carries only the field for its type.
                    MyResourceListBean.Mresult.Mlist mlistbean = (MyResourceListBean.Mresult.Mlist) action.getMap().get("meresources_key_delete");
                    myReasourceStoreChanged.setMlistbean(mlistbean);
                    UIChanged();
                } catch (Exception e) {
                }
                break;
        }
    }

    private void GetStoreChanged()
    {
        myReasourceStoreChanged = new MyReasourceStoreChanged();
    }


    /**
     * Holds the fields for every action type; only those matching the type are filled, and the
     * rest stay null.
     */
    public class MyReasourceStoreChanged implements StoreChanged
    {
        private String type;
        MyResourceListBean myResourceListBean;
        MyResourceListBean.Mresult.Mlist mlist1;
        MyResourceListBean.Mresult.Mlist mlistbean;

        public MyResourceListBean.Mresult.Mlist getMlistbean() {
            return mlistbean;
        }

        public void setMlistbean(MyResourceListBean.Mresult.Mlist mlistbean) {
            this.mlistbean = mlistbean;
        }

        public MyResourceListBean.Mresult.Mlist getMlist1() {
            return mlist1;
        }

        public void setMlist1(MyResourceListBean.Mresult.Mlist mlist1) {
            this.mlist1 = mlist1;
        }

        public MyResourceListBean getMyResourceListBean() {
            return myResourceListBean;
        }

        public void setMyResourceListBean(MyResourceListBean myResourceListBean) {
            this.myResourceListBean = myResourceListBean;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    @Override
    protected StoreChanged changed() {
        // Returns null before the first action, because the event is only created in onAction.
        return myReasourceStoreChanged;
    }
}
