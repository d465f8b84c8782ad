/*
 * Holds the body of one course type result: a title, a list of modules, counts and progress as
 * strings, and four lists of ClassChildTypeBean named stages, segments, studys and types. Every
 * member is a plain getter or setter, so each list field stays null until it is set and each
 * getter returns the list it was given.
 */
package com.lanvonix.gphone.training.teacher.bean;

import java.util.List;

public class ClassTypeBodyResult {
    /*title	课程顶部名称*/
    private String title;
    /*modules	子模块*/
    private List<ClassTypeModelBean> modules;
    /*coursecount	相关资源个数*/
    private  String  coursecount;
    /**
     * Total and progress are strings like coursecount, so arithmetic on them needs parsing first.
     */
    private  String total;
    private  String progress;
    /**
     * The four lists share the element type ClassChildTypeBean, and only their field names tell
     * them apart.
     */
    private List<ClassChildTypeBean> stages;
    private List<ClassChildTypeBean> segments;
    private List<ClassChildTypeBean> studys;
    private List<ClassChildTypeBean> types;
    /**
     * Stored as a string, as in ClassCourseItemBean, not as a long.
     */
    private  String  BaseBeanCreateTime;

    public String getBaseBeanCreateTime() {
        return BaseBeanCreateTime;
    }

    /**
     * Assigns without this because the parameter's lowercase first letter keeps it distinct from
     * the field.
     */
    public void setBaseBeanCreateTime(String baseBeanCreateTime) {
        BaseBeanCreateTime = baseBeanCreateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ClassTypeModelBean> getModules() {
        return modules;
    }

    public void setModules(List<ClassTypeModelBean> modules) {
        this.modules = modules;
    }

    public String getCoursecount() {
        return coursecount;
    }

    public void setCoursecount(String coursecount) {
        this.coursecount = coursecount;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public List<ClassChildTypeBean> getSegments() {
        return segments;
    }

    public void setSegments(List<ClassChildTypeBean> segments) {
        this.segments = segments;
    }

    public List<ClassChildTypeBean> getStages() {
        return stages;
    }

    public void setStages(List<ClassChildTypeBean> stages) {
        this.stages = stages;
    }

    public List<ClassChildTypeBean> getStudys() {
        return studys;
    }

    public void setStudys(List<ClassChildTypeBean> studys) {
        this.studys = studys;
    }

    public List<ClassChildTypeBean> getTypes() {
        return types;
    }

    public void setTypes(List<ClassChildTypeBean> types) {
        this.types = types;
    }
}
