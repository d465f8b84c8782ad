/*
 * For-result jump model that passes a ResourcesFilterBean forward; the matching return model
 * ResourceFilterJumpBackModel holds a ResourcesTypeBean, a different type. Null until set.
 */
package com.lanvonix.gphone.training.teacher.jump;

import com.lanvonix.gphone.training.teacher.bean.ResourcesFilterBean;

public class ResourceFilterJumpModel extends BaseJumModelForResult {


    private ResourcesFilterBean resourcesFilterBean;

    public ResourcesFilterBean getResourcesFilterBean() {
        return resourcesFilterBean;
    }

    public void setResourcesFilterBean(ResourcesFilterBean resourcesFilterBean) {
        this.resourcesFilterBean = resourcesFilterBean;
    }
}
