/*
 * Persists app state in three private SharedPreferences files, each opened once when the class
 * loads. The general file holds the project-end dialog flag, the project-info file holds the
 * current project id, and the master-index file holds a JSON string. Every setter writes with a
 * synchronous commit, so a following getter sees the new value. Loading the class reads the
 * context from the application singleton, so that context must already be available.
 */
package com.lanvonix.common.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvonix.common.application.LstApplication;

public class SpManager {

    private static final String PROJECT_IS_END_DIALOG_SHOWTIME = "project_end_dialog_showtime";

    public static final String SP_NAME = "yxtrain_sp_";
    public static final String SP_NAME_PROJECTINFO = "yxtrain_sp_projectInfo";
    public static final String SP_NAME_MASTERINDEX = "yxtrain_sp_masterIndex";
    private static SharedPreferences spSharedPreferences;
    private static SharedPreferences projectInfoPreferences;
    private static SharedPreferences masterIndexSharedPreferences;

    static {
        // Runs once on the first use of the class, and every later call reuses these handles.
        spSharedPreferences = LstApplication.getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        projectInfoPreferences = LstApplication.getInstance().getContext().getSharedPreferences(SP_NAME_PROJECTINFO, Context.MODE_PRIVATE);
        masterIndexSharedPreferences = LstApplication.getInstance().getContext().getSharedPreferences(SP_NAME_MASTERINDEX, Context.MODE_PRIVATE);
    }


    private static final String MY_EXAMINE = "my_Examine";

    public static String getExamine() {
        // Returns null until setExamine has stored a value.
        return masterIndexSharedPreferences.getString(MY_EXAMINE, null);
    }

    public static void setExamine(String json) {
        SharedPreferences.Editor editor = masterIndexSharedPreferences.edit();
        editor.putString(MY_EXAMINE, json);
        editor.commit();
    }

    public static void clearHomeIndex(){
        SharedPreferences.Editor editor=masterIndexSharedPreferences.edit();
        // Empties the whole master-index file, removing the stored examine JSON and any other keys
        // in it.
        editor.clear().commit();
    }


    /**
     * 项目结束是是否提示提示
     */
    public static boolean getShowProjectIsEndDialog() {
        // Defaults to true, so the dialog shows until setShowProjectIsEndDialog records false.
        return spSharedPreferences.getBoolean(PROJECT_IS_END_DIALOG_SHOWTIME, true);
    }

    /**
     * 记录项目结束提示已提示，不再提示
     */
    public static void setShowProjectIsEndDialog() {
        SharedPreferences.Editor editor = spSharedPreferences.edit();
        editor.putBoolean(PROJECT_IS_END_DIALOG_SHOWTIME, false);
        editor.commit();
    }

    /**
     * 取得当前项目id
     */
    public static int getCurrentProjectId() {
        // Reuses the dialog-flag key name, but in the separate project-info file, so it does not
        // collide with that boolean; -1 means no project id has been set yet.
        return projectInfoPreferences.getInt(PROJECT_IS_END_DIALOG_SHOWTIME, -1);
    }

    /**
     * 设置当前项目id
     */
    public static void setCurrentProjectId(int project_id) {
        SharedPreferences.Editor editor = projectInfoPreferences.edit();
        editor.putInt(PROJECT_IS_END_DIALOG_SHOWTIME, project_id);
        editor.commit();
    }
}
