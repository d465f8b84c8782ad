/*
 * Stores small values in two private SharedPreferences files and mirrors resource and task lists
 * into database tables tagged with the logged-in user id. The static put/get pairs write with
 * commit() and read back with fixed defaults. save() sends a collect request and reports the
 * outcome through Changed. The instance methods come in pairs: a setCache* method turns network
 * beans into cache beans stamped with the current uid and replaces the table's contents. The
 * matching get* method reads back only that uid's rows and rebuilds the network beans, so fields
 * that were null when cached come back as "".
 */
package com.lanvonix.yxtrain_android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lanvonix.common.db.DbUtils;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.common.utils.ToastMaster;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.ResourceAction;
import com.lanvonix.yxtrain_android.action.ResourcesSearchAction;
import com.lanvonix.yxtrain_android.model.mockData.AllResourcesCacheBean;
import com.lanvonix.yxtrain_android.model.mockData.MeResourcesCacheBean;
import com.lanvonix.yxtrain_android.model.mockData.TaskAdapterBean;
import com.lanvonix.yxtrain_android.model.mockData.TaskCacheBean;
import com.lanvonix.yxtrain_android.net.YXNetWorkManager;
import com.lanvonix.yxtrain_android.net.requestCallback.YXRandomCallBack;
import com.lanvonix.yxtrain_android.network.resource.AllResourceSearchBean;
import com.lanvonix.yxtrain_android.network.resource.MyResourceListBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CacheUtils {
        /**
         * Ints live in the lanvonixInt file. commit() writes synchronously before returning.
         */
        public static void putInt(Context context,String key,Integer values){
            SharedPreferences sp = context.getSharedPreferences("lanvonixInt", context.MODE_PRIVATE);

            sp.edit().putInt(key,values).commit();

        }

        /**
         * Returns 0 both for a missing key and for a stored 0, so callers cannot tell the two
         * apart.
         */
        public static Integer getInt(Context context,String key){
            SharedPreferences sp = context.getSharedPreferences("lanvonixInt", context.MODE_PRIVATE);
            return sp.getInt(key,0);
        }
        /**
         * Strings go to the lanvonixString file, which putBoolean and getBoolean also use.
         */
        public static void putString(Context context,String key,String values){
            SharedPreferences sp = context.getSharedPreferences("lanvonixString", context.MODE_PRIVATE);

            sp.edit().putString(key,values).commit();

        }

        /**
         * A missing key yields "" rather than null.
         */
        public static String getString(Context context,String key){
            SharedPreferences sp = context.getSharedPreferences("lanvonixString", context.MODE_PRIVATE);
            return sp.getString(key, "");
        }
        /**
         * Booleans share the lanvonixString file with strings. Using one key for both types
         * overwrites the value, and reading it back as the other type throws ClassCastException.
         */
        public static void putBoolean(Context context,String key,boolean values){
            SharedPreferences sp = context.getSharedPreferences("lanvonixString", context.MODE_PRIVATE);
            sp.edit().putBoolean(key,values).commit();
        }

        /**
         * Returns false when the key is missing.
         */
        public static boolean getBoolean(Context context,String key){
            SharedPreferences sp = context.getSharedPreferences("lanvonixString", context.MODE_PRIVATE);
            return sp.getBoolean(key, false);
        }

    //    收藏
    public static void save(final Activity context, String aid, String type, final String from, final Changed changed) {
        Map<String, String> map = new HashMap<>();
        map.put("aid", aid);
        map.put("iscollection", "0");
        map.put("type", type);
        YXNetWorkManager.getInstance().invoke(context, "resource", map, new YXRandomCallBack() {
            public void onResponse(String response,boolean isMockData) {
                try {
                    JSONObject object=new JSONObject(response);
                    // A response without a code field gives "", which takes the failure branch.
                    String code=object.optString("code","");
                    if ("0".equals(code)){
                            // from selects the extra listeners. "1" notifies ResourceAction, "2"
                            // notifies ResourcesSearchAction, and "4" posts the string "save" on
                            // the default EventBus and also notifies ResourceAction. Any other
                            // value, including null, notifies neither.
                            if ("1".equals(from)){
                                ResourceAction action= ResourceAction.getInstense();
                                action.SendCollectionSuccess();
                            }else if ("2".equals(from)){
                                ResourcesSearchAction.getInstense().SendCollectionSuccess();
                            }else if ("4".equals(from)){
                                EventBus.getDefault().post("save");
                                ResourceAction action= ResourceAction.getInstense();
                                action.SendCollectionSuccess();
                            }
                        changed.changed("0");
                        ToastMaster.showToast(context,context.getResources().getString(R.string.collection_success));
                    }else {
                        changed.changed("1");
                        ToastMaster.showToast(context,context.getResources().getString(R.string.collection_filed));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    changed.changed("1");
                    ToastMaster.showToast(context,context.getResources().getString(R.string.collection_filed));
                }
            }

            public void onError(String error,boolean isMockData) {
                changed.changed("1");
                ToastMaster.showToast(context,context.getResources().getString(R.string.collection_filed));
            }
        });
    }

    /**
     * status is the string "0" for a successful collect and "1" for any failure.
     */
    public interface Changed{
        void changed(String status);
    }

    /**
     * Turns null fields into "" so cache beans never hold null. This private instance overload is
     * separate from the static getString(Context, String).
     */
    private String getString(String sub){
        if (sub==null){
            return "";
        }
        return sub;
    }

    /**
     * 缓存所有资源
     */
    public void setCacheAllResource(List<AllResourceSearchBean.Mdata> mAll) {
        List<AllResourcesCacheBean> list = new ArrayList<>();
        AllResourcesCacheBean cacheBean = null;
        // Each row is stamped with the uid at the time of the call, which is the value
        // getAllDataFromCache later filters on.
        for (AllResourceSearchBean.Mdata mdata : mAll) {
            cacheBean = new AllResourcesCacheBean();
            cacheBean.setLogin_uid(UserInfoMrg.getInstance().getUid());
            cacheBean.setArea(getString(mdata.area));
            cacheBean.setDownnum(getString(mdata.downnum));
            cacheBean.setFilename(getString(mdata.filename));
            cacheBean.setFilesize(getString(mdata.filesize));
            cacheBean.setFiletype(getString(mdata.filetype));
            cacheBean.setIs_translated(getString(mdata.is_translated));
            cacheBean.setIsCollection(getString(mdata.isCollection));
            cacheBean.setMakercount(getString(mdata.makercount));
            cacheBean.setPoint(getString(mdata.point));
            cacheBean.setPointCount(getString(mdata.pointCount));
            cacheBean.setPointstr(getString(mdata.pointstr));
            cacheBean.setReadnum(getString(mdata.readnum));
            // The network field id is stored as resource_id; getAllDataFromCache maps it back to
            // id.
            cacheBean.setResource_id(getString(mdata.id));
            cacheBean.setReviewCnt(getString(mdata.reviewCnt));
            cacheBean.setSharetype(getString(mdata.sharetype));
            cacheBean.setShareCnt(getString(mdata.shareCnt));
            cacheBean.setTime(getString(mdata.time));
            cacheBean.setTypeid(getString(mdata.typeid));
            cacheBean.setUrl(getString(mdata.url));
            cacheBean.setUid(getString(mdata.uid));
            cacheBean.setUname(getString(mdata.uname));

            list.add(cacheBean);
        }
        // An empty input leaves the existing cache untouched. Otherwise DeleteAll runs with only
        // the class and no login_uid condition before the new rows are saved, unlike the reads,
        // which filter by uid.
        if (list.size() > 0) {
            DbUtils.getInstense().DeleteAll(AllResourcesCacheBean.class);
            DbUtils.getInstense().SaveAll(list);
        }
    }
    /**
     * 缓存我的资源
     */
    public void setCacheMeResource(List<MyResourceListBean.Mresult.Mlist> mMe) {
        List<MeResourcesCacheBean> list = new ArrayList<>();
        MeResourcesCacheBean cacheBean = null;
        for (MyResourceListBean.Mresult.Mlist mlist : mMe) {
            cacheBean = new MeResourcesCacheBean();
            cacheBean.setLogin_uid(UserInfoMrg.getInstance().getUid());
            cacheBean.setAid(getString(mlist.aid));
            cacheBean.setType(getString(mlist.type));
            cacheBean.setUid(getString(mlist.uid));
            cacheBean.setFileSize(getString(mlist.fileSize));
            cacheBean.setIsCollection(getString(mlist.isCollection));
            cacheBean.setName(getString(mlist.name));
            cacheBean.setPreviewUrl(getString(mlist.previewUrl));
            cacheBean.setPubTime(getString(mlist.pubTime));
            cacheBean.setThumbnail(getString(mlist.thumbnail));
            cacheBean.setTitle(getString(mlist.title));

            list.add(cacheBean);
        }
        // Same replace rule as setCacheAllResource: an empty list changes nothing.
        if (list.size() > 0) {
            DbUtils.getInstense().DeleteAll(MeResourcesCacheBean.class);
            DbUtils.getInstense().SaveAll(list);
        }
    }

    public List<AllResourceSearchBean.Mdata> getAllDataFromCache() {
        List<AllResourceSearchBean.Mdata> list = new ArrayList<>();
        List<AllResourcesCacheBean> alllist = DbUtils.getInstense().FindAll(AllResourcesCacheBean.class,"login_uid=?",UserInfoMrg.getInstance().getUid());
        for (AllResourcesCacheBean bean : alllist) {
            // Mdata is an inner class, so a fresh outer AllResourceSearchBean is created for each
            // row just to construct it. For example, two cached rows give two outer beans and two
            // Mdata objects, and only the Mdata objects are returned.
            AllResourceSearchBean allResourceSearchBean = new AllResourceSearchBean();
            AllResourceSearchBean.Mdata mdata = allResourceSearchBean.new Mdata();
            mdata.isCollection = bean.getIsCollection();
            mdata.area = bean.getArea();
            mdata.downnum = bean.getDownnum();
            mdata.filename = bean.getFilename();
            mdata.filesize = bean.getFilesize();
            mdata.filetype = bean.getFiletype();
            mdata.id = bean.getResource_id();
            mdata.is_translated = bean.getIs_translated();
            mdata.makercount = bean.getMakercount();
            mdata.point = bean.getPoint();
            mdata.pointCount = bean.getPointCount();
            mdata.pointstr = bean.getPointstr();
            mdata.readnum = bean.getReadnum();
            mdata.reviewCnt = bean.getReviewCnt();
            mdata.shareCnt = bean.getShareCnt();
            mdata.sharetype = bean.getSharetype();
            mdata.time = bean.getTime();
            mdata.typeid = bean.getTypeid();
            mdata.uid = bean.getUid();
            mdata.uname = bean.getUname();
            mdata.url = bean.getUrl();
            list.add(mdata);
        }
        return list;
    }

    /**
     * Reads only rows whose login_uid matches the current user. Fields saved as "" by
     * setCacheMeResource stay "" here, not null.
     */
    public List<MyResourceListBean.Mresult.Mlist> getMeDataFromCache() {
        List<MyResourceListBean.Mresult.Mlist> mlists = new ArrayList<>();
        List<MeResourcesCacheBean> melist = DbUtils.getInstense().FindAll(MeResourcesCacheBean.class ,"login_uid=?",UserInfoMrg.getInstance().getUid());
        for (MeResourcesCacheBean bean : melist) {
            MyResourceListBean myResourceListBean = new MyResourceListBean();
            // Mlist is nested two levels deep in inner classes, so each row needs its own
            // MyResourceListBean and Mresult before the Mlist can exist.
            MyResourceListBean.Mresult mresult = myResourceListBean.new Mresult();
            MyResourceListBean.Mresult.Mlist mlist = mresult.new Mlist();
            mlist.aid = bean.getAid();
            mlist.fileSize = bean.getFileSize();
            mlist.isCollection = bean.getIsCollection();
            mlist.name = bean.getName();
            mlist.previewUrl = bean.getPreviewUrl();
            mlist.pubTime = bean.getPubTime();
            mlist.thumbnail = bean.getThumbnail();
            mlist.title = bean.getTitle();
            mlist.uid = bean.getUid();
            mlist.type = bean.getType();
            mlists.add(mlist);
        }
        return mlists;
    }

    public void setCacheTask(List<TaskAdapterBean> list){
        List<TaskCacheBean> mlist = new ArrayList<>();
        TaskCacheBean cacheBean = null;
        // Unlike the resource caches, name and toolid are copied as they are, without the
        // null-to-"" conversion.
        for (TaskAdapterBean bean : list) {
            cacheBean = new TaskCacheBean();
            cacheBean.setLogin_uid(UserInfoMrg.getInstance().getUid());
            cacheBean.setName(bean.getName());
            cacheBean.setToolid(bean.getToolid());
            mlist.add(cacheBean);
        }
        // list and mlist always have the same size, so this is the same emptiness check. An
        // exception thrown by the delete is caught and ignored, and the save still runs.
        if (list.size() > 0) {
            try {
                DbUtils.getInstense().DeleteAll(TaskCacheBean.class);
            }catch (Exception e){

            }
            DbUtils.getInstense().SaveAll(mlist);
        }
    }

    /**
     * Always returns a new list, which is empty when no rows match the current uid.
     */
    public List<TaskAdapterBean> getTaskList() {
        List<TaskAdapterBean> mlists = new ArrayList<>();
        List<TaskCacheBean> list = DbUtils.getInstense().FindAll(TaskCacheBean.class,"login_uid=?",UserInfoMrg.getInstance().getUid());
        // If FindAll returns null, the method returns an empty list instead of failing in the
        // loop.
        if (list!=null) {
            for (TaskCacheBean bean : list) {
                TaskAdapterBean mlist = new TaskAdapterBean();
                mlist.setName(bean.getName());
                mlist.setToolid(bean.getToolid());
                mlists.add(mlist);
            }
        }
        return mlists;
    }
}
