// Stands in for DBFlow (com.raizlabs.android.dbflow), which is not served: only what the app calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Entry point: init loads the app's GeneratedDatabaseHolder (DBFlow's name for the class that
 * registers the app's databases); adapters and databases are then found by model class. A
 * database file is opened on first use.
 */
public final class FlowManager {

    private static final String DATABASE_HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static Context context;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    public static synchronized void init(Context appContext) {
        if (holder != null) {
            holder.close();
        }
        context = appContext.getApplicationContext();
        try {
            holder = (DatabaseHolder) Class.forName(DATABASE_HOLDER).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + DATABASE_HOLDER, e);
        }
    }

    static Context getContext() {
        return context;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        DatabaseDefinition database = holder.getDatabaseForTable(table);
        if (database == null) {
            // An unregistered table throws IllegalArgumentException in this stub, where DBFlow
            // throws its own InvalidDBConfiguration.
            throw new IllegalArgumentException("No database holds " + table.getName());
        }
        return database;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapter(table);
    }

    /** The table's quoted name. */
    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }
}
