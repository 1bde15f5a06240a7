package br.com.normevia.data.local;

import br.com.normevia.data.local.model.Alert;

import java.util.List;

import rx.Observable;

/**
 * Interface with allowed operations for local data related to Alerts.
 */
public interface LocalAlertDataSource {

    /**
     * Unlike the other methods, clearAlerts returns nothing, so callers have no stream to observe.
     */
    Observable<Long> saveAlert(Alert alert);

    Observable<List<Alert>> getAlertsByMeasurementTypeId(Integer measurementTypeId);

    void clearAlerts();

    Observable<Boolean> deleteAlert(Alert alert);
}
