/*
 * Provides the registration presenter, built by PresenterModule from whatever login data source
 * its provider returns at each call. Like the password-recovery factory, it depends on the login
 * source alone.
 */
package br.com.normevia.ui;

import br.com.normevia.data.DataSource;
import br.com.normevia.ui.register.RegisterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidesRegisterPresenterFactory implements Factory<RegisterContract.Presenter> {
  private final PresenterModule module;
  private final Provider<DataSource.LoginDataSource> loginDataSourceProvider;

  @Override
  public RegisterContract.Presenter get() {
    return createPresenter();
  }

  public PresenterModule_ProvidesRegisterPresenterFactory(PresenterModule module, Provider<DataSource.LoginDataSource> dataSourceProvider) {  
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.loginDataSourceProvider = dataSourceProvider;
  }

  /**
   * Each get fetches a login data source and asks the module for a presenter. A null from the
   * module becomes a NullPointerException carrying the message below.
   */
  public RegisterContract.Presenter createPresenter() {    
    return Preconditions.checkNotNull(
        module.provideRegisterPresenter(loginDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RegisterContract.Presenter> create(PresenterModule module, Provider<DataSource.LoginDataSource> dataSourceProvider) {  
    return new PresenterModule_ProvidesRegisterPresenterFactory(module, dataSourceProvider);
  }
}
