/*
 * Defines the exam-related message types and constructors that pair a type with a payload.
 * ExamActionCreator sends the response string on success, a RequestErrorBean on error, and null
 * with the request-end type.
 */
package com.lanvonix.yxtrain_android.action;

import java.util.Map;

public class ExamAction extends Action {

    public static final String ACTION_HTTP_REQUEST_END = "ACTION_HTTP_REQUEST_END"; //请求结束
    public static final String ACTION_GET_BEIJING_PROJECT_EXAM_DATA_SUCCESS = "ACTION_GET_BEIJING_PROJECT_EXAM_DATA_SUCCESS"; //请求北京测试数据项成功
    public static final String ACTION_GET_BEIJING_PROJECT_EXAM_DATA_ERROR = "ACTION_GET_BEIJING_PROJECT_EXAM_DATA_ERROR"; //请求北京测试数据项失败

    public static final String ACTION_GET_IMPORTANT_TOAST_SUCCESS = "ACTION_GET_IMPORTANT_TOAST_SUCCESS"; //请求重要提示语数据项成功
    public static final String ACTION_GET_IMPORTANT_TOAST_ERROR = "ACTION_GET_IMPORTANT_TOAST_ERROR"; //请求重要提示语数据项失败

    public ExamAction(String type, Object data) {
        super(type, data);
    }

    /**
     * A Map payload selects this overload at compile time; both overloads pass the data to the
     * same Action constructor.
     */
    public ExamAction(String type, Map<String, Object> data) {
        super(type, data);
    }

}
