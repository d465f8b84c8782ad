/*
 * Passes two image addresses to the avatar viewer. Both are plain Strings with no checks, so
 * either may be null or empty when the page opens.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 头像大图页：url 为大图，defaultUrl 为小图。
 */
public class HeadPhotoJumpModel extends BaseJumModelForResult {
    private String url;
    private String defaultUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }
}
