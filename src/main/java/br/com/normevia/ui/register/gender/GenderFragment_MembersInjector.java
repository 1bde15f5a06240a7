/*
 * Injects a GenderFragment with its rxUiEventBus Subject and its GenderContract presenter, using
 * two providers stored at construction or through create.
 */
package br.com.normevia.ui.register.gender;

import br.com.normevia.data.remote.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.subjects.Subject;

public final class GenderFragment_MembersInjector implements MembersInjector<GenderFragment> {
  private final Provider<Subject<User, User>> rxUiEventBusProvider;

  private final Provider<GenderContract.Presenter> presenterProvider;

  /**
   * Both arguments are Provider instances with different type arguments, so passing them in the
   * wrong order does not type-check.
   */
  public GenderFragment_MembersInjector(Provider<Subject<User, User>> rxUiEventBusProvider, Provider<GenderContract.Presenter> presenterProvider) {  
    assert rxUiEventBusProvider != null;
    this.rxUiEventBusProvider = rxUiEventBusProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GenderFragment> create(Provider<Subject<User, User>> rxUiEventBusProvider, Provider<GenderContract.Presenter> presenterProvider) {  
    return new GenderFragment_MembersInjector(rxUiEventBusProvider, presenterProvider);
  }

  @Override
  public void injectMembers(GenderFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The event bus is assigned before the presenter, and both get calls run in that order every
    // time a fragment is injected.
    instance.rxUiEventBus = rxUiEventBusProvider.get();
    instance.presenter = presenterProvider.get();
  }

}
