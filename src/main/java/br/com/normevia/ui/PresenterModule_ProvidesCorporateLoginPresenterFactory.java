/*
 * Creates LoginCorporateContract.Presenter instances: each get() resolves a LoginDataSource and a
 * SharedPreferencesDataSource and forwards them to PresenterModule.provideLoginCorporatePresenter.
 * The factory keeps no presenter of its own, so repeated calls return whatever the module builds
 * each time.
 */
package br.com.normevia.ui;

import br.com.normevia.data.DataSource;
import br.com.normevia.ui.login.corporate.LoginCorporateContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidesCorporateLoginPresenterFactory implements Factory<LoginCorporateContract.Presenter> {
  private final PresenterModule module;

  private final Provider<DataSource.LoginDataSource> dataSourceProvider;

  private final Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider;

  public PresenterModule_ProvidesCorporateLoginPresenterFactory(
      PresenterModule module,
      Provider<DataSource.LoginDataSource> dataSourceProvider,
      Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider) {
    // With assertions disabled these checks are skipped, so a null provider is not rejected here
    // and would throw at get().
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert prefsDataSourceProvider != null;
    this.prefsDataSourceProvider = prefsDataSourceProvider;
  }

  @Override
  public LoginCorporateContract.Presenter get() {
    // Preconditions.checkNotNull turns a null presenter from the module into a
    // NullPointerException with the given message instead of returning null.
    return Preconditions.checkNotNull(
        module.provideLoginCorporatePresenter(dataSourceProvider.get(), prefsDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginCorporateContract.Presenter> create(
      PresenterModule module,
      Provider<DataSource.LoginDataSource> dataSourceProvider,
      Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider) {
    return new PresenterModule_ProvidesCorporateLoginPresenterFactory(
        module, dataSourceProvider, prefsDataSourceProvider);
  }
}
