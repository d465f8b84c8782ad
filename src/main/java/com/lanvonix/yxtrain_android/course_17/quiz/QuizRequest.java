/*
 * Request that fetches a quiz from /quiz/getquizes using a course id, a pid and a token.
 */
package com.lanvonix.yxtrain_android.course_17.quiz;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class QuizRequest extends NormalRequestBase
{
    public String cid;
    public String pid;
    public String token;

    @Override
    protected String urlPath()
    {
        return "/quiz/getquizes";
    }
}
