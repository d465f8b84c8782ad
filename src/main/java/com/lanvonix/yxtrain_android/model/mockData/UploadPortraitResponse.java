package com.lanvonix.yxtrain_android.model.mockData;

/**
 * Reply of the head picture upload: the new head's url.
 */
public class UploadPortraitResponse {
    private String code;
    private String headDetail;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getHeadDetail() {
        return headDetail;
    }

    public void setHeadDetail(String headDetail) {
        this.headDetail = headDetail;
    }
}
