/*
 * Exposes build-time switches from BuildConfig through static getters. It also holds mutable
 * static flags and ids for two region-specific projects, which any code can read and change.
 */
package com.lanvonix.yxtrain_android.utils;

import com.lanvonix.yxtrain_android.net.url.UrlConfigManager;

/**
 * 用来配置应用启动时的重要参数
 */
public class Configuration {
    /**
     * 打印日志开关
     */

    public static boolean isDebug() {
        return BuildConfig.LANVONIX_DEBUG;
    }

    /**
     * 配置pcode变量
     */
    public static String getPcode() {
        return BuildConfig.LANVONIX_PCODE;
    }

    /**
     * 是否进行错误信息捕获
     */
    public static boolean isErrorCatch() {
        return BuildConfig.LANVONIX_ERROR_CATCH;
    }

    public static boolean isForTest(){
        if(UrlConfigManager.geturlbean().getMode().equals("test")){
        }
        return BuildConfig.LANVONIX_FORTEST;
    }
    public static boolean isAnalyLayout(){
        return BuildConfig.LANVONIX_ANALYLAYOUTHIERARCHY;
    }
    //北京市项目
    public static boolean isBeijngProject = false;
    /**
     * These ids start at 0 and, like the project flags, are public non-final statics that any
     * caller can overwrite.
     */
    public static int BeiJingProjectReuiredId = 0;
    public static int BeiJingProjectHomeWorkId = 0;
    public static String BeijngProjectId="1639";


    //德阳市项目
    public static boolean isDeyangProject = false;
    /**
     * The field is not final, so both the array reference and its elements can be replaced by any
     * caller.
     */
    public static String[] DeyangProjectId=new String[]{"2286","2287","2288"};

    public static boolean isTest = false;


}
