/*
 * One selectable option inside a filter group. It holds a display name, a key name (mRealName), a
 * bar id, a public selection flag and cascade fields. The group title is not simply stored: it is
 * recomputed from the key on each call.
 */
package com.lanvonix.common.customview.filterView.bean;

import com.lanvonix.common.application.LstApplication;
import com.lanvonix.common.bean.MasterBaseBean;
import com.lanvonix.gphone.training.teacher.R;

public class FilterItemBean extends MasterBaseBean {
    /**
     * These public fields are read directly, for example by FilterBean.getCascadeRealName on its
     * first child.
     */
    public String mCascadeRealName;
    public String mCascadeKey;
    private String name;
    private String mFilter_group_name;//filter_group_name
    private String mRealName;//selectedFilterBeanList名称
    private String barid;

    public boolean isSelect=false;

    /**
     * Each call writes the title for the current key into mFilter_group_name, so any value given
     * to the setter is overwritten when the key matches a case and kept only for unknown keys. A
     * switch on a String throws NullPointerException when mRealName is null, so the key must be
     * set before this is called. For example, "stageId" and "stageid" both give "阶段", and
     * "statisticsStatus", "isScore" and "status" all give "状态".
     */
    public String getmFilter_group_name() {
        switch (mRealName){
             case FilterBean.TYPE_WORKSHOP:
                 // The first four titles come from string resources through the application
                 // instance, and the rest are literals in this method.
                 mFilter_group_name = LstApplication.getInstance().getResources().getString(R.string.gongzuofang);
                 break;
            case FilterBean.TYPE_READ:
                mFilter_group_name = LstApplication.getInstance().getResources().getString(R.string.yueduzhuagntai);
                break;
            case FilterBean.TYPE_COMMEND:
                mFilter_group_name =LstApplication.getInstance().getResources().getString(R.string.dianping);
                break;
            case FilterBean.TYPE_RECOMMEND:
                mFilter_group_name =LstApplication.getInstance().getResources().getString(R.string.tuiyou);
                break;
            case FilterBean.TYPE_STATISTICS:
                mFilter_group_name = "状态";
                break;
            case FilterBean.TYPE_SCORE:
                mFilter_group_name = "状态";
                break;
            case FilterBean.TYPE_STUDY:
                mFilter_group_name = "学科";
                break;
            case FilterBean.TYPE_STAGE:
                mFilter_group_name="阶段";
                break;
            case FilterBean.TYPE_STAGE_LOWERCASE:
                mFilter_group_name="阶段";
                break;
            case FilterBean.TYPE_SEGMENT:
                mFilter_group_name="学段";
                break;
            case FilterBean.TYPE_ALLCOURSE_TYPE:
                mFilter_group_name="类型";
                break;
            case FilterBean.TYPE_ALLCOURSE_STATUS:
                mFilter_group_name="状态";
                break;
            case FilterBean.TYPE_EVENT:
                mFilter_group_name="参加状态";
                break;
        }
        return mFilter_group_name;
    }

    public void setmFilter_group_name(String mFilter_group_name) {
        this.mFilter_group_name = mFilter_group_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getBarid() {
        return barid;
    }

    public void setBarid(String barid) {
        this.barid = barid;
    }

    public String getmRealName() {
        return mRealName;
    }

    public void setmRealName(String mRealName) {
        this.mRealName = mRealName;
    }
}
