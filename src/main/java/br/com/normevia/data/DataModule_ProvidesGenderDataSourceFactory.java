/*
 * Supplies the GenderDataSource by handing an AppApi from the provider to
 * DataModule.providesGenderDataSource on every get(). The factory stores only the module and that
 * provider and caches no result.
 */
package br.com.normevia.data;

import br.com.normevia.data.DataSource.GenderDataSource;
import br.com.normevia.data.remote.AppApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesGenderDataSourceFactory
    implements Factory<GenderDataSource> {
  private final DataModule dataModule;

  private final Provider<AppApi> appApiProvider;

  public DataModule_ProvidesGenderDataSourceFactory(
      DataModule dataModule, Provider<AppApi> appApiProvider) {
    // These null checks depend on assertions being enabled; with them off, a null module or
    // provider fails only when get() is first called.
    assert dataModule != null;
    this.dataModule = dataModule;
    assert appApiProvider != null;
    this.appApiProvider = appApiProvider;
  }

  @Override
  public GenderDataSource get() {
    return Preconditions.checkNotNull(
        dataModule.providesGenderDataSource(appApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GenderDataSource> create(
      DataModule dataModule, Provider<AppApi> appApiProvider) {
    return new DataModule_ProvidesGenderDataSourceFactory(dataModule, appApiProvider);
  }
}
