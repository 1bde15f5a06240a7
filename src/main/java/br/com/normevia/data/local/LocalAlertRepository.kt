/*
 * Stores and reads Alert rows through DBFlow and wraps most results in an RxJava Observable.
 * clearAlerts empties the whole table and returns nothing.
 */
package br.com.normevia.data.local

import br.com.normevia.data.local.model.Alert
import br.com.normevia.data.local.model.Alert_Table
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.Delete
import com.raizlabs.android.dbflow.sql.language.SQLite
import rx.Observable
import java.util.concurrent.Callable

class LocalAlertRepository : LocalAlertDataSource {

    override fun getAlertsByMeasurementTypeId(measurementTypeId: Int?): Observable<List<Alert>> {
        // fromCallable delays the query until something subscribes, and the rows come back with
        // the highest ID first.
        return Observable.fromCallable(object : Callable<List<Alert>> {
            override fun call() =
                SQLite
                    .select()
                    .from(Alert::class.java)
                    .where(Alert_Table.MEASUREMENT_TYPE_ID.`is`(measurementTypeId))
                    .orderBy(Alert_Table.ID, false).queryList()
        })
    }

    override fun saveAlert(alert: Alert): Observable<Long> {
        // The insert runs right away on the caller's thread, and the Observable only carries the
        // returned row id.
        return Observable.just(FlowManager.getModelAdapter(Alert::class.java).insert(alert))
    }

    override fun deleteAlert(alert: Alert): Observable<Boolean> {
        return Observable.just(FlowManager.getModelAdapter(Alert::class.java).delete(alert))
    }

    override fun clearAlerts() {
        Delete.table(Alert::class.java)
    }
}
