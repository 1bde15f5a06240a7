/*
 * Supplies AddAlertContract.Presenter instances by taking a LocalAlertDataSource from its provider
 * and handing it to PresenterModule.provideAddAlertPresenter. Construction only stores the module
 * and the provider, and all the work happens in get().
 */
package br.com.normevia.ui;

import br.com.normevia.data.local.LocalAlertDataSource;
import br.com.normevia.ui.addalerts.AddAlertContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidesAddAlertPresenterFactory implements Factory<AddAlertContract.Presenter> {
  private final PresenterModule module;

  private final Provider<LocalAlertDataSource> dataSourceProvider;

  public PresenterModule_ProvidesAddAlertPresenterFactory(
      PresenterModule module, Provider<LocalAlertDataSource> dataSourceProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null argument is stored
    // and surfaces as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public AddAlertContract.Presenter get() {
    return Preconditions.checkNotNull(
        module.provideAddAlertPresenter(dataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddAlertContract.Presenter> create(
      PresenterModule module, Provider<LocalAlertDataSource> dataSourceProvider) {
    return new PresenterModule_ProvidesAddAlertPresenterFactory(module, dataSourceProvider);
  }
}
