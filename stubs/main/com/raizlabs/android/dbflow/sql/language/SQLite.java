// Stands in for DBFlow (com.raizlabs.android.dbflow), which is not served: only what the app calls.
package com.raizlabs.android.dbflow.sql.language;

/** Starts queries. */
public class SQLite {

    public static Select select() {
        return new Select("SELECT *");
    }

    /** SELECT COUNT(*). */
    public static Select selectCountOf() {
        return new Select("SELECT COUNT(*)");
    }

    /** DELETE FROM the table. */
    public static <T> From<T> delete(Class<T> table) {
        return new From<>("DELETE", table);
    }
}
