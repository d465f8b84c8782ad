/*
 * Request for the task list at the fixed path /guopei/taskList, carrying token, w and pid strings
 * that stay null until a caller sets them.
 */
package com.lanvonix.yxtrain_android.network.fragment.task;

import com.lanvonix.yxtrain_android.network.base.NormalRequestBase;

// 约定：子类的url path为固定的字符串
// 如 /a/b/c
public class TaskListRequest extends NormalRequestBase{

    public String token;
    public String w;
    public String pid;

    @Override
    protected String urlPath() {
        return "/guopei/taskList";
    }
}
