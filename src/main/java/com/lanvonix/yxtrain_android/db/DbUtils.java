/*
 * Wraps LitePal's DataSupport static and instance calls for saving, querying, updating and
 * deleting model rows, with one shared instance created on the first getInstense call and reused
 * after that. Most methods pass their arguments straight through and return LitePal's result, such
 * as the number of rows affected. SaveOrUpData adds an upsert: it queries by the given conditions,
 * reads the id of the first match through reflection, and then updates that row or inserts a new
 * one.
 */
package com.lanvonix.yxtrain_android.db;

import android.content.ContentValues;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DbUtils {
    private static DbUtils dbUtils;

    public static DbUtils getInstense() {
        if (dbUtils == null) {
            dbUtils = new DbUtils();
        }
        return dbUtils;
    }

    /**
     * 保存数据
     */
    public boolean Save(DataSupport object) {
        return object.save();
    }

    /**
     * The conditions array goes to the where-based FindAll overload. If the matched class does not
     * itself declare getId, or getId's value is not an int, the exception is caught, id stays -1
     * and the object is inserted as a new row. Example: conditions ("pid=?", "12") that find a row
     * with id 5 lead to UpData(data, 5).
     */
    public void SaveOrUpData(Object object, String... conditios) {
        DataSupport data = (DataSupport) object;
        int id = -1;
        try {
            Class mClass = Class.forName(object.getClass().getName());
            List<Object> list = FindAll(mClass, conditios);
            if (list.size() > 0) {
                Object row = list.get(0);
                Class rowClass = row.getClass();
                Method getIdMethod = rowClass.getDeclaredMethod("getId");
                getIdMethod.setAccessible(true);
                id = (int) getIdMethod.invoke(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (id == -1) {
            data.save();
        } else {
            UpData(data, id);
        }
    }

    /**
     * 保存数据
     */
    public <T extends DataSupport> void SaveAll(Collection<T> collection) {
        DataSupport.saveAll(collection);
    }

    /**
     * 数据查询
     */
    public <T> T Find(Class<T> modelClass, long id) {
        return DataSupport.find(modelClass, id);
    }

    public <T> T FindFirst(Class<T> modelClass) {
        return DataSupport.findFirst(modelClass);
    }

    public <T> List<T> FindAll(Class<T> modelClass, long[] ids) {
        return DataSupport.findAll(modelClass, ids);
    }

    public <T> List<T> FindAll(Class<T> modelClass) {
        return DataSupport.findAll(modelClass);
    }

    /**
     * conditions follows LitePal's where format: the first string is the clause with ?
     * placeholders, and the remaining strings fill those placeholders in order.
     */
    public <T> List<T> FindAll(Class<T> modelClass, String... conditions) {
        return DataSupport.where(conditions).find(modelClass);
    }

    //按列查询
    public <T> List<T> FindAll(Class<T> modelClass, String[] Cloumn, String... conditions) {
        return DataSupport.select(Cloumn).where(conditions).find(modelClass);
    }

    /**
     * 更新数据
     */

    public int UpData(Class<?> modelClass, ContentValues values, long id) {
        return DataSupport.update(modelClass, values, id);
    }

    public int UpData(DataSupport dataSupport, long id) {
        return dataSupport.update(id);
    }

    public int UpDateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return DataSupport.updateAll(modelClass, values, conditions);
    }

    /**
     * 删除数据
     */

    public int Delete(Class<?> modelClass, long id) {
        return DataSupport.delete(modelClass, id);
    }

    public int Delete(DataSupport dataSupport) {
        return dataSupport.delete();
    }

    public int DeleteAll(Class<?> modelClass, String... conditions) {
        return DataSupport.deleteAll(modelClass, conditions);
    }

    public int DeleteAll(Class<?> modelClass) {
        return DataSupport.deleteAll(modelClass);
    }
}
