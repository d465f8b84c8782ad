/*
 * One filter group shown by a filter bar. It holds a list of FilterItemBean children, its own
 * group title and key name, and a flag for whether the group appears on the bar. Its getters for
 * title, key name and cascade name read from the first child when there is one, but the two name
 * getters give different precedence to the child. The TYPE_* keys are the same strings
 * FilterItemBean switches on to pick a title, and the status constants are the display labels for
 * each group's choices.
 */
package com.lanvonix.common.customview.filterView.bean;

import android.text.TextUtils;

import com.lanvonix.common.bean.MasterBaseBean;

import java.util.ArrayList;

public class FilterBean extends MasterBaseBean {
    /**
     * Every *_ALL label in this class has the same text, so a selected label equal to one of them
     * also equals all the others, whatever group it belongs to.
     */
    public static final String BAR_STATUS_ALL = "全部";//筛选全部
    public static final String STATISTICS_STATUS_ALL = "全部";

    /**
     * These keys are what FilterItemBean.getmFilter_group_name switches on to choose a title, so a
     * new key needs a case there or its stored title stays unchanged.
     */
    public static final String TYPE_WORKSHOP = "barId";//工作坊
    public static final String TYPE_READ = "readStatus";//阅读状态
    public static final String TYPE_COMMEND = "commendStatus ";//点评状态
    public static final String TYPE_STUDY = "studyId";//学科
    public static final String TYPE_STATISTICS = "statisticsStatus";//状态
    public static final String TYPE_STAGE = "stageId";//阶段
    /**
     * Both stage spellings produce the same title in FilterItemBean, so either key can be used.
     */
    public static final String TYPE_STAGE_LOWERCASE = "stageid";//阶段
    public static final String TYPE_SEGMENT = "segmentId";//学段
    public static final String TYPE_RECOMMEND = "recommendStatus";//推优
    public static final String TYPE_EVENT = "eventStatus";//活动
    public static final String TYPE_SCORE = "isScore";//评定组件


    /**
     * The course type and course status keys are also cases in FilterItemBean's switch, giving the
     * type and status titles.
     */
    public static final String TYPE_ALLCOURSE_TYPE="type";
    public static final String TYPE_ALLCOURSE_STATUS="status";



    public static final String READ_STATUS_ALL = "全部";//工作坊已读全部
    public static final String READ_STATUS_NO = "未读";//工作坊已读未读
    public static final String READ_STATUS_YES = "已读";//工作坊已读已读
    public static final String COMMEND_STATUS_ALL = "全部";//工作坊点评全部
    public static final String COMMEND_STATUS_NO = "未点评";//工作坊自评未点评
    public static final String COMMEND_STATUS_YES = "已点评";//工作坊自评已点评
    public static final String RECOMMEND_STATUS_ALL = "全部";//工作坊推优全部
    public static final String RECOMMEND_STATUS_NO = "未推优";//工作坊推优未推优
    public static final String RECOMMEND_STATUS_YES = "已推优";//工作坊推优已推优
    public static final String EVENT_STATUS_YES = "已参加";
    public static final String REVENT_STATUS_NO = "未参加";

    public static final String EVENT_STATUS_ALL = "全部";
    //状态
    public static final String SCORE_STATUS_ALL = "全部";
    public static final String SCORE_STATUS_NO = "未评定";
    public static final String SCORE_STATUS_YES = "已评定";
    public static final String PASS_STATUS_NO = "未通过";
    public static final String PASS_STATUS_YES = "已通过";
    public static final String PARTICIPATE_STATUS_YES="已参训";
    public static final String PARTICIPATE_STATUS_NO="未参训";
    public static final String LEARNING_STATUS_YES="已学习";
    public static final String LEARNING_STATUS_NO="未学习";

    public static final String ALLCOURSE_TYPE_ALL="全部";
    public static final String ALLCOURSE_TYPE_YES="选修课程";
    public static final String ALLCOURSE_TYPE_NO="必修课程";

    public static final String ALLCOURSE_STATUS_ALL="全部";
    public static final String ALLCOURSE_STATUS_YES="已看";
    public static final String ALLCOURSE_STATUS_NO="未看";



    /**
     * This value is returned only when filterBeans is null or empty; otherwise the first child's
     * title is used.
     */
    private String mFilter_group_name;//filter_group_name

    /**
     * When this is non-empty it takes precedence over the first child's key name.
     */
    private String mRealName;//selectedFilterBeanList名称

    private boolean isShowOnFilterBar=false;//显示在FilterBar上为true


    /**
     * Starts as an empty list, but setFilterBeans can replace it with null, and every getter below
     * checks for both null and empty.
     */
    private ArrayList<FilterItemBean> filterBeans = new ArrayList<>();//该条目下的子标签

    /**
     * The child takes precedence here. With at least one child, the title is computed by the first
     * child from its key, and this bean's own field is ignored.
     */
    public String getmFilter_group_name() {
        if (filterBeans==null||filterBeans.isEmpty()){
            return mFilter_group_name;
        }else {
            return filterBeans.get(0).getmFilter_group_name();
        }
    }

    public void setmFilter_group_name(String mFilter_group_name) {
        this.mFilter_group_name = mFilter_group_name;
    }

    public ArrayList<FilterItemBean> getFilterBeans() {
        return filterBeans;
    }

    public void setFilterBeans(ArrayList<FilterItemBean> filterBeans) {
        this.filterBeans = filterBeans;
    }

    /**
     * The precedence is the opposite of the title getter. This bean's own name is returned when
     * non-empty, otherwise the first child's name, and with no children the empty or null own
     * value is returned as is.
     */
    public String getmRealName() {
        if (TextUtils.isEmpty(mRealName)){
            if (filterBeans==null||filterBeans.isEmpty()){
             return   mRealName;
            }else {
              return   filterBeans.get(0).getmRealName();
            }
        }else {
            return  mRealName;
        }
    }

    public void setmRealName(String mRealName) {
        this.mRealName = mRealName;
    }

    public boolean isShowOnFilterBar() {
        return isShowOnFilterBar;
    }

    public void setShowOnFilterBar(boolean showOnFilterBar) {
        isShowOnFilterBar = showOnFilterBar;
    }

    /**
     * Reads the first child's public cascade name field directly and returns null when there are
     * no children.
     */
    public String getCascadeRealName() {
        if (filterBeans!=null&&!filterBeans.isEmpty()){
            return filterBeans.get(0).mCascadeRealName;
        }
        return null;
    }
}
