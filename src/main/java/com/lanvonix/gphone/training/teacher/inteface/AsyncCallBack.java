/*
 * Receives an asynchronous result as a bean, or an error code and message.
 */
package com.lanvonix.gphone.training.teacher.inteface;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

public interface AsyncCallBack {
    void update(LanvonixBaseBean bean);
    void dataError(int code, String msg);
}
