package br.com.normevia.ui.login.token;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the corporate token fragment's presenter field from a provider that is stored at
 * construction and asked again on each injectMembers call.
 */
public final class LoginCorporateTokenFragment_MembersInjector implements MembersInjector<LoginCorporateTokenFragment> {
  private final Provider<LoginCorporateTokenContract.Presenter> presenterProvider;

  public LoginCorporateTokenFragment_MembersInjector(Provider<LoginCorporateTokenContract.Presenter> presenterProvider) {  
    // This check exists only when assertions are enabled for the JVM, so it cannot be relied on
    // for null safety.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginCorporateTokenFragment> create(Provider<LoginCorporateTokenContract.Presenter> presenterProvider) {  
    return new LoginCorporateTokenFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginCorporateTokenFragment instance) {  
    // Throws on a null fragment before the provider is used, so no presenter is obtained for a
    // missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
