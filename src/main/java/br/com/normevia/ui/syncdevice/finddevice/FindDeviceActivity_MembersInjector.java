/*
 * Fills FindDeviceActivity's presenter field. The injector keeps a Provider and, each time
 * injectMembers runs, stores the result of its get() in the activity.
 */
package br.com.normevia.ui.syncdevice.finddevice;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets FindDeviceActivity.presenter directly, so that field must stay non-private.
 */
public final class FindDeviceActivity_MembersInjector
    implements MembersInjector<FindDeviceActivity> {
  private final Provider<FindDeviceContract.Presenter> presenterProvider;

  public FindDeviceActivity_MembersInjector(
      Provider<FindDeviceContract.Presenter> presenterProvider) {
    // Java assert runs only with assertions enabled; otherwise a null provider is stored as is.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FindDeviceActivity> create(
      Provider<FindDeviceContract.Presenter> presenterProvider) {
    return new FindDeviceActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FindDeviceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether repeated injections share one presenter depends on the provider's scope, not on this
    // code.
    instance.presenter = presenterProvider.get();
  }
}
