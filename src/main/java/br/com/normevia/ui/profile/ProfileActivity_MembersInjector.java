/*
 * Dagger members injector for ProfileActivity: injectMembers fills the activity's presenter from
 * the ProfileContract presenter provider and its rxUiEventBus from the User Subject provider,
 * after refusing a null activity.
 */
package br.com.normevia.ui.profile;

import br.com.normevia.data.remote.model.User;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.subjects.Subject;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<ProfileContract.Presenter> presenterProvider;

  private final Provider<Subject<User, User>> rxUiEventBusProvider;

  public ProfileActivity_MembersInjector(
      Provider<ProfileContract.Presenter> presenterProvider,
      Provider<Subject<User, User>> rxUiEventBusProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert rxUiEventBusProvider != null;
    this.rxUiEventBusProvider = rxUiEventBusProvider;
  }

  public static MembersInjector<ProfileActivity> create(
      Provider<ProfileContract.Presenter> presenterProvider,
      Provider<Subject<User, User>> rxUiEventBusProvider) {
    return new ProfileActivity_MembersInjector(presenterProvider, rxUiEventBusProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // Rejecting null here keeps the providers from being asked for objects that could not be
    // stored anywhere.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    // Assigned after presenter; both fields stay unset until this method has run on the activity.
    instance.rxUiEventBus = rxUiEventBusProvider.get();
  }
}
