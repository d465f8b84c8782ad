package com.lanvonix.yxtrain_android.model.mockData;

import com.lanvonix.yxtrain_android.network.setting.UpdateUserInfotBean;

/**
 * The profile update reply under the name of the old screens: an UpdateUserInfotBean.
 */
public class UpdateUserInfoResponse extends UpdateUserInfotBean {
}
