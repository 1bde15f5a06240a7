/*
 * Dagger factory that builds a BluetoothLeHelper. It fetches a Context from its provider and
 * passes it to the module's provideBluetoothLeHelper, failing with NullPointerException if the
 * module returns null.
 */
package br.com.normevia;

import android.content.Context;

import br.com.normevia.ui.syncdevice.finddevice.BluetoothLeHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideBlueToothLeFactory implements Factory<BluetoothLeHelper> {
  private final ApplicationModule applicationModule;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideBlueToothLeFactory(
      ApplicationModule applicationModule, Provider<Context> contextProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise the constructor accepts
    // null arguments.
    assert applicationModule != null;
    this.applicationModule = applicationModule;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothLeHelper get() {
    // Nothing is cached here: every get fetches the Context again and calls the module method
    // again.
    return Preconditions.checkNotNull(
        applicationModule.provideBluetoothLeHelper(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BluetoothLeHelper> create(
      ApplicationModule applicationModule, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideBlueToothLeFactory(applicationModule, contextProvider);
  }
}
