/*
 * Static holders shared across the process for region and subject data, each paired with its local
 * storage path; nothing here loads or saves them.
 */
package com.lanvonix.yxtrain_android.model;

import com.lanvonix.yxtrain_android.model.entity.bean.ProvinceBean;
import com.lanvonix.yxtrain_android.model.entity.bean.StageInfo;

import java.util.List;

public class CommonData {
    public static String areaFilePath; //地区信息的本地存储路径
    public static List<ProvinceBean> provinceList; //地区信息
    public static String stageFilePath; //学科信息的本地存储路径
    public static StageInfo stageInfo; //学科信息
}
