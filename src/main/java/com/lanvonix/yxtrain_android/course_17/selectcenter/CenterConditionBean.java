/*
 * Plain data holder for the course-center condition response. It holds a project, layer, theme and
 * stage, two int flags, and default segment and study values. It also holds two lists of id and
 * name pairs, one for modules and one for course types. Getters and setters only copy fields, with
 * no checks or defaults, so each field stays null or 0 until it is set.
 */
package com.lanvonix.yxtrain_android.course_17.selectcenter;

import java.util.List;

public class CenterConditionBean {

    /**
     * Default segment and study selections as ints; the adapter takes its segment and study ids as
     * separate strings.
     */
    private DefaultValueBean defaultValue;
    /**
     * The adapter reads this same key straight from the raw JSON and builds no filter row when it
     * equals 1.
     */
    private int isLockStudy;
    private int isNewPlatform;
    private String layerid;
    private String projectid;
    /**
     * Stage is an int here, while layerid, projectid and themeid are strings.
     */
    private int stageid;
    private String themeid;
    private int viewCourseType;
    /**
     * Modules each carry their own stageid, so a list can be narrowed to the current stage by the
     * caller.
     */
    private List<ModuleVoBean> moduleVo;
    private List<CoursetypesBean> coursetypes;

    public DefaultValueBean getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(DefaultValueBean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int getIsLockStudy() {
        return isLockStudy;
    }

    public void setIsLockStudy(int isLockStudy) {
        this.isLockStudy = isLockStudy;
    }

    public int getIsNewPlatform() {
        return isNewPlatform;
    }

    public void setIsNewPlatform(int isNewPlatform) {
        this.isNewPlatform = isNewPlatform;
    }

    public String getLayerid() {
        return layerid;
    }

    public void setLayerid(String layerid) {
        this.layerid = layerid;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public int getStageid() {
        return stageid;
    }

    public void setStageid(int stageid) {
        this.stageid = stageid;
    }

    public String getThemeid() {
        return themeid;
    }

    public void setThemeid(String themeid) {
        this.themeid = themeid;
    }

    public int getViewCourseType() {
        return viewCourseType;
    }

    public void setViewCourseType(int viewCourseType) {
        this.viewCourseType = viewCourseType;
    }

    public List<ModuleVoBean> getModuleVo() {
        return moduleVo;
    }

    public void setModuleVo(List<ModuleVoBean> moduleVo) {
        this.moduleVo = moduleVo;
    }

    public List<CoursetypesBean> getCoursetypes() {
        return coursetypes;
    }

    public void setCoursetypes(List<CoursetypesBean> coursetypes) {
        this.coursetypes = coursetypes;
    }

    /**
     * Pair of int defaults with no ids attached.
     */
    public static class DefaultValueBean {

        private int segment;
        private int study;

        public int getSegment() {
            return segment;
        }

        public void setSegment(int segment) {
            this.segment = segment;
        }

        public int getStudy() {
            return study;
        }

        public void setStudy(int study) {
            this.study = study;
        }
    }

    /**
     * A module entry: id, display name and the stage it belongs to.
     */
    public static class ModuleVoBean {

        private int id;
        private String name;
        private int stageid;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStageid() {
            return stageid;
        }

        public void setStageid(int stageid) {
            this.stageid = stageid;
        }
    }

    /**
     * A course-type entry: only an id and a display name.
     */
    public static class CoursetypesBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
