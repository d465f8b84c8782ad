/*
 * Reply to the remark deletion call; it adds no fields to MasterBaseResponse.
 */
package com.lanvonix.yxtrainMaster_android.homework.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;

public class HomeWorkDetail_DeleteCommentResponse extends MasterBaseResponse {
}
