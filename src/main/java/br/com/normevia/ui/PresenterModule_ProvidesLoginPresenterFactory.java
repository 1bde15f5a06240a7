/*
 * Produces LoginContract.Presenter objects by resolving a LoginDataSource and a
 * SharedPreferencesDataSource and passing them to PresenterModule.provideLoginPresenter.
 * References are captured once at construction. Each get() queries both providers again and yields
 * whatever presenter the module builds, never null.
 */
package br.com.normevia.ui;

import br.com.normevia.data.DataSource;
import br.com.normevia.ui.login.LoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidesLoginPresenterFactory implements Factory<LoginContract.Presenter> {
  private final PresenterModule module;

  private final Provider<DataSource.LoginDataSource> dataSourceProvider;

  private final Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider;

  public PresenterModule_ProvidesLoginPresenterFactory(
      PresenterModule module,
      Provider<DataSource.LoginDataSource> dataSourceProvider,
      Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider) {
    // These null checks are assertion-based: with assertions disabled they do nothing, and a null
    // would surface at get().
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert prefsDataSourceProvider != null;
    this.prefsDataSourceProvider = prefsDataSourceProvider;
  }

  @Override
  public LoginContract.Presenter get() {
    // The login source goes first and the preferences source second, as the module method takes
    // them. A null presenter from the module throws here instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.provideLoginPresenter(dataSourceProvider.get(), prefsDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginContract.Presenter> create(
      PresenterModule module,
      Provider<DataSource.LoginDataSource> dataSourceProvider,
      Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider) {
    return new PresenterModule_ProvidesLoginPresenterFactory(
        module, dataSourceProvider, prefsDataSourceProvider);
  }
}
