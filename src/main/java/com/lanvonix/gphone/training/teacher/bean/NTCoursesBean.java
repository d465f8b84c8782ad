/*
 * Describes a course with course_title, courses_id and course_img Strings and a long record, and
 * extends SrtBaseBean.
 */
package com.lanvonix.gphone.training.teacher.bean;

public class NTCoursesBean extends SrtBaseBean{

    private String course_title;
    private String courses_id;
    private String course_img;
    /**
     * record is a long and reads 0 until set.
     */
    private long record;

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getCourses_id() {
        return courses_id;
    }

    public void setCourses_id(String courses_id) {
        this.courses_id = courses_id;
    }

    public String getCourse_img() {
        return course_img;
    }

    public void setCourse_img(String course_img) {
        this.course_img = course_img;
    }

    public long getRecord() {
        return record;
    }

    public void setRecord(long record) {
        this.record = record;
    }

    @Override
    public String toString() {
        // Builds a debug string from all four fields, quoting the Strings; a null field prints as
        // 'null', as in NTCoursesBean{course_title='null', courses_id='3', course_img='null',
        // record=0}.
        return "NTCoursesBean{" +
                "course_title='" + course_title + '\'' +
                ", courses_id='" + courses_id + '\'' +
                ", course_img='" + course_img + '\'' +
                ", record=" + record +
                '}';
    }
}
