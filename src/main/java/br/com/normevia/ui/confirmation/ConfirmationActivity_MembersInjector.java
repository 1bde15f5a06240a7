/*
 * Sets the confirmation activity's presenter field from a provider held since construction; create
 * is a static factory that simply calls the constructor with the same argument.
 */
package br.com.normevia.ui.confirmation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmationActivity_MembersInjector implements MembersInjector<ConfirmationActivity> {
  private final Provider<ConfirmationContract.Presenter> presenterProvider;

  public ConfirmationActivity_MembersInjector(Provider<ConfirmationContract.Presenter> presenterProvider) {  
    // Checked only under enabled JVM assertions, so this is not a guaranteed null guard at
    // runtime.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConfirmationActivity> create(Provider<ConfirmationContract.Presenter> presenterProvider) {  
    return new ConfirmationActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConfirmationActivity instance) {  
    // Failing here, before the provider is called, means a null activity never triggers creation
    // of a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
