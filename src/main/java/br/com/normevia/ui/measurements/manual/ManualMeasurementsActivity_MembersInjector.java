/*
 * Dagger members injector for ManualMeasurementsActivity: create and the constructor take the
 * presenter provider, and injectMembers copies one presenter from it into the activity's presenter
 * field.
 */
package br.com.normevia.ui.measurements.manual;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManualMeasurementsActivity_MembersInjector implements MembersInjector<ManualMeasurementsActivity> {
  private final Provider<ManualMeasurementsContract.Presenter> presenterProvider;

  public ManualMeasurementsActivity_MembersInjector(
      Provider<ManualMeasurementsContract.Presenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ManualMeasurementsActivity> create(
      Provider<ManualMeasurementsContract.Presenter> presenterProvider) {
    return new ManualMeasurementsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ManualMeasurementsActivity instance) {
    // Checked before get() so a null target fails fast with a clear message instead of after a
    // presenter is obtained.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
