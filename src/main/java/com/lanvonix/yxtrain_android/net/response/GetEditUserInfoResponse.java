package com.lanvonix.yxtrain_android.net.response;

import com.lanvonix.yxtrain_android.network.setting.GetEditUserInfoBean;

/**
 * The profile reply under the name of the old profile screen: a GetEditUserInfoBean.
 */
public class GetEditUserInfoResponse extends GetEditUserInfoBean {
}
