/*
 * Dagger factory for the shared-preferences data source. get pulls a Context from the provider,
 * passes it to the module's provideSharedPreferencesDataSource and rejects a null result with
 * NullPointerException.
 */
package br.com.normevia;

import android.content.Context;

import br.com.normevia.data.DataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesPreferencesDataSourceFactory implements Factory<DataSource.SharedPreferencesDataSource> {
  private final ApplicationModule applicationModule;

  private final Provider<Context> contextProvider;

  /**
   * The asserts run only with JVM assertions on; otherwise the constructor accepts nulls.
   */
  public ApplicationModule_ProvidesPreferencesDataSourceFactory(
      ApplicationModule applicationModule, Provider<Context> contextProvider) {
    assert applicationModule != null;
    this.applicationModule = applicationModule;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataSource.SharedPreferencesDataSource get() {
    // The module is called again on every get and this class keeps no instance, so any reuse of
    // one data source has to come from outside this class.
    return Preconditions.checkNotNull(
        applicationModule.provideSharedPreferencesDataSource(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataSource.SharedPreferencesDataSource> create(
      ApplicationModule applicationModule, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesPreferencesDataSourceFactory(
        applicationModule, contextProvider);
  }
}
