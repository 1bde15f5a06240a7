/*
 * Supplies GenderContract.Presenter by resolving a GenderDataSource from its provider and passing
 * it to PresenterModule.provideGenderPresenter on every get(). The factory holds only the module
 * and the provider, never a built presenter.
 */
package br.com.normevia.ui;

import br.com.normevia.data.DataSource;
import br.com.normevia.ui.register.gender.GenderContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidesGenderPresenterFactory implements Factory<GenderContract.Presenter> {
  private final PresenterModule module;

  private final Provider<DataSource.GenderDataSource> dataSourceProvider;

  public PresenterModule_ProvidesGenderPresenterFactory(
      PresenterModule module, Provider<DataSource.GenderDataSource> dataSourceProvider) {
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public GenderContract.Presenter get() {
    // checkNotNull throws a NullPointerException with the message below if the module yields null,
    // so callers never receive null.
    return Preconditions.checkNotNull(
        module.provideGenderPresenter(dataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GenderContract.Presenter> create(
      PresenterModule module, Provider<DataSource.GenderDataSource> dataSourceProvider) {
    return new PresenterModule_ProvidesGenderPresenterFactory(module, dataSourceProvider);
  }
}
