/*
 * Fills SyncService's two data-source fields from Dagger Providers when injectMembers is called.
 * create and the constructor store the providers, and injectFields asks each one for a value at
 * injection time. The provider's scoping therefore decides whether instances are shared.
 */
package br.com.normevia.sync;

import br.com.normevia.data.DataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncService_MembersInjector implements MembersInjector<SyncService> {

    private final Provider<DataSource.DeviceDataSource> deviceDataSourceProvider;
    private final Provider<DataSource.MeasurementsDataSource> measurementDatasourceProvider;

    @Override
    public void injectMembers(SyncService instance) {
        injectFields(instance);
    }

    public SyncService_MembersInjector(Provider<DataSource.DeviceDataSource> deviceDataSourceProvider, Provider<DataSource.MeasurementsDataSource> measurementDatasourceProvider) {
        // Java assert runs only when assertions are enabled, so a null provider is normally stored
        // and fails later in injectFields.
        assert deviceDataSourceProvider != null;
        this.deviceDataSourceProvider = deviceDataSourceProvider;
        assert measurementDatasourceProvider != null;
        this.measurementDatasourceProvider = measurementDatasourceProvider;
    }

    public static MembersInjector<SyncService> create(Provider<DataSource.DeviceDataSource> deviceDataSourceProvider, Provider<DataSource.MeasurementsDataSource> measurementDatasourceProvider) {
        return
                new SyncService_MembersInjector(deviceDataSourceProvider, measurementDatasourceProvider);
    }

    public void injectFields(SyncService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Assigns the fields directly, so SyncService must keep them visible to this package;
            // a provider that throws leaves the later field unset.
            instance.deviceDataSource = deviceDataSourceProvider.get();
            instance.measurementDatasource = measurementDatasourceProvider.get();
        }
    }
}
