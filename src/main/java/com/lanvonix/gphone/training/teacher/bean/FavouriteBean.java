/*
 * Stores favourite records with LitePal, keyed on aid. saveData calls has to count rows with the
 * same aid, then either updates all of them or inserts the bean. findDataById and deleteData look
 * up and remove rows by the same aid column.
 */
package com.lanvonix.gphone.training.teacher.bean;

import android.content.ContentValues;

import java.util.List;

import org.litepal.crud.DataSupport;

public class FavouriteBean extends SrtBaseBean {

    private String type;
    private String pid;
    private String aid;
    private String uid;
    private boolean isCollection;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setIsCollection(boolean isCollection) {
        this.isCollection = isCollection;
    }

    /**
     * Returns true in both branches. For example, if two rows already have aid 7, updateAll
     * overwrites aid, pid, type, isCollection and uid in both rows; if no row has it, save inserts
     * one new row.
     */
    public static boolean saveData(FavouriteBean mBean) {
        if (has(mBean)) {
            ContentValues values = new ContentValues();
            values.put("aid", mBean.getAid());
            values.put("pid", mBean.getPid());
            values.put("type", mBean.getType());
            values.put("isCollection", mBean.isCollection());
            values.put("uid", mBean.getUid());
            DataSupport.updateAll(FavouriteBean.class, values, "aid = ?", mBean.getAid());
        } else {
            mBean.save();
        }
        return true;
    }

    public static void deleteData(FavouriteBean mBean) {
        // Deletes every row whose aid matches, not just one.
        DataSupport.deleteAll(FavouriteBean.class, "aid = ?", mBean.getAid());
    }

    public static FavouriteBean findDataById(String id) {
        // Returns the first matching row, or null when no row has that aid.
        List<FavouriteBean> list = DataSupport.where("aid = ?", id).find(FavouriteBean.class);
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public static boolean has(FavouriteBean mBean) {
        int count = DataSupport.where("aid = ?", mBean.getAid()).count(FavouriteBean.class);
        if (count > 0) {
            return true;
        }
        return false;
    }
}
