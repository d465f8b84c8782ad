/*
 * Turns numeric ability codes and string dimension codes into Chinese display labels, and builds a
 * period-and-status line for the current training project. The two lookup methods are plain
 * switches that return null when nothing matches. getProjectStatus reads the training detail held
 * by the UserInfoMrg singleton and, for an ended project, may also show a dialog, depending on a
 * flag kept by SpManager.
 */
package com.lanvonix.common.utils;

import android.app.Activity;

import com.lanvonix.common.customview.dialog.ProjectEndDialog;
import com.lanvonix.common.db.SpManager;
import com.lanvonix.common.db.UserInfoMrg;

public class StringUtil {
    /**
     * 根据能力的id,返回能力的中文名称,未知id返回null
     */
    public static String getPowerString(int powerCode) {
        String status = null;
        // Codes outside 1 to 6 reach the default branch and return null. Code 4 maps to the online
        // exam label, which is the same label QUIZ gets in getTypeCodeString.
        switch (powerCode) {
            case 1:// 1.研修组织力
                status = "研修组织力";
                break;
            case 2:// 2.研修指导力
                status = "研修指导力";
                break;
            case 3:// 3.学习力
                status = "学习力";
                break;
            case 4:// 4.在线考试
                status = "在线考试";
                break;
            case 5:// 5.研修策划力
                status = "研修策划力";
                break;
            case 6:// 6.研修培训力
                status = "研修培训力";
                break;
            default:
                break;
        }
        return status;
    }

    /**
     * 返回维度的中文名称,未知维度返回null
     */
    public static String getTypeCodeString(String typeCode) {
        String typeCodeStr = null;
        // A String switch throws NullPointerException on a null code, so callers must pass a
        // non-null value. With no default branch, any unmatched code returns null.
        switch (typeCode) {
            case "CXL":// CXL，参训率
                typeCodeStr = "参训率";
                break;
            case "XXL":// XXL，学习率
                typeCodeStr = "学习率";
                break;
            case "HGL":// HGL，合格率
                typeCodeStr = "合格率";
                break;
            case "BESTL":// BESTL，优秀率
                typeCodeStr = "优秀率";
                break;
            case "XY_PER_SCORE":// XY_PER_SCORE，学员平均分
                typeCodeStr = "学员平均分";
                break;
            case "PUBLISH_BRIEF":// PUBLISH_BRIEF，发布简报
                typeCodeStr = "发布简报";
                break;
            case "PUBLISH_ACTIVE":// PUBLISH_ACTIVE，研修活动
                typeCodeStr = "研修活动";
                break;
            case "RECOMMEND_HOMEWORK":// RECOMMEND_HOMEWORK，作业推荐
                typeCodeStr = "作业推荐";
                break;
            case "TIME_COURSE":// TIME_COURSE，看课
                typeCodeStr = "看课";
                break;
            case "ASSESS_HOMEWORK":// ASSESS_HOMEWORK，点评作业
                typeCodeStr = "点评作业";
                break;
            case "REPLY_WENDA":// REPLY_WENDA，回答问题
                typeCodeStr = "回答问题";
                break;
            case "UPLOAD_RES":// UPLOAD_RES，资源建设
                typeCodeStr = "资源建设";
                break;
            case "OFFLINE_SCORE":// OFFLINE_SCORE，线下研修
                typeCodeStr = "线下研修";
                break;
            case "RECOMMEND_HOMEWORK_RESOURCE_KIT":// RECOMMEND_HOMEWORK_RESOURCE_KIT，作品集推荐
                typeCodeStr = "作品集推荐";
                break;
            case "COMMENT_HOMEWORK_RESOURCE_KIT":// COMMENT_HOMEWORK_RESOURCE_KIT，作品集点评
                typeCodeStr = "作品集点评";
                break;
            case "ASSESS_SCHEME":// ASSESS_SCHEME，成绩评定
                typeCodeStr = "成绩评定";
                break;
            case "SELF_RECOMMEND_HOMEWORK_COMMENT_KIT":// SELF_RECOMMEND_HOMEWORK_COMMENT_KIT，自荐作业点评率
                typeCodeStr = "自荐作业点评率";
                break;
            case "SUMMARY_COMMENT_KIT":// SUMMARY_COMMENT_KIT，总结点评率
                typeCodeStr = "总结点评率";
                break;
            case "QUIZ":// QUIZ，在线考试
                typeCodeStr = "在线考试";
                break;
            case "GL_HOMEWORK":// GL_HOMEWORK，小组作业
                typeCodeStr = "小组作业";
                break;
            case "GL_SCORE":// GL_SCORE，坊主评分
                typeCodeStr = "坊主评分";
                break;
            // This gives the same label as ASSESS_SCHEME, so a label cannot be mapped back to one
            // unique code.
            case "ADMIN_SCORE":// ADMIN_SCORE，成绩评定
                typeCodeStr = "成绩评定";
                break;
            case "OFFLINE_ACTIVE":// OFFLINE_ACTIVE，线下活动
                typeCodeStr = "线下活动";
                break;
            case "PRODUCE_RESOURCE":// PRODUCE_RESOURCE，生成资源
                typeCodeStr = "生成资源";
                break;
            case "PUBLISH_LOCAL_COURSE":// PUBLISH_LOCAL_COURSE 本地课程
                typeCodeStr = "本地课程";
                break;
        }
        return typeCodeStr;
    }

    public static String getProjectStatus(Activity activity) {
        try {
            // Hyphens in the dates become dots, so yyyy-MM-dd turns into yyyy.MM.dd. This keeps
            // the single hyphen that joins the two dates in the result unambiguous.
            String startTime = UserInfoMrg.getInstance().getTrainDetail().getStartDate().replace("-", ".");
            String endTime = UserInfoMrg.getInstance().getTrainDetail().getEndDate().replace("-", ".");
            String status = UserInfoMrg.getInstance().getTrainDetail().getStatus();
            // Only "1" means in progress and "2" means not started. Any other value, null
            // included, is treated as ended. Calling equals on the literal keeps a null status
            // from throwing.
            if ("1".equals(status)) {
                status = " 进行中";
            } else if ("2".equals(status)) {
                status = " 未开始";
            } else {
                status = " 已结束";
                // The dialog is built on the given activity and shown only while the stored flag
                // returns true. The setter runs right after show, and Android requires this path
                // to run on the UI thread.
                if(SpManager.getShowProjectIsEndDialog()){
                    ProjectEndDialog dialog = new ProjectEndDialog(activity);
                    dialog.show();
                    SpManager.setShowProjectIsEndDialog();
                }
            }
            // The result is start date, hyphen, end date, then the status label, such as
            // "yyyy.MM.dd-yyyy.MM.dd 进行中". The label carries its own leading space.
            return startTime + "-" + endTime + status;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
