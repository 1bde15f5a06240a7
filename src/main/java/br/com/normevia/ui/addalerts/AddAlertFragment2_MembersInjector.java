/*
 * Fills an alert-adding fragment's presenter and event-bus fields from two providers that are kept
 * from construction onward. Each injectMembers call asks both providers again, so whether the
 * fragment gets a shared or a fresh object depends on how each provider was built, not on this
 * class.
 */
package br.com.normevia.ui.addalerts;

import br.com.normevia.data.remote.model.UserMeasurementType;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.subjects.Subject;

public final class AddAlertFragment2_MembersInjector implements MembersInjector<AddAlertFragment2> {
  private final Provider<AddAlertContract.Presenter> presenterProvider;

  /**
   * A Subject is both Observer and Observable in RxJava, so the injected bus can publish
   * UserMeasurementType values as well as deliver them to subscribers.
   */
  private final Provider<Subject<UserMeasurementType, UserMeasurementType>> userMeasurmentEventBusProvider;

  public AddAlertFragment2_MembersInjector(
      Provider<AddAlertContract.Presenter> presenterProvider,
      Provider<Subject<UserMeasurementType, UserMeasurementType>> userMeasurmentEventBusProvider) {  
    // These asserts only run when the JVM has assertions enabled; without them a null provider is
    // stored and only surfaces at injection time.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userMeasurmentEventBusProvider != null;
    this.userMeasurmentEventBusProvider = userMeasurmentEventBusProvider;
  }

  public static MembersInjector<AddAlertFragment2> create(
      Provider<AddAlertContract.Presenter> presenterProvider,
      Provider<Subject<UserMeasurementType, UserMeasurementType>> userMeasurmentEventBusProvider) {  
    return new AddAlertFragment2_MembersInjector(presenterProvider, userMeasurmentEventBusProvider);
  }

  @Override
  public void injectMembers(AddAlertFragment2 instance) {  
    // A null target is rejected before either provider is consulted, so no object is requested for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.userMeasurmentEventBus = userMeasurmentEventBusProvider.get();
  }
}
