/*
 * Stores app flags and small values in the single SharedPreferences file "LST" through a
 * singleton. The singleton is built eagerly from LstApplication.getInstance() when the class is
 * first loaded, so the application instance must already exist by then. Most methods are a getter
 * and setter for one key. The setters use apply(), which updates the in-memory values at once and
 * writes to disk in the background. The one compound value is a JSON list of content ids, which
 * addContentWaitedId rewrites and getContentIdList reads back, both using the shared Gson from
 * RequestBase.
 */
package com.lanvonix.common.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.application.LstApplication;

import java.util.ArrayList;

public class PreferencesManager {
    /**
     * The name of the one preferences file that every method here opens.
     */
    private static final String LST = "LST";

    //首次进入app
    private static final String FRIST_APP = "frist";
    //首次进入app
    private static final String FRIST_LEADER_APP = "frist_leader";
    //首次进入欢迎页面
    private static final String FRIST_WELCOME = "frist_welcome";
    //首次查看课程提示
    private static final String FIRST_LOOKCOURSE_HINT = "first_lookcourse";
    //首次进入作业区
    private static final String HOME_WORK = "homework";
    //首次进入首页页面
    private static final String FIRST_ENTER_NEW_MAIN_PAGE = "frist_enter_new_mainpage";
    //监听视频id
    private static final String IS_FOUCES = "is_fouces";

    //第一次进入作业详情
    private static final String FIRST_IN_HOMEWORK_INFO = "FIRST_IN_HOMEWORK_INFO";
    //首次进入开始页面
    private static final String FRIST_START = "start";
    private static final String FRIST_STUDY = "study";
    private static final String FRIST_OPEN = "open";
    private static final String FIRST_ENTER_NEW_HOMEWORK = "frist_enter_new_homework";
    //获取区域数据判断更新时间
    private static final String LAST_AREA_DATA_UPDATE_TIME = "last_area_data_update_time";
    //首页tab下标
    private static final String MAIN_TAB_INDEX = "main_tab_index";

    //点击推送后 无需再等待的作业列表
    private static final String DO_NOT_NEED_WAIT_CONTENT_ID = "do not need wait content id";


    /**
     * The three advertisement keys read back as null, not an empty string, when nothing has been
     * saved.
     */
    private static final String ADVERTISEMENT_IMG_URL = "advertisement_img_url";
    private static final String ADVERTISEMENT_LINK = "advertisement_link";
    private static final String ADVERTISEMENT_NAME = "advertisement_name";

    //获取消息个数
    private static final String MSG_COUNT = "message_count";
    //视频录制path
    private static final String VIDEO_RECORD_PATH = "video record path";

    /**
     * Holds the application context given at class load and uses it for every preferences lookup.
     */
    private Context context;
    /**
     * Created during class initialisation, so getInstance never builds a second instance or
     * returns null.
     */
    private static PreferencesManager instance = new PreferencesManager(LstApplication.getInstance());

    private PreferencesManager(Context context) {
        this.context = context;
    }

    public static PreferencesManager getInstance() {
        return instance;
    }

    /**
     * Reads the stored list, copies each entry whose id differs from contentId, then appends a new
     * entry for contentId. The result is that the id appears exactly once, at the end. For
     * example, stored [a, b, c] with b added gives [a, c, b]. Because contentId.equals runs on
     * each stored entry, contentId must be non-null once the list has entries.
     */
    public void addContentWaitedId(String contentId) {
        SharedPreferences sp = context.getSharedPreferences(LST, Context.MODE_PRIVATE);
        String idStr = sp.getString(DO_NOT_NEED_WAIT_CONTENT_ID, "");
        ArrayList<ContentIdInfo.Data> contentIdInfoDataList = null;
        // An absent key reads as "", which starts a new empty list instead of parsing.
        if (!TextUtils.isEmpty(idStr)) {
            ContentIdInfo idInfo = RequestBase.getGson().fromJson(idStr, ContentIdInfo.class);
            contentIdInfoDataList = new ArrayList<>();
            if (idInfo != null && idInfo.getData().size() > 0) {
                for (int i = 0; i < idInfo.getData().size(); i++) {
                    if (!contentId.equals(idInfo.getData().get(i).getContentId())) {
                        contentIdInfoDataList.add(idInfo.getData().get(i));
                    }
                }
            }
        } else {
            contentIdInfoDataList = new ArrayList<>();
        }
        //去掉旧的相同id后把该id追加到列表末尾
        ContentIdInfo.Data contentIdInfoData = new ContentIdInfo.Data();
        contentIdInfoData.setContentId(contentId);
        contentIdInfoDataList.add(contentIdInfoData);
        ContentIdInfo idInfo = new ContentIdInfo();
        idInfo.setData(contentIdInfoDataList);
        String jsonStr = RequestBase.getGson().toJson(idInfo);
        // The whole list is serialised again and replaces the old JSON string under the same key.
        sp.edit().putString(DO_NOT_NEED_WAIT_CONTENT_ID, jsonStr).apply();
    }

    /**
     * Returns the ids in stored order, so the most recently added id comes last; the list is
     * empty, never null, when nothing is stored.
     */
    public ArrayList<String> getContentIdList() {
        SharedPreferences sp = context.getSharedPreferences(LST, Context.MODE_PRIVATE);
        String idStr = sp.getString(DO_NOT_NEED_WAIT_CONTENT_ID, "");
        ArrayList<String> contentIdList = new ArrayList<>();
        if (!TextUtils.isEmpty(idStr)) {
            ContentIdInfo idInfo = RequestBase.getGson().fromJson(idStr, ContentIdInfo.class);
            if (idInfo != null && idInfo.getData().size() > 0) {
                for (int i = 0; i < idInfo.getData().size(); i++) {
                    contentIdList.add(idInfo.getData().get(i).getContentId());
                }
            }
        }
        return contentIdList;
    }

    /**
     * An unset key reads as true, so this flag reports the first visit until it is explicitly set
     * to false.
     */
    public boolean getFristWelcome() {
        return context.getSharedPreferences(LST, Context.MODE_PRIVATE).getBoolean(FRIST_WELCOME, true);
    }

    public void setFristWelcome(boolean flag) {
        SharedPreferences sp = context.getSharedPreferences(LST, Context.MODE_PRIVATE);
        sp.edit().putBoolean(FRIST_WELCOME, flag).apply();
    }
    /**
     * Same default-true pattern as the welcome flag, under a separate key.
     */
    public boolean getFristLeaderApp() {
        return context.getSharedPreferences(LST, Context.MODE_PRIVATE).getBoolean(FRIST_LEADER_APP, true);
    }
    public void setFristLeaderApp(boolean flag) {
        SharedPreferences sp = context.getSharedPreferences(LST, Context.MODE_PRIVATE);
        sp.edit().putBoolean(FRIST_LEADER_APP, flag).apply();
    }

    public boolean getLookCourseHintFlag() {
        return context.getSharedPreferences(LST, Context.MODE_PRIVATE).getBoolean(FIRST_LOOKCOURSE_HINT, true);
    }
    public void setLookCourseHintFlag(boolean flag) {
        SharedPreferences sp = context.getSharedPreferences(LST, Context.MODE_PRIVATE);
        sp.edit().putBoolean(FIRST_LOOKCOURSE_HINT, flag).apply();
    }


    /**
     * The count is kept as a string and reads as "0" before anything is stored.
     */
    public String getMessgeCount() {
        return context.getSharedPreferences(LST, Context.MODE_PRIVATE).getString(MSG_COUNT, "0");
    }

    public void setMessgeCount(String count) {
        SharedPreferences sp = context.getSharedPreferences(LST, Context.MODE_PRIVATE);
        sp.edit().putString(MSG_COUNT, count).apply();
    }

    /**
     * Defaults to true when the key has never been written.
     */
    public boolean getFristApp() {
        return context.getSharedPreferences(LST, Context.MODE_PRIVATE).getBoolean(FRIST_APP, true);
    }

    public void setFristApp(boolean flag) {
        SharedPreferences sp = context.getSharedPreferences(LST, Context.MODE_PRIVATE);
        sp.edit().putBoolean(FRIST_APP, flag).apply();
    }

    public boolean getFristEnterNewMainPage() {
        return context.getSharedPreferences(LST, Context.MODE_PRIVATE).getBoolean(FIRST_ENTER_NEW_MAIN_PAGE, true);
    }

    public void setFristEnterNewMainPage(boolean flag) {
        SharedPreferences sp = context.getSharedPreferences(LST, Context.MODE_PRIVATE);
        sp.edit().putBoolean(FIRST_ENTER_NEW_MAIN_PAGE, flag).apply();
    }

    public boolean getFristEnterNewHomework() {
        return context.getSharedPreferences(LST, Context.MODE_PRIVATE).getBoolean(FIRST_ENTER_NEW_HOMEWORK, true);
    }

    public void setFristEnterNewHomework(boolean flag) {
        SharedPreferences sp = context.getSharedPreferences(LST, Context.MODE_PRIVATE);
        sp.edit().putBoolean(FIRST_ENTER_NEW_HOMEWORK, flag).apply();
    }

    public void setFristStudy(boolean flag) {
        SharedPreferences sp = context.getSharedPreferences(LST, Context.MODE_PRIVATE);
        sp.edit().putBoolean(FRIST_STUDY, flag).apply();
    }

    public boolean getFristOpen() {
        return context.getSharedPreferences(LST, Context.MODE_PRIVATE).getBoolean(FRIST_OPEN, true);
    }

    public void setFristOpen(boolean flag) {
        SharedPreferences sp = context.getSharedPreferences(LST, Context.MODE_PRIVATE);
        sp.edit().putBoolean(FRIST_OPEN, flag).apply();
    }

    /**
     * Defaults to true, matching its setter above.
     */
    public boolean getFristStudy() {
        return context.getSharedPreferences(LST, Context.MODE_PRIVATE).getBoolean(FRIST_STUDY, true);
    }

    public void setFristStart(boolean flag) {
        SharedPreferences sp = context.getSharedPreferences(LST, Context.MODE_PRIVATE);
        sp.edit().putBoolean(FRIST_START, flag).apply();
    }

    /**
     * Defaults to true until setFristStart(false) is called.
     */
    public boolean getFristStart() {
        return context.getSharedPreferences(LST, Context.MODE_PRIVATE).getBoolean(FRIST_START, true);
    }

    public void setFristHomework(boolean flag) {
        SharedPreferences sp = context.getSharedPreferences(LST, Context.MODE_PRIVATE);
        sp.edit().putBoolean(HOME_WORK, flag).apply();
    }

    /**
     * Unlike most of the first-time flags, this one defaults to false when never stored.
     */
    public boolean getFristHomework() {
        return context.getSharedPreferences(LST, Context.MODE_PRIVATE).getBoolean(HOME_WORK, false);
    }

    //first in homework info
    public void setFirstInHomeWorkInfo(boolean flag) {
        SharedPreferences sp = context.getSharedPreferences(LST, Context.MODE_PRIVATE);
        sp.edit().putBoolean(FIRST_IN_HOMEWORK_INFO, flag).apply();
    }

    /**
     * Also defaults to false when never stored.
     */
    public boolean getFirstInHomeWorkInfo() {
        return context.getSharedPreferences(LST, Context.MODE_PRIVATE).getBoolean(FIRST_IN_HOMEWORK_INFO, false);
    }

    //监听视频资源id
    public void setIsFoucesUpload(String isFouce) {
        SharedPreferences sp = context.getSharedPreferences(LST, Context.MODE_PRIVATE);
        sp.edit().putString(IS_FOUCES, isFouce).apply();
    }

    /**
     * The stored video id string reads as "0" before any value is saved.
     */
    public String getIsFoucesUpload() {
        return context.getSharedPreferences(LST, Context.MODE_PRIVATE).getString(IS_FOUCES, "0");
    }

    /**
     * Reads 0 when never set, so comparing it with the current time gives the whole span since the
     * epoch.
     */
    public long getLastAreaDataUpdateTime() {
        return context.getSharedPreferences(LST, Context.MODE_PRIVATE).getLong(LAST_AREA_DATA_UPDATE_TIME, 0);
    }

    public void setLastAreaDataUpdateTime(long time) {
        SharedPreferences sp = context.getSharedPreferences(LST, Context.MODE_PRIVATE);
        sp.edit().putLong(LAST_AREA_DATA_UPDATE_TIME, time).apply();
    }

    /**
     * 闪屏页广告图片地址
     *
     * @return 图片地址
     */
    public String getAdvertisementImgUrl() {
        return context.getSharedPreferences(LST, Context.MODE_PRIVATE).getString(ADVERTISEMENT_IMG_URL, null);
    }

    public void setAdvertisementImgUrl(String url) {
        SharedPreferences sp = context.getSharedPreferences(LST, Context.MODE_PRIVATE);
        sp.edit().putString(ADVERTISEMENT_IMG_URL, url).apply();
    }

    /**
     * 闪屏页广告的链接地址
     *
     * @return 链接地址
     */
    public String getAdvertisementLink() {
        return context.getSharedPreferences(LST, Context.MODE_PRIVATE).getString(ADVERTISEMENT_LINK, null);
    }

    public void setAdvertisementLink(String link) {
        SharedPreferences sp = context.getSharedPreferences(LST, Context.MODE_PRIVATE);
        sp.edit().putString(ADVERTISEMENT_LINK, link).apply();
    }

    /**
     * 闪屏页广告的名称
     *
     * @return 广告的名字
     */
    public String getAdvertisementName() {
        return context.getSharedPreferences(LST, Context.MODE_PRIVATE).getString(ADVERTISEMENT_NAME, null);
    }

    public void setAdvertisementName(String name) {
        SharedPreferences sp = context.getSharedPreferences(LST, Context.MODE_PRIVATE);
        sp.edit().putString(ADVERTISEMENT_NAME, name).apply();
    }

    public void setVideoRecordPath(String path) {
        SharedPreferences sp = context.getSharedPreferences(LST, Context.MODE_PRIVATE);
        sp.edit().putString(VIDEO_RECORD_PATH, path).apply();
    }

    /**
     * Returns null until a path has been saved.
     */
    public String getVideoRecordPath() {
        return context.getSharedPreferences(LST, Context.MODE_PRIVATE).getString(VIDEO_RECORD_PATH, null);
    }

    public void setMainTabIndex(String index) {
        SharedPreferences sp = context.getSharedPreferences(LST, Context.MODE_PRIVATE);
        sp.edit().putString(MAIN_TAB_INDEX, index).apply();
    }
    /**
     * The tab index is stored as a string and reads as null when unset.
     */
    public String getMainTabIndex() {
        return context.getSharedPreferences(LST, Context.MODE_PRIVATE).getString(MAIN_TAB_INDEX, null);
    }
}
