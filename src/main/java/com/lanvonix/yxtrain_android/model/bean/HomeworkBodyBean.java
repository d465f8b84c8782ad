/*
 * Mutable holder for a homework body: six meizi_ string fields, a title, and an optional
 * HomeWorkUploadBean attachment. Each field is private and is read or written only through its
 * getter and setter, with no validation, defaults or derived values. Any field that is never set
 * stays null. The class neither extends BaseBean nor implements Serializable.
 */
package com.lanvonix.yxtrain_android.model.bean;

public class HomeworkBodyBean {//app交互的body映射数据
    private String meizi_keyword;//关键词
    private String meizi_chapter;//章节
    private String meizi_grade;//年级
    private String meizi_edition;//版本
    private String meizi_study;//学科
    private String meizi_segment;//学段
    private String title;//标题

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

    /**
     * The parameter is named meizi_version, but the value is stored in meizi_edition and returned
     * by getMeizi_edition.
     */
    public void setMeizi_edition(String meizi_version) {
        this.meizi_edition = meizi_version;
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

    /**
     * Declared after the string accessors but part of the same body; it stays null until setUpload
     * is called.
     */
    private HomeWorkUploadBean upload;//图片附件

    public HomeWorkUploadBean getUpload() {
        return upload;
    }

    public void setUpload(HomeWorkUploadBean upload) {
        this.upload = upload;
    }
}
