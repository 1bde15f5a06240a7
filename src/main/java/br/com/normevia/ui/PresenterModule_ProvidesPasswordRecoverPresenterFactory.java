/*
 * Hands out a password-recovery presenter built by PresenterModule from the login data source.
 * That source is fetched from its provider again on each get, and a null presenter is rejected.
 */
package br.com.normevia.ui;

import br.com.normevia.data.DataSource;
import br.com.normevia.ui.login.passwdrecover.PasswordRecoverContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidesPasswordRecoverPresenterFactory implements Factory<PasswordRecoverContract.Presenter> {
  private final PresenterModule module;
  private final Provider<DataSource.LoginDataSource> loginDataSourceProvider;

  @Override
  public PasswordRecoverContract.Presenter get() {
    return createPresenter();
  }

  /**
   * The parameter is named dataSourceProvider but is kept in loginDataSourceProvider. With
   * assertions disabled, null arguments pass through unchecked.
   */
  public PresenterModule_ProvidesPasswordRecoverPresenterFactory(PresenterModule module, Provider<DataSource.LoginDataSource> dataSourceProvider) {  
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.loginDataSourceProvider = dataSourceProvider;
  }

  /**
   * One login data source per call goes into the module method, and a null result throws
   * NullPointerException.
   */
  public PasswordRecoverContract.Presenter createPresenter() {    
    return Preconditions.checkNotNull(
        module.providePasswordRecoverPresenter(loginDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PasswordRecoverContract.Presenter> create(PresenterModule module, Provider<DataSource.LoginDataSource> dataSourceProvider) {  
    return new PresenterModule_ProvidesPasswordRecoverPresenterFactory(module, dataSourceProvider);
  }
}
