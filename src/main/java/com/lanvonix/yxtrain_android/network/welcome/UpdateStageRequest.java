/*
 * Parameterless request whose urlPath returns the stage-and-subject endpoint path.
 */
package com.lanvonix.yxtrain_android.network.welcome;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class UpdateStageRequest extends NormalRequestBase {
    @Override
    protected String urlPath() {
        return "/stageSubject";
    }
}
