/*
 * Injects a PersonalDataFragment with its presenter and a Subject of User values, both taken from
 * providers. Each injectMembers call asks every provider for a value again, so a repeated
 * injection can replace the fields with new instances unless the providers return the same ones.
 */
package br.com.normevia.ui.profile.personal;

import br.com.normevia.data.remote.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.subjects.Subject;

public final class PersonalDataFragment_MembersInjector implements MembersInjector<PersonalDataFragment> {
  private final Provider<PersonalDataContract.Presenter> presenterProvider;

  private final Provider<Subject<User, User>> rxUiEventBusProvider;

  public PersonalDataFragment_MembersInjector(Provider<PersonalDataContract.Presenter> presenterProvider, Provider<Subject<User, User>> rxUiEventBusProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert rxUiEventBusProvider != null;
    this.rxUiEventBusProvider = rxUiEventBusProvider;
  }

  public static MembersInjector<PersonalDataFragment> create(Provider<PersonalDataContract.Presenter> presenterProvider, Provider<Subject<User, User>> rxUiEventBusProvider) {  
    return new PersonalDataFragment_MembersInjector(presenterProvider, rxUiEventBusProvider);
  }

  @Override
  public void injectMembers(PersonalDataFragment instance) {  
    // Rejects null with an explicit message before any provider is consulted, so a failed
    // injection leaves no field half-assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.rxUiEventBus = rxUiEventBusProvider.get();
  }

}
