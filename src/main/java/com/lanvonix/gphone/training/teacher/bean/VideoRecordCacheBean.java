/*
 * Stores cached video playback records in a local LitePal table and offers static helpers to
 * write, find and delete them. Every helper except deleteAllData and findDataLocalAll matches rows
 * by keyId. saveData calls has first, then either updates all rows with that keyId or inserts the
 * bean as a new row. The query helpers return null instead of an empty list, so callers must check
 * for null.
 */
package com.lanvonix.gphone.training.teacher.bean;

import android.content.ContentValues;

import com.lanvonix.gphone.training.teacher.utils.LogInfo;

import java.util.List;

import org.litepal.crud.DataSupport;

public class VideoRecordCacheBean extends SrtBaseBean {
    /**
     * Lookup key for has, saveData, deleteData and the find helpers. Nothing here keeps it unique,
     * so saveData's update rewrites every row that shares it.
     */
    private String keyId;  //唯一的ID
    private String cacheId;
    private String cacheData; //所有数据   json
    private long cacheTime ;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getCacheId() {
        return cacheId;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public String getCacheData() {
        return cacheData;
    }

    public void setCacheData(String cacheData) {
        this.cacheData = cacheData;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    /**
     * Leaves keyId unset, so call setKeyId before saveData or has, which match rows by keyId.
     */
    public VideoRecordCacheBean(String cacheId, String cacheData, long cacheTime) {
        super();
        this.cacheId = cacheId;
        this.cacheData = cacheData;
        this.cacheTime = cacheTime;
    }

    public VideoRecordCacheBean() {

    }

    @Override
    public String toString() {
        // Reports the length of cacheData instead of its content, so the JSON payload never
        // appears in the string.
        return "VideoRecordCacheBean [cacheId=" + cacheId + ", cacheData=" + (cacheData == null ? null : cacheData.length()) + ", cacheTime=" + cacheTime + ", keyId="+keyId+"]";
    }

    /**
     * 保存数据到表中，如果存在就更新
     * */
    public static boolean saveData(VideoRecordCacheBean mBean) {
        if(has(mBean)){
            // Writes all four columns, so the stored row takes every field from mBean.
            ContentValues values = new ContentValues();
            values.put("keyId", mBean.getKeyId());
            values.put("cacheId", mBean.getCacheId());
            values.put("cacheData", mBean.getCacheData());
            values.put("cacheTime", mBean.getCacheTime());
            DataSupport.updateAll(VideoRecordCacheBean.class, values,"keyId = ?",mBean.getKeyId());
            LogInfo.log("king","saveData update");
        }else{
            boolean okFlag = mBean.save();
            LogInfo.log("king","okFlag ="+okFlag);
        }

        // Returns true on both paths; the result of save() is only logged.
        return true;
    }

    /**
     * 删除数据.
     * */
    public static void deleteData(VideoRecordCacheBean mBean) {
        DataSupport.deleteAll(VideoRecordCacheBean.class,"keyId = ?",mBean.getKeyId());
        LogInfo.log("king","deleteData keyId ="+mBean.getKeyId());
    }
    /**
     * 删除所有数据.
     * */
    public static int deleteAllData() {
        LogInfo.log("king","xxxxxxxxxx---deleteAllData---xxxxxx");
        return DataSupport.deleteAll(VideoRecordCacheBean.class);
    }
    
    /**
     * 根据keyId查询记录, 不存在时返回null
     * */
    public static VideoRecordCacheBean findDataById(String keyId){
        // If several rows share keyId, only the first one returned is used.
        List<VideoRecordCacheBean> list = DataSupport.where("keyId = ?",keyId).find(VideoRecordCacheBean.class);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
    /**
     * 获取 keyId 对应的视频播放信息数据缓存, 没有时返回null
     * */
    public static List<VideoRecordCacheBean> findDataAll(String keyId){
        List<VideoRecordCacheBean> list = DataSupport.where("keyId = ?",keyId).find(VideoRecordCacheBean.class);
        if (list != null && list.size() > 0) {
            return  list;
        }
        return  null;
    }
    /*****
     * 获取 完整  视频播放信息数据  缓存 (本地记录完整的移动记录), 没有时返回null
     */
    public static List<VideoRecordCacheBean> findDataLocalAll(){
        // Selects every row whose cacheId differs from a fixed marker string, whatever its keyId.
        List<VideoRecordCacheBean> list = DataSupport.where("cacheId <> ?","asdfc").find(VideoRecordCacheBean.class);
        if (list != null && list.size() > 0) {
            return  list;
        }
        return  null;

    }
    /***
     * 记录是否存在
     * @return flag true:存在  false:不存在
     * */
    public static boolean has(VideoRecordCacheBean mBean){
        // Counts rows instead of loading them; true means at least one row has this keyId.
        return DataSupport.where("keyId = ?",mBean.getKeyId()).count(VideoRecordCacheBean.class) > 0 ;
    }


}
