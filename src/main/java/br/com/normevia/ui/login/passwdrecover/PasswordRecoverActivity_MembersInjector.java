/*
 * Assigns the password recovery activity's presenter from a stored provider on each injectMembers
 * call; create returns a new injector built from the same provider.
 */
package br.com.normevia.ui.login.passwdrecover;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordRecoverActivity_MembersInjector implements MembersInjector<PasswordRecoverActivity> {
  private final Provider<PasswordRecoverContract.Presenter> presenterProvider;

  public PasswordRecoverActivity_MembersInjector(Provider<PasswordRecoverContract.Presenter> presenterProvider) {  
    // Active only with JVM assertions on; otherwise a null provider is kept and fails later when
    // get is called.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PasswordRecoverActivity> create(Provider<PasswordRecoverContract.Presenter> presenterProvider) {  
    return new PasswordRecoverActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PasswordRecoverActivity instance) {  
    // A null activity causes a failure here, before any presenter is created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
