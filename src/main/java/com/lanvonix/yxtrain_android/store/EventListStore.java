/*
 * Turns event-list network actions into an EventListStoreChanged and publishes it through
 * emitStoreChange from YxStore. Each onAction replaces the shared change object and creates a
 * Gson, then, by action type, parses the action object's string form into screen-condition, list,
 * detail or download beans, passes an error bean or a loading flag through, or records only the
 * type. Subscribers read the result via changeEvent() or the static mEventListStoreChanged. There
 * is no try/catch, so a cast or parse failure propagates out of onAction before emitStoreChange
 * runs.
 */
package com.lanvonix.yxtrain_android.store;

import com.google.gson.Gson;
import com.lanvonix.yxtrain_android.action.Action;
import com.lanvonix.yxtrain_android.model.bean.FileAttachment2;
import com.lanvonix.yxtrain_android.model.entity.bean.EventDetailBean;
import com.lanvonix.yxtrain_android.model.entity.bean.RequestErrorBean;
import com.lanvonix.yxtrain_android.network.active.GetActiveDetailBean;
import com.lanvonix.yxtrain_android.network.active.GetActiveListBean;
import com.lanvonix.yxtrain_android.network.active.GetActiveListScreenConditionBean;
import com.lanvonix.yxtrain_android.network.active.GetResourceDownloadBean;

import java.util.ArrayList;
import java.util.List;

public class EventListStore extends YxStore {
    private static EventListStore instance;
    /**
     * Public and static, so other code can read the latest change object directly; replaced at the
     * start of every onAction, including for types the switch ignores.
     */
    public static EventListStoreChanged mEventListStoreChanged;

    public EventListStoreChanged getEventListStoreChanged() {
        return mEventListStoreChanged;
    }

    public static EventListStore getInstance() {
        if (instance == null) {
            instance = new EventListStore();
        }
        return instance;
    }

    @Override
    public void onAction(Action action) {
        // Created before the switch; an unmatched type leaves this empty object in place without
        // emitting, so changeEvent() then returns an object with a null type.
        mEventListStoreChanged = new EventListStoreChanged();
        // A new Gson per call; nothing is kept between actions.
        Gson gson = new Gson();
        switch (action.getType()) {
            case "ACTION_GET_EVENT_LIST_SCREEN_CONDITION_SUCCESS":
            case "ACTION_GET_BEIJING_PROJECT_EVENT_LIST_SCREEN_CONDITION_SUCCESS":
                // String.valueOf converts the payload to text through toString before Gson parses
                // it.
                GetActiveListScreenConditionBean eventListConditionData = gson.fromJson(String.valueOf(action.getObject()), GetActiveListScreenConditionBean.class);
                mEventListStoreChanged.setEventListScreenCondition(eventListConditionData);
                mEventListStoreChanged.setType(action.getType());
                emitStoreChange();
                break;
            case "ACTION_GET_EVENT_LIST_SCREEN_CONDITION_ERROR":
            case "ACTION_GET_EVENT_LIST_ERROR":
            case "ACTION_GET_EVENT_DETAIL_ERROR ":
            case "ACTION_GET_RESOURCE_DOWNLOAD_DATA_ERROR":
            case "ACTION_GET_BEIJING_PROJECT_EVENT_LIST_SCREEN_CONDITION_ERROR":
                // The cast expects a RequestErrorBean; any other payload type throws
                // ClassCastException out of onAction and nothing is emitted.
                mEventListStoreChanged.setRequestErrorData((RequestErrorBean) action.getObject());
                mEventListStoreChanged.setType(action.getType());
                emitStoreChange();
                break;
            case "ACTION_GET_EVENT_LIST_SUCCESS":
                GetActiveListBean evenListResponse = gson.fromJson(String.valueOf(action.getObject()), GetActiveListBean.class);
                // Gives this type a non-null list: a null response or null actives becomes an
                // empty ArrayList, so subscribers can iterate without checking.
                if (evenListResponse != null && evenListResponse.getActives() != null) {
                    mEventListStoreChanged.setEventDetails(evenListResponse.getActives());
                } else {
                    mEventListStoreChanged.setEventDetails(new ArrayList<EventDetailBean>());
                }
                mEventListStoreChanged.setType(action.getType());
                emitStoreChange();
                break;
            case "ACTION_GET_EVENT_DETAIL_SUCCESS":
                GetActiveDetailBean getActiveDetailBean = gson.fromJson(String.valueOf(action.getObject()), GetActiveDetailBean.class);
                // Both branches store the parse result, so a null parse reaches subscribers as a
                // null detail response.
                if (getActiveDetailBean != null){
                    mEventListStoreChanged.setEventDetailResponse(getActiveDetailBean);
                }else {
                    mEventListStoreChanged.setEventDetailResponse(null);
                }
                mEventListStoreChanged.setType(action.getType());
                emitStoreChange();
                break;
            case "ACTION_GET_RESOURCE_DOWNLOAD_DATA_SUCCESS":
                GetResourceDownloadBean getResourceDownloadBean = gson.fromJson(String.valueOf(action.getObject()), GetResourceDownloadBean.class);
                if (getResourceDownloadBean != null){
                    // Only the resource part of the download bean is kept; a null parse leaves the
                    // attachment null.
                    mEventListStoreChanged.setFileAttachment(getResourceDownloadBean.getResource());
                }else {
                    mEventListStoreChanged.setFileAttachment(null);
                }
                mEventListStoreChanged.setType(action.getType());
                emitStoreChange();
               break;
            case "ACTION_GET_RESOURCE_DOWNLOAD_DATA_END":
            case "ACTION_GET_EVENT_DETAIL_END ":
                // End markers carry no payload; only the type is set before emitting.
                mEventListStoreChanged.setType(action.getType());
                emitStoreChange();
                break;
            case "ACTION_SHOW_LOADING":
                // Unboxing cast: the payload must be a Boolean; null or another type throws before
                // emitting.
                mEventListStoreChanged.setShowLoading((boolean) action.getObject());
                mEventListStoreChanged.setType(action.getType());
                emitStoreChange();
                break;
        }
    }

    @Override
    protected StoreChangeEvent changeEvent() {
        return mEventListStoreChanged;
    }

    /**
     * Setters other than setType are private, yet onAction can call them because an enclosing
     * class may access private members of its inner class; outside code can only read the fields
     * and set the type.
     */
    public class EventListStoreChanged extends StoreChangeEvent {
        private GetActiveListScreenConditionBean mEventListScreenCondition;
        private List<EventDetailBean> mEventDetails;
        private RequestErrorBean mRequestErrorData;
        private boolean mShowLoading;
        private GetActiveDetailBean mGetActiveDetailBean;
        private FileAttachment2 mFileAttachment;

        public FileAttachment2 getFileAttachment() {
            return mFileAttachment;
        }

        private void setFileAttachment(FileAttachment2 fileAttachment) {
            mFileAttachment = fileAttachment;
        }

        public GetActiveDetailBean getEventDetailResponse() {
            return mGetActiveDetailBean;
        }

        private void setEventDetailResponse(GetActiveDetailBean mGetActiveDetailBean) {
            this.mGetActiveDetailBean = mGetActiveDetailBean;
        }

        public boolean isShowLoading() {
            return mShowLoading;
        }

        private void setShowLoading(boolean mShowLoading) {
            this.mShowLoading = mShowLoading;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * The action type string; it tells subscribers which of the other fields this action
         * filled.
         */
        private String type;

        public List<EventDetailBean> getEventDetails() {
            return mEventDetails;
        }

        private void setEventDetails(List<EventDetailBean> mEventDetails) {
            this.mEventDetails = mEventDetails;
        }

        public RequestErrorBean getRequestErrorData() {
            return mRequestErrorData;
        }

        private void setRequestErrorData(RequestErrorBean mEventDetails) {
            this.mRequestErrorData = mEventDetails;
        }

        public GetActiveListScreenConditionBean getEventListScreenCondition() {
            return mEventListScreenCondition;
        }

        private void setEventListScreenCondition(GetActiveListScreenConditionBean eventListScreenCondition) {
            this.mEventListScreenCondition = eventListScreenCondition;
        }

    }
}
