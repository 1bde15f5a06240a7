/*
 * Builds an AutomaticMeasurementsContract.Presenter from six dependencies: a Context, a login data
 * source, the local and remote measurement sources, the device source and the local alert source.
 * It passes them to PresenterModule.provideAutomaticMeasurementsPresenter. The constructor and the
 * static create method only capture the providers. Each get() resolves them again and rejects a
 * null result.
 */
package br.com.normevia.ui;

import android.content.Context;

import br.com.normevia.data.DataSource;
import br.com.normevia.data.local.LocalAlertDataSource;
import br.com.normevia.data.local.LocalMeasurementsDataSource;
import br.com.normevia.ui.measurements.automatic.AutomaticMeasurementsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidesAutomaticMeasurementPresenterFactory implements Factory<AutomaticMeasurementsContract.Presenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  /**
   * Holds the DataSource.LoginDataSource provider, which the module receives as its second
   * argument.
   */
  private final Provider<DataSource.LoginDataSource> dataSourceProvider;

  private final Provider<LocalMeasurementsDataSource> localMeasurementDatasourceProvider;

  private final Provider<DataSource.MeasurementsDataSource> measurementDataSourceProvider;

  private final Provider<DataSource.DeviceDataSource> deviceDataSourceProvider;

  /**
   * The LocalAlertDataSource provider, which is passed last to the module.
   */
  private final Provider<LocalAlertDataSource> localAlertDataSourceProvider;

  public PresenterModule_ProvidesAutomaticMeasurementPresenterFactory(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<DataSource.LoginDataSource> dataSourceProvider,
      Provider<LocalMeasurementsDataSource> localMeasurementDatasourceProvider,
      Provider<DataSource.MeasurementsDataSource> measurementDataSourceProvider,
      Provider<DataSource.DeviceDataSource> deviceDataSourceProvider,
      Provider<LocalAlertDataSource> localAlertDataSourceProvider) {
    // Each assert guards one argument only when the JVM runs with assertions enabled. With them
    // off, a null provider is kept and fails at the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert localMeasurementDatasourceProvider != null;
    this.localMeasurementDatasourceProvider = localMeasurementDatasourceProvider;
    assert measurementDataSourceProvider != null;
    this.measurementDataSourceProvider = measurementDataSourceProvider;
    assert deviceDataSourceProvider != null;
    this.deviceDataSourceProvider = deviceDataSourceProvider;
    assert localAlertDataSourceProvider != null;
    this.localAlertDataSourceProvider = localAlertDataSourceProvider;
  }

  @Override
  public AutomaticMeasurementsContract.Presenter get() {
    // Java evaluates arguments left to right, so the providers are queried in parameter order,
    // with the context first and the alert source last. A null presenter from the module triggers
    // a NullPointerException carrying the message shown.
    return Preconditions.checkNotNull(
        module.provideAutomaticMeasurementsPresenter(contextProvider.get(), dataSourceProvider.get(), localMeasurementDatasourceProvider.get(), measurementDataSourceProvider.get(), deviceDataSourceProvider.get(), localAlertDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor. Arguments are forwarded by position, so this
   * parameter order must stay the same as the constructor's.
   */
  public static Factory<AutomaticMeasurementsContract.Presenter> create(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<DataSource.LoginDataSource> dataSourceProvider,
      Provider<LocalMeasurementsDataSource> localMeasurementDatasourceProvider,
      Provider<DataSource.MeasurementsDataSource> measurementDataSourceProvider,
      Provider<DataSource.DeviceDataSource> deviceDataSourceProvider,
      Provider<LocalAlertDataSource> localAlertDataSourceProvider) {
    return new PresenterModule_ProvidesAutomaticMeasurementPresenterFactory(
        module,
        contextProvider,
        dataSourceProvider,
        localMeasurementDatasourceProvider,
        measurementDataSourceProvider,
        deviceDataSourceProvider,
        localAlertDataSourceProvider);
  }
}
