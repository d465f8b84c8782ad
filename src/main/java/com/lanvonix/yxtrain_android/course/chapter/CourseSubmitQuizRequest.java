/*
 * Request type whose urlPath returns "/quiz/submitUserQuiz", carrying public string fields pid,
 * cid, aj, sm, qid, src and token set by the caller.
 */
package com.lanvonix.yxtrain_android.course.chapter;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class CourseSubmitQuizRequest extends NormalRequestBase {
    @Override
    protected String urlPath() {
        return "/quiz/submitUserQuiz";
    }

    public String pid;
    public String cid;
    public String aj;
    public String sm;
    public String qid;
    public String src;
    public String  token;

}
