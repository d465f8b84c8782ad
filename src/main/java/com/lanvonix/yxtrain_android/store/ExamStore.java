/*
 * Holds the exam screen's state in a single shared instance and turns each incoming action into
 * that state, then notifies listeners. onAction records the action type and stores an error bean
 * for failure actions. For the success action it parses the payload with fastjson into a
 * BeijingProjectExamBean, and a parse failure is rewritten as the error action. Listeners get an
 * empty StoreChangeEvent from changeEvent and read the type, error and exam data back through the
 * getters.
 */
package com.lanvonix.yxtrain_android.store;

import com.alibaba.fastjson.JSON;
import com.lanvonix.yxtrain_android.action.Action;
import com.lanvonix.yxtrain_android.model.entity.bean.RequestErrorBean;
import com.lanvonix.yxtrain_android.net.ResponseConfig;
import com.lanvonix.yxtrain_android.network.fragment.exam.BeijingProjectExamBean;

public class ExamStore extends YxStore {
    private static ExamStore instance;
    private String type;
    private RequestErrorBean requestErrorBean;

    /**
     * Kept across actions: only a successful parse replaces it, so after an error the previous
     * exam data is still returned.
     */
    private BeijingProjectExamBean beijingExamResponse;


    private ExamStore() {
    }

    public static ExamStore getInstance() {
        if (instance == null) {
            instance = new ExamStore();
        }
        return instance;
    }

    public String getType() {
        return type;
    }

    private void setType(String type) {
        this.type = type;
    }

    public RequestErrorBean getRequestErrorBean() {
        return requestErrorBean;
    }

    private void setRequestErrorBean(RequestErrorBean requestErrorBean) {
        this.requestErrorBean = requestErrorBean;
    }

    public BeijingProjectExamBean getBeijingExamResponse() {
        return beijingExamResponse;
    }

    public void setBeijingExamResponse(BeijingProjectExamBean beijingExamResponse) {
        this.beijingExamResponse = beijingExamResponse;
    }

    @Override
    protected StoreChangeEvent changeEvent() {
        return new StoreChangeEvent();
    }


    @Override
    public void onAction(Action action) {
        switch (action.getType()) {
            case "ACTION_GET_IMPORTANT_TOAST_SUCCESS":
                setType(action.getType());
                break;
            // Falls through to the next case, so this type also stores the action object as a
            // RequestErrorBean.
            case "ACTION_GET_IMPORTANT_TOAST_ERROR":

            case "ACTION_GET_BEIJING_PROJECT_EXAM_DATA_ERROR":
                setType(action.getType());
                setRequestErrorBean((RequestErrorBean) action.getObject());
                break;
            case "ACTION_GET_BEIJING_PROJECT_EXAM_DATA_SUCCESS":
                setType(action.getType());
                try {
                    BeijingProjectExamBean beijingProjectExamBean = JSON.parseObject
                            (String.valueOf(action.getObject()), BeijingProjectExamBean.class);
                    setBeijingExamResponse(beijingProjectExamBean);
                } catch (Exception e) {
                    // Rewriting the type makes a parse failure look to listeners like a failed
                    // request, carrying the parser error code.
                    setType("ACTION_GET_BEIJING_PROJECT_EXAM_DATA_ERROR");
                    setRequestErrorBean(new RequestErrorBean(ResponseConfig.PARSER_ERROR, "数据解析异常！"));
                }
                break;
            case "ACTION_HTTP_REQUEST_END":
                setType(action.getType());
                break;
            default:
                break;
        }
        // Runs for every action, unmatched types included, so listeners are notified even when no
        // field changed.
        emitStoreChange();
    }
}
