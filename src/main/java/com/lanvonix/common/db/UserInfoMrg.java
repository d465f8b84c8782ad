/*
 * Keeps the signed-in user's record and the user's list of training projects, and drives the steps
 * that follow a login. A singleton holds the in-memory train list, the selected position and the
 * course being viewed. The train list is also mirrored into SharedPreferences as JSON, and each
 * train row is saved to the LitePal database with a pid condition. After a login, saveUserInfo
 * stores the user and sends a trainlist request. Its onAfter calls getEditUserInfo, whose onAfter
 * calls checkedMobileUser, and that picks the next screen: advertisement, password confirmation or
 * the main dispatcher. The Zxing methods run the same chain for QR-code login and handle an
 * expired code, while refreshGuoPeiTrainlist reloads the list and hands it to a caller without
 * moving on.
 */
package com.lanvonix.common.db;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.lanvonix.common.acivity.DispatchMainActivity;
import com.lanvonix.common.acivity.login.AdvertisementActivity;
import com.lanvonix.common.acivity.login.ConfirmationMessageActivity;
import com.lanvonix.common.acivity.login.LoginActivity;
import com.lanvonix.common.acivity.login.WelcomeActivity;
import com.lanvonix.common.application.LstApplication;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.yxtrain_android.MainActivity;
import com.lanvonix.yxtrain_android.activity.ActsManager;
import com.lanvonix.yxtrain_android.model.bean.PushMsgBean;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXCommomCallback;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.net.requestCallback.YXZxingRandomCallBack;
import com.lanvonix.yxtrain_android.net.response.EditUserInfo;
import com.lanvonix.yxtrain_android.network.login.LoginBean;
import com.lanvonix.yxtrain_android.network.login.ResetVerifyCodeBean;
import com.lanvonix.yxtrain_android.network.setting.GetEditUserInfoBean;
import com.lanvonix.yxtrain_android.network.user.CheckMobileUserBean;
import com.lanvonix.yxtrain_android.network.user.GetTrainListBean;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.litepal.crud.DataSupport;

/**
 * Callers reach the single instance through getInstance; every field below except the two statics
 * belongs to that instance.
 */
public class UserInfoMrg {
    private static final int USER_INFO_ID = 0;

    /**
     * Read from the database once, when the class is first initialized, and not refreshed by this
     * class; getUserInfo queries the table again on each call instead.
     */
    private static UserInfo userInfo = DbUtils.getInstense().FindFirst(UserInfo.class);
    /**
     * Also read once at class initialization; getTrainDetail and getTrain look up train data
     * elsewhere rather than using this value.
     */
    private static TrainDetail trainDetail = DbUtils.getInstense().FindFirst(TrainDetail.class);

    /**
     * Assigned by setTrainList, but getTrainList returns the list persisted in preferences, not
     * this field.
     */
    private List<TrainDetail> trainList = new ArrayList<>();
    /**
     * Server code from the last trainlist response handled by the two login loaders, recorded even
     * when it is not 0; refreshGuoPeiTrainlist leaves it unchanged, and it stays null until a
     * response arrives.
     */
    private String mMainTrainListCode;

    public String getMainTrainListCode() {
        return mMainTrainListCode;
    }

    /**
     * Also hands the list to setMaintrainList, so maintrainList and the stored JSON are replaced
     * as well.
     */
    public void setTrainList(List<TrainDetail> trainList) {
        this.trainList = trainList;
        //将获取到的历史列表存入sp
        setMaintrainList(trainList);
    }

    /**
     * Each call re-reads and re-parses the JSON in preferences, so callers get a fresh list every
     * time and edits to it are not saved; the result is never null.
     */
    public List<TrainDetail> getTrainList() {
        return getMaintrainList();
    }

    /**
     * In-memory train list shared by getTrainDetail and the trainlist callbacks. It can become
     * null after an error or a non-zero code, and it is overwritten whenever getMaintrainList
     * reloads from preferences.
     */
    private List<TrainDetail> maintrainList = new ArrayList<>();

    /**
     * Serializes with fastjson and writes under the same preference file and key that
     * getMaintrainList reads, so a name change must be made in both places.
     */
    public void setMaintrainList(List<TrainDetail> maintrainList) {
        this.maintrainList = maintrainList;
        //存储
        String json = JSONObject.toJSONString(maintrainList);
        SharedPreferences sp = LstApplication.getInstance().getSharedPreferences("LST", Context.MODE_PRIVATE);
        // apply writes to disk in the background, but the in-memory preference map is updated at
        // once, so an immediate getMaintrainList already sees the new value.
        sp.edit().putString("maintrainList", json).apply();
    }

    public List<TrainDetail> getMaintrainList() {

        //读取
        SharedPreferences sp = LstApplication.getInstance().getSharedPreferences("LST", Context.MODE_PRIVATE);
        String json = sp.getString("maintrainList", null);
        // Replaces the in-memory field as a side effect, discarding any list a callback built but
        // has not yet persisted.
        maintrainList = JSONObject.parseArray(json, TrainDetail.class);
        // getString returns null when nothing was ever stored; a null parse result is swapped for
        // an empty list, so callers never receive null.
        if (maintrainList == null) {
            maintrainList = new ArrayList<>();
        }
        return maintrainList;
    }

    /**
     * Holder idiom: the JVM creates the instance once, the first time getInstance touches this
     * nested class.
     */
    private static class UserInfoMrgHolder {
        private static final UserInfoMrg instance = new UserInfoMrg();
    }

    public static UserInfoMrg getInstance() {
        return UserInfoMrgHolder.instance;
    }

    private String courseId;
    private String projectId;
    private String cInx;

    /**
     * courseId and projectId are overwritten on every call and become null when the key is absent,
     * while cInx keeps its previous value unless the map holds a non-empty one. Example: with cInx
     * at "2", the map {courseId=7, projectId=3} leaves cInx at "2".
     */
    public void saveLookCourseInfo(Map<String, String> queryMap) {
        courseId = queryMap.get("courseId");
        projectId = queryMap.get("projectId");
        if (!TextUtils.isEmpty(queryMap.get("cInx"))) {
            cInx = queryMap.get("cInx");
        }
    }

    /**
     * Delegates to DbUtils to insert or update the record; getUserInfo, getToken and getUid read
     * the first row of this same table.
     */
    public void updateUserInfo(UserInfo user) {
        DbUtils.getInstense().SaveOrUpData(user);
    }

    public UserInfo getUserInfo() {
        // Returns the first UserInfo row, or null when the table is empty; the database is queried
        // on every call.
        return DataSupport.findFirst(UserInfo.class) != null ? DataSupport.findFirst(UserInfo.class) : null;
    }

    public EditUserInfo getEditUserInfo() {
        // Returns the profile saved by the getEditUserInfo flows, or null when none has been
        // stored.
        return DataSupport.findFirst(EditUserInfo.class) != null ? DataSupport.findFirst(EditUserInfo.class) : null;
    }


    /**
     * Null when no UserInfo row exists; each call goes to the database.
     */
    public String getToken() {
        return getUserInfo() != null ? getUserInfo().getToken() : null;
    }

    /**
     * Same lookup as getToken, returning the stored uid or null.
     */
    public String getUid() {
        return getUserInfo() != null ? getUserInfo().getUid() : null;
    }

    /**
     * Index of the selected train. getTrainDetail and the login loaders use it to pick an entry,
     * and those readers compare it with the list size because nothing here bounds it.
     */
    private int position = 0;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Prefers the in-memory list, then all TrainDetail rows in the database, then a new empty
     * TrainDetail, so it never returns null. Example: position 2 with an in-memory list of two
     * entries falls through to the database, and with three rows there it returns the third.
     */
    public TrainDetail getTrainDetail() {

        TrainDetail td;
        if (maintrainList != null && maintrainList.size() > 0 && position < maintrainList.size()) {
            td = maintrainList.get(position);
        } else {
            List<TrainDetail> datas = DataSupport.findAll(TrainDetail.class);
            td = datas != null && datas.size() > 0 && position < datas.size() ? datas.get(position) : new TrainDetail();

        }
        return td;

    }

    /**
     * Works on the persisted list, not maintrainList, and returns null with a log line when the
     * list is empty or position_ lies outside 0..size-1. Example: a stored list of three with
     * position_ 3 logs "position out of list" and returns null.
     */
    public TrainDetail getTrain(int position_) {
        TrainDetail td = null;
        // getTrainList never yields null, so the size test is what decides; every getTrainList
        // call here parses the stored JSON again.
        if (getTrainList().size() > 0 && getTrainList() != null) {
            if (position_ < getTrainList().size() && position_ >= 0) {
                td = getTrainList().get(position_);
            } else {
                LogInfo.err("position out of list");
            }
        } else {
            LogInfo.err("trainList from sql is null");
        }
        return td;
    }

    /**
     * Calls getTrain twice, each time parsing the stored list, and returns null when no train sits
     * at that index.
     */
    public String getPid(int position_) {

        return getTrain(position_) != null ? getTrain(position_).getPid() : null;

    }


    /**
     * Same pattern as getPid, for the w value stored as text on each train.
     */
    public String getW(int position_) {
        return getTrain(position_) != null ? getTrain(position_).getW() : null;
    }

    /**
     * First step after a normal login: fetch the trains, rebuild maintrainList, save each row, set
     * the project flags for the selected position, persist the list, then continue with
     * getEditUserInfo.
     */
    public void getGuoPeiTrainlist(final Activity activity, final String token, final PushMsgBean mPushMsgBean) {

        YXNetWorkManager.getInstance().invoke(activity,
                "trainlist",
                null,
                new YXRandomCallBack() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Next link of the login chain, carrying the token and push message on to
                        // getEditUserInfo and from there to checkedMobileUser.
                        getEditUserInfo(activity, token, mPushMsgBean);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);

                    }

                    @Override
                    public void onError(String msg, boolean isMock) {
                        // Drops the in-memory list but does not call setMaintrainList, so
                        // preferences keep the previous list and the next getMaintrainList
                        // restores it.
                        maintrainList = null;
                        ToastMaster.showToast(activity, msg);

                    }

                    @Override
                    public void onResponse(String response, boolean isMock) {
                        if (!StringUtils.isEmpty(response)) {
                            LogInfo.err("onSuccess" + response);
                            if (maintrainList != null) {
                                // Cleared in place before parsing, so entries from an earlier load
                                // do not remain when the new response holds no trains.
                                maintrainList.clear();
                            }
                            GetTrainListBean getTrain_list_bean = JSON.parseObject(response, GetTrainListBean.class);
                            // Recorded before the success check, so getMainTrainListCode also
                            // reports codes other than 0.
                            mMainTrainListCode = getTrain_list_bean.getCode();
                            if (getTrain_list_bean.getCode().equals("0")) {
                                if (maintrainList == null) {
                                    maintrainList = new ArrayList<>();
                                }
                                GetTrainListBean.BodyBean project_list_responseBody = getTrain_list_bean.getBody();

                                // A null trains list or a total of zero leaves maintrainList empty
                                // rather than null, and that empty list is what gets persisted
                                // below.
                                if (project_list_responseBody.getTrains() != null && project_list_responseBody.getTotal() > 0) {
                                    for (int i = 0; i < project_list_responseBody.getTrains().size(); i++) {
                                        TrainDetail trainDetail = new TrainDetail();
                                        GetTrainListBean.BodyBean.TrainsBean train = project_list_responseBody.getTrains().get(i);
                                        trainDetail.setName(train.getName());
                                        trainDetail.setPic(train.getPic());
                                        // pid is kept as text; the same string is the condition
                                        // value for the database save below.
                                        trainDetail.setPid("" + train.getPid());
                                        trainDetail.setStatus(train.getStatus());
                                        trainDetail.setContainsTeacher(train.isIsContainsTeacher());
                                        trainDetail.setRoles(train.getRoles());
                                        trainDetail.setOpenLayer(train.isIsOpenLayer());
                                        trainDetail.setLayerId(train.getLayerId());
                                        trainDetail.setOpenTheme(train.isIsOpenTheme());
                                        trainDetail.setThemeId(train.getThemeId());
                                        trainDetail.setStartDate(train.getStartDate());
                                        trainDetail.setEndDate(train.getEndDate());
                                        trainDetail.setSpecial(train.getSpecial());
                                        LogInfo.err("pid::" + train.getPid());
                                        trainDetail.setW("" + train.getW());
                                        if (Integer.parseInt(train.getW()) >= 5) {

                                        }
                                        maintrainList.add(trainDetail);
                                        // Saves each row with the condition pid equal to this
                                        // train's pid; getTrainDetail falls back to these rows
                                        // when the in-memory list cannot serve the position.
                                        DbUtils.getInstense().SaveOrUpData(trainDetail, "pid=?", "" + train.getPid());
                                    }
                                    // Checked only for the entry at the selected position, after
                                    // guarding against a position past the end; this code sets the
                                    // flag only to true, so an earlier true survives later loads.
                                    if (position < maintrainList.size() && Utils.arrayContainStr(Configuration.DeyangProjectId, maintrainList.get(position).getPid())) {
                                        Configuration.isDeyangProject = true;
                                    }
                                    // Same check against the Beijing project id; checkedMobileUser
                                    // branches on this flag to decide whether a password check is
                                    // needed.
                                    if (position < maintrainList.size() && TextUtils.equals(maintrainList.get(position).getPid(), Configuration.BeijngProjectId)) {
                                        Configuration.isBeijngProject = true;
                                    }

                                } else {
                                    LogInfo.err("onSuccess:trains is null");
                                }

                            } else {
                                // Any code other than 0 nulls the list, and setMaintrainList below
                                // persists that null.
                                maintrainList = null;
                            }

                        } else {

                            maintrainList = null;
                        }

                        // Runs for every response that reaches onResponse, so the stored JSON
                        // follows success, empty and failure alike; only onError skips persisting.
                        setMaintrainList(maintrainList);

                    }
                }
        );

    }

    /**
     * QR-code login version of getGuoPeiTrainlist; it uses the Zxing callback type and continues
     * with getZxingEditUserInfo.
     */
    public void getZxingGuoPeiTrainlist(final Activity activity, final String token) {

        YXNetWorkManager.getInstance().invoke(activity,
                "trainlist",
                null,
                new YXZxingRandomCallBack() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Continues with the QR-code user info step; no push message is carried on
                        // this path.
                        getZxingEditUserInfo(activity, token, null);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onError(String msg, boolean isMock) {
                        // As in the normal loader, preferences keep the old list because nothing
                        // is persisted here.
                        maintrainList = null;

                        ToastMaster.showToast(activity, msg);

                    }

                    @Override
                    public void onResponse(String response, boolean isMock) {
                        ResetVerifyCodeBean resetVerifyCodeBean = null;
                        // Parses once as ResetVerifyCodeBean just to read the code; a parse
                        // failure is caught and the raw response logged, leaving the bean null so
                        // the null branch below runs.
                        try {
                            resetVerifyCodeBean = JSON.parseObject(response, ResetVerifyCodeBean.class);
                        } catch (Exception e) {
                            Log.e("requestUrl:", response);
                        }

                        // Needs a non-empty body and a code of 0 before any list is built;
                        // anything else sets the list to null.
                        if (!StringUtils.isEmpty(response) && resetVerifyCodeBean != null && resetVerifyCodeBean.getCode().equals("0")) {
                            LogInfo.err("onSuccess" + response);
                            if (maintrainList != null) {
                                maintrainList.clear();
                            }
                            GetTrainListBean getTrain_list_bean = JSON.parseObject(response, GetTrainListBean.class);
                            mMainTrainListCode = getTrain_list_bean.getCode();
                            // Second parse of the same text into the full list type; the code was
                            // already 0 in the check above.
                            if (getTrain_list_bean.getCode().equals("0")) {
                                if (maintrainList == null) {
                                    maintrainList = new ArrayList<>();
                                }
                                GetTrainListBean.BodyBean project_list_responseBody = getTrain_list_bean.getBody();

                                if (project_list_responseBody.getTrains() != null && project_list_responseBody.getTotal() > 0) {

                                    // Entries built here get no layer, theme or date fields,
                                    // unlike the other two loaders.
                                    for (int i = 0; i < project_list_responseBody.getTrains().size(); i++) {
                                        TrainDetail trainDetail = new TrainDetail();

                                        GetTrainListBean.BodyBean.TrainsBean train = project_list_responseBody.getTrains().get(i);
                                        trainDetail.setName(train.getName());
                                        trainDetail.setPic(train.getPic());
                                        trainDetail.setPid("" + train.getPid());
                                        trainDetail.setStatus(train.getStatus());
                                        trainDetail.setContainsTeacher(train.isIsContainsTeacher());
                                        trainDetail.setRoles(train.getRoles());
                                        trainDetail.setSpecial(train.getSpecial());
                                        LogInfo.err("pid::" + train.getPid());
                                        trainDetail.setW("" + train.getW());
                                        if (Integer.parseInt(train.getW()) >= 5) {

                                        }
                                        maintrainList.add(trainDetail);
                                        DbUtils.getInstense().SaveOrUpData(trainDetail, "pid=?", "" + train.getPid());
                                    }
                                    // Project flags are derived as in getGuoPeiTrainlist: only for
                                    // the selected position, and only ever set to true.
                                    if (position < maintrainList.size() && Utils.arrayContainStr(Configuration.DeyangProjectId, maintrainList.get(position).getPid())) {
                                        Configuration.isDeyangProject = true;
                                    }
                                    if (position < maintrainList.size() && TextUtils.equals(maintrainList.get(position).getPid(), Configuration.BeijngProjectId)) {
                                        Configuration.isBeijngProject = true;
                                    }
                                } else {
                                    LogInfo.err("onSuccess:trains is null");
                                }

                            } else {
                                maintrainList = null;
                            }

                        } else {

                            maintrainList = null;
                        }
                        // Persists the outcome, including null, exactly as the normal loader does.
                        setMaintrainList(maintrainList);


                    }
                }
        );

    }

    /**
     * Reloads the list for a caller that is already past login; the result goes to callBack from
     * onAfter and no further login step runs.
     */
    public void refreshGuoPeiTrainlist(final Activity activity, final String token, final MainActivity.refreshTrainlist callBack) {

        YXNetWorkManager.getInstance().invoke(activity,
                "trainlist",
                null,
                new YXRandomCallBack() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Passes maintrainList as it stands, which is null after an error or a
                        // non-zero code, so refreshTrain must accept null.
                        callBack.refreshTrain(maintrainList);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onError(String msg, boolean isMock) {
                        // Shows no toast, unlike the login loaders; the null list reaches the
                        // callback through onAfter.
                        maintrainList = null;

                    }

                    // Neither mMainTrainListCode nor the project flags are updated, and
                    // setMaintrainList is not called, so a later getMaintrainList replaces this
                    // refreshed list with the older copy in preferences.
                    @Override
                    public void onResponse(String response, boolean isMock) {
                        if (!StringUtils.isEmpty(response)) {
                            LogInfo.err("onSuccess" + response);
                            if (maintrainList != null) {
                                maintrainList.clear();
                            }
                            GetTrainListBean getTrain_list_bean = JSON.parseObject(response, GetTrainListBean.class);
                            if (getTrain_list_bean.getCode().equals("0")) {
                                if (maintrainList == null) {
                                    maintrainList = new ArrayList<>();
                                }
                                GetTrainListBean.BodyBean project_list_responseBody = getTrain_list_bean.getBody();

                                if (project_list_responseBody.getTrains() != null && project_list_responseBody.getTotal() > 0) {

                                    for (int i = 0; i < project_list_responseBody.getTrains().size(); i++) {
                                        TrainDetail trainDetail = new TrainDetail();

                                        GetTrainListBean.BodyBean.TrainsBean train = project_list_responseBody.getTrains().get(i);
                                        trainDetail.setName(train.getName());
                                        trainDetail.setPic(train.getPic());
                                        trainDetail.setPid("" + train.getPid());
                                        trainDetail.setStatus(train.getStatus());
                                        trainDetail.setContainsTeacher(train.isIsContainsTeacher());
                                        trainDetail.setRoles(train.getRoles());
                                        LogInfo.err("pid::" + train.getPid());
                                        trainDetail.setW("" + train.getW());
                                        Log.e("ttt", "onResponse: " + trainDetail);
                                        trainDetail.setOpenLayer(train.isIsOpenLayer());
                                        trainDetail.setLayerId(train.getLayerId());
                                        trainDetail.setOpenTheme(train.isIsOpenTheme());
                                        trainDetail.setThemeId(train.getThemeId());
                                        trainDetail.setStartDate(train.getStartDate());
                                        trainDetail.setEndDate(train.getEndDate());
                                        trainDetail.setSpecial(train.getSpecial());
                                        maintrainList.add(trainDetail);
                                        // Rows are still saved to the database with the pid
                                        // condition, so getTrainDetail's database fallback sees
                                        // the refreshed data.
                                        DbUtils.getInstense().SaveOrUpData(trainDetail, "pid=?", "" + train.getPid());

                                    }


                                } else {
                                    LogInfo.err("onSuccess:trains is null");
                                }

                            } else {
                                maintrainList = null;
                            }

                        } else {

                            maintrainList = null;
                        }


                    }
                }
        );

    }

    /**
     * Fetches the editable profile with the token, stores it on code 0, and then always moves on
     * to checkedMobileUser.
     */
    public void getEditUserInfo(final Activity activity, final String token, final PushMsgBean mPushMsgBean) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        YXNetWorkManager.getInstance().invoke(activity,
                "getEditUserInfo",
                params,
                new YXRandomCallBack() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Runs from onAfter, so navigation continues even when this request errors
                        // or returns a non-zero code; the QR login screen is closed here as well
                        // as on success.
                        checkedMobileUser(activity, token, mPushMsgBean);
                        ActsManager.destoryZxingCodeLoginActivity();
                    }

                    @Override
                    public void onResponse(String response, boolean isMock) {
                        if (!StringUtils.isEmpty(response)) {
                            GetEditUserInfoBean getEditUserInfoBean = JSON.parseObject(response, GetEditUserInfoBean.class);
                            // Only a code of 0 stores the profile; getEditUserInfo() without
                            // arguments reads it back from the database.
                            if (getEditUserInfoBean != null && getEditUserInfoBean.getCode().equals("0")) {
                                EditUserInfo editUserInfo = getEditUserInfoBean.getEditUserInfo();
                                DbUtils.getInstense().SaveOrUpData(editUserInfo);
                                ActsManager.destoryZxingCodeLoginActivity();
                            }
                        }
                    }

                    @Override
                    public void onError(String msg, boolean isMock) {
                        // The toast is shown, and the chain still proceeds through onAfter.
                        ToastMaster.showToast(activity, msg);
                    }
                }
        );
    }

    /**
     * QR-code version of getEditUserInfo: here only code 0 continues to checkedMobileUser, called
     * from onResponse, and no push message is passed.
     */
    public void getZxingEditUserInfo(final Activity activity, final String token, final PushMsgBean mPushMsgBean) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        YXNetWorkManager.getInstance().invoke(activity,
                "getEditUserInfo",
                params,
                new YXZxingRandomCallBack() {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onResponse(String response, boolean isMock) {
                        if (!StringUtils.isEmpty(response)) {
                            GetEditUserInfoBean getEditUserInfoBean = JSON.parseObject(response, GetEditUserInfoBean.class);
                            if (getEditUserInfoBean != null && getEditUserInfoBean.getCode().equals("0")) {
                                EditUserInfo editUserInfo = getEditUserInfoBean.getEditUserInfo();
                                DbUtils.getInstense().SaveOrUpData(editUserInfo);
                                checkedMobileUser(activity, token, null);
                                ActsManager.destoryZxingCodeLoginActivity();
                            } else if (getEditUserInfoBean != null && getEditUserInfoBean.getCode().equals("3")) {
                                if (activity instanceof LoginActivity) {
                                    ((LoginActivity) activity).dismissLoadingView();
                                    ToastMaster.showToast(activity, "二维码已失效");
                                } else {
                                    activity.startActivity(new Intent(activity, LoginActivity.class));
                                    activity.finish();
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(String msg, boolean isMock) {
                        // Errors stop the QR chain here, since onAfter calls nothing further.
                        ToastMaster.showToast(activity, msg);
                    }
                }
        );
    }

    /**
     * Chooses the screen that follows login. Projects not flagged as Beijing go straight to
     * navigation; flagged ones first ask the server whether the user has changed the password.
     */
    private void checkedMobileUser(final Activity activity, final String token, final PushMsgBean pushMsgBean) {

        if (!Configuration.isBeijngProject) {
            String imgPath = WelcomeActivity.imgDir + WelcomeActivity.ADVERTISEMENT_FILE_NAME;
            // decodeFile returns null when the cached image is missing or cannot be decoded, so
            // the advertisement is shown only when that image actually loads.
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
            // All four must hold: started from WelcomeActivity, which reports an advertisement,
            // with a network connection and a decoded image; otherwise the dispatcher is opened.
            if ((activity instanceof WelcomeActivity) && ((WelcomeActivity) activity).isHasAdvertisement() && NetWorkUtils.isNetworkAvailable(activity) && bitmap != null) {
                Intent intent = new Intent(activity, AdvertisementActivity.class);
                intent.putExtra("imgPath", imgPath);
                intent.putExtra("link", PreferencesManager.getInstance().getAdvertisementLink());
                intent.putExtra("name", PreferencesManager.getInstance().getAdvertisementName());
                // The push message rides along so the advertisement screen can pass it on.
                intent.putExtra("mPushMsgBean", pushMsgBean);

                activity.startActivity(intent);
                activity.finish();
            } else {
                // Prevents launching the dispatcher on top of itself; when already inside
                // DispatchMainActivity nothing starts and the current screen stays open.
                if (!(activity instanceof DispatchMainActivity)) {
                    DispatchMainActivity.launcherActivity(activity, pushMsgBean);
                    activity.finish();
                }
            }
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            // pid comes from getTrainDetail: the train at position from memory or the database, or
            // a new empty TrainDetail when neither has one.
            params.put("pid", getTrainDetail().getPid());
            YXNetWorkManager.getInstance().invoke(activity,
                    "checkedMobileUser",
                    params,
                    new YXCommomCallback() {
                        @Override
                        public void onResponse(String response, boolean isMock) {
                            Gson gson = new Gson();
                            // Parsed with Gson here, while the rest of the class uses fastjson.
                            CheckMobileUserBean checkMobileUserBean = gson.fromJson(response, CheckMobileUserBean.class);
                            // A value of 0 turns test mode on; this method never sets it back to
                            // false.
                            if (checkMobileUserBean.getIsTest() == 0) {
                                Configuration.isTest = true;
                            }
                            if (checkMobileUserBean.getIsUpdatePwd() == 0) {//0：未改密码 1：已改密码
                                // Users who have not changed the password go to
                                // ConfirmationMessageActivity with their passport and never see
                                // the advertisement.
                                Intent intent = new Intent(activity, ConfirmationMessageActivity.class);
                                intent.putExtra("passPort", checkMobileUserBean.getPassport());
                                activity.startActivity(intent);
                                activity.finish();
                            } else {
                                String imgPath = WelcomeActivity.imgDir + WelcomeActivity.ADVERTISEMENT_FILE_NAME;
                                Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                                if ((activity instanceof WelcomeActivity) && ((WelcomeActivity) activity).isHasAdvertisement() && NetWorkUtils.isNetworkAvailable(activity) && bitmap != null) {
                                    // Same advertisement check as the non-Beijing branch, but no
                                    // push message is attached here.
                                    Intent intent = new Intent(activity, AdvertisementActivity.class);
                                    intent.putExtra("imgPath", imgPath);
                                    intent.putExtra("link", PreferencesManager.getInstance().getAdvertisementLink());
                                    intent.putExtra("name", PreferencesManager.getInstance().getAdvertisementName());
                                    activity.startActivity(intent);
                                    activity.finish();
                                } else {
                                    if (!(activity instanceof DispatchMainActivity)) {
                                        // The dispatcher also gets null instead of the push
                                        // message on this path.
                                        DispatchMainActivity.launcherActivity(activity, null);
                                        activity.finish();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(String type, String msg, boolean isMock) {
                            // On LoginActivity an error only hides the loading view and shows a
                            // login error toast; from any other screen the user is sent back to
                            // LoginActivity.
                            if (activity instanceof LoginActivity) {
                                ((LoginActivity) activity).dismissLoadingView();
                                ToastMaster.showToast(activity, "登录出错");
                            } else {
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                                activity.finish();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Copies five fields of the login response into a new UserInfo, stores it, and starts the
     * login chain with the new token and no push message.
     */
    public void saveUserInfo(LoginBean loginBean, Activity activity) {
        UserInfo info = new UserInfo();
        info.setToken(loginBean.getToken());
        info.setActiFlag(loginBean.getActiFlag());
        info.setHead(loginBean.getHead());
        info.setUid(loginBean.getUid());
        info.setUname(loginBean.getUname());
        updateUserInfo(info);
        getGuoPeiTrainlist(activity, loginBean.getToken(), null);
    }

    /**
     * Stores the given record as it is and starts the same chain with its token.
     */
    public void saveUserInfo(UserInfo userInfo, Activity activity) {
        updateUserInfo(userInfo);
        getGuoPeiTrainlist(activity, userInfo.getToken(), null);
    }

    /**
     * QR-code login entry point: the same storing step, followed by the Zxing loader chain.
     */
    public void saveZxingUserInfo(UserInfo userInfo, Activity activity) {
        updateUserInfo(userInfo);
        getZxingGuoPeiTrainlist(activity, userInfo.getToken());
    }


    /**
     * These getters return what saveLookCourseInfo or the setters below last stored, possibly
     * null.
     */
    public String getCourseId() {
        return courseId;
    }

    /**
     * Replaces only courseId, leaving projectId and cInx untouched.
     */
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * Replaces only projectId; saveLookCourseInfo overwrites it again on its next call.
     */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCInx() {
        return cInx;
    }

    /**
     * Unlike saveLookCourseInfo, this stores any value, including null or an empty string.
     */
    public void setCInx(String inx) {
        cInx = inx;
    }
}
