/*
 * Supplies the LocalAlertDataSource by delegating each get() to
 * DataModule.providesAlertDataSource. That method takes no dependencies, so the factory holds only
 * the module reference, and a null from the module becomes a NullPointerException with the message
 * shown.
 */
package br.com.normevia.data;

import br.com.normevia.data.local.LocalAlertDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvidesAlertDataSourceFactory
    implements Factory<LocalAlertDataSource> {
  private final DataModule dataModule;

  public DataModule_ProvidesAlertDataSourceFactory(DataModule dataModule) {
    assert dataModule != null;
    this.dataModule = dataModule;
  }

  @Override
  public LocalAlertDataSource get() {
    return Preconditions.checkNotNull(
        dataModule.providesAlertDataSource(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalAlertDataSource> create(DataModule dataModule) {
    return new DataModule_ProvidesAlertDataSourceFactory(dataModule);
  }
}
