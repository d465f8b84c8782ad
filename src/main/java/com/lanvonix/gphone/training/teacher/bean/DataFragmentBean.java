/*
 * Carries one content item's details as String fields (title, type, group, name, ids, publish
 * time, link and preview URLs, share and collection flags) together with view and download state:
 * an expand flag, a loading flag, a downloaded flag and two byte counts. All methods are plain
 * accessors with no checks or conversions, so a field reads null, false or 0 until its setter
 * runs.
 */
package com.lanvonix.gphone.training.teacher.bean;

public class DataFragmentBean extends SrtBaseBean {
    private String title;
    private String type;
    private String group;
    private String name;
    private String aid;
    private String pubTime;
    private String uid;
    private String linkUrl;
    private String isCollection;
    private String canshare;
    /**
     * SAVE and UN_SAVE are String constants, and isCollection and canshare are Strings too, so
     * comparisons with them must use equals rather than ==.
     */
    public final static String SAVE = "1";
    public final static String UN_SAVE = "0";
    private String previewUrl;
    /**
     * isExpand defaults to false; its setter is named setIsExpand while its getter is isExpand.
     */
    private boolean isExpand;
    private boolean isLoading = false;//是否在加载状态
    private boolean isDownLoad = false;//是否已下载
    /**
     * loadFile and fileSize both start at 0, so a progress ratio of loadFile over fileSize must
     * check for a zero fileSize first; for example, 512 of 2048 gives 0.25.
     */
    private long loadFile = 0;//下载的文件大小
    private long fileSize = 0;//下载的总文件大小

    public boolean isExpand() {
        return isExpand;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getCanshare() {
        return canshare;
    }

    public void setCanshare(String canshare) {
        this.canshare = canshare;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public long getLoadFile() {
        return loadFile;
    }

    /**
     * The parameter is named progress but is stored unchanged into loadFile.
     */
    public void setLoadFile(long progress) {
        this.loadFile = progress;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isDownLoad() {
        return isDownLoad;
    }

    public void setIsDownLoad(boolean isDownLoad) {
        this.isDownLoad = isDownLoad;
    }
}
