/*
 * Request type whose urlPath returns "/guopei/module/detail", with public string fields pid, w,
 * pcode, cid, courseType and token set by the caller.
 */
package com.lanvonix.yxtrain_android.course.chapter;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class CourseChapterDetailRequest extends NormalRequestBase {
    @Override
    protected String urlPath() {
        return "/guopei/module/detail";
    }

    public String pid;
    public String w;
    public String pcode;
    public String cid;
    public String courseType;
    public String token;
}
