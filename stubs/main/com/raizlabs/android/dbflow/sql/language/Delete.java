// Stands in for DBFlow (com.raizlabs.android.dbflow), which is not served: only what the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

public class Delete {

    /** Deletes every row of the table. */
    public static <T> void table(Class<T> table) {
        FlowManager.getDatabaseForTable(table).getWritableDatabase().execSQL("DELETE FROM " + FlowManager.getTableName(table));
    }
}
