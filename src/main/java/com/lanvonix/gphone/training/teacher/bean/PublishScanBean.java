/*
 * Keeps the files found by a local document scan as LitePal rows. saveData appends one row per
 * call, findAll reads every row back, and deleteAllData empties the table. Rescanning without
 * calling deleteAllData first therefore leaves duplicate rows.
 */
package com.lanvonix.gphone.training.teacher.bean;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

/**
 * A LitePal row: one file found by the local document scan.
 */
public class PublishScanBean extends SrtBaseBean {
    private String fileName;
    private String filePath;
    private String fileSize;
    private String fileType;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public static boolean saveData(PublishScanBean bean) {
        return bean.save();
    }

    public static ArrayList<PublishScanBean> findAll() {
        // Copies the LitePal result into a new ArrayList, so callers get a list they can change
        // freely.
        return new ArrayList<PublishScanBean>(DataSupport.findAll(PublishScanBean.class));
    }

    /**
     * Returns the number of rows removed.
     */
    public static int deleteAllData() {
        return DataSupport.deleteAll(PublishScanBean.class);
    }
}
