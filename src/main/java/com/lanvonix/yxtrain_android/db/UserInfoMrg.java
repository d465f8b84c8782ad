/*
 * Keeps the signed-in user's record and training project list in the LitePal database, and drives
 * the network steps that follow a login. saveUserInfo stores the user, then getGuoPeiTrainlist
 * fetches projects, and each step's onAfter starts the next: getEditUserInfo, then
 * checkedMobileUser, which chooses the screen to open and finishes the current activity. Project
 * rows are upserted by pid and also kept in the shared maintainList, which error paths set to
 * null. Reads such as getUserInfo and getTrainList query the database on every call, and
 * getTrainDetail picks a row by the position field set earlier.
 */
package com.lanvonix.yxtrain_android.db;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.rongcheng.frc.androidlib.utils.LogInfo;
import com.rongcheng.frc.androidlib.utils.StringUtils;
import com.lanvonix.yxtrain_android.MainActivity;
import com.lanvonix.common.acivity.login.AdvertisementActivity;
import com.lanvonix.common.acivity.login.ConfirmationMessageActivity;
import com.lanvonix.yxtrain_android.activity.login.LoginActivity;
import com.lanvonix.common.acivity.login.WelcomeActivity;
import com.lanvonix.common.db.PreferencesManager;
import com.lanvonix.common.db.TrainDetail;
import com.lanvonix.common.db.UserInfo;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXCommomCallback;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.net.response.EditUserInfo;
import com.lanvonix.yxtrain_android.network.login.LoginBean;
import com.lanvonix.yxtrain_android.network.setting.GetEditUserInfoBean;
import com.lanvonix.yxtrain_android.network.user.CheckMobileUserBean;
import com.lanvonix.yxtrain_android.network.user.GetTrainListBean;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.utils.NetWorkUtils;
import com.lanvonix.yxtrain_android.utils.ToastMaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.litepal.crud.DataSupport;

public class UserInfoMrg {

    private static final int USER_INFO_ID = 0;

    /**
     * Read once when the class is initialised; the getters below query the database again instead
     * of returning these values.
     */
    private static UserInfo userInfo = DbUtils.getInstense().FindFirst(UserInfo.class);
    private static TrainDetail trainDetail = DbUtils.getInstense().FindFirst(TrainDetail.class);

    /**
     * The holder class is only initialised on the first getInstance call, and JVM class
     * initialisation makes that single creation happen once, even across threads.
     */
    private static class UserInfoMrgHolder {
        private static final UserInfoMrg instance = new UserInfoMrg();
    }

    public static UserInfoMrg getInstance() {
        return UserInfoMrgHolder.instance;
    }

    /**
     * No condition strings are passed, so SaveOrUpData overwrites whichever UserInfo row its query
     * returns first, or inserts a new row when it finds none.
     */
    public void updateUserInfo(UserInfo userInfo) {
        DbUtils.getInstense().SaveOrUpData(userInfo);
    }

    /**
     * Returns null when the table is empty; otherwise it returns the row from the second findFirst
     * call.
     */
    public UserInfo getUserInfo() {
        return DataSupport.findFirst(UserInfo.class) != null ?
                DataSupport.findFirst(UserInfo.class) : null;
    }

    public EditUserInfo getEditUserInfo() {
        return DataSupport.findFirst(EditUserInfo.class) != null ?
                DataSupport.findFirst(EditUserInfo.class) : null;
    }

    /**
     * Each call may run two database queries; null means no user row is stored.
     */
    public String getToken() {
        return getUserInfo() != null ? getUserInfo().getToken() : null;
    }

    public String getUid() {
        return getUserInfo() != null ? getUserInfo().getUid() : null;
    }

    private List<TrainDetail> tainList = new ArrayList<>();
    /**
     * Filled by the trainlist callbacks and set to null by their error paths. Anything reading
     * getmainTrainList, or receiving the list through refreshTrain, must handle null as well as an
     * empty list.
     */
    private List<TrainDetail> maintainList = new ArrayList<>();

    /**
     * Reads the stored rows on every call rather than maintainList, so it reflects what the
     * callbacks upserted.
     */
    public List<TrainDetail> getTrainList() {
        return DataSupport.findAll(TrainDetail.class);
    }

    public List<TrainDetail> getmainTrainList(){
        return maintainList;
    }



    /**
     * Index into the stored project rows, used by getTrainDetail. setPosition does no range check,
     * so callers must keep it below the row count.
     */
    private int position = 0;

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * An empty table yields a new, unsaved TrainDetail instead of null, so checkedMobileUser can
     * call getPid on the result directly. Example: with three rows and position 1, it returns the
     * second row.
     */
    public TrainDetail getTrainDetail() {
        List<TrainDetail> trainDetails = DataSupport.findAll(TrainDetail.class);
        if (trainDetails == null || (trainDetails != null && trainDetails.size() <= 0)) {
            return new TrainDetail();
        } else {
            return trainDetails.get(position);
        }
    }

    /**
     * Re-queries the table on each getTrainList call. It logs and returns null when the table is
     * empty or when position is outside 0 to size minus one. Example: with two rows, position 2
     * logs the out-of-list message and returns null.
     */
    public TrainDetail getTrain(int position) {
        TrainDetail trainDetail = null;
        if (getTrainList().size() > 0 && getTrainList() != null) {
            if (position < getTrainList().size() && position >= 0) {
                trainDetail = getTrainList().get(position);
            } else {
                LogInfo.err("position out of list");
            }
        } else {
            LogInfo.err("trainList from sql is null");
        }
        return trainDetail;
    }

    /**
     * Both this and getW return null when getTrain finds no row, and each calls getTrain twice.
     */
    public String getPid(int position) {
        return getTrain(position) != null ? getTrain(position).getPid() : null;
    }

    public String getW(int position) {
        return getTrain(position) != null ? getTrain(position).getW() : null;
    }


    /**
     * The request sends no parameters; token is only passed on to getEditUserInfo. The next step
     * starts from onAfter rather than onResponse, so it does not depend on the response code being
     * 0.
     */
    public void getGuoPeiTrainlist(final Activity activity, final String token) {
        YXNetWorkManager.getInstance().invoke(activity, "trainlist", null, new YXRandomCallBack() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                getEditUserInfo(activity, token);
            }

            @Override
            public void onError(String error, boolean isMock) {
                maintainList = null;
            }

            @Override
            public void onResponse(String response, boolean isMock) {
                if (!StringUtils.isEmpty(response)) {
                    LogInfo.err("onSuccess" + response);
                    // Old entries are cleared before parsing, so repeated fetches do not pile up
                    // in the list.
                    if (maintainList != null) {
                        maintainList.clear();
                    }
                    GetTrainListBean getTrain_list_bean = JSON.parseObject(response, GetTrainListBean.class);
                    if (getTrain_list_bean.getCode().equals("0")) {
                        // Recreated here because an earlier error path may have set the list to
                        // null.
                        if (maintainList == null) {
                            maintainList = new ArrayList<>();
                        }
                        GetTrainListBean.BodyBean project_list_responseBody = getTrain_list_bean.getBody();
                        if (project_list_responseBody.getTrains() != null && project_list_responseBody.getTotal() > 0) {
                            // The loop runs to getTotal, not to the size of trains, so the
                            // response must carry at least total entries in trains.
                            for (int i = 0; i < project_list_responseBody.getTotal(); i++) {
                                TrainDetail train_list = new TrainDetail();
                                GetTrainListBean.BodyBean.TrainsBean train = project_list_responseBody.getTrains().get(i);
                                train_list.setName(train.getName());
                                train_list.setPic(train.getPic());
                                train_list.setPid(train.getPid() + "");//项目ID
                                train_list.setStatus(train.getStatus());//项目状态
                                LogInfo.err("pid::" + train.getPid());
                                train_list.setW(train.getW() + "");

                                maintainList.add(train_list);

                                // Upserts by pid, so fetching the same project again updates its
                                // row instead of adding a duplicate. Example: pid 12 becomes the
                                // conditions "pid=?" and "12".
                                DbUtils.getInstense().SaveOrUpData(train_list, "pid=?", train.getPid() + "");
                                // Once any fetched project matches, the flag stays true, because
                                // nothing here sets it back to false. checkedMobileUser reads it
                                // to decide whether the extra mobile-user check runs.
                                if (train_list.getPid().equals(Configuration.BeijngProjectId)) {
                                    Configuration.isBeijngProject = true;
                                }

                            }

                        } else {
                            LogInfo.err("onSuccess:trains is null");
                        }

                    } else {
                        maintainList=null;
                    }

                }else {
                    maintainList=null;
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }
        });
    }
    /**
     * Parses the list the same way as getGuoPeiTrainlist but does not touch the project flag. Its
     * onAfter hands maintainList, possibly null, to the caller's refreshTrain instead of
     * continuing the login chain.
     */
    public void refreshGuoPeiTrainlist(final Activity activity, final String token, final MainActivity.refreshTrainlist trainlist) {
        YXNetWorkManager.getInstance().invoke(activity, "trainlist", null, new YXRandomCallBack() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                trainlist.refreshTrain(maintainList);

            }

            @Override
            public void onError(String error, boolean isMock) {
                maintainList = null;
            }

            @Override
            public void onResponse(String response, boolean isMock) {
                if (!StringUtils.isEmpty(response)) {
                    LogInfo.err("onSuccess" + response);
                    if (maintainList != null) {
                        maintainList.clear();
                    }
                    GetTrainListBean getTrain_list_bean = JSON.parseObject(response, GetTrainListBean.class);
                    if (getTrain_list_bean.getCode().equals("0")) {
                        if (maintainList == null) {
                            maintainList = new ArrayList<>();
                        }
                        GetTrainListBean.BodyBean project_list_responseBody = getTrain_list_bean.getBody();
                        if (project_list_responseBody.getTrains() != null && project_list_responseBody.getTotal() > 0) {
                            for (int i = 0; i < project_list_responseBody.getTotal(); i++) {
                                TrainDetail train_list = new TrainDetail();
                                GetTrainListBean.BodyBean.TrainsBean train = project_list_responseBody.getTrains().get(i);
                                train_list.setName(train.getName());
                                train_list.setPic(train.getPic());
                                train_list.setPid(train.getPid() + "");//项目ID
                                train_list.setStatus(train.getStatus());//项目状态
                                LogInfo.err("pid::" + train.getPid());
                                train_list.setW(train.getW() + "");

                                Log.e("ttt", "onResponse: "+train_list);
                                maintainList.add(train_list);
                                DbUtils.getInstense().SaveOrUpData(train_list, "pid=?", train.getPid() + "");
                            }

                        } else {
                            LogInfo.err("onSuccess:trains is null");
                        }

                    } else {
                        maintainList = null;
                    }

                } else {
                    maintainList = null;
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }
        });
    }

    /**
     * Sends the token and stores the returned EditUserInfo through SaveOrUpData with no
     * conditions. onError does nothing, and the next step, checkedMobileUser, is started from
     * onAfter.
     */
    public void getEditUserInfo(final Activity activity, final String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        YXNetWorkManager.getInstance().invoke(activity, "getEditUserInfo", params, new YXRandomCallBack() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                checkedMobileUser(activity, token);
            }

            @Override
            public void onResponse(String response, boolean isMock) {
                if (!StringUtils.isEmpty(response)) {
                    GetEditUserInfoBean re_bean = JSON.parseObject(response, GetEditUserInfoBean.class);
                    // Only a parsed bean with code "0" stores the profile.
                    if (re_bean != null && re_bean.getCode().equals("0")) {
                        EditUserInfo bean = re_bean.getEditUserInfo();
                        DbUtils.getInstense().SaveOrUpData(bean);
                    }
                }
            }

            @Override
            public void onError(String message, boolean isMock) {
            }
        });
    }

    private void checkedMobileUser(final Activity activity, final String token) {
        // Outside the matched project, login ends here by opening MainActivity. Otherwise the
        // server is asked about the user, with the token and the pid of the row at position.
        if (!Configuration.isBeijngProject) {
            MainActivity.launcherActivity(activity, null);
            activity.finish();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("pid", getTrainDetail().getPid());
            YXNetWorkManager.getInstance().invoke(activity, "checkedMobileUser", params, new YXCommomCallback() {
                @Override
                public void onError(String type, String errorCon, boolean isMock) {
                    // On the login screen the user stays and sees an error toast; from any other
                    // screen, such as the welcome screen, the user is sent back to LoginActivity.
                    if (activity instanceof LoginActivity) {
                        ((LoginActivity) activity).dismissLoadingView();
                        ToastMaster.showToast(activity, "登录出错");
                    } else {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        activity.finish();
                    }
                }

                @Override
                public void onResponse(String response, boolean isMock) {
                    Gson gson = new Gson();
                    CheckMobileUserBean userBean = gson.fromJson(response, CheckMobileUserBean.class);
                    // isTest 0 turns the test flag on; no branch here turns it off.
                    if (userBean.getIsTest() == 0) {
                        Configuration.isTest = true;
                    }
                    // isUpdatePwd 0 sends the user to ConfirmationMessageActivity with their
                    // passport; any other value goes on to the advertisement or main screen.
                    if (userBean.getIsUpdatePwd() == 0) {
                        Intent intent = new Intent(activity, ConfirmationMessageActivity.class);
                        intent.putExtra("passPort", userBean.getPassport());
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        // decodeFile returns null when the cached image is missing or cannot be
                        // decoded, which makes the next check fall through to MainActivity.
                        String imgPath = WelcomeActivity.imgDir + "advertisement.jpg";
                        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                        // The advertisement shows only when all four conditions hold: the caller
                        // is WelcomeActivity, it reports an advertisement, the network is up and
                        // the image decoded.
                        if (activity instanceof WelcomeActivity && ((WelcomeActivity) activity).isHasAdvertisement() && NetWorkUtils.isNetworkAvailable(activity) && bitmap != null) {
                            Intent intent = new Intent(activity, AdvertisementActivity.class);
                            intent.putExtra("imgPath", imgPath);
                            intent.putExtra("link", PreferencesManager.getInstance().getAdvertisementLink());
                            intent.putExtra("name", PreferencesManager.getInstance().getAdvertisementName());

                            activity.startActivity(intent);
                            activity.finish();
                        } else {
                            MainActivity.launcherActivity(activity, null);
                            activity.finish();
                        }
                    }

                }
            });
        }
    }

    /**
     * Copies five login fields into a new UserInfo and stores it. It then starts the train list,
     * profile and mobile-user chain with the login token, which ends by opening the next screen
     * and finishing the activity.
     */
    public void saveUserInfo(LoginBean loginBean, Activity activity) {
        UserInfo userInfo = new UserInfo();
        userInfo.setToken(loginBean.getToken());
        userInfo.setActiFlag(loginBean.getActiFlag());
        userInfo.setHead(loginBean.getHead());
        userInfo.setUid(loginBean.getUid());
        userInfo.setUname(loginBean.getUname());
        updateUserInfo(userInfo);

        getGuoPeiTrainlist(activity, loginBean.getToken());
    }

    /**
     * Same as the LoginBean version, but it stores the given UserInfo as is and takes the token
     * from it.
     */
    public void saveUserInfo(UserInfo userInfo, Activity activity) {

        updateUserInfo(userInfo);

        getGuoPeiTrainlist(activity, userInfo.getToken());

    }


}
