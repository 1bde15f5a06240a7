// Stands in for DBFlow (com.raizlabs.android.dbflow), which is not served: only what the app calls.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /** Quotes a name with backticks unless it is quoted already. */
    public static String quoteIfNeeded(String name) {
        // A null name throws here, where DBFlow returns null. DBFlow also counts a name as quoted
        // only when it both starts and ends with a backtick.
        return name.startsWith("`") ? name : "`" + name + "`";
    }
}
