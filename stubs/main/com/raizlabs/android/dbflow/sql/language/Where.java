// Stands in for DBFlow (com.raizlabs.android.dbflow), which is not served: only what the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** A statement with its WHERE clause; values are bound as parameters. */
public class Where<T> {

    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private String orderBy = "";

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> or(SQLOperator condition) {
        conditions.or(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        // A second call replaces the earlier ordering in this stub, while DBFlow appends each
        // orderBy term to a list.
        orderBy = " ORDER BY " + property.getQuery() + (ascending ? " ASC" : " DESC");
        return this;
    }

    private String toSql(List<String> args) {
        StringBuilder query = new StringBuilder(from.statement).append(" FROM ").append(FlowManager.getTableName(from.table));
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query, args);
        }
        return query.append(orderBy).toString();
    }

    private DatabaseWrapper database() {
        return FlowManager.getDatabaseForTable(from.table).getWritableDatabase();
    }

    public List<T> queryList() {
        List<String> args = new ArrayList<>();
        String sql = toSql(args);
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<T> models = new ArrayList<>();
        FlowCursor cursor = database().rawQuery(sql, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /** The first row, or null. */
    public T querySingle() {
        // This stub reads every matching row and keeps the first, while DBFlow adds LIMIT 1 to the
        // query.
        List<T> models = queryList();
        return models.isEmpty() ? null : models.get(0);
    }

    /** Whether the count query finds any row. */
    public boolean hasData(DatabaseWrapper database) {
        List<String> args = new ArrayList<>();
        FlowCursor cursor = database.rawQuery(toSql(args), args.toArray(new String[0]));
        try {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /** Runs the statement later, off the calling thread. */
    public AsyncQuery async() {
        return new AsyncQuery(new Runnable() {
            @Override
            public void run() {
                List<String> args = new ArrayList<>();
                DatabaseStatement statement = database().compileStatement(toSql(args));
                try {
                    for (int i = 0; i < args.size(); i++) {
                        statement.bindStringOrNull(i + 1, args.get(i));
                    }
                    statement.executeUpdateDelete();
                } finally {
                    statement.close();
                }
            }
        });
    }
}
