/*
 * Injects a PasswordFragment's rxUiEventBus field, a Subject of User values, from the single
 * provider held by this injector; no other field of the fragment is touched.
 */
package br.com.normevia.ui.register.passwd;

import br.com.normevia.data.remote.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.subjects.Subject;

public final class PasswordFragment_MembersInjector implements MembersInjector<PasswordFragment> {
  private final Provider<Subject<User, User>> rxUiEventBusProvider;

  public PasswordFragment_MembersInjector(Provider<Subject<User, User>> rxUiEventBusProvider) {  
    // With assertions disabled, a null provider is stored silently and only fails with a
    // NullPointerException at the first injectMembers call.
    assert rxUiEventBusProvider != null;
    this.rxUiEventBusProvider = rxUiEventBusProvider;
  }

  public static MembersInjector<PasswordFragment> create(Provider<Subject<User, User>> rxUiEventBusProvider) {  
    return new PasswordFragment_MembersInjector(rxUiEventBusProvider);
  }

  @Override
  public void injectMembers(PasswordFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.rxUiEventBus = rxUiEventBusProvider.get();
  }

}
