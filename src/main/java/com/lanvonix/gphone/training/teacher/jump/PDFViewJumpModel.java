/*
 * For-result jump model that hands one LanvonixDispBean forward; getmBean returns the stored
 * reference, null until set.
 */
package com.lanvonix.gphone.training.teacher.jump;

import com.lanvonix.gphone.training.teacher.bean.LanvonixDispBean;

public class PDFViewJumpModel extends BaseJumModelForResult {
    private LanvonixDispBean mBean;

    public LanvonixDispBean getmBean() {
        return mBean;
    }

    public void setmBean(LanvonixDispBean mBean) {
        this.mBean = mBean;
    }
}
