/*
 * Dagger members injector for AutomaticMeasurementsActivity that sets the activity's presenter
 * field from the provider given to create or the constructor.
 */
package br.com.normevia.ui.measurements.automatic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutomaticMeasurementsActivity_MembersInjector implements MembersInjector<AutomaticMeasurementsActivity> {
  private final Provider<AutomaticMeasurementsContract.Presenter> presenterProvider;

  public AutomaticMeasurementsActivity_MembersInjector(
      Provider<AutomaticMeasurementsContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AutomaticMeasurementsActivity> create(
      Provider<AutomaticMeasurementsContract.Presenter> presenterProvider) {
    return new AutomaticMeasurementsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AutomaticMeasurementsActivity instance) {
    // A null activity is rejected here before the provider's get() is called, so no presenter is
    // requested for an injection that cannot complete.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
