/*
 * Request that posts a user's quiz answers to /quiz/submitUserQuizes, with the answers in the aj
 * string next to cid, pid and token.
 */
package com.lanvonix.yxtrain_android.course_17.quiz;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class SubmitUserQuizesRequest extends NormalRequestBase
{
    public String cid;
    public String pid;
    public String aj;
    public String token;

    @Override
    protected String urlPath()
    {
        return "/quiz/submitUserQuizes";
    }
}
