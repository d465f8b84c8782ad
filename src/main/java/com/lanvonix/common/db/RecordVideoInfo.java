/*
 * LitePal model, extending DataSupport, for one recorded video's metadata: screen orientation,
 * recording duration, file size in two string forms, creation time, name, video id, upload status
 * and an int id. Every field has a plain getter and setter, and saving or querying goes through
 * DataSupport, for example via DbUtils. DbUtils.SaveOrUpData looks up a declared getId method by
 * reflection on the first matching row and uses that id to update instead of insert, and this
 * class supplies that method. toString prints every field for logging.
 */
package com.lanvonix.common.db;

import org.litepal.crud.DataSupport;

public class RecordVideoInfo extends DataSupport {
    /**
     * Stored as a plain int; this class does not interpret its values.
     */
    private int originOri;//屏幕方向

    public int getOriginOri() {
        return originOri;
    }

    public void setOriginOri(int originOri) {
        this.originOri = originOri;
    }

    public String getVideoSizeKb() {
        return videoSizeKb;
    }

    public void setVideoSizeKb(String videoSizeKb) {
        this.videoSizeKb = videoSizeKb;
    }

    /**
     * A second, short string form of the size, kept alongside videoSize.
     */
    private String videoSizeKb;//文件大小简写

    public String getIsVideoUpload() {
        return isVideoUpload;
    }

    public void setIsVideoUpload(String videoUpload) {
        isVideoUpload = videoUpload;
    }

    /**
     * Upload state is kept as a String, not a boolean, so callers compare string values.
     */
    private String isVideoUpload;//是否已上传

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    private String videoId;//视频文件id

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    private String VideoName;//视频文件名

    /**
     * getId below is the method DbUtils.SaveOrUpData calls by reflection to get the id it passes
     * to update.
     */
    private int id;//视频序列号 唯一标识

    /**
     * Duration is a long; this class applies no unit or conversion.
     */
    private long videoTime;//视频录制时长

    private String videoSize;//视频文件大小

    private String videoCreateTime;//视频创建时间

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getVideoCreateTime() {
        return videoCreateTime;
    }

    public void setVideoCreateTime(String videoCreateTime) {
        this.videoCreateTime = videoCreateTime;
    }

    /**
     * Lists every field, including both size strings and the upload status.
     */
    @Override
    public String toString() {
        return "RecordVideoInfo{" +
                "id=" + id +
                ", originOri=" + originOri +
                ", videoTime=" + videoTime +
                ", videoSize='" + videoSize + '\'' +
                ", videoCreateTime='" + videoCreateTime + '\'' +
                ", VideoName='" + VideoName + '\'' +
                ", videoId='" + videoId + '\'' +
                ", isVideoUpload='" + isVideoUpload + '\'' +
                ", videoSizeKb='" + videoSizeKb + '\'' +
                '}';
    }
}
