/*
 * Holds the activity list's filter choices as three TabBean lists, segment, study and stage, each
 * with a getter and setter. Extending YXBaseResponse makes it Serializable. The setters store the
 * given list references and the getters return them as they are, without copying.
 */
package com.lanvonix.yxtrain_android.network.active;

import com.lanvonix.yxtrain_android.model.entity.bean.TabBean;
import com.lanvonix.yxtrain_android.net.response.YXBaseResponse;

import java.util.ArrayList;

public class GetActiveListScreenConditionBean extends YXBaseResponse {

    private ArrayList<TabBean> segment;
    private ArrayList<TabBean> study;
    private ArrayList<TabBean> stage;

    public ArrayList<TabBean> getSegment() {
        return segment;
    }

    public void setSegment(ArrayList<TabBean> segment) {
        this.segment = segment;
    }

    public ArrayList<TabBean> getStudy() {
        return study;
    }

    public void setStudy(ArrayList<TabBean> study) {
        this.study = study;
    }

    public ArrayList<TabBean> getStage() {
        return stage;
    }

    public void setStage(ArrayList<TabBean> stage) {
        this.stage = stage;
    }
}
