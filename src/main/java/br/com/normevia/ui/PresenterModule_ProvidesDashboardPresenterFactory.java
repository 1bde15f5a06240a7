/*
 * Builds a DashboardContract.Presenter from five dependencies: the remote and local measurement
 * sources, the shared-preferences source, the device source and a BluetoothLeHelper. Each get()
 * pulls one instance from every provider, passes them to
 * PresenterModule.provideDashboardPresenter, then rejects a null result. Nothing is cached here,
 * so the presenter's lifetime depends on the module and the providers.
 */
package br.com.normevia.ui;

import br.com.normevia.data.DataSource;
import br.com.normevia.data.local.LocalMeasurementsDataSource;
import br.com.normevia.ui.dashboard.DashboardContract;
import br.com.normevia.ui.syncdevice.finddevice.BluetoothLeHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidesDashboardPresenterFactory implements Factory<DashboardContract.Presenter> {
  private final PresenterModule module;

  private final Provider<DataSource.MeasurementsDataSource> measurementsDataSourceProvider;

  private final Provider<LocalMeasurementsDataSource> localMeasurementsDataSourceProvider;

  private final Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider;

  private final Provider<DataSource.DeviceDataSource> deviceDataSourceProvider;

  private final Provider<BluetoothLeHelper> btHelperProvider;

  /**
   * The first provider parameter is named dataSourceProvider but is stored in
   * measurementsDataSourceProvider. Callers pass it by position, so the difference in names has no
   * effect.
   */
  public PresenterModule_ProvidesDashboardPresenterFactory(
      PresenterModule module,
      Provider<DataSource.MeasurementsDataSource> dataSourceProvider,
      Provider<LocalMeasurementsDataSource> localMeasurementsDataSourceProvider,
      Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider,
      Provider<DataSource.DeviceDataSource> deviceDataSourceProvider,
      Provider<BluetoothLeHelper> btHelperProvider) {
    // Each assert checks one argument only when assertions are enabled. Otherwise nulls pass
    // through and fail at get().
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.measurementsDataSourceProvider = dataSourceProvider;
    assert localMeasurementsDataSourceProvider != null;
    this.localMeasurementsDataSourceProvider = localMeasurementsDataSourceProvider;
    assert prefsDataSourceProvider != null;
    this.prefsDataSourceProvider = prefsDataSourceProvider;
    assert deviceDataSourceProvider != null;
    this.deviceDataSourceProvider = deviceDataSourceProvider;
    assert btHelperProvider != null;
    this.btHelperProvider = btHelperProvider;
  }

  @Override
  public DashboardContract.Presenter get() {
    // Providers are called left to right in the order the module expects: remote measurements,
    // local measurements, preferences, device, then the Bluetooth helper.
    return Preconditions.checkNotNull(
        module.provideDashboardPresenter(measurementsDataSourceProvider.get(), localMeasurementsDataSourceProvider.get(), prefsDataSourceProvider.get(), deviceDataSourceProvider.get(), btHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards its arguments by position to the constructor, so they must be supplied in the same
   * order.
   */
  public static Factory<DashboardContract.Presenter> create(
      PresenterModule module,
      Provider<DataSource.MeasurementsDataSource> dataSourceProvider,
      Provider<LocalMeasurementsDataSource> localMeasurementsDataSourceProvider,
      Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider,
      Provider<DataSource.DeviceDataSource> deviceDataSourceProvider,
      Provider<BluetoothLeHelper> btHelperProvider) {
    return new PresenterModule_ProvidesDashboardPresenterFactory(
        module,
        dataSourceProvider,
        localMeasurementsDataSourceProvider,
        prefsDataSourceProvider,
        deviceDataSourceProvider,
        btHelperProvider);
  }
}
