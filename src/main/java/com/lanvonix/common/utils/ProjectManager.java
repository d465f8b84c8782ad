/*
 * Records which training project the app runs as, persisting the id through SpManager and
 * comparing it with the PROJECT_* constants. Leader status, the main-activity check and the
 * selected training position are read from stored user data. isLeader uses the cached master flag
 * when W is at least 5, and MainActivity's static flag otherwise. The role-change flag lives only
 * in memory and is false again after a process restart.
 */
package com.lanvonix.common.utils;

import com.lanvonix.common.application.LstApplication;
import com.lanvonix.common.db.SpManager;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrainMaster_android.base.ActivityManger_Master;
import com.lanvonix.yxtrain_android.MainActivity;
import com.lanvonix.yxtrain_android.activity.ActsManager;
import com.lanvonix.yxtrain_android.utils.CacheUtils;

import java.util.List;

/**
 * 项目管理类
 */
public class ProjectManager {

    /**
     * 2016 年项目常量
     */
    public static final int PROJECT_2016 = 1;
    /**
     * 2017 年项目常量
     */
    public static final int PROJECT_2017 = 2;
    /**
     * 2017年项目常量master
     */
    public static final int PROJECT_2017_MASTER = 3;

    /**
     * 2018年项目常量
     */
    public static final int PROJECT_2018_DEYANG = 4;

    /**
     * 记录中央是否切换过角色的标记 false标识没有变化
     */
    private static boolean isChangeUserRoles = false;

    /**
     * 获取当前运行的项目
     */
    public static int getCurrentProject() {
        return SpManager.getCurrentProjectId();
    }

    /**
     * 设置当前app运行的项目，置SP 以存为下次项目运行的选择
     *
     * @param project_id
     */
    public static void setCurrentProject(int project_id) {
        SpManager.setCurrentProjectId(project_id);
    }

    /**
     * 是否是组长
     */
    public static boolean isLeader() {
        boolean isLeader = false;
        if (UserInfoMrg.getInstance().getTrainDetail().getW() != null) {
            // W must parse as an integer or NumberFormatException is thrown; W "5" reads the
            // cached flag, "4" uses MainActivity.isLeader, and a null W means not a leader.
            if (Integer.parseInt(UserInfoMrg.getInstance().getTrainDetail().getW()) >= 5) {
                isLeader = CacheUtils.getBoolean(LstApplication.getInstance(), "isLeader_2017Master");
            } else {
                isLeader = MainActivity.isLeader;
            }
        }
        return isLeader;
    }

    /**
     * 设置2017是不是组长
     *
     * @param isLeader
     */
    public static void setIsLeaderFor2017(boolean isLeader) {
        // Stored under the same key that isLeader reads when W is 5 or more.
        CacheUtils.putBoolean(LstApplication.getInstance(), "isLeader_2017Master", isLeader);
    }

    /**
     * 获取中央切换过角色的标记 false标识没有变化
     */
    public static boolean isChangeUserRoles() {
        return isChangeUserRoles;
    }

    public static void setChangeUserRoles(boolean changeUserRoles) {
        isChangeUserRoles = changeUserRoles;
    }

    public static boolean hasMainActivity() {
        boolean result = false;
        // Only the 2017 master project asks ActivityManger_Master; every other id, unknown ones
        // included, asks ActsManager.
        if (getCurrentProject() == PROJECT_2017_MASTER) {
            result = ActivityManger_Master.hasMainActivity();
        } else {
            result = ActsManager.hasMainActivity();
        }
        return result;
    }

    /**
     * 获取当前项目位置，没有项目时返回-1
     */
    public static int getProjectPosition() {
        int positon = -1;
        List<TrainDetail> trainList = UserInfoMrg.getInstance().getTrainList();
        if (trainList != null && !trainList.isEmpty()) {
            positon = CacheUtils.getInt(LstApplication.getInstance(), "position");
            // The cached position can outlive a shorter list, so an out-of-range value falls back
            // to 0: a stored 3 with 2 trains gives 0.
            if (positon >= trainList.size()){
                positon = 0;
            }
        }
        return positon;
    }
}
