/*
 * Dagger factory for a Subject carrying UserMeasurementType values. It takes the subject from the
 * module's provideUserMeasurementTypeSubject and rejects a null result with NullPointerException.
 */
package br.com.normevia;

import br.com.normevia.data.remote.model.UserMeasurementType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.subjects.Subject;

public final class ApplicationModule_ProvidesRxUserMeasurementFactory implements Factory<Subject<UserMeasurementType, UserMeasurementType>> {
  private final ApplicationModule applicationModule;

  public ApplicationModule_ProvidesRxUserMeasurementFactory(ApplicationModule applicationModule) {
    assert applicationModule != null;
    this.applicationModule = applicationModule;
  }

  @Override
  public Subject<UserMeasurementType, UserMeasurementType> get() {
    // The module method is called again on every get and nothing here stores the subject. Whether
    // publishers and subscribers share one stream therefore depends on the module method.
    return Preconditions.checkNotNull(
        applicationModule.provideUserMeasurementTypeSubject(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation path that takes only the module, since this provider has no other
   * dependencies.
   */
  public static Factory<Subject<UserMeasurementType, UserMeasurementType>>
      create(ApplicationModule applicationModule) {
    return new ApplicationModule_ProvidesRxUserMeasurementFactory(applicationModule);
  }
}
