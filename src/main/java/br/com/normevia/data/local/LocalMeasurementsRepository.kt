/*
 * Reads and writes Measurement, MeasurementValue and UserMeasurementType rows through DBFlow.
 * Writes happen when the method is called, even where the result is wrapped in an Observable, so
 * delaying a subscription does not delay the write. saveMeasurement checks for an existing row
 * before it inserts.
 */
package br.com.normevia.data.local

import br.com.normevia.data.remote.model.Measurement
import br.com.normevia.data.remote.model.MeasurementValue
import br.com.normevia.data.remote.model.Measurement_Table
import br.com.normevia.data.remote.model.UserMeasurementType
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.kotlinextensions.and
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.or
import com.raizlabs.android.dbflow.kotlinextensions.where
import com.raizlabs.android.dbflow.sql.language.Delete
import com.raizlabs.android.dbflow.sql.language.SQLite
import rx.Observable

class LocalMeasurementsRepository : LocalMeasurementsDataSource {

    override fun clearMeasurements() {
        // Values are cleared first, so value rows never remain after their measurements are gone.
        Delete.table(MeasurementValue::class.java)
        Delete.table(Measurement::class.java)
    }

    override fun deleteMeasurement(measurement: Measurement) {
        // This deletes rows that match both uuid and deviceId, or that match id alone.
        // async().execute() returns at once, so the rows may still exist when this method returns.
        SQLite.delete(Measurement::class.java)
            .where(Measurement_Table.uuid.eq(measurement.uuid),
                Measurement_Table.deviceId.eq(measurement.deviceId))
            .or(Measurement_Table.id.`is`(measurement.id))
            .async().execute()
    }

    override fun getMeasurements(): List<Measurement> {
        return (SQLite.select() from Measurement::class).where(
            (Measurement_Table.uuid.`is`("") or Measurement_Table.uuid.isNull())
                .or(Measurement_Table.uuid.`is`("00000000-0000-0000-0000-000000000000"))
        ).queryList()
    }

    override fun getMeasurementsByPatientAndType(patientId: String, measurementTypeId: Int): List<Measurement> {
        val measurements = (SQLite.select() from Measurement::class where
                (Measurement_Table.patientId.`is`(patientId)) and
                (Measurement_Table.measurementTypeId.`is`(measurementTypeId)))
                .orderBy(Measurement_Table.measurementDate, false).queryList()

        return measurements.map {
            // map hands back the same instances, each with values copied into measurementValues.
            it.measurementValues = it.values
            it
        }
    }

    override fun saveMeasurementValues(measurementValues: List<MeasurementValue>): Observable<List<MeasurementValue>> {

        // Each value is inserted on its own and its generated id is written back, so the returned
        // list is the input list with ids filled in. An empty list emits an empty list.
        for (it in measurementValues) {
            val measurementValueId = FlowManager.getModelAdapter(MeasurementValue::class.java).insert(it)
            it.id = measurementValueId
        }

        return Observable.just(measurementValues)
    }

    override fun saveMeasurement(measurement: Measurement): Observable<Long> {

        // Without a uuid, a row counts as already stored if it has the same measurementDate and
        // measurementTypeId. With a uuid, only the uuid is compared.
        val storedMeasurement = when (measurement.uuid) {
            "", null -> {
                (SQLite.select() from Measurement::class where (
                        (Measurement_Table.measurementDate.`is`(measurement.measurementDate) and
                                Measurement_Table.measurementTypeId.`is`(measurement.measurementTypeId))
                        )).querySingle()

            }
            else -> {
                (SQLite.select() from Measurement::class where (Measurement_Table.uuid.`is`(measurement.uuid))).querySingle()
            }
        }

        // A match inserts nothing and emits 0, so saving the same uuid twice emits the new row id
        // first and then 0.
        val id = when (storedMeasurement) {
            null -> FlowManager.getModelAdapter(Measurement::class.java).insert(measurement)
            else -> 0L
        }
        return Observable.just(id)
    }

    override fun getUserMeasurementTypes(): Observable<List<UserMeasurementType>> {
        return Observable.just((SQLite.select() from UserMeasurementType::class).queryList())
    }
}
