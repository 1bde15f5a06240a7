/*
 * Supplies the manual-measurements presenter by asking PresenterModule for a new one on each get
 * or createPresenter call, with no inputs from other providers, and refuses a null result.
 */
package br.com.normevia.ui;

import br.com.normevia.ui.measurements.manual.ManualMeasurementsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterModule_ProvidesManualMeasurementPresenterFactory implements Factory<ManualMeasurementsContract.Presenter> {
  private final PresenterModule module;

  @Override
  public ManualMeasurementsContract.Presenter get() {
    return createPresenter();
  }

  public PresenterModule_ProvidesManualMeasurementPresenterFactory(PresenterModule module) {  
    assert module != null;
    this.module = module;
  }

  /**
   * Throws NullPointerException with the message below if the module method returns null, so
   * callers of get never receive null.
   */
  public ManualMeasurementsContract.Presenter createPresenter() {    
    return Preconditions.checkNotNull(
        module.provideManualMeasurementsPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ManualMeasurementsContract.Presenter> create(PresenterModule module) {  
    return new PresenterModule_ProvidesManualMeasurementPresenterFactory(module);
  }
}
