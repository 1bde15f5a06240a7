/*
 * Dagger factory that returns the module's provideContext result on each get and throws
 * NullPointerException with the given message if that result is null.
 */
package br.com.normevia;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideContextFactory implements Factory<Context> {
  private final ApplicationModule applicationModule;

  /**
   * Holds only the module; no Context is obtained until get is called.
   */
  public ApplicationModule_ProvideContextFactory(ApplicationModule applicationModule) {
    assert applicationModule != null;
    this.applicationModule = applicationModule;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        applicationModule.provideContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ApplicationModule applicationModule) {
    return new ApplicationModule_ProvideContextFactory(applicationModule);
  }
}
