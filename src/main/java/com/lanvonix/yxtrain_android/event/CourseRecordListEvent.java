/*
 * Carries a module id, set at construction and changeable through its setter, together with an
 * optional message as a plain event object.
 */
package com.lanvonix.yxtrain_android.event;

public class CourseRecordListEvent {
    private String msg;
    private String module_id;

    public CourseRecordListEvent(String model_id){
        this.module_id = model_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }
}
