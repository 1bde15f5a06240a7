package br.com.normevia.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the login activity's presenter field from a provider kept since construction, calling get
 * on it each time injectMembers runs.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginContract.Presenter> presenterProvider;

  public LoginActivity_MembersInjector(Provider<LoginContract.Presenter> presenterProvider) {  
    // Only enforced when JVM assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginContract.Presenter> presenterProvider) {  
    return new LoginActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {  
    // A null activity is refused before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
