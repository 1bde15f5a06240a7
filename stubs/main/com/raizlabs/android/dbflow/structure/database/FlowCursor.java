// Stands in for DBFlow (com.raizlabs.android.dbflow), which is not served: only what the app calls.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/** A cursor read by column name; a missing column or NULL gives the default. */
public class FlowCursor extends CursorWrapper {

    FlowCursor(Cursor cursor) {
        super(cursor);
    }

    private boolean hasValue(int index) {
        return index != -1 && !isNull(index);
    }

    public String getStringOrDefault(String column) {
        int index = getColumnIndex(column);
        return hasValue(index) ? getString(index) : null;
    }

    public Long getLongOrDefault(String column, Long defValue) {
        int index = getColumnIndex(column);
        return hasValue(index) ? Long.valueOf(getLong(index)) : defValue;
    }

    public Integer getIntOrDefault(String column, Integer defValue) {
        int index = getColumnIndex(column);
        return hasValue(index) ? Integer.valueOf(getInt(index)) : defValue;
    }

    public Double getDoubleOrDefault(String column, Double defValue) {
        int index = getColumnIndex(column);
        return hasValue(index) ? Double.valueOf(getDouble(index)) : defValue;
    }

    public int getIntOrDefault(String column) {
        int index = getColumnIndex(column);
        return hasValue(index) ? getInt(index) : 0;
    }
}
