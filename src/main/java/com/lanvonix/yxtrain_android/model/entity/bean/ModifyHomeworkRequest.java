/*
 * Declares no members; all of its state comes from YXBaseResponse.
 */
package com.lanvonix.yxtrain_android.model.entity.bean;

import com.lanvonix.yxtrain_android.net.response.YXBaseResponse;

public class ModifyHomeworkRequest extends YXBaseResponse {
}
