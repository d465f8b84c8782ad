package com.lanvonix.yxtrain_android.course;

public interface MultiModelSupport {
    /**
     * 用于复杂Adapter支持多种Model的支持
     *
     * @param obj:    model
     * @param Layout: Layout id
     */
    void setModel(Object obj, int Layout);
}
