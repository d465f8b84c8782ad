/*
 * Reply type for the read-status submission, adding nothing to MasterBaseResponse.
 */
package com.lanvonix.yxtrainMaster_android.preheat.net;

import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;

public class HasReadStatusResponse extends MasterBaseResponse {
}
