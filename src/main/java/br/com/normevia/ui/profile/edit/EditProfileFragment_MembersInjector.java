/*
 * Fills an EditProfileFragment's presenter and rxUiEventBus fields from two providers. create
 * builds the injector, and injectMembers fetches one value from each provider on every call, so
 * whether instances are shared depends on how each Provider behaves.
 */
package br.com.normevia.ui.profile.edit;

import br.com.normevia.data.remote.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.subjects.Subject;

public final class EditProfileFragment_MembersInjector implements MembersInjector<EditProfileFragment> {
  private final Provider<EditProfileContract.Presenter> presenterProvider;

  private final Provider<Subject<User, User>> rxUiEventBusProvider;

  public EditProfileFragment_MembersInjector(Provider<EditProfileContract.Presenter> presenterProvider, Provider<Subject<User, User>> rxUiEventBusProvider) {  
    // Null providers are caught here only when assertions are enabled; otherwise a null surfaces
    // later as a NullPointerException inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert rxUiEventBusProvider != null;
    this.rxUiEventBusProvider = rxUiEventBusProvider;
  }

  public static MembersInjector<EditProfileFragment> create(Provider<EditProfileContract.Presenter> presenterProvider, Provider<Subject<User, User>> rxUiEventBusProvider) {  
    return new EditProfileFragment_MembersInjector(presenterProvider, rxUiEventBusProvider);
  }

  @Override
  public void injectMembers(EditProfileFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.rxUiEventBus = rxUiEventBusProvider.get();
  }

}
