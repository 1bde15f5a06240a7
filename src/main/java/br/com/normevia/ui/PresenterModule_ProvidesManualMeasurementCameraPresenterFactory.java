/*
 * Builds a ManualMeasurementsCameraContract.Presenter from a BluetoothLeHelper, a measurements
 * data source, a login data source and a device data source. The constructor and create only store
 * the module and the four providers. Each get() resolves all four and passes them to
 * PresenterModule.provideManualMeasurementsCameraPresenter, throwing if the module returns null.
 */
package br.com.normevia.ui;

import br.com.normevia.data.DataSource;
import br.com.normevia.ui.measurements.manual.ManualMeasurementsCameraContract;
import br.com.normevia.ui.syncdevice.finddevice.BluetoothLeHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidesManualMeasurementCameraPresenterFactory implements Factory<ManualMeasurementsCameraContract.Presenter> {
  private final PresenterModule module;

  private final Provider<BluetoothLeHelper> btHelperProvider;

  private final Provider<DataSource.MeasurementsDataSource> dataSourceProvider;

  /**
   * Supplies the DataSource.LoginDataSource, third in the module call. The similarly named
   * dataSourceProvider supplies the measurements source.
   */
  private final Provider<DataSource.LoginDataSource> dataSourceLoginProvider;

  private final Provider<DataSource.DeviceDataSource> dataSourceDeviceProvider;

  public PresenterModule_ProvidesManualMeasurementCameraPresenterFactory(
      PresenterModule module,
      Provider<BluetoothLeHelper> btHelperProvider,
      Provider<DataSource.MeasurementsDataSource> dataSourceProvider,
      Provider<DataSource.LoginDataSource> dataSourceLoginProvider,
      Provider<DataSource.DeviceDataSource> dataSourceDeviceProvider) {
    // These asserts are active only when assertions are enabled. Otherwise nulls are stored and
    // would fail at get().
    assert module != null;
    this.module = module;
    assert btHelperProvider != null;
    this.btHelperProvider = btHelperProvider;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert dataSourceLoginProvider != null;
    this.dataSourceLoginProvider = dataSourceLoginProvider;
    assert dataSourceDeviceProvider != null;
    this.dataSourceDeviceProvider = dataSourceDeviceProvider;
  }

  @Override
  public ManualMeasurementsCameraContract.Presenter get() {
    // Providers are resolved left to right: the Bluetooth helper, measurements, login, then the
    // device source, matching the module's parameter order.
    return Preconditions.checkNotNull(
        module.provideManualMeasurementsCameraPresenter(btHelperProvider.get(), dataSourceProvider.get(), dataSourceLoginProvider.get(), dataSourceDeviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ManualMeasurementsCameraContract.Presenter> create(
      PresenterModule module,
      Provider<BluetoothLeHelper> btHelperProvider,
      Provider<DataSource.MeasurementsDataSource> dataSourceProvider,
      Provider<DataSource.LoginDataSource> dataSourceLoginProvider,
      Provider<DataSource.DeviceDataSource> dataSourceDeviceProvider) {
    // Arguments are forwarded by position, so create and the constructor must keep the same
    // parameter order.
    return new PresenterModule_ProvidesManualMeasurementCameraPresenterFactory(
        module,
        btHelperProvider,
        dataSourceProvider,
        dataSourceLoginProvider,
        dataSourceDeviceProvider);
  }
}
