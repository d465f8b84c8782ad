/*
 * Mutable record whose fields come in left and right pairs (course type, quiz finish, quiz total,
 * image, title, courses id and record), so one instance carries two side-by-side entries. It also
 * has the shared fields type, module_id, module_name and more, plus an int position. Every field
 * is package-private with a public getter and setter that only assign or return it, so code in
 * this package can also reach the fields directly. There is no explicit constructor, so the
 * strings start null and position starts at 0.
 */
package com.lanvonix.yxtrain_android.model.mockData;

public class SeeClassRecordAdapterBean {
    /**
     * course_quiz_total_right : 共有5道题，回答正确2道
     * course_quiz_finish_left : 有2道题未做
     */

    String type;
    /**
     * module_id, module_name and more apply to the instance as a whole rather than to either side.
     */
    String module_id;
    String module_name;
    String more;

    String course_type_left;
    String course_type_right;

    /**
     * The quiz fields are Strings holding display text rather than counts. A caller must format
     * numbers into text before setting them and parse them back to compute anything.
     */
    String course_quiz_finish_left;
    String course_quiz_finish_right;
    String course_quiz_total_left;
    String course_quiz_total_right;

    String course_img_left;
    String course_img_right;

    String course_title_left;
    String course_title_right;

    /**
     * These fields use the plural "courses_" prefix while the other pairs use "course_", and the
     * accessor names follow it, for example getCourses_id_left.
     */
    String courses_id_left;
    String courses_id_right;

    String record_left;
    String record_right;

    /**
     * Not tied to either side. It defaults to 0, so an unset value cannot be told apart from a
     * deliberate 0.
     */
    int position;
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The accessors are not in field order: the quiz pairs come first, then type, then the left
     * fields, the right fields and the module fields.
     */
    public String getCourse_quiz_total_right() {
        return course_quiz_total_right;
    }

    public void setCourse_quiz_total_right(String course_quiz_total_right) {
        this.course_quiz_total_right = course_quiz_total_right;
    }

    public String getCourse_quiz_finish_left() {
        return course_quiz_finish_left;
    }

    public void setCourse_quiz_finish_left(String course_quiz_finish_left) {
        this.course_quiz_finish_left = course_quiz_finish_left;
    }

    public String getCourse_quiz_total_left() {
        return course_quiz_total_left;
    }

    public void setCourse_quiz_total_left(String course_quiz_total_left) {
        this.course_quiz_total_left = course_quiz_total_left;
    }

    public String getCourse_quiz_finish_right() {
        return course_quiz_finish_right;
    }

    public void setCourse_quiz_finish_right(String course_quiz_finish_right) {
        this.course_quiz_finish_right = course_quiz_finish_right;
    }

    public String getCourse_type_left() {
        return course_type_left;
    }

    public void setCourse_type_left(String course_type_left) {
        this.course_type_left = course_type_left;
    }

    public String getCourse_type_right() {
        return course_type_right;
    }

    public void setCourse_type_right(String course_type_right) {
        this.course_type_right = course_type_right;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCourse_img_left() {
        return course_img_left;
    }

    public void setCourse_img_left(String course_img_left) {
        this.course_img_left = course_img_left;
    }

    public String getCourse_title_left() {
        return course_title_left;
    }

    public void setCourse_title_left(String course_title_left) {
        this.course_title_left = course_title_left;
    }

    public String getCourses_id_left() {
        return courses_id_left;
    }

    public void setCourses_id_left(String courses_id_left) {
        this.courses_id_left = courses_id_left;
    }

    public String getRecord_left() {
        return record_left;
    }

    public void setRecord_left(String record_left) {
        this.record_left = record_left;
    }

    public String getCourse_img_right() {
        return course_img_right;
    }

    public void setCourse_img_right(String course_img_right) {
        this.course_img_right = course_img_right;
    }

    public String getCourse_title_right() {
        return course_title_right;
    }

    public void setCourse_title_right(String course_title_right) {
        this.course_title_right = course_title_right;
    }

    public String getCourses_id_right() {
        return courses_id_right;
    }

    public void setCourses_id_right(String courses_id_right) {
        this.courses_id_right = courses_id_right;
    }

    public String getRecord_right() {
        return record_right;
    }

    public void setRecord_right(String record_right) {
        this.record_right = record_right;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }
}
