/*
 * Produces ConfirmationContract.Presenter objects by fetching a login data source and a
 * shared-preferences data source from their providers and passing both to
 * PresenterModule.provideConfirmationPresenter. The module and providers are fixed at
 * construction. Every get() repeats the lookup rather than keeping a presenter.
 */
package br.com.normevia.ui;

import br.com.normevia.data.DataSource;
import br.com.normevia.ui.confirmation.ConfirmationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidesConfirmationPresenterFactory implements Factory<ConfirmationContract.Presenter> {
  private final PresenterModule module;

  private final Provider<DataSource.LoginDataSource> dataSourceProvider;

  private final Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider;

  public PresenterModule_ProvidesConfirmationPresenterFactory(
      PresenterModule module,
      Provider<DataSource.LoginDataSource> dataSourceProvider,
      Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider) {
    // These null checks depend on Java assertions being enabled. Without them a null is stored and
    // only fails when get() dereferences it.
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
    assert prefsDataSourceProvider != null;
    this.prefsDataSourceProvider = prefsDataSourceProvider;
  }

  @Override
  public ConfirmationContract.Presenter get() {
    // The login source is resolved before the preferences source, matching the module's parameter
    // order, and a null return throws instead of being returned.
    return Preconditions.checkNotNull(
        module.provideConfirmationPresenter(dataSourceProvider.get(), prefsDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfirmationContract.Presenter> create(
      PresenterModule module,
      Provider<DataSource.LoginDataSource> dataSourceProvider,
      Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider) {
    return new PresenterModule_ProvidesConfirmationPresenterFactory(
        module, dataSourceProvider, prefsDataSourceProvider);
  }
}
