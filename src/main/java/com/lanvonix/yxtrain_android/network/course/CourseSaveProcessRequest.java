/*
 * Carries one course's progress content, keyed by cid and pid with a token, to the saveprocess
 * path.
 */
package com.lanvonix.yxtrain_android.network.course;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class CourseSaveProcessRequest extends NormalRequestBase {
    public String w;
    public String content;
    public String cid;
    public String pid;
    public String token;

    @Override
    protected String urlPath() {
        return "/guopei/course/saveprocess";
    }

}
