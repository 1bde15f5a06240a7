/*
 * Produces the DeviceDataSource by combining the remote AppApi with the LocalDeviceDataSource:
 * get() fetches one of each from its provider and passes them to
 * DataModule.providesDeviceDataSource. The returned object is null-checked before it reaches
 * callers, and create offers a static way to build the factory from the module and both providers.
 */
package br.com.normevia.data;

import br.com.normevia.data.DataSource.DeviceDataSource;
import br.com.normevia.data.local.LocalDeviceDataSource;
import br.com.normevia.data.remote.AppApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesDeviceDataSourceFactory
    implements Factory<DeviceDataSource> {
  private final DataModule dataModule;

  private final Provider<AppApi> appApiProvider;

  private final Provider<LocalDeviceDataSource> localDataSourceProvider;

  public DataModule_ProvidesDeviceDataSourceFactory(
      DataModule dataModule,
      Provider<AppApi> appApiProvider,
      Provider<LocalDeviceDataSource> localDataSourceProvider) {
    assert dataModule != null;
    this.dataModule = dataModule;
    assert appApiProvider != null;
    this.appApiProvider = appApiProvider;
    assert localDataSourceProvider != null;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public DeviceDataSource get() {
    // The API provider is called first and the local provider second, matching the parameter order
    // of providesDeviceDataSource; their differing types mean the two providers cannot be swapped
    // in the constructor without a compile error.
    return Preconditions.checkNotNull(
        dataModule.providesDeviceDataSource(appApiProvider.get(), localDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceDataSource> create(
      DataModule dataModule,
      Provider<AppApi> appApiProvider,
      Provider<LocalDeviceDataSource> localDataSourceProvider) {
    return new DataModule_ProvidesDeviceDataSourceFactory(
        dataModule, appApiProvider, localDataSourceProvider);
  }
}
