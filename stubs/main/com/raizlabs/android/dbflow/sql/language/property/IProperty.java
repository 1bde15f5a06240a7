// Stands in for DBFlow (com.raizlabs.android.dbflow), which is not served: only what the app calls.
package com.raizlabs.android.dbflow.sql.language.property;

/** A column. */
public interface IProperty {

    /** The quoted column name. */
    String getQuery();
}
