/*
 * Supplies the LocalMeasurementsDataSource by calling the dependency-free
 * DataModule.providesLocalMeasurementsDataSource on every get() and rejecting a null result. The
 * factory holds only the module, and create builds it from that module alone.
 */
package br.com.normevia.data;

import br.com.normevia.data.local.LocalMeasurementsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvidesLocalMeasurementsDataSourceFactory
    implements Factory<LocalMeasurementsDataSource> {
  private final DataModule dataModule;

  public DataModule_ProvidesLocalMeasurementsDataSourceFactory(DataModule dataModule) {
    assert dataModule != null;
    this.dataModule = dataModule;
  }

  @Override
  public LocalMeasurementsDataSource get() {
    return Preconditions.checkNotNull(
        dataModule.providesLocalMeasurementsDataSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalMeasurementsDataSource> create(DataModule dataModule) {
    return new DataModule_ProvidesLocalMeasurementsDataSourceFactory(dataModule);
  }
}
