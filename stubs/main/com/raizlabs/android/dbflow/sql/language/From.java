// Stands in for DBFlow (com.raizlabs.android.dbflow), which is not served: only what the app calls.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A statement on one table, before its WHERE clause. */
public class From<T> {

    final String statement;
    final Class<T> table;

    From(String statement, Class<T> table) {
        this.statement = statement;
        this.table = table;
    }

    /** The conditions, joined by AND. */
    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public List<T> queryList() {
        return where().queryList();
    }
}
