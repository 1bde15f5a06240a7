/*
 * Dagger factory for a Subject of User values. It obtains the subject from the module's
 * provideUserSubject on each get and checks that it is not null.
 */
package br.com.normevia;

import br.com.normevia.data.remote.model.User;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.subjects.Subject;

public final class ApplicationModule_ProvidesRxUiEventBusFactory implements Factory<Subject<User, User>> {
  private final ApplicationModule applicationModule;

  public ApplicationModule_ProvidesRxUiEventBusFactory(ApplicationModule applicationModule) {
    assert applicationModule != null;
    this.applicationModule = applicationModule;
  }

  @Override
  public Subject<User, User> get() {
    // This class does not cache the subject, so whether all consumers share one depends on what
    // the module method returns.
    return Preconditions.checkNotNull(
        applicationModule.provideUserSubject(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Subject<User, User>> create(ApplicationModule applicationModule) {
    return new ApplicationModule_ProvidesRxUiEventBusFactory(applicationModule);
  }
}
