/*
 * Names one chapter and holds its list of NTDetailsFragmentsBean; NTDetailsBean keeps a list of
 * these, and fragments stays null until set.
 */
package com.lanvonix.gphone.training.teacher.bean;

import java.util.ArrayList;

public class NTDetailsChaptersBean extends SrtBaseBean{

    private String chapter_name;
    private ArrayList<NTDetailsFragmentsBean>fragments;

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public ArrayList<NTDetailsFragmentsBean> getFragments() {
        return fragments;
    }

    public void setFragments(ArrayList<NTDetailsFragmentsBean> fragments) {
        this.fragments = fragments;
    }
}
