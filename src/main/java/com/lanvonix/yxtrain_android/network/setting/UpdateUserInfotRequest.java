package com.lanvonix.yxtrain_android.network.setting;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

/**
 * The sample lists os, ver and loginName, which this class has no fields for; token and uid are
 * carried instead.
 */
public class UpdateUserInfotRequest extends NormalRequestBase {

    /**
     * os : Android
     * loginName : demo_user
     * nickName : jdlkfsffj
     * stageId : 10
     * realName : 晚安
     * subjectId : 2
     * schoolId : v120
     * schoolName : 全民英语
     * ver : 1.0.4
     * areaId : 6
     */

    public String nickName;
    public String stageId;
    public String realName;
    public String subjectId;
    public String schoolId;
    public String schoolName;
    public String token;
    public String uid;
    public String areaId;

    @Override
    protected String urlPath() {
        return "/psprofile/update";
    }

}
