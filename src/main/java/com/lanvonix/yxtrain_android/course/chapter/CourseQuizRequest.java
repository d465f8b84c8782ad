/*
 * Request type whose urlPath returns "/quiz/getquiz", with public string fields pid, cid, id,
 * token and src set by the caller.
 */
package com.lanvonix.yxtrain_android.course.chapter;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class CourseQuizRequest extends NormalRequestBase {
    @Override
    protected String urlPath() {
        return "/quiz/getquiz";
    }

    public String  pid;
    public String  cid;
    public String  id;
    public String  token;
    public String  src;
}
