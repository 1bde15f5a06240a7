/*
 * Supplies the LocalDeviceDataSource by calling DataModule.providesLocalDeviceDataSource, which
 * needs no other dependencies, on every get(). A null return is rejected with a
 * NullPointerException rather than passed on to the caller.
 */
package br.com.normevia.data;

import br.com.normevia.data.local.LocalDeviceDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvidesLocalDeviceDataSourceFactory
    implements Factory<LocalDeviceDataSource> {
  private final DataModule dataModule;

  public DataModule_ProvidesLocalDeviceDataSourceFactory(DataModule dataModule) {
    assert dataModule != null;
    this.dataModule = dataModule;
  }

  @Override
  public LocalDeviceDataSource get() {
    return Preconditions.checkNotNull(
        dataModule.providesLocalDeviceDataSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalDeviceDataSource> create(DataModule dataModule) {
    return new DataModule_ProvidesLocalDeviceDataSourceFactory(dataModule);
  }
}
