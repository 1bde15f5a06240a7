/*
 * Assigns a RegisterActivity's presenter from a single provider. Building through create only
 * stores the provider, and the presenter is requested from it when injectMembers runs.
 */
package br.com.normevia.ui.register;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RegisterContract.Presenter> presenterProvider;

  public RegisterActivity_MembersInjector(Provider<RegisterContract.Presenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterActivity> create(Provider<RegisterContract.Presenter> presenterProvider) {  
    return new RegisterActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any presenter already set on the activity with the provider's current value.
    instance.presenter = presenterProvider.get();
  }

}
