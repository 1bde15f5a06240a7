// Stands in for DBFlow (com.raizlabs.android.dbflow), which is not served: only what the app calls.
package com.raizlabs.android.dbflow.converter;

import java.util.Date;

/** Stores a Date as its milliseconds since the epoch; null stays null. */
public class DateConverter extends TypeConverter<Long, Date> {

    @Override
    public Long getDBValue(Date model) {
        return model == null ? null : model.getTime();
    }

    public Date getModelValue(Long data) {
        return data == null ? null : new Date(data);
    }
}
