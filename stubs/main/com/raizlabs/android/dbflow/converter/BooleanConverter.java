// Stands in for DBFlow (com.raizlabs.android.dbflow), which is not served: only what the app calls.
package com.raizlabs.android.dbflow.converter;

/** Stores a Boolean as 1 or 0; null stays null. */
public class BooleanConverter extends TypeConverter<Integer, Boolean> {

    @Override
    public Integer getDBValue(Boolean model) {
        return model == null ? null : (model ? 1 : 0);
    }

    public Boolean getModelValue(Integer data) {
        return data == null ? null : data == 1;
    }
}
