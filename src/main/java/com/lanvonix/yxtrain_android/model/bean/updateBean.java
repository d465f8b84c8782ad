package com.lanvonix.yxtrain_android.model.bean;

import com.lanvonix.yxtrain_android.network.welcome.UpApkBean;

/**
 * The upgrade reply under the name of the old welcome screen: an UpApkBean.
 */
public class updateBean extends UpApkBean {
}
