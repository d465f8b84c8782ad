/*
 * Carries an action type and an optional request error to listeners, with one lazily created
 * shared instance.
 */
package com.lanvonix.yxtrain_android.store;

import com.lanvonix.yxtrain_android.model.entity.bean.RequestErrorBean;

public class ExamStoreChange extends StoreChangeEvent {
    private String type;
    public static ExamStoreChange instance;
    private RequestErrorBean requestErrorBean;

    public RequestErrorBean getRequestErrorBean() {
        return requestErrorBean;
    }

    public void setRequestErrorBean(RequestErrorBean requestErrorBean) {
        this.requestErrorBean = requestErrorBean;
    }

    /**
     * Creates the shared instance on first call; because the field is public and static, callers
     * can also replace it directly.
     */
    public static ExamStoreChange getInstance() {
        if (instance == null) {
            instance = new ExamStoreChange();
        }
        return instance;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
