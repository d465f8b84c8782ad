/*
 * Routes culture-class actions into a per-action CultureClassStoreChanged that the UI reads
 * through changed(). onAction replaces the snapshot, then by action type parses JSON with fastjson
 * into a SchoolSearchBean or a ModulelistBean, copies a clicked record or a module id from the
 * action's map, or records a bare network state. A parse failure in either JSON case is turned
 * into cultureclass_type_network_error. The store is a lazily created singleton.
 */
package com.lanvonix.yxtrain_android.store;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.lanvonix.yxtrain_android.action.Action;
import com.lanvonix.yxtrain_android.model.mockData.SeeClassRecordAdapterBean;
import com.lanvonix.yxtrain_android.network.course.ModulelistBean;
import com.lanvonix.yxtrain_android.network.setting.SchoolSearchBean;

public class CultureClassStore extends Store {
    private static CultureClassStore cultureClassStore;
    /**
     * Replaced at the start of every onAction, so it holds only values from the current action.
     */
    private CultureClassStoreChanged cultureClassStoreChanged;


    public static CultureClassStore getInstense() {
        if (null == cultureClassStore) {
            cultureClassStore = new CultureClassStore();
        }
        return cultureClassStore;
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        String type = action.getType();
        GetCultureClassStoreChanged();
        switch (type) {

            case "cultureclass_type_http_result":
                try {
                    String http_result = (String) action.getMap().get("cultureclass_key_http_result");
                    // setType follows the parse, so bad JSON is reported as a network error.
                    SchoolSearchBean bean = JSON.parseObject(http_result, SchoolSearchBean.class);
                    cultureClassStoreChanged.setType(type);
                    cultureClassStoreChanged.setBean(bean);

                } catch (Exception e) {
                    // Set on the fresh snapshot, so bean stays null and subscribers see an error
                    // rather than an empty result.
                    cultureClassStoreChanged.setType("cultureclass_type_network_error");
                }
                UIChanged();
                break;
            case "cultureclass_type_network_start":
            case "cultureclass_type_network_error":
            case "cultureclass_type_network_restart":
                // These three carry no payload; UIChanged is inside the try here.
                try {
                    cultureClassStoreChanged.setType(type);
                    UIChanged();
                } catch (Exception e) {

                }
                break;
            case "cultureclass_type_record_click":
                try {
                    cultureClassStoreChanged.setType(type);
                    // The record arrives under cultureclass_type_key_record_click; a cast failure
                    // leaves adapterbean null while the type is already set and UIChanged still
                    // runs.
                    SeeClassRecordAdapterBean clickedRecord = (SeeClassRecordAdapterBean) action.getMap().get("cultureclass_type_key_record_click");
                    cultureClassStoreChanged.setAdapterbean(clickedRecord);
                } catch (Exception e) {
                }
                UIChanged();
                break;
            case "type_result_more":
                try{
                    cultureClassStoreChanged.setType(type);
                    // A non-String value throws, leaving module_id null; the change is still
                    // emitted with type_result_more.
                    String module_id = (String)action.getMap().get("key_result_more");
                    cultureClassStoreChanged.setModule_id(module_id);
                } catch (Exception e) {
                }
                UIChanged();
                break;
            case "cultureclass_type_http_result_more":
                try {
                    String http_result = (String) action.getMap().get("cultureclass_key_http_result_more");
                    // Same fallback as the first result: on failure classBean stays null and the
                    // type becomes cultureclass_type_network_error.
                    ModulelistBean classBean = JSON.parseObject(http_result, ModulelistBean.class);
                    cultureClassStoreChanged.setType(type);
                    cultureClassStoreChanged.setClassBean(classBean);

                } catch (Exception e) {
                    cultureClassStoreChanged.setType("cultureclass_type_network_error");
                }
                UIChanged();
                break;
            default:
                break;
        }
    }

    private void GetCultureClassStoreChanged() {
        cultureClassStoreChanged = new CultureClassStoreChanged();
    }


    @Override
    protected StoreChanged changed() {

        return cultureClassStoreChanged;
    }

    /**
     * bean is filled by the first JSON result and classBean by the more result; since each action
     * takes one case, at most one of them is set per snapshot.
     */
    public class CultureClassStoreChanged implements StoreChanged {
        String type;
        int position;
        SchoolSearchBean bean;
        SeeClassRecordAdapterBean adapterbean;
        String module_id;
        ModulelistBean classBean;
        public ModulelistBean getClassBean() {
            return classBean;
        }

        public void setClassBean(ModulelistBean classBean) {
            this.classBean = classBean;
        }

        public String getModule_id() {
            return module_id;
        }

        public void setModule_id(String module_id) {
            this.module_id = module_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public SchoolSearchBean getBean() {
            return bean;
        }

        public void setBean(SchoolSearchBean bean) {
            this.bean = bean;
        }

        public SeeClassRecordAdapterBean getAdapterbean() {
            return adapterbean;
        }

        public void setAdapterbean(SeeClassRecordAdapterBean adapterbean) {
            this.adapterbean = adapterbean;
        }
    }
}
