/*
 * Persists cache entries with LitePal, keyed on cacheId. saveData calls has to count rows with
 * that cacheId, then either updates them or inserts the bean; findDataById and deleteData use the
 * same column.
 */
package com.lanvonix.gphone.training.teacher.bean;

import android.content.ContentValues;

import java.util.List;

import org.litepal.crud.DataSupport;

public class PdfSaveBean extends SrtBaseBean {

    private String cacheId;
    private int type;

    public String getCacheId() {
        return cacheId;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PdfSaveBean(String cacheId, int type) {
        this.cacheId = cacheId;
        this.type = type;
    }

    public PdfSaveBean() {
    }

    @Override
    public String toString() {
        return "PdfSaveBean{" +
                "cacheId='" + cacheId + '\'' +
                ", type=" + type +
                '}';
    }




    /**
     * Returns true on both paths. An update writes type, and rewrites cacheId with its own value,
     * on every row that matches cacheId; for example, saving type 2 for an existing id changes
     * only the type.
     */
    public static boolean saveData(PdfSaveBean mBean) {
        if (has(mBean)) {
            ContentValues values = new ContentValues();
            values.put("cacheId", mBean.getCacheId());
            values.put("type", mBean.getType());
            DataSupport.updateAll(PdfSaveBean.class, values, "cacheId = ?", mBean.getCacheId());
        } else {
            mBean.save();
        }
        return true;
    }

    public static void deleteData(PdfSaveBean mBean) {
        // Removes every row whose cacheId matches.
        DataSupport.deleteAll(PdfSaveBean.class, "cacheId = ?", mBean.getCacheId());
    }

    public static PdfSaveBean findDataById(String id) {
        // Returns the first match, or null when no row has that cacheId.
        List<PdfSaveBean> list = DataSupport.where("cacheId = ?", id).find(PdfSaveBean.class);
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }


    public static boolean has(PdfSaveBean mBean) {
        int count = DataSupport.where("cacheId = ?", mBean.getCacheId()).count(PdfSaveBean.class);
        if (count > 0) {
            return true;
        }
        return false;
    }
}
