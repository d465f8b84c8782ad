/*
 * Converts class-detail actions into a ClassDetailsStoreChanged snapshot for the UI. onAction
 * replaces the snapshot, matches the action type, fills the snapshot from the action's map, and in
 * every handled case calls UIChanged after the try, so a change is emitted even when extraction
 * fails. Course detail JSON goes through fastjson, while record responses go through the Gson
 * returned by RequestBase.getGson(). The singleton and its snapshot live in static fields, and
 * changed() returns the latest snapshot.
 */
package com.lanvonix.yxtrain_android.store;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.yxtrain_android.action.Action;
import com.lanvonix.yxtrain_android.course.comment.CourseCommentBean;
import com.lanvonix.yxtrain_android.model.bean.BaseBean;
import com.lanvonix.yxtrain_android.model.mockData.ClassDetailsAdapterBean;
import com.lanvonix.yxtrain_android.network.course.CourseClassDetailsBean;

import java.util.Map;

public class ClassDetailsStore extends Store {
    private static ClassDetailsStore classDetailsStore;
    /**
     * Static, so the snapshot is held at class level; it is replaced on each onAction call through
     * GetClassDetailsStoreChanged.
     */
    private static ClassDetailsStoreChanged classDetailsStoreChanged;


    public static ClassDetailsStore getInstense() {
        if (null == classDetailsStore) {
            classDetailsStore = new ClassDetailsStore();
        }
        return classDetailsStore;
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        // Runs before the type is read, so each action starts from an empty snapshot.
        GetClassDetailsStoreChanged();
        String type = action.getType();
        switch (type) {

            case "classdetail_type_http_result":
                try {
                    String http_result = (String) action.getMap().get("classdetail_key_http_result");
                    // If parsing throws, setType is never reached and the emitted snapshot has a
                    // null type.
                    CourseClassDetailsBean bean = JSON.parseObject(http_result, CourseClassDetailsBean.class);
                    classDetailsStoreChanged.setType(type);
                    classDetailsStoreChanged.setBean(bean);
                } catch (Exception e) {

                }
                UIChanged();
                break;

            case "classdetail_type_item_onclick":
                try {
                    classDetailsStoreChanged.setType(type);
                    // A wrong object type under the key leaves the type set but adapterBean null.
                    ClassDetailsAdapterBean adapterBean = (ClassDetailsAdapterBean) action.getMap().get("classdetail_key_item_select");
                    classDetailsStoreChanged.setAdapterBean(adapterBean);
                } catch (Exception e) {

                }
                UIChanged();
                break;

            case "classdetai_type_network_error":
            case "classdetai_type_network_start":
            case "classdetai_type_network_restart":
            // A comment error is reported through the same type-only path as the class-detail
            // network states.
            case "comment_type_network_error":
                try {
                    classDetailsStoreChanged.setType(type);
                } catch (Exception e) {

                }
                UIChanged();
                break;
            case "type_seetime_sendtohttp":
                try {
                    classDetailsStoreChanged.setType(type);
                    // Unchecked cast: only the cast to Map is checked at runtime, so entries that
                    // are not Strings only fail later, when the UI reads them.
                    Map<String, String> map = (Map<String, String>) action.getMap().get("type_seetime_sendtohttp");
                    classDetailsStoreChanged.setMap(map);

                } catch (Exception e) {

                }
                UIChanged();
                break;
            case "type_get_second_comment":
            case "type_get_second_comment_from_reply_number":
                try {
                    classDetailsStoreChanged.setType(type);
                    // Both second-comment types carry the parent comment bean under the same key,
                    // so subscribers tell them apart by type alone.
                    CourseCommentBean bean = (CourseCommentBean) action.getMap().get("comment_parentid");
                    classDetailsStoreChanged.setCommentBean(bean);

                } catch (Exception e) {

                }
                UIChanged();
                break;
            case "type_sendtorecord":
                try {
                    String record = (String) action.getMap().get("key_sendtorecord");
                    BaseBean baseBean = RequestBase.getGson().fromJson(record,BaseBean.class);

                    // If the JSON is invalid or parses to null, this line throws before setType,
                    // leaving the type null while UIChanged still runs.
                    String code = baseBean.code;
                    classDetailsStoreChanged.setType(type);
                    classDetailsStoreChanged.setCode(code);
                } catch (Exception e) {

                }
                UIChanged();
                break;
            default:
                break;
        }
    }

    private void GetClassDetailsStoreChanged() {
        classDetailsStoreChanged = new ClassDetailsStoreChanged();
    }


    @Override
    protected StoreChanged changed() {

        return classDetailsStoreChanged;
    }

    /**
     * Fields are package-private; code is filled only by type_sendtorecord, map only by
     * type_seetime_sendtohttp.
     */
    public class ClassDetailsStoreChanged implements StoreChanged {
        String type;
        CourseClassDetailsBean bean;
        ClassDetailsAdapterBean adapterBean;
        Map<String, String> map;
        String code;
        CourseCommentBean commentBean;
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public Map<String, String> getMap() {
            return map;
        }

        public void setMap(Map<String, String> map) {
            this.map = map;
        }

        public ClassDetailsAdapterBean getAdapterBean() {
            return adapterBean;
        }

        public void setAdapterBean(ClassDetailsAdapterBean adapterBean) {
            this.adapterBean = adapterBean;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public CourseClassDetailsBean getBean() {
            return bean;
        }

        public void setBean(CourseClassDetailsBean bean) {
            this.bean = bean;
        }

        public CourseCommentBean getCommentBean() {
            return commentBean;
        }

        public void setCommentBean(CourseCommentBean commentBean) {
            this.commentBean = commentBean;
        }
    }
}
