// Part of the stand-in for LitePal (library not served), written for this project: the chained
// query (select/where/order/limit/offset, then find or count) over the model's table.
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Each setter overwrites its earlier value. find turns limit and offset into SQLite's
 * "offset,limit" form: offset 20 alone gives "20,-1", where -1 means no limit. count ignores the
 * columns, order, limit and offset.
 */
public class ClusterQuery {

    String[] columns;
    String[] conditions;
    String orderBy;
    String limit;
    String offset;

    ClusterQuery() {
    }

    public ClusterQuery select(String... columns) {
        this.columns = columns;
        return this;
    }

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public ClusterQuery offset(int value) {
        this.offset = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String limitClause = limit == null ? (offset == null ? null : offset + ",-1")
                : (offset == null ? limit : offset + "," + limit);
        Cursor c = Tables.open(modelClass).query(Tables.tableName(modelClass), selectedColumns(),
                DataSupport.clause(conditions), DataSupport.args(conditions), null, null, orderBy, limitClause);
        return DataSupport.readAll(modelClass, c);
    }

    public int count(Class<?> modelClass) {
        Cursor c = Tables.open(modelClass).query(Tables.tableName(modelClass), new String[]{"count(*)"},
                DataSupport.clause(conditions), DataSupport.args(conditions), null, null, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /** The chosen columns plus id (so the rows read back count as saved); null for all columns. */
    private String[] selectedColumns() {
        if (columns == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (String column : columns) {
            if (column != null && !column.isEmpty()) {
                list.add(column);
            }
        }
        if (list.isEmpty()) {
            return null;
        }
        if (!list.contains("id")) {
            list.add("id");
        }
        return list.toArray(new String[0]);
    }
}
