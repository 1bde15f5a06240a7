/*
 * Supplies LoginCorporateTokenContract.Presenter by handing a LoginDataSource and a
 * SharedPreferencesDataSource, both taken from providers, to
 * PresenterModule.provideLoginCorporateTokenPresenter. The constructor records the module and both
 * providers. get() does the resolution on demand and checks that the module did not return null.
 */
package br.com.normevia.ui;

import br.com.normevia.data.DataSource;
import br.com.normevia.ui.login.token.LoginCorporateTokenContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidesCorporateLoginTokenPresenterFactory implements Factory<LoginCorporateTokenContract.Presenter> {
  private final PresenterModule module;

  private final Provider<DataSource.LoginDataSource> dataSourceProvider;

  private final Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider;

  public PresenterModule_ProvidesCorporateLoginTokenPresenterFactory(
      PresenterModule module,
      Provider<DataSource.LoginDataSource> dataSourceProvider,
      Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider) {
    // These assert statements only take effect when Java assertions are enabled, so they do not
    // guarantee that the providers are non-null.
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert prefsDataSourceProvider != null;
    this.prefsDataSourceProvider = prefsDataSourceProvider;
  }

  @Override
  public LoginCorporateTokenContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.provideLoginCorporateTokenPresenter(dataSourceProvider.get(), prefsDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper that forwards its arguments unchanged, in the same order, to the constructor.
   */
  public static Factory<LoginCorporateTokenContract.Presenter> create(
      PresenterModule module,
      Provider<DataSource.LoginDataSource> dataSourceProvider,
      Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider) {
    return new PresenterModule_ProvidesCorporateLoginTokenPresenterFactory(
        module, dataSourceProvider, prefsDataSourceProvider);
  }
}
