/*
 * Requests Beijing project exam data and important-notice text through YXNetWorkManager and
 * reports each result to a YxDispatcher as an ExamAction. Success sends the raw response string,
 * and failure sends a RequestErrorBean with the code and message. Only the exam-data request uses
 * a YXCommomCallback and sends a request-end action from onAfter; the notice request sends none.
 */
package com.lanvonix.yxtrain_android.action;

import android.app.Activity;

import com.lanvonix.yxtrain_android.dispatcher.YxDispatcher;
import com.lanvonix.yxtrain_android.model.entity.bean.RequestErrorBean;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXCommomCallback;
import com.lanvonix.yxtrain_android.net.requestCallback.YXResponseCallback;

import java.util.Map;

public class ExamActionCreator extends ActionCreator {

    /**
     * Filled by the first getInstance call and returned unchanged afterwards.
     */
    private static ExamActionCreator instance;     //单例模式

    /**
     * The callbacks reach this field through ExamActionCreator.this.dispatcher, so every action
     * here goes to the dispatcher given to the constructor.
     */
    YxDispatcher dispatcher;

    public ExamActionCreator(YxDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public static ExamActionCreator getInstance(YxDispatcher dispatcher) {
        // The dispatcher argument matters only when no instance exists yet; later calls ignore it.
        if (instance == null) {
            instance = new ExamActionCreator(dispatcher);
        }
        return instance;
    }


    /**
     * 获得北京项目测评项数据
     *
     * @param activity
     * @param map
     */
    public void getBeijingProjectExamData(Activity activity, Map<String, String> map) {
        YXNetWorkManager.getInstance().invoke(activity, "getBeijingProjectExamData", map, new YXCommomCallback() {
                    @Override
                    public void onAfter(int id) {
                        // Sent with no payload, separately from the success or error action that
                        // follows.
                        ExamActionCreator.this.dispatcher.dispatch(new ExamAction(ExamAction.ACTION_HTTP_REQUEST_END, null));
                    }

                    @Override
                    public void onResponse(String object, boolean mock) {
                        ExamActionCreator.this.dispatcher.dispatch(new ExamAction(ExamAction.ACTION_GET_BEIJING_PROJECT_EXAM_DATA_SUCCESS, object));
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, boolean mock) {
                        ExamActionCreator.this.dispatcher.dispatch(new ExamAction(ExamAction.ACTION_GET_BEIJING_PROJECT_EXAM_DATA_ERROR, new RequestErrorBean(errorCode, errorMsg)));
                    }
                }
        );
    }

    /**
     * 获得重要提示语的多条数据
     *
     * @param activity
     */
    public void getImportantToast(Activity activity, Map<String, String> map) {
        // No end action is sent here, so a listener waiting for ACTION_HTTP_REQUEST_END hears only
        // about the exam-data request.
        YXNetWorkManager.getInstance().invoke(activity, "getImportantToast", map, new YXResponseCallback() {
                    @Override
                    public void onResponse(String object, boolean mock) {
                        ExamActionCreator.this.dispatcher.dispatch(new ExamAction(ExamAction.ACTION_GET_IMPORTANT_TOAST_SUCCESS, object));
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, boolean mock) {
                        ExamActionCreator.this.dispatcher.dispatch(new ExamAction(ExamAction.ACTION_GET_IMPORTANT_TOAST_ERROR, new RequestErrorBean(errorCode, errorMsg)));
                    }
                }
        );
    }
}
