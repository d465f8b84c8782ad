package com.lanvonix.common.application;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import com.lanvonix.common.qiyu.QiyuUtil;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.yxtrain_android.model.CommonData;
import com.lanvonix.yxtrain_android.model.bean.Urlbean;

import java.io.IOException;
import java.io.InputStream;

/**
 * The application of the current program: the parent sets up LitePal, the image loaders and
 * analytics; this one reads the server settings (env_config.json) and starts customer service.
 */
public class LstApplication extends LanvonixApplication {
    private static LstApplication instance;
    /** 服务器地址配置 */
    public Urlbean urlbean;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        urlbean = getUrlBean();
        // Where the welcome screen keeps the area and stage lists that the profile's pickers read.
        CommonData.areaFilePath = getFilesDir() + "/area.json";
        CommonData.stageFilePath = getFilesDir() + "/stage.json";
        QiyuUtil.initQiYu();
    }

    public static LstApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getmContext() {
        return instance;
    }

    /**
     * Reads env_config.json at once: the first screen's version check reads the servers in its
     * onCreate, before an asynchronous read (UrlConfigManager.getUrlBean) could have posted back.
     */
    public Urlbean getUrlBean() {
        try (InputStream in = getAssets().open("env_config.json")) {
            return JSON.parseObject(in, Urlbean.class);
        } catch (IOException e) {
            throw new IllegalStateException("env_config.json", e);
        }
    }
}
