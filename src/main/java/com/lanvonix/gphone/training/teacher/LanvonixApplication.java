/*
 * Sets up networking, image loading, crash capture and analytics when the process starts, then
 * serves as a process-wide holder of session state. onCreate publishes the singleton and builds a
 * Volley request queue and ImageLoader; their getters rebuild them if the fields are still null.
 * The current user's info is kept in memory and mirrored as JSON in a LocalCacheBean row under a
 * fixed key. The getter reloads that row when the memory copy is null, and the setter also pushes
 * a derived UserLoginBean to LoginModel. The other bean fields are plain in-memory holders and are
 * lost when the process ends.
 */
package com.lanvonix.gphone.training.teacher;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tendcloud.tenddata.TCAgent;
import com.lanvonix.basecore.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.bean.CategoryBean;
import com.lanvonix.gphone.training.teacher.bean.LocalCacheBean;
import com.lanvonix.gphone.training.teacher.bean.StageCataFilterBean;
import com.lanvonix.gphone.training.teacher.bean.UserGroupBean;
import com.lanvonix.gphone.training.teacher.bean.UserInfoBean;
import com.lanvonix.gphone.training.teacher.bean.UserLoginBean;
import com.lanvonix.gphone.training.teacher.inteface.AsyncCallBack;
import com.lanvonix.gphone.training.teacher.inteface.AsyncLocalCallBack;
import com.lanvonix.gphone.training.teacher.login.LoginModel;
import com.lanvonix.gphone.training.teacher.preferences.PreferencesManager;
import com.lanvonix.gphone.training.teacher.requestAsync.RequestStageCataTask;
import com.lanvonix.gphone.training.teacher.requestAsync.UserInfoTask;
import com.lanvonix.gphone.training.teacher.utils.Configuration;
import com.lanvonix.gphone.training.teacher.utils.CrashHandler;
import com.lanvonix.gphone.training.teacher.utils.LruImageCache;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;

import java.util.ArrayList;

import org.litepal.LitePalApplication;

public class LanvonixApplication extends LitePalApplication {
    private static final String TAG = LanvonixApplication.class.getSimpleName();
    /**
     * Created in onCreate and shared by every caller of getVolleryRequest and getImageLoader.
     */
    protected RequestQueue volleryRequest;
    protected ImageLoader imageLoader;
    /**
     * Assigned in onCreate, so getInstance returns null until that has run.
     */
    private static LanvonixApplication instance;
    /** 默认切换类型 */
    private String streamLevelMemType = "murl";

    /** welcome页是否被创建 */
    public static boolean isWelcomeCreated = false;
    /** 保存用户信息的key */
    private String CACHE_ID = "mUserInfoBean";
    private UserGroupBean homeDataBean;
    private ArrayList<UserGroupBean> groupList;
    private UserInfoBean mUserInfoBean;
    private StageCataFilterBean mStageCataFilterBean;
    private boolean isForceUpdate = false;

    private CategoryBean mCategoryBean;
    /**
     * Only the most recent filter task is kept, so initResourceFilter can cancel it before
     * starting another.
     */
    private RequestStageCataTask requestStageCataTask;
    private CrashHandler crashHandler;
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance already returns this object for code that runs during the
        // rest of startup.
        instance = this;
        volleryRequest= Volley.newRequestQueue(this);
        // The loader issues its requests through the queue built on the previous line, so that
        // queue must exist first.
        imageLoader = new ImageLoader(volleryRequest, new LruImageCache());
        LogInfo.setIsDebug(Configuration.isDebug());
        initImageLoader(getApplicationContext());
        // The crash handler is installed only when Configuration enables error catching.
        if (Configuration.isErrorCatch()) {
            crashHandler = CrashHandler.getInstance();
            crashHandler.init(this);
        }
        //TalkingData  初始化
        TCAgent.init(this);
        // TCAgent reports uncaught exceptions only when Configuration.isDebug is true.
        TCAgent.setReportUncaughtExceptions(Configuration.isDebug());
    }

    /**
     * UIL初始化
     */
    public static void initImageLoader(Context context) {
        // The memory cache holds decoded images up to 480x800 and is capped at 2 * 1024 * 1024 =
        // 2,097,152 bytes. The disk cache allows 50 * 1024 * 1024 bytes. The downloader gets a
        // 5,000 ms connect timeout and a 30,000 ms read timeout. LIFO order loads the most
        // recently requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).memoryCacheExtraOptions(480, 800)
                // default = device screen dimensions
                .threadPoolSize(3)
                // default
                .threadPriority(Thread.NORM_PRIORITY - 2)
                // default
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple()) // default
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // default
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }

    /**
     * Builds a queue on demand if the field is null, and otherwise returns the one made in
     * onCreate.
     */
    public RequestQueue getVolleryRequest() {
        if(volleryRequest == null) {
            volleryRequest = Volley.newRequestQueue(this);
        }
        return volleryRequest;
    }

    /**
     * Builds the queue as well if it is missing, because the ImageLoader cannot be created without
     * one.
     */
    public ImageLoader getImageLoader() {
        if(imageLoader == null) {
            if(volleryRequest == null) {
                volleryRequest = Volley.newRequestQueue(this);
            }
            imageLoader = new ImageLoader(volleryRequest, new LruImageCache());
        }
        return imageLoader;
    }

    public static LanvonixApplication getInstance() {
        return instance;
    }
    public UserGroupBean getHomeDataBean() {
        return homeDataBean;
    }

    public void setHomeDataBean(UserGroupBean homeDataBean) {
        this.homeDataBean = homeDataBean;
    }

    public ArrayList<UserGroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(ArrayList<UserGroupBean> groupList) {
        this.groupList = groupList;
    }

    /**
     * After a process restart the field is null, so the user is rebuilt from the cached JSON. The
     * result is null if there is no row or its data is empty. Once parsed, the object is kept, and
     * later calls skip the cache.
     */
    public UserInfoBean getmUserInfoBean() {
        if (mUserInfoBean == null) {
            LocalCacheBean localCacheBean = LocalCacheBean.findDataById(CACHE_ID);
            if (localCacheBean != null) {
                String cacheData = localCacheBean.getCacheData();
                if (!StringUtils.isEmpty(cacheData)) {
                    mUserInfoBean = JSON.parseObject(cacheData, UserInfoBean.class);
                }
            }
        }
        return mUserInfoBean;
    }

    /**
     * 初始化 筛选信息
     * @param stageId
     * @param callBack
     */
    public void initResourceFilter(String stageId, AsyncLocalCallBack callBack) {
        // Any earlier task is cancelled before the field is replaced, so at most one filter
        // request is tracked at a time.
        if (requestStageCataTask != null) {
            requestStageCataTask.cancel();
        }
        requestStageCataTask = new RequestStageCataTask(this,stageId, callBack);
        requestStageCataTask.start();
    }

    /**
     * For a non-null user, head and uid are always copied into the login bean, while nickname and
     * school are copied only when non-empty. The bean is then passed to LoginModel with true. A
     * null argument skips LoginModel, clears the memory copy and deletes the cached row, so the
     * getter finds nothing to reload.
     */
    public void setmUserInfoBean(UserInfoBean mUserInfoBean) {
        if (mUserInfoBean != null) {
            UserLoginBean userLoginBean = new UserLoginBean();
            userLoginBean.setHead(mUserInfoBean.getHead());
            if (!StringUtils.isEmpty(mUserInfoBean.getNickName())) {
                userLoginBean.setUname(mUserInfoBean.getNickName());
            }
            if (!StringUtils.isEmpty(mUserInfoBean.getSchool())) {
                userLoginBean.setSchool(mUserInfoBean.getSchool());
            }
            userLoginBean.setUid(mUserInfoBean.getUid());
            LoginModel.setUserLoginBean(userLoginBean, true);
        }
        this.mUserInfoBean = mUserInfoBean;
        // Only the key is needed for deletion; data is filled in just on the save path.
        LocalCacheBean localCacheBean = new LocalCacheBean();
        localCacheBean.setCacheId(CACHE_ID);
        if (mUserInfoBean != null) {
            localCacheBean.setCacheData(JSON.toJSONString(mUserInfoBean));
            LocalCacheBean.saveData(localCacheBean);
        } else {
            LocalCacheBean.deleteData(localCacheBean);
        }
    }


    public StageCataFilterBean getStageCataFilterBean() {
        return mStageCataFilterBean;
    }

    public void setStageCataFilterBean(StageCataFilterBean mStageCataFilterBean) {
        this.mStageCataFilterBean = mStageCataFilterBean;
    }

    public String getStreamLevelMemType() {
        return streamLevelMemType;
    }

    public void setStreamLevelMemType(String streamLevelMemType) {
        this.streamLevelMemType = streamLevelMemType;
    }

    /**
     * 拿取用户信息
     */
    public void getUserInfoData(AsyncCallBack asyncCallBack) {
        // All request and callback handling is delegated to UserInfoTask, with this object as the
        // context.
        UserInfoTask.UserInfoTaskRequest(this, asyncCallBack);
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(boolean isForceUpdate) {

        this.isForceUpdate = isForceUpdate;
    }

    public CategoryBean getmCategoryBean() {
        return mCategoryBean;
    }

    public void setmCategoryBean(CategoryBean mCategoryBean) {
        this.mCategoryBean = mCategoryBean;
    }

    /**
     * Resets four preference values: the message count to 0 and the cursor, last time and last
     * message to empty strings. It does not touch mUserInfoBean or the LocalCacheBean store.
     */
    public void clearUserInfo() {
        PreferencesManager.getInstance().setDynamicMessageCount(0);
        PreferencesManager.getInstance().setDynamicMessageCsuptr("");
        PreferencesManager.getInstance().setLastMessageTime("");
        PreferencesManager.getInstance().setLastMessage("");
    }
    public void deleteMyDataBase (){
        // Works only on the LocalCacheBean store, and the in-memory mUserInfoBean is left as is.
        // getmUserInfoBean therefore keeps returning the current object until setmUserInfoBean
        // changes it.
        LocalCacheBean.deleteAllData();
    }
}
