package br.com.normevia.ui.listalerts;

import br.com.normevia.data.remote.model.UserMeasurementType;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.subjects.Subject;

/**
 * Fills an alert-list activity's presenter and measurement event-bus fields from two providers
 * fixed at construction. Both fields are written on every injectMembers call, in the order
 * presenter then bus, each from a fresh get on its provider.
 */
public final class ListAlertsActivity_MembersInjector implements MembersInjector<ListAlertsActivity> {
  private final Provider<ListAlertsContract.Presenter> presenterProvider;

  /**
   * RxJava Subject typed on UserMeasurementType for both input and output, so the same bus can
   * emit and receive measurement types.
   */
  private final Provider<Subject<UserMeasurementType, UserMeasurementType>> userMeasurmentEventBusProvider;

  public ListAlertsActivity_MembersInjector(
      Provider<ListAlertsContract.Presenter> presenterProvider,
      Provider<Subject<UserMeasurementType, UserMeasurementType>> userMeasurmentEventBusProvider) {  
    // Asserts run only when enabled for the JVM; otherwise a null provider is accepted here and
    // fails when get is called during injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert userMeasurmentEventBusProvider != null;
    this.userMeasurmentEventBusProvider = userMeasurmentEventBusProvider;
  }

  public static MembersInjector<ListAlertsActivity> create(
      Provider<ListAlertsContract.Presenter> presenterProvider,
      Provider<Subject<UserMeasurementType, UserMeasurementType>> userMeasurmentEventBusProvider) {  
    return new ListAlertsActivity_MembersInjector(presenterProvider, userMeasurmentEventBusProvider);
  }

  @Override
  public void injectMembers(ListAlertsActivity instance) {  
    // The null check comes first so that neither provider is asked for an object when there is no
    // target to receive it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.userMeasurmentEventBus = userMeasurmentEventBusProvider.get();
  }
}
