// Stands in for DBFlow (com.raizlabs.android.dbflow), which is not served: only what the app calls.
package com.raizlabs.android.dbflow.sql;

/** Column types, as written in SQL. */
public enum SQLiteType {
    /**
     * This stub has only TEXT, while DBFlow's enum also has INTEGER, REAL and BLOB.
     */
    TEXT
}
