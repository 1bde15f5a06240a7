/*
 * All setup happens in the constructor: converters are keyed by the Java type they handle, and the
 * database registers itself into this holder.
 */
package com.raizlabs.android.dbflow.config;

import br.com.normevia.data.local.MCareDatabase_Database;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * The app's registration, which FlowManager.init(context) loads by this name (DBFlow's annotation
 * processor generates it in an app): the type converters the tables use and the MCareDatabase
 * database.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        typeConverters.put(Boolean.class, new BooleanConverter());
        typeConverters.put(Date.class, new DateConverter());
        // The instance is not kept here; its constructor links each table to it through this
        // holder.
        new MCareDatabase_Database(this);
    }
}
