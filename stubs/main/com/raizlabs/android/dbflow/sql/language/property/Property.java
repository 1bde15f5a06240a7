// Stands in for DBFlow (com.raizlabs.android.dbflow), which is not served: only what the app calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

/** A column of a model's table, for building conditions. */
public class Property<T> implements IProperty {

    final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    public Operator<T> is(T value) {
        return new Operator<>(getQuery(), "=", true, toDatabaseValue(value));
    }

    public Operator<T> eq(T value) {
        return is(value);
    }

    public Operator<T> isNull() {
        return new Operator<>(getQuery(), " IS NULL", false, null);
    }

    Object toDatabaseValue(Object value) {
        return value;
    }
}
