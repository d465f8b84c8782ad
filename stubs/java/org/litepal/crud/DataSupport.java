// Stand-in for LitePal's DataSupport (library not served), written for this project: the base of
// the app's stored models, with the save/update/delete/find calls the app makes, over Android's
// SQLite (one database file, see tablemanager.Connector; mapping in Tables). Values always go in
// as SQL parameters. Conditions follow LitePal's form: conditions[0] is the where clause with ?
// placeholders, the other entries are its arguments.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.exceptions.DataSupportException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DataSupport {

    /** Row id of this object once saved or read; 0 while unsaved. */
    long baseObjId;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the object (or, once saved, writes all its fields to its row); false on failure. */
    public boolean save() {
        try {
            saveThrows();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void saveThrows() {
        try {
            SQLiteDatabase db = Tables.open(getClass());
            ContentValues values = Tables.values(this, false);
            if (isSaved()) {
                db.update(Tables.tableName(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                long id = values.size() == 0
                        ? db.insertOrThrow(Tables.tableName(getClass()), "id", values)
                        : db.insertOrThrow(Tables.tableName(getClass()), null, values);
                baseObjId = id;
                Tables.setId(this, id);
            }
        } catch (DataSupportException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new DataSupportException(e.getMessage(), e);
        }
    }

    /** Writes the fields that are not at their default value (0, false, null) to row id. */
    public int update(long id) {
        ContentValues values = Tables.values(this, true);
        if (values.size() == 0) {
            return 0;
        }
        return Tables.open(getClass()).update(Tables.tableName(getClass()), values, "id = ?",
                new String[]{String.valueOf(id)});
    }

    /** Deletes this object's row; afterwards it counts as unsaved. */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int n = delete(getClass(), baseObjId);
        baseObjId = 0;
        return n;
    }

    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        SQLiteDatabase db = Tables.open(collection.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.saveThrows();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return Tables.open(modelClass).update(Tables.tableName(modelClass), values, "id = ?",
                new String[]{String.valueOf(id)});
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return Tables.open(modelClass).update(Tables.tableName(modelClass), values, clause(conditions), args(conditions));
    }

    public static int delete(Class<?> modelClass, long id) {
        return Tables.open(modelClass).delete(Tables.tableName(modelClass), "id = ?",
                new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Tables.open(modelClass).delete(Tables.tableName(modelClass), clause(conditions), args(conditions));
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = where("id = ?", String.valueOf(id)).find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = new ClusterQuery().order("id asc").limit(1).find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> T findLast(Class<T> modelClass) {
        List<T> list = new ClusterQuery().order("id desc").limit(1).find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    /** All rows, or with ids given, the rows with those ids. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return new ClusterQuery().find(modelClass);
        }
        StringBuilder in = new StringBuilder("id in (");
        String[] conditions = new String[ids.length + 1];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ", ?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = in.append(')').toString();
        return where(conditions).find(modelClass);
    }

    public static ClusterQuery select(String... columns) {
        return new ClusterQuery().select(columns);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    static <T> List<T> readAll(Class<T> modelClass, Cursor c) {
        List<T> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                list.add(Tables.read(modelClass, c));
            }
        } finally {
            c.close();
        }
        return list;
    }
}
