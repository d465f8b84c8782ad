/*
 * Turns bus actions for the all-resources screen into a change object that the UI reads back. Each
 * onAction call first replaces that object, then switches on the action type string, copies the
 * type and any payload from the action's map into it, and calls UIChanged from the Store base
 * class. JSON results are parsed with fastjson into a StagecataeleListBean or an
 * AllResourceSearchBean. The store is a lazily created singleton, and changed() returns whichever
 * object the last action built.
 */
package com.lanvonix.yxtrain_android.store;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.lanvonix.yxtrain_android.action.Action;
import com.lanvonix.yxtrain_android.network.resource.AllResourceSearchBean;
import com.lanvonix.yxtrain_android.network.resource.StagecataeleListBean;

public class AllResourceStore extends Store {
    /**
     * Single shared instance, created on the first getInstense call and reused afterwards.
     */
    private static AllResourceStore allResourceStore;
    /**
     * Rebuilt at the start of every onAction, so fields set by an earlier action never carry over;
     * getters for fields the current action did not set return null or 0.
     */
    private AllResourceStoreChanged allResourceStoreChanged;
    public static AllResourceStore getInstense() {
        if (null == allResourceStore) {
            allResourceStore = new AllResourceStore();
        }
        return allResourceStore;
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        // Must run before the switch: the cases only fill this object, and an unknown type still
        // leaves an empty object behind for changed().
        GetStoreChanged();
        String type = action.getType();
        switch (type) {
            case "allresources_type_network_restart":
            case "allresources_type_network_start":
            case "allresources_type_network_error":
                // These three types carry no payload; UIChanged sits inside the try, so it runs
                // only if setType succeeded.
                try {
                    allResourceStoreChanged.setType(type);
                    UIChanged();
                } catch (Exception e) {
                }
                break;

            case "allresources_type_tager_onclick":
                try {
                    allResourceStoreChanged.setType(type);
                    // The int cast unboxes the map value; a missing key or a non-Integer value
                    // throws, the exception is swallowed, and UIChanged is skipped, so no change
                    // is emitted for that click.
                    allResourceStoreChanged.setPosition((int) action.getMap().get("allresources_key_item_select"));
                    UIChanged();
                } catch (Exception e) {
                }
                break;
            case "allresources_type_pop_dismiss":
                try {
                    allResourceStoreChanged.setType(type);
                    UIChanged();
                } catch (Exception e) {
                }
                break;
            case "allresources_type_pop_onclick":
                try {
                    allResourceStoreChanged.setType(type);
                    // If either String cast fails the type is already set, and because UIChanged
                    // comes after the try the change is still emitted, with id or name left null.
                    allResourceStoreChanged.setId((String) action.getMap().get("allresources_key_item_select"));
                    allResourceStoreChanged.setName((String) action.getMap().get("allresources_key_item_select_name"));

                } catch (Exception e) {
                }
                UIChanged();
                break;
            case "allresources_type_http_result":
                try {
                    String http_result = (String) action.getMap().get("allresources_key_http_result");
                    // Parsing happens before setType, so a parse failure emits a change whose type
                    // is null.
                    StagecataeleListBean bean = JSON.parseObject(http_result, StagecataeleListBean.class);
                    allResourceStoreChanged.setType(type);
                    allResourceStoreChanged.setBean(bean);
                } catch (Exception e) {

                }
                UIChanged();
                break;


            case "allresources_adapter_allrecources_onclick":
                try {
                    allResourceStoreChanged.setType(type);
                    AllResourceSearchBean.Mdata selectedItem = (AllResourceSearchBean.Mdata) action.getMap().get("allresources_key_item_select");
                    allResourceStoreChanged.setMdata(selectedItem);
                    UIChanged();
                } catch (Exception e) {
                }
                break;
            case "allresources_type_http_result_search":
                try {
                    String http_result_search = (String) action.getMap().get("allresources_key_http_result");
                    // Same order as the list result: a parse failure leaves the type null and the
                    // following UIChanged still fires.
                    AllResourceSearchBean allResourceSearchBean = JSON.parseObject(http_result_search, AllResourceSearchBean.class);
                    allResourceStoreChanged.setType(type);

                    allResourceStoreChanged.setAllResourceSearchBean(allResourceSearchBean);
                } catch (Exception e) {

                }
                UIChanged();
                break;

            default:
                break;
        }
    }

    private void GetStoreChanged() {
        allResourceStoreChanged = new AllResourceStoreChanged();
    }


    @Override
    protected StoreChanged changed() {
        // Returns the object built by the most recent onAction call.
        return allResourceStoreChanged;
    }

    /**
     * Which fields are filled depends on the type, e.g. setPosition only for the tager click and
     * setBean only for the http result.
     */
    public class AllResourceStoreChanged implements StoreChanged {
        private String type;
        private int position;
        private StagecataeleListBean bean;
        private String Name;
        private String id;
        private AllResourceSearchBean.Mdata mdata;
        private AllResourceSearchBean allResourceSearchBean;
        public AllResourceSearchBean.Mdata getMdata() {
            return mdata;
        }

        public void setMdata(AllResourceSearchBean.Mdata mdata) {
            this.mdata = mdata;
        }



        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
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

        public AllResourceSearchBean getAllResourceSearchBean() {
            return allResourceSearchBean;
        }

        public void setAllResourceSearchBean(AllResourceSearchBean allResourceSearchBean) {
            this.allResourceSearchBean = allResourceSearchBean;
        }
    }
}
