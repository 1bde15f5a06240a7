/*
 * Dagger members injector for EditProfileCameraActivity, built from the camera edit presenter
 * provider and the User Subject provider. injectMembers rejects a null activity, then sets
 * presenter and rxUiEventBus in that order from the two providers.
 */
package br.com.normevia.ui.profile;

import br.com.normevia.data.remote.model.User;
import br.com.normevia.ui.profile.edit.EditProfileCameraContract;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.subjects.Subject;

public final class EditProfileCameraActivity_MembersInjector implements MembersInjector<EditProfileCameraActivity> {
  private final Provider<EditProfileCameraContract.Presenter> presenterProvider;

  private final Provider<Subject<User, User>> rxUiEventBusProvider;

  public EditProfileCameraActivity_MembersInjector(
      Provider<EditProfileCameraContract.Presenter> presenterProvider,
      Provider<Subject<User, User>> rxUiEventBusProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    // Both asserts are skipped unless assertions are enabled, so a null provider may only surface
    // as a NullPointerException when injectMembers calls get().
    assert rxUiEventBusProvider != null;
    this.rxUiEventBusProvider = rxUiEventBusProvider;
  }

  public static MembersInjector<EditProfileCameraActivity> create(
      Provider<EditProfileCameraContract.Presenter> presenterProvider,
      Provider<Subject<User, User>> rxUiEventBusProvider) {
    return new EditProfileCameraActivity_MembersInjector(presenterProvider, rxUiEventBusProvider);
  }

  @Override
  public void injectMembers(EditProfileCameraActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    // The Subject is typed User to User, so it both receives and emits User values.
    instance.rxUiEventBus = rxUiEventBusProvider.get();
  }
}
