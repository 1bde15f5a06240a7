/*
 * Dagger members injector for ManualMeasurementsCameraActivity; it holds the camera contract's
 * presenter provider and, on injectMembers, stores one presenter from it in the activity's
 * non-private presenter field.
 */
package br.com.normevia.ui.measurements.manual;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManualMeasurementsCameraActivity_MembersInjector implements MembersInjector<ManualMeasurementsCameraActivity> {
  private final Provider<ManualMeasurementsCameraContract.Presenter> presenterProvider;

  public ManualMeasurementsCameraActivity_MembersInjector(
      Provider<ManualMeasurementsCameraContract.Presenter> presenterProvider) {
    // Enforced only when Java assertions are on; a null provider otherwise passes and fails at
    // get() during injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ManualMeasurementsCameraActivity> create(
      Provider<ManualMeasurementsCameraContract.Presenter> presenterProvider) {
    return new ManualMeasurementsCameraActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ManualMeasurementsCameraActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
