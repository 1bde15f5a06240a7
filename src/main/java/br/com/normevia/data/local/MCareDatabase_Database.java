/*
 * Describes the database to DBFlow at startup. The constructor registers the version-3 migration
 * and one adapter per table with the holder it receives, and the two getters hand DBFlow the file
 * name and schema version kept on MCareDatabase.
 */
package br.com.normevia.data.local;

import br.com.normevia.data.local.model.Alert_Table;
import br.com.normevia.data.remote.model.Device_Table;
import br.com.normevia.data.remote.model.MeasurementValue_Table;
import br.com.normevia.data.remote.model.Measurement_Table;
import br.com.normevia.data.remote.model.UserMeasurementType_Table;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The MCareDatabase database (what DBFlow generates from a @Database class): its five tables and
 * Migration3, which runs when a file older than version 3 is opened.
 */
public final class MCareDatabase_Database extends DatabaseDefinition {

    public MCareDatabase_Database(DatabaseHolder holder) {
        addMigration(3, new MCareDatabase.Migration3());
        addModelAdapter(new Alert_Table(this), holder);
        addModelAdapter(new Device_Table(holder, this), holder);
        addModelAdapter(new Measurement_Table(holder, this), holder);
        addModelAdapter(new MeasurementValue_Table(this), holder);
        addModelAdapter(new UserMeasurementType_Table(this), holder);
    }

    @Override
    public final String getDatabaseName() {
        return MCareDatabase.NAME;
    }

    @Override
    public final int getDatabaseVersion() {
        // When this number exceeds the version stored in an existing file, the upgrade runs the
        // migrations registered for versions up to it, here Migration3.
        return MCareDatabase.VERSION;
    }
}
