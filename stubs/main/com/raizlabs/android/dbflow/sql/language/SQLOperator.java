// Stands in for DBFlow (com.raizlabs.android.dbflow), which is not served: only what the app calls.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A condition of a WHERE clause. */
public interface SQLOperator {

    /** Appends the condition's SQL, with a ? for each value added to args. */
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
