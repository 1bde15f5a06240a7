// Stands in for DBFlow (com.raizlabs.android.dbflow), which is not served: only what the app calls.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Collection;

/**
 * Maps one model class to its table. A subclass gives the SQL and the bindings; this class runs
 * them. Saving, inserting and updating write the model's foreign-key models first; an insert
 * gives the model its autoincrement id. The *All methods and the public methods' own work do not
 * go through a subclass's overrides of save/insert/update/delete.
 */
public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract T newInstance();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract String getCreationQuery();

    public abstract String getCompiledStatementQuery();

    /** The INSERT without the autoincrement column; a table without one inserts every column. */
    public String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public void bindToContentValues(ContentValues values, T model) {
        bindToInsertValues(values, model);
    }

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public void bindToStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model, 0);
    }

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public void updateAutoIncrement(T model, Number id) {
    }

    public Number getAutoIncrementingId(T model) {
        throw new UnsupportedOperationException(getTableName() + " has no autoincrementing column");
    }

    public String getAutoIncrementingColumnName() {
        throw new UnsupportedOperationException(getTableName() + " has no autoincrementing column");
    }

    public void saveForeignKeys(T model, DatabaseWrapper wrapper) {
    }

    private DatabaseWrapper getWritableDatabase() {
        return databaseDefinition.getWritableDatabase();
    }

    public boolean save(T model) {
        return saveModel(model, getWritableDatabase());
    }

    public boolean save(T model, DatabaseWrapper wrapper) {
        return saveModel(model, wrapper);
    }

    public long insert(T model) {
        return insertModel(model, getWritableDatabase());
    }

    public long insert(T model, DatabaseWrapper wrapper) {
        return insertModel(model, wrapper);
    }

    public boolean update(T model) {
        return updateModel(model, getWritableDatabase());
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        return updateModel(model, wrapper);
    }

    public boolean delete(T model) {
        return deleteModel(model, getWritableDatabase());
    }

    public boolean delete(T model, DatabaseWrapper wrapper) {
        return deleteModel(model, wrapper);
    }

    public void saveAll(Collection<T> models) {
        saveAll(models, getWritableDatabase());
    }

    public void saveAll(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            saveModel(model, wrapper);
        }
    }

    public void insertAll(Collection<T> models) {
        insertAll(models, getWritableDatabase());
    }

    public void insertAll(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            insertModel(model, wrapper);
        }
    }

    public void updateAll(Collection<T> models) {
        updateAll(models, getWritableDatabase());
    }

    public void updateAll(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            updateModel(model, wrapper);
        }
    }

    public void deleteAll(Collection<T> models) {
        deleteAll(models, getWritableDatabase());
    }

    public void deleteAll(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            deleteModel(model, wrapper);
        }
    }

    /** Updates the row when it exists, else inserts it. */
    private boolean saveModel(T model, DatabaseWrapper wrapper) {
        // This stub sends no change notification, while DBFlow's save, insert, update and delete
        // notify model listeners when they succeed.
        return (exists(model, wrapper) && updateModel(model, wrapper)) || insertModel(model, wrapper) > -1;
    }

    /** The new row id, or -1. */
    private long insertModel(T model, DatabaseWrapper wrapper) {
        saveForeignKeys(model, wrapper);
        DatabaseStatement statement = wrapper.compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            long id = statement.executeInsert();
            if (id > -1) {
                updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    private boolean updateModel(T model, DatabaseWrapper wrapper) {
        saveForeignKeys(model, wrapper);
        DatabaseStatement statement = wrapper.compileStatement(getUpdateStatementQuery());
        try {
            bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }

    private boolean deleteModel(T model, DatabaseWrapper wrapper) {
        // The model's autoincrement id is left unchanged here, while DBFlow's delete sets it to 0
        // afterwards.
        DatabaseStatement statement = wrapper.compileStatement(getDeleteStatementQuery());
        try {
            bindToDeleteStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }
}
