// Stands in for DBFlow (com.raizlabs.android.dbflow), which is not served: only what the app calls.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** column = value, or column IS NULL. A null value is written as NULL, which equals nothing. */
public class Operator<T> implements SQLOperator {

    private final String column;
    private final String operation;
    private final boolean hasValue;
    private final Object value;

    public Operator(String column, String operation, boolean hasValue, Object value) {
        this.column = column;
        this.operation = operation;
        this.hasValue = hasValue;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(column).append(operation);
        if (hasValue) {
            if (value == null) {
                query.append("NULL");
            } else {
                // This stub binds values as ? parameters through args, while DBFlow writes them
                // into the SQL text as escaped literals.
                query.append('?');
                args.add(String.valueOf(value));
            }
        }
    }
}
