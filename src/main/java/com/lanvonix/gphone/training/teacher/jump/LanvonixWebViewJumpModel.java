/*
 * Carries the address and title to the web page. Neither String is checked, so either may be null.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 网页页：url 和标题；isFromPush 为 true 表示从推送打开。
 */
public class LanvonixWebViewJumpModel extends BaseJumModelForResult {
    private String url;
    private String title;
    /**
     * Defaults to false, so a model only marks a push launch when setIsFromPush(true) is called.
     */
    private boolean isFromPush;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFromPush() {
        return isFromPush;
    }

    public void setIsFromPush(boolean isFromPush) {
        this.isFromPush = isFromPush;
    }
}
