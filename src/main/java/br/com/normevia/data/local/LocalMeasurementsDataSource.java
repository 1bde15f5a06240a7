/*
 * Declares local storage operations for measurements, their values and the user's measurement
 * types; some methods return results directly, while others wrap them in an RxJava Observable that
 * produces nothing until it is subscribed.
 */
package br.com.normevia.data.local;

import br.com.normevia.data.remote.model.Measurement;
import br.com.normevia.data.remote.model.MeasurementValue;
import br.com.normevia.data.remote.model.UserMeasurementType;

import java.util.List;

import rx.Observable;

/**
 * Interface with allowed operations for local data related to Measurements.
 */
public interface LocalMeasurementsDataSource {

    List<Measurement> getMeasurementsByPatientAndType(String patientId, int measurementTypeId);

    Observable<List<UserMeasurementType>> getUserMeasurementTypes();

    Observable<Long> saveMeasurement(Measurement measurement);

    Observable<List<MeasurementValue>> saveMeasurementValues(List<MeasurementValue> measurementValues);

    List<Measurement> getMeasurements();

    void deleteMeasurement(Measurement measurement);

    void clearMeasurements();
}
