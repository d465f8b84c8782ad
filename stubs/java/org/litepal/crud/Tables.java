// Part of the stand-in for LitePal (library not served), written for this project: maps a model
// class to its SQLite table. The table is named after the class's simple name and has an
// "id integer primary key autoincrement" column plus one column per field (the class's and its
// superclasses' up to DataSupport) of a primitive, boxed, String or java.util.Date type; static,
// transient and fields of other types are not stored. A field named id receives the row id.
// The table is created on first use, and a column missing from an existing table is added.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.exceptions.DataSupportException;
import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class Tables {

    private static final Map<SQLiteDatabase, Set<String>> checked = new WeakHashMap<>();

    private Tables() {
    }

    /** Names go into SQL quoted, so a field may be named like a keyword (desc, group). */
    static String quote(String name) {
        return '"' + name + '"';
    }

    static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The database, with the model's table made ready. */
    static synchronized SQLiteDatabase open(Class<?> modelClass) {
        SQLiteDatabase db = Connector.getDatabase();
        Set<String> done = checked.get(db);
        if (done == null) {
            done = new HashSet<>();
            checked.put(db, done);
        }
        String table = tableName(modelClass);
        if (done.add(table)) {
            // In this stub each table is created the first time open() is called for its class,
            // and not from the litepal.xml mapping when the database is first opened, as LitePal
            // does.
            StringBuilder sql = new StringBuilder("create table if not exists ").append(quote(table))
                    .append(" (id integer primary key autoincrement");
            List<Field> fields = fields(modelClass);
            for (Field f : fields) {
                sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
            }
            db.execSQL(sql.append(')').toString());
            Set<String> columns = new HashSet<>();
            Cursor c = db.rawQuery("pragma table_info(" + quote(table) + ")", null);
            try {
                while (c.moveToNext()) {
                    columns.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
                }
            } finally {
                c.close();
            }
            // Columns are only ever added here: a column whose field has been removed stays in the
            // table, whereas LitePal drops it when the version in litepal.xml is raised.
            for (Field f : fields) {
                if (!columns.contains(f.getName().toLowerCase())) {
                    db.execSQL("alter table " + quote(table) + " add column " + quote(f.getName()) + ' ' + sqlType(f.getType()));
                }
            }
        }
        return db;
    }

    /** The stored fields; the field named id (if any) is left out: it mirrors the id column. */
    static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || sqlType(f.getType()) == null || isIdField(f)) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && isIdField(f)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static boolean isIdField(Field f) {
        Class<?> t = f.getType();
        return ("id".equalsIgnoreCase(f.getName()) || "_id".equalsIgnoreCase(f.getName()))
                && (t == int.class || t == long.class || t == Integer.class || t == Long.class);
    }

    static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "integer";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        return null;
    }

    static boolean isDefault(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof Boolean) {
            return !(Boolean) value;
        }
        if (value instanceof Character) {
            return (Character) value == 0;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() == 0;
        }
        return false;
    }

    /** The model's stored values; with skipDefaults, fields still at their default are left out. */
    static ContentValues values(Object model, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                Object v = f.get(model);
                if (skipDefaults && isDefault(v)) {
                    continue;
                }
                put(values, quote(f.getName()), v);
            }
        } catch (IllegalAccessException e) {
            throw new DataSupportException(e.getMessage(), e);
        }
        return values;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Boolean) {
            values.put(key, (Boolean) v ? 1 : 0);
        } else if (v instanceof Date) {
            values.put(key, ((Date) v).getTime());
        } else if (v instanceof Character) {
            values.put(key, v.toString());
        } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
            values.put(key, ((Number) v).intValue());
        } else if (v instanceof Long) {
            values.put(key, (Long) v);
        } else if (v instanceof Float || v instanceof Double) {
            values.put(key, ((Number) v).doubleValue());
        } else {
            values.put(key, v.toString());
        }
    }

    static void setId(Object model, long id) {
        Field f = idField(model.getClass());
        if (f == null) {
            return;
        }
        try {
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) {
                f.set(model, (int) id);
            } else {
                f.set(model, id);
            }
        } catch (IllegalAccessException e) {
            throw new DataSupportException(e.getMessage(), e);
        }
    }

    /** Builds a model from the cursor's current row; columns absent from the cursor leave the field as it is. */
    static <T> T read(Class<T> modelClass, Cursor c) {
        try {
            Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            T model = ctor.newInstance();
            for (Field f : fields(modelClass)) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0) {
                    continue;
                }
                f.set(model, c.isNull(i) ? nullValue(f.getType()) : value(f.getType(), c, i));
            }
            int i = c.getColumnIndex("id");
            if (i >= 0) {
                long id = c.getLong(i);
                if (model instanceof DataSupport) {
                    ((DataSupport) model).baseObjId = id;
                }
                setId(model, id);
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new DataSupportException("cannot build " + modelClass.getName() + " from a row: " + e, e);
        }
    }

    private static Object nullValue(Class<?> t) {
        if (!t.isPrimitive()) {
            return null;
        }
        if (t == boolean.class) {
            return false;
        }
        if (t == char.class) {
            return (char) 0;
        }
        return value(t, null, 0);
    }

    private static Object value(Class<?> t, Cursor c, int i) {
        if (t == int.class || t == Integer.class) {
            return c == null ? 0 : c.getInt(i);
        }
        if (t == long.class || t == Long.class) {
            return c == null ? 0L : c.getLong(i);
        }
        if (t == short.class || t == Short.class) {
            return c == null ? (short) 0 : c.getShort(i);
        }
        if (t == byte.class || t == Byte.class) {
            return c == null ? (byte) 0 : (byte) c.getInt(i);
        }
        if (t == float.class || t == Float.class) {
            return c == null ? 0f : c.getFloat(i);
        }
        if (t == double.class || t == Double.class) {
            return c == null ? 0d : c.getDouble(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        }
        if (t == Date.class) {
            return new Date(c.getLong(i));
        }
        if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s == null || s.isEmpty() ? (char) 0 : s.charAt(0);
        }
        return c.getString(i);
    }
}
