/*
 * Converts studio-list, student-list, notify-list and loading actions into a
 * LeaderStudyStoreChanged event and emits it. Each action builds a new event, stamps it with the
 * action type, then fills one field: Gson parses success payloads from their string form, error
 * actions carry a RequestErrorBean, and the loading action carries a boolean. changeEvent returns
 * that latest event, which is also reachable through the public static field and
 * getLeaderStudyStoreChanged.
 */
package com.lanvonix.yxtrain_android.store;

import com.google.gson.Gson;
import com.lanvonix.yxtrain_android.action.Action;
import com.lanvonix.yxtrain_android.model.bean.BaseBean;
import com.lanvonix.yxtrain_android.model.bean.StudioListBean;
import com.lanvonix.yxtrain_android.model.bean.StudyStudentBean;
import com.lanvonix.yxtrain_android.model.entity.bean.RequestErrorBean;

public class LeaderStudyStore extends YxStore {
    private static LeaderStudyStore instance;
    /**
     * Public and static, so any code can read or overwrite it; it is replaced at the start of
     * every onAction call.
     */
    public static LeaderStudyStoreChanged mLeaderStudyStoreChanged;

    public LeaderStudyStoreChanged getLeaderStudyStoreChanged() {
        return mLeaderStudyStoreChanged;
    }

    public static LeaderStudyStore getInstance(){
        if (instance == null){
            instance = new LeaderStudyStore();
        }
        return instance;
    }

    @Override
    public void onAction(Action action) {
        // Built before the switch, so unmatched types still replace the event and set its type,
        // but emit nothing.
        mLeaderStudyStoreChanged = new LeaderStudyStoreChanged();
        mLeaderStudyStoreChanged.setType(action.getType());
        Gson gson = new Gson();

        switch (action.getType()) {
            case "ACTION_GET_STUDIO_LIST_SUCCESS":
                // A malformed payload makes Gson throw here; the exception leaves onAction before
                // emitStoreChange, so listeners hear nothing.
                mLeaderStudyStoreChanged.setStudioListBean(gson.fromJson(String.valueOf(action.getObject()), StudioListBean.class));
                emitStoreChange();
                break;
            case "ACTION_GET_STUDIO_LIST_ERROR":
                mLeaderStudyStoreChanged.setRequestErrorData((RequestErrorBean) action.getObject());
                emitStoreChange();
                break;
            case "ACTION_GET_STUDENT_LIST_SUCCESS":
                mLeaderStudyStoreChanged.setStudyStudentBean(gson.fromJson(String.valueOf(action.getObject()), StudyStudentBean.class));
                emitStoreChange();
                break;
            case "ACTION_GET_STUDENT_LIST_ERROR":
                mLeaderStudyStoreChanged.setRequestErrorData((RequestErrorBean) action.getObject());
                emitStoreChange();
                break;
            // Only the type is set; the payload is not read, so listeners of this type get no list
            // data.
            case "ACTION_GET_STUDENT_NOTIFY_LIST_SUCCESS":
                emitStoreChange();
                break;
            case "ACTION_GET_STUDENT_NOTIFY_LIST_ERROR":
                mLeaderStudyStoreChanged.setRequestErrorData((RequestErrorBean) action.getObject());
                emitStoreChange();
                break;
            case "ACTION_SHOW_LOADING":
                // The object is unboxed to boolean: a null throws NullPointerException and a
                // non-Boolean throws ClassCastException.
                mLeaderStudyStoreChanged.setmShowLoading((boolean)action.getObject());
                emitStoreChange();
                break;

        }

    }

    @Override
    protected StoreChangeEvent changeEvent() {
        return mLeaderStudyStoreChanged;
    }


    /**
     * One instance per action; only the field matching its type is filled, and the rest stay null
     * or false.
     */
    public class LeaderStudyStoreChanged extends StoreChangeEvent {

        /**
         * Starts empty rather than null, though onAction always sets it before the event is
         * emitted.
         */
        String type = "";
        StudioListBean studioListBean;
        private RequestErrorBean mRequestErrorData;
        private boolean mShowLoading;
        private StudyStudentBean studyStudentBean;
        private BaseBean notifyBean;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public StudioListBean getStudioListBean() {
            return studioListBean;
        }

        public void setStudioListBean(StudioListBean studioListBean) {
            this.studioListBean = studioListBean;
        }

        public boolean ismShowLoading() {
            return mShowLoading;
        }

        public void setmShowLoading(boolean mShowLoading) {
            this.mShowLoading = mShowLoading;
        }

        public StudyStudentBean getStudyStudentBean() {
            return studyStudentBean;
        }

        public void setStudyStudentBean(StudyStudentBean studyStudentBean) {
            this.studyStudentBean = studyStudentBean;
        }

        public BaseBean getNotifyBean() {
            return notifyBean;
        }

        public void setNotifyBean(BaseBean notifyBean) {
            this.notifyBean = notifyBean;
        }

        public RequestErrorBean getRequestErrorData() {
            return mRequestErrorData;
        }

        /**
         * Private, but the enclosing store can still call it, because Java lets an outer class
         * reach its inner class's private members.
         */
        private void setRequestErrorData(RequestErrorBean mRequestErrorData) {
            this.mRequestErrorData = mRequestErrorData;
        }


    }
}
