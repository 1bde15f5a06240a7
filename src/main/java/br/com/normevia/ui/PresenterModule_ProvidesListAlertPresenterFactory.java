/*
 * Builds ListAlertsContract.Presenter instances: each get() takes a LocalAlertDataSource from the
 * stored provider and passes it to PresenterModule.provideListAlertsPresenter, rejecting a null
 * result.
 */
package br.com.normevia.ui;

import br.com.normevia.data.local.LocalAlertDataSource;
import br.com.normevia.ui.listalerts.ListAlertsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidesListAlertPresenterFactory implements Factory<ListAlertsContract.Presenter> {
  private final PresenterModule module;

  private final Provider<LocalAlertDataSource> localAlertDataSourceProvider;

  /**
   * The parameter dataSourceProvider is saved as localAlertDataSourceProvider. The null check
   * before it only runs when assertions are enabled.
   */
  public PresenterModule_ProvidesListAlertPresenterFactory(
      PresenterModule module, Provider<LocalAlertDataSource> dataSourceProvider) {
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.localAlertDataSourceProvider = dataSourceProvider;
  }

  @Override
  public ListAlertsContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.provideListAlertsPresenter(localAlertDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ListAlertsContract.Presenter> create(
      PresenterModule module, Provider<LocalAlertDataSource> dataSourceProvider) {
    // Takes the same arguments as the constructor and forwards them in the same order.
    return new PresenterModule_ProvidesListAlertPresenterFactory(module, dataSourceProvider);
  }
}
