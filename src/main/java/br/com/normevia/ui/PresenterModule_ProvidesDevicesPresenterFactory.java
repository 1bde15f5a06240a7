/*
 * Supplies FindDeviceContract.Presenter instances by resolving an Android Context and a
 * DeviceDataSource from their providers and passing them to
 * PresenterModule.provideFindDevicePresenter. Construction only captures references. Each get()
 * resolves both providers again.
 */
package br.com.normevia.ui;

import android.content.Context;

import br.com.normevia.data.DataSource;
import br.com.normevia.ui.syncdevice.finddevice.FindDeviceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidesDevicesPresenterFactory implements Factory<FindDeviceContract.Presenter> {
  private final PresenterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DataSource.DeviceDataSource> dataSourceProvider;

  public PresenterModule_ProvidesDevicesPresenterFactory(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<DataSource.DeviceDataSource> dataSourceProvider) {
    // These argument checks rely on assert, which is inactive unless assertions are enabled. A
    // null provider would then throw when get() calls it.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public FindDeviceContract.Presenter get() {
    // The Context is obtained before the device source. If the module returns null, checkNotNull
    // throws with the shown message.
    return Preconditions.checkNotNull(
        module.provideFindDevicePresenter(contextProvider.get(), dataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FindDeviceContract.Presenter> create(
      PresenterModule module,
      Provider<Context> contextProvider,
      Provider<DataSource.DeviceDataSource> dataSourceProvider) {
    return new PresenterModule_ProvidesDevicesPresenterFactory(
        module, contextProvider, dataSourceProvider);
  }
}
