/*
 * Defines a LitePal model row for one recorded video. Each row holds the video's length, its size
 * both as text and in kilobytes, its creation time and name, the id returned after upload and an
 * upload-finished flag. Rows of this type are saved, updated and deleted through the DataSupport
 * calls it inherits. Every field is reached through a plain getter and setter pair, and toString
 * lists all nine fields, quoting the text ones and leaving the numbers bare.
 */
package com.lanvonix.yxtrain_android.db;

import org.litepal.crud.DataSupport;

public class RecordVideoInfo extends DataSupport{

    /**
     * LitePal fills this with the row's primary key once the row is saved. getId is declared in
     * this class, which DbUtils.SaveOrUpData needs because it looks the method up with
     * getDeclaredMethod on the row's own class.
     */
    private int id;
    //0是收集课程原声视频
    private int originOri;
    //录制的视频时间
    private long videoTime;
    //视频文件的大小
    private String videoSize;
    //视频创建时间
    private String videoCreateTime;
    //视频名称
    private String VideoName;
    //视频上传返回的id
    private String videoId;
    //是否视频上传完成 0 代表没有完成 1 代表完成
    private String isVideoUpload;
    //视频文件的大小，单位kb
    private String videoSizeKb;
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
     * The flag is a String, so compare it with equals against "0" or "1"; == on strings checks
     * identity, not content.
     */
    public String getIsVideoUpload() {
        return isVideoUpload;
    }

    public void setIsVideoUpload(String isVideoUpload) {
        this.isVideoUpload = isVideoUpload;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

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
