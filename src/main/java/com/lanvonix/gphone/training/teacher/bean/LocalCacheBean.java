package com.lanvonix.gphone.training.teacher.bean;

import android.content.ContentValues;

import com.lanvonix.gphone.training.teacher.utils.LogInfo;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * A LitePal row of cached data (mostly raw reply JSON). One row per cacheId: lookups, saves and
 * deletes match on cacheId; keyId groups rows (e.g. "uploadfail" for posts not yet sent).
 */
public class LocalCacheBean extends SrtBaseBean {
    private String keyId;
    private String cacheId;
    private String cacheData;
    private long cacheTime;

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

    /** Saves the row, replacing the one with the same cacheId. */
    public static boolean saveData(LocalCacheBean mBean) {
        if (DataSupport.where("cacheId = ?", mBean.getCacheId()).count(LocalCacheBean.class) > 0) {
            ContentValues values = new ContentValues();
            values.put("keyId", mBean.getKeyId());
            values.put("cacheId", mBean.getCacheId());
            values.put("cacheData", mBean.getCacheData());
            values.put("cacheTime", mBean.getCacheTime());
            return DataSupport.updateAll(LocalCacheBean.class, values, "cacheId = ?", mBean.getCacheId()) > 0;
        }
        return mBean.save();
    }

    public static void deleteData(LocalCacheBean mBean) {
        DataSupport.deleteAll(LocalCacheBean.class, "cacheId = ?", mBean.getCacheId());
    }

    public static int deleteAllData() {
        LogInfo.log("king", "LocalCacheBean deleteAllData");
        return DataSupport.deleteAll(LocalCacheBean.class);
    }

    /** The row with this cacheId, or null. */
    public static LocalCacheBean findDataById(String cacheId) {
        List<LocalCacheBean> list = DataSupport.where("cacheId = ?", cacheId).find(LocalCacheBean.class);
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /** All rows with this keyId, or null when there are none. */
    public static List<LocalCacheBean> findDataAll(String keyId) {
        List<LocalCacheBean> list = DataSupport.where("keyId = ?", keyId).find(LocalCacheBean.class);
        return list != null && list.size() > 0 ? list : null;
    }
}
