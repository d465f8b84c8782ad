/*
 * Wraps the activity list as a single field, a list of EventDetailBean that is returned as stored
 * and is null until set.
 */
package com.lanvonix.yxtrain_android.network.active;

import com.lanvonix.yxtrain_android.model.entity.bean.EventDetailBean;
import java.util.List;

/**
 * The activities of a project.
 */
public class GetActiveListBean {
    private List<EventDetailBean> actives;

    public List<EventDetailBean> getActives() {
        return actives;
    }

    public void setActives(List<EventDetailBean> actives) {
        this.actives = actives;
    }
}
