/*
 * Describes a file upload for "/newupload/resource". The size, name and extension of the file
 * travel as strings, and the action field names the operation, with FILEUPLOAD as its noted value.
 */
package com.lanvonix.yxtrain_android.network.homework;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class UploadHomeworkRequest extends NormalRequestBase {
    public String reserve;
    public String filesize; //上传文件的byte长度
    public String ver;//版本号
    public String action;//FILEUPLOAD
    public String filename;//文件名
    public String ext;//文件后缀
    public String rid;//会议学习id
    public String token;

    @Override
    protected String urlPath() {
        return "/newupload/resource";
    }

}
