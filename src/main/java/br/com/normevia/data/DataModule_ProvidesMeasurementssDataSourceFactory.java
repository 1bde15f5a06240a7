/*
 * Produces the MeasurementsDataSource from three dependencies: the remote AppApi, the on-device
 * LocalMeasurementsDataSource and a LoginDataSource. On each get() it pulls one instance from
 * every provider, left to right, and hands them to DataModule.providesMeasurementssDataSource. The
 * result is null-checked before return, and no instance is kept between calls.
 */
package br.com.normevia.data;

import br.com.normevia.data.DataSource.LoginDataSource;
import br.com.normevia.data.DataSource.MeasurementsDataSource;
import br.com.normevia.data.local.LocalMeasurementsDataSource;
import br.com.normevia.data.remote.AppApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesMeasurementssDataSourceFactory
    implements Factory<MeasurementsDataSource> {
  private final DataModule dataModule;

  private final Provider<AppApi> appApiProvider;

  /**
   * Supplies the on-device measurement store, passed to the module method as its second argument.
   */
  private final Provider<LocalMeasurementsDataSource> localMeasurementsDataSourceProvider;

  /**
   * Supplies a LoginDataSource, whose interface exposes getCurrentUser and getAuthToken alongside
   * its network calls; it is passed as the third argument.
   */
  private final Provider<LoginDataSource> loginDataSourceProvider;

  public DataModule_ProvidesMeasurementssDataSourceFactory(
      DataModule dataModule,
      Provider<AppApi> appApiProvider,
      Provider<LocalMeasurementsDataSource> localMeasurementsDataSourceProvider,
      Provider<LoginDataSource> loginDataSourceProvider) {
    assert dataModule != null;
    this.dataModule = dataModule;
    assert appApiProvider != null;
    this.appApiProvider = appApiProvider;
    assert localMeasurementsDataSourceProvider != null;
    this.localMeasurementsDataSourceProvider = localMeasurementsDataSourceProvider;
    assert loginDataSourceProvider != null;
    this.loginDataSourceProvider = loginDataSourceProvider;
  }

  @Override
  public MeasurementsDataSource get() {
    // Argument order must match providesMeasurementssDataSource: API first, then local store, then
    // login source. Each provider is queried anew on every get(), so the module method sees fresh
    // provider results each time.
    return Preconditions.checkNotNull(
        dataModule.providesMeasurementssDataSource(
            appApiProvider.get(),
            localMeasurementsDataSourceProvider.get(),
            loginDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MeasurementsDataSource> create(
      DataModule dataModule,
      Provider<AppApi> appApiProvider,
      Provider<LocalMeasurementsDataSource> localMeasurementsDataSourceProvider,
      Provider<LoginDataSource> loginDataSourceProvider) {
    return new DataModule_ProvidesMeasurementssDataSourceFactory(
        dataModule,
        appApiProvider,
        localMeasurementsDataSourceProvider,
        loginDataSourceProvider);
  }
}
