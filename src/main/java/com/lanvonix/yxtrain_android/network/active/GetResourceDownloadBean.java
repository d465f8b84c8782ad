/*
 * Wraps a single FileAttachment2 resource behind a getter and setter, and implements Serializable
 * directly instead of extending YXBaseResponse.
 */
package com.lanvonix.yxtrain_android.network.active;

import com.lanvonix.yxtrain_android.model.bean.FileAttachment2;

import java.io.Serializable;

public class GetResourceDownloadBean implements Serializable {

    private FileAttachment2 resource;


    public FileAttachment2 getResource() {
        return resource;
    }

    public void setResource(FileAttachment2 resource) {
        this.resource = resource;
    }


}
