/*
 * Asks for the chapter tree of a textbook, chosen by school stage, subject, textbook version and
 * grade, at "/meizi/resource-chapter/cascade2". The caller fills the public fields, and urlPath
 * supplies only the path.
 */
package com.lanvonix.yxtrain_android.network.homework;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

public class HomeworkChapterRequest extends NormalRequestBase {
    public String stage_id;  //是 （大）9:小学。10：初中。11：高中
    public String subject_id;  //是（小）语文，数学。。。
    public String version_id;  //是（大）人教版，浙教版。。。
    public String grade_id;   //是 （大）一年级，二年级。“已毕业”则value传“*”
    public String token;

    @Override
    protected String urlPath() {
        return "/meizi/resource-chapter/cascade2";
    }

}
