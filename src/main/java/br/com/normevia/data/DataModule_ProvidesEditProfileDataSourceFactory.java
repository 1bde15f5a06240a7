/*
 * Supplies the EditProfileDataSource, whose only dependency is the AppApi. Each get() obtains an
 * AppApi from the provider, passes it to DataModule.providesEditProfileDataSource and returns the
 * result after a null check.
 */
package br.com.normevia.data;

import br.com.normevia.data.DataSource.EditProfileDataSource;
import br.com.normevia.data.remote.AppApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesEditProfileDataSourceFactory
    implements Factory<EditProfileDataSource> {
  private final DataModule dataModule;

  private final Provider<AppApi> appApiProvider;

  public DataModule_ProvidesEditProfileDataSourceFactory(
      DataModule dataModule, Provider<AppApi> appApiProvider) {
    assert dataModule != null;
    this.dataModule = dataModule;
    assert appApiProvider != null;
    this.appApiProvider = appApiProvider;
  }

  @Override
  public EditProfileDataSource get() {
    // A null from the module method is never returned; Preconditions.checkNotNull throws a
    // NullPointerException carrying the message below instead.
    return Preconditions.checkNotNull(
        dataModule.providesEditProfileDataSource(appApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EditProfileDataSource> create(
      DataModule dataModule, Provider<AppApi> appApiProvider) {
    return new DataModule_ProvidesEditProfileDataSourceFactory(dataModule, appApiProvider);
  }
}
