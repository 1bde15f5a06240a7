// Stands in for DBFlow (com.raizlabs.android.dbflow), which is not served: only what the app calls.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Holds the type converters and the database of each model class. */
public abstract class DatabaseHolder {

    protected final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();
    private final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();

    /** The converter registered for a model field type. */
    public TypeConverter getTypeConverterForClass(Class<?> type) {
        return typeConverters.get(type);
    }

    void putDatabaseForTable(Class<?> table, DatabaseDefinition database) {
        databases.put(table, database);
    }

    DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databases.get(table);
    }

    void close() {
        Set<DatabaseDefinition> open = new LinkedHashSet<>(databases.values());
        for (DatabaseDefinition database : open) {
            database.close();
        }
    }
}
