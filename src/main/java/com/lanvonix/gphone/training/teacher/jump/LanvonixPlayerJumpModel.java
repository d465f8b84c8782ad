/*
 * Carries everything the video page needs: a single url or a map of urls, a start offset, a title
 * and several text flags. Every field is a plain property with no checks, so the ints read 0 and
 * the rest null until set. The model extends BaseJumModelForResult, so the page can also be opened
 * for a result.
 */
package com.lanvonix.gphone.training.teacher.jump;

import java.util.HashMap;

/**
 * 视频播放页。
 */
public class LanvonixPlayerJumpModel extends BaseJumModelForResult {
    private String url;
    /**
     * Declared as HashMap rather than Map, so the field's type is itself Serializable. The setter
     * keeps the caller's reference, so entries added afterwards still appear in the model until it
     * is written into an intent.
     */
    private HashMap<String, String> urlMaps;
    private int seek;
    private int from;
    private String videoTitle;
    private String aid;
    private String type;
    /**
     * A String rather than a boolean, so it holds whatever text the caller supplies, null
     * included.
     */
    private String isCollection;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HashMap<String, String> getUrlMaps() {
        return urlMaps;
    }

    public void setUrlMaps(HashMap<String, String> urlMaps) {
        this.urlMaps = urlMaps;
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

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }
}
