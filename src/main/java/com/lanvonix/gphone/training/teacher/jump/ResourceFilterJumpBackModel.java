/*
 * Return-path model for the resource filter that carries a ResourcesTypeBean, while the forward
 * model ResourceFilterJumpModel carries a ResourcesFilterBean instead.
 */
package com.lanvonix.gphone.training.teacher.jump;

import com.lanvonix.gphone.training.teacher.bean.ResourcesTypeBean;

public class ResourceFilterJumpBackModel  extends  BaseJumpModel{

    private ResourcesTypeBean resourcesTypeBean;

    public ResourcesTypeBean getResourcesTypeBean() {
        return resourcesTypeBean;
    }

    public void setResourcesTypeBean(ResourcesTypeBean resourcesTypeBean) {
        this.resourcesTypeBean = resourcesTypeBean;
    }

}
