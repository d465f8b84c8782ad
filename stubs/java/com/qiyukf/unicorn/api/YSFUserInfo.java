// Stand-in for the Qiyu SDK's YSFUserInfo (no registry has the SDK), written for this project.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

    public String userId;
}
