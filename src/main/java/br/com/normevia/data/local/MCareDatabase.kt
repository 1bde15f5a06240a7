/*
 * Holds the DBFlow database name, its schema version and the column migration for Measurement.
 */
package br.com.normevia.data.local

import br.com.normevia.data.remote.model.Measurement
import com.raizlabs.android.dbflow.sql.SQLiteType
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration

class MCareDatabase {
    companion object {
        const val NAME = "MCareDatabase"

        // Version 3 added Measurement.localPhoto (Migration3).
        const val VERSION = 3
    }

    class Migration3() : AlterTableMigration<Measurement>(Measurement::class.java) {

        override fun onPreMigrate() {
            // addColumn adds the localPhoto column with the TEXT type before the migration runs.
            addColumn(SQLiteType.TEXT, "localPhoto")
        }
    }
}
