/*
 * Sets an EmailFragment's rxUiEventBus from a provider of a User Subject. The Subject type lets
 * the fragment both publish and observe User values on the same object when the provider hands out
 * a shared one.
 */
package br.com.normevia.ui.register.email;

import br.com.normevia.data.remote.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.subjects.Subject;

public final class EmailFragment_MembersInjector implements MembersInjector<EmailFragment> {
  private final Provider<Subject<User, User>> rxUiEventBusProvider;

  public EmailFragment_MembersInjector(Provider<Subject<User, User>> rxUiEventBusProvider) {  
    assert rxUiEventBusProvider != null;
    this.rxUiEventBusProvider = rxUiEventBusProvider;
  }

  public static MembersInjector<EmailFragment> create(Provider<Subject<User, User>> rxUiEventBusProvider) {  
    return new EmailFragment_MembersInjector(rxUiEventBusProvider);
  }

  @Override
  public void injectMembers(EmailFragment instance) {  
    // A null target fails fast with a descriptive NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.rxUiEventBus = rxUiEventBusProvider.get();
  }

}
