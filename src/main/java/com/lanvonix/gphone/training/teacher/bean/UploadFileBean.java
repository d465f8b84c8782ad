/*
 * Filled inside requestUploadFile by UploadFileParser. Success there is judged by
 * parser.isSuccess(), not by reading code here. onFail can receive null when the reply could not
 * be parsed.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

/**
 * Reply to uploading a file: code 0 on success; result.resId names the stored file.
 */
public class UploadFileBean implements LanvonixBaseBean {
    private String code;
    private String desc;
    /**
     * Null when the reply carries no result object; check it before reading resId.
     */
    private Result result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * The stored file.
     */
    public static class Result implements LanvonixBaseBean {
        private String resId;

        public String getResId() {
            return resId;
        }

        public void setResId(String resId) {
            this.resId = resId;
        }
    }
}
