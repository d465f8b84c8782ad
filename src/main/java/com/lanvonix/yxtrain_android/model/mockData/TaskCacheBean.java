/*
 * LitePal model storing the same name and toolid as TaskAdapterBean plus login_uid. Each private
 * field maps to a column and is reached through its getter and setter.
 */
package com.lanvonix.yxtrain_android.model.mockData;

import org.litepal.crud.DataSupport;

public class TaskCacheBean extends DataSupport {
    private String login_uid;
    private String name;
    private String toolid;

    public String getLogin_uid() {
        return login_uid;
    }

    public void setLogin_uid(String login_uid) {
        this.login_uid = login_uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToolid() {
        return toolid;
    }

    public void setToolid(String toolid) {
        this.toolid = toolid;
    }
}
