// Stands in for DBFlow (com.raizlabs.android.dbflow), which is not served: only what the app calls.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** A model that writes itself through its class's ModelAdapter. */
public class BaseModel {

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> getModelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    public boolean save() {
        return getModelAdapter().save(this);
    }

    public boolean save(DatabaseWrapper wrapper) {
        return getModelAdapter().save(this, wrapper);
    }

    public boolean update() {
        return getModelAdapter().update(this);
    }
}
