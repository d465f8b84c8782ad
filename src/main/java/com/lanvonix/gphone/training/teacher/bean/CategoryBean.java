package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;
import java.util.ArrayList;

/**
 * The category tree for class info: stages, each with subjects, versions and grades.
 */
public class CategoryBean implements LanvonixBaseBean {
    private ArrayList<StageBean> data;

    public ArrayList<StageBean> getData() {
        return data;
    }

    public void setData(ArrayList<StageBean> data) {
        this.data = data;
    }
}
