/*
 * Callback that reports a picture count as an int.
 */
package com.lanvonix.gphone.training.teacher.view.picsel.inter;

public interface PicNumListener {
    void numCountCallBack(int picNum);
}
