/*
 * Holds a title, six meizi_ String fields (segment, study, edition, grade, chapter and keyword)
 * and a nested HomeWorkUploadBean named upload, all with plain accessors. It implements
 * LanvonixBaseBean and adds no logic, so nothing checks that the meizi_ fields are set together.
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

public class HomeworkBodyBean implements LanvonixBaseBean {
    private String title;
    /**
     * The meizi_ names keep their underscores in both the fields and the accessors, such as
     * getMeizi_grade, so renaming a field means renaming its accessors to match.
     */
    private String meizi_segment;
    private String meizi_study;
    private String meizi_edition;
    private String meizi_grade;
    private String meizi_chapter;
    private String meizi_keyword;
    /**
     * upload is null until setUpload is called; getUpload returns the same object reference that
     * was set, so every holder of this bean sees changes made to it.
     */
    private HomeWorkUploadBean upload;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMeizi_segment() {
        return meizi_segment;
    }

    public void setMeizi_segment(String meizi_segment) {
        this.meizi_segment = meizi_segment;
    }

    public String getMeizi_study() {
        return meizi_study;
    }

    public void setMeizi_study(String meizi_study) {
        this.meizi_study = meizi_study;
    }

    public String getMeizi_edition() {
        return meizi_edition;
    }

    public void setMeizi_edition(String meizi_edition) {
        this.meizi_edition = meizi_edition;
    }

    public String getMeizi_grade() {
        return meizi_grade;
    }

    public void setMeizi_grade(String meizi_grade) {
        this.meizi_grade = meizi_grade;
    }

    public String getMeizi_chapter() {
        return meizi_chapter;
    }

    public void setMeizi_chapter(String meizi_chapter) {
        this.meizi_chapter = meizi_chapter;
    }

    public String getMeizi_keyword() {
        return meizi_keyword;
    }

    public void setMeizi_keyword(String meizi_keyword) {
        this.meizi_keyword = meizi_keyword;
    }

    public HomeWorkUploadBean getUpload() {
        return upload;
    }

    public void setUpload(HomeWorkUploadBean upload) {
        this.upload = upload;
    }
}
