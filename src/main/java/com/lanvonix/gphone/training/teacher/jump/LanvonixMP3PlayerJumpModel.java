/*
 * Hands the audio page its source URL, title and start offset. Unlike the video model, it extends
 * BaseJumpModel, so no requestCode travels with it.
 */
package com.lanvonix.gphone.training.teacher.jump;

/**
 * 音频播放页。
 */
public class LanvonixMP3PlayerJumpModel extends BaseJumpModel {
    private String url;
    /**
     * seek and from are ints, so both read 0 when never set.
     */
    private int seek;
    private int from;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSeek() {
        return seek;
    }

    public void setSeek(int seek) {
        this.seek = seek;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
