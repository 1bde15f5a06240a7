/*
 * Produces the LoginDataSource from two collaborators, the remote AppApi and the
 * SharedPreferencesDataSource key-value store. get() asks each provider for an instance and passes
 * them, in that order, to DataModule.providesLoginDataSource. The result is null-checked before it
 * is returned, and the factory keeps no reference to it, so repeated get() calls repeat the whole
 * module call.
 */
package br.com.normevia.data;

import br.com.normevia.data.DataSource.LoginDataSource;
import br.com.normevia.data.DataSource.SharedPreferencesDataSource;
import br.com.normevia.data.remote.AppApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesLoginDataSourceFactory implements Factory<LoginDataSource> {
  private final DataModule dataModule;

  private final Provider<AppApi> appApiProvider;

  private final Provider<SharedPreferencesDataSource> sharedPrefsProvider;

  public DataModule_ProvidesLoginDataSourceFactory(
      DataModule dataModule,
      Provider<AppApi> appApiProvider,
      Provider<SharedPreferencesDataSource> sharedPrefsProvider) {
    assert dataModule != null;
    this.dataModule = dataModule;
    assert appApiProvider != null;
    this.appApiProvider = appApiProvider;
    assert sharedPrefsProvider != null;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public LoginDataSource get() {
    // Both provider calls finish before the module method runs, so an exception from either
    // provider aborts get() without ever invoking providesLoginDataSource.
    return Preconditions.checkNotNull(
        dataModule.providesLoginDataSource(appApiProvider.get(), sharedPrefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginDataSource> create(
      DataModule dataModule,
      Provider<AppApi> appApiProvider,
      Provider<SharedPreferencesDataSource> sharedPrefsProvider) {
    return new DataModule_ProvidesLoginDataSourceFactory(
        dataModule, appApiProvider, sharedPrefsProvider);
  }
}
