package br.com.normevia.ui.login.corporate;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the corporate login fragment's presenter field from a provider held since construction,
 * with create as a static shortcut to the constructor.
 */
public final class LoginCorporateFragment_MembersInjector implements MembersInjector<LoginCorporateFragment> {
  private final Provider<LoginCorporateContract.Presenter> presenterProvider;

  public LoginCorporateFragment_MembersInjector(Provider<LoginCorporateContract.Presenter> presenterProvider) {  
    // An assert rather than a hard check, so it has no effect unless assertions are enabled for
    // the JVM.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginCorporateFragment> create(Provider<LoginCorporateContract.Presenter> presenterProvider) {  
    return new LoginCorporateFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginCorporateFragment instance) {  
    // Stops on a null fragment before the provider is asked for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
