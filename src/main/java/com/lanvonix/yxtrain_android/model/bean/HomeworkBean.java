/*
 * Carries a homework's id, its title and the fields that place its lesson, all as plain strings
 * that default to null. Being Serializable, the whole object can go into an Intent or Bundle.
 * Getters and setters do no validation or conversion.
 */
package com.lanvonix.yxtrain_android.model.bean;

import java.io.Serializable;

/**
 * A homework as it was written: its title and the place of its lesson.
 */
public class HomeworkBean implements Serializable {
    /**
     * The only id the homework carries; nothing in this class ties it to the other fields.
     */
    private String hwid;
    private String title;
    /**
     * Together with subject, version, book, directory and knowledge, this gives the lesson
     * location; none is checked against another, so a partial location such as only period and
     * subject set is stored as is.
     */
    private String period;
    private String subject;
    private String version;
    private String book;
    private String directory;
    private String knowledge;

    public String getHwid() {
        return hwid;
    }

    public void setHwid(String hwid) {
        this.hwid = hwid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(String knowledge) {
        this.knowledge = knowledge;
    }
}
