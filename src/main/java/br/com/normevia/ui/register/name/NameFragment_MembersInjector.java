/*
 * Supplies a NameFragment with its rxUiEventBus, a Subject carrying User values, drawn from a
 * provider that create or the constructor stores.
 */
package br.com.normevia.ui.register.name;

import br.com.normevia.data.remote.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.subjects.Subject;

public final class NameFragment_MembersInjector implements MembersInjector<NameFragment> {
  private final Provider<Subject<User, User>> rxUiEventBusProvider;

  public NameFragment_MembersInjector(Provider<Subject<User, User>> rxUiEventBusProvider) {  
    assert rxUiEventBusProvider != null;
    this.rxUiEventBusProvider = rxUiEventBusProvider;
  }

  public static MembersInjector<NameFragment> create(Provider<Subject<User, User>> rxUiEventBusProvider) {  
    return new NameFragment_MembersInjector(rxUiEventBusProvider);
  }

  @Override
  public void injectMembers(NameFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so injecting the same fragment twice can swap in a
    // different Subject unless the provider returns a single shared instance.
    instance.rxUiEventBus = rxUiEventBusProvider.get();
  }

}
