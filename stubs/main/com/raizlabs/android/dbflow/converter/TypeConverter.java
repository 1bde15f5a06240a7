// Stands in for DBFlow (com.raizlabs.android.dbflow), which is not served: only what the app calls.
package com.raizlabs.android.dbflow.converter;

/**
 * Turns a model field type into a column type. getDBValue(model) gives the column value; each
 * converter also has getModelValue(data), giving the model value back.
 */
public abstract class TypeConverter<DataClass, ModelClass> {

    /**
     * This stub declares only getDBValue as abstract, while DBFlow's TypeConverter also declares
     * getModelValue as abstract.
     */
    public abstract DataClass getDBValue(ModelClass model);
}
