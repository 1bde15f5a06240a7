/*
 * Populates a MobilePhoneFragment's rxUiEventBus, a Subject of User values, from one stored
 * provider. create and the constructor are equivalent ways to build the injector, and
 * injectMembers makes the only assignment.
 */
package br.com.normevia.ui.register.phone;

import br.com.normevia.data.remote.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.subjects.Subject;

public final class MobilePhoneFragment_MembersInjector implements MembersInjector<MobilePhoneFragment> {
  private final Provider<Subject<User, User>> rxUiEventBusProvider;

  public MobilePhoneFragment_MembersInjector(Provider<Subject<User, User>> rxUiEventBusProvider) {  
    assert rxUiEventBusProvider != null;
    this.rxUiEventBusProvider = rxUiEventBusProvider;
  }

  public static MembersInjector<MobilePhoneFragment> create(Provider<Subject<User, User>> rxUiEventBusProvider) {  
    return new MobilePhoneFragment_MembersInjector(rxUiEventBusProvider);
  }

  @Override
  public void injectMembers(MobilePhoneFragment instance) {  
    // Null fragments are refused with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.rxUiEventBus = rxUiEventBusProvider.get();
  }

}
