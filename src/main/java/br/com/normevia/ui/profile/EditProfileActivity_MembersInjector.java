/*
 * Dagger members injector for EditProfileActivity: it keeps a presenter provider and a provider of
 * a User-to-User RxJava Subject, and injectMembers assigns presenter and then rxUiEventBus on the
 * activity. Both fields are set by direct assignment, so they must be visible within this package.
 */
package br.com.normevia.ui.profile;

import br.com.normevia.data.remote.model.User;
import br.com.normevia.ui.profile.edit.EditProfileContract;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.subjects.Subject;

public final class EditProfileActivity_MembersInjector implements MembersInjector<EditProfileActivity> {
  private final Provider<EditProfileContract.Presenter> presenterProvider;

  private final Provider<Subject<User, User>> rxUiEventBusProvider;

  public EditProfileActivity_MembersInjector(
      Provider<EditProfileContract.Presenter> presenterProvider,
      Provider<Subject<User, User>> rxUiEventBusProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert rxUiEventBusProvider != null;
    this.rxUiEventBusProvider = rxUiEventBusProvider;
  }

  public static MembersInjector<EditProfileActivity> create(
      Provider<EditProfileContract.Presenter> presenterProvider,
      Provider<Subject<User, User>> rxUiEventBusProvider) {
    return new EditProfileActivity_MembersInjector(presenterProvider, rxUiEventBusProvider);
  }

  @Override
  public void injectMembers(EditProfileActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    // Whether each activity gets its own Subject or a shared one depends on the provider's
    // binding, which this injector does not decide.
    instance.rxUiEventBus = rxUiEventBusProvider.get();
  }
}
