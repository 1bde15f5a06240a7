/*
 * Gives a BirthFragment its rxUiEventBus, a Subject that both receives and emits User values, from
 * one provider read once per injectMembers call.
 */
package br.com.normevia.ui.register.birth;

import br.com.normevia.data.remote.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.subjects.Subject;

public final class BirthFragment_MembersInjector implements MembersInjector<BirthFragment> {
  private final Provider<Subject<User, User>> rxUiEventBusProvider;

  public BirthFragment_MembersInjector(Provider<Subject<User, User>> rxUiEventBusProvider) {  
    // The assert check disappears when assertions are off, so only the later get call would expose
    // a null provider.
    assert rxUiEventBusProvider != null;
    this.rxUiEventBusProvider = rxUiEventBusProvider;
  }

  public static MembersInjector<BirthFragment> create(Provider<Subject<User, User>> rxUiEventBusProvider) {  
    return new BirthFragment_MembersInjector(rxUiEventBusProvider);
  }

  @Override
  public void injectMembers(BirthFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.rxUiEventBus = rxUiEventBusProvider.get();
  }

}
