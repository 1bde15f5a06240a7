/*
 * Builds the measurements presenter from three data sources: each call to get or createPresenter
 * pulls one value from each stored provider and passes them, in order, to
 * PresenterModule.provideMeasurementsPresenter. The providers are held, not their values, so every
 * call asks them again. Whether that yields fresh or shared data sources depends on how those
 * bindings are set up.
 */
package br.com.normevia.ui;

import br.com.normevia.data.DataSource;
import br.com.normevia.data.local.LocalMeasurementsDataSource;
import br.com.normevia.ui.measurements.MeasurementsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidesMeasurementsPresenterFactory implements Factory<MeasurementsContract.Presenter> {
  private final PresenterModule module;
  private final Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider;
  private final Provider<LocalMeasurementsDataSource> localMeasurementsDataSourceProvider;
  private final Provider<DataSource.MeasurementsDataSource> measurementsDataSourceProvider;

  @Override
  public MeasurementsContract.Presenter get() {
    return createPresenter();
  }

  public PresenterModule_ProvidesMeasurementsPresenterFactory(
      PresenterModule module, 
      Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider, 
      Provider<LocalMeasurementsDataSource> localMeasurementsDataSourceProvider, 
      Provider<DataSource.MeasurementsDataSource> measurementsDataSourceProvider) {  
    // Plain assert statements only check for null when the JVM runs with assertions enabled.
    // Otherwise a null argument is stored as is and only surfaces as a NullPointerException in
    // createPresenter.
    assert module != null;
    this.module = module;
    assert prefsDataSourceProvider != null;
    this.prefsDataSourceProvider = prefsDataSourceProvider;
    assert localMeasurementsDataSourceProvider != null;
    this.localMeasurementsDataSourceProvider = localMeasurementsDataSourceProvider;
    assert measurementsDataSourceProvider != null;
    this.measurementsDataSourceProvider = measurementsDataSourceProvider;
  }

  /**
   * Providers are read in argument order on each call: preferences, then local measurements, then
   * the measurements source. A null presenter from the module throws NullPointerException.
   */
  public MeasurementsContract.Presenter createPresenter() {    
    return Preconditions.checkNotNull(
        module.provideMeasurementsPresenter(prefsDataSourceProvider.get(), localMeasurementsDataSourceProvider.get(), measurementsDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MeasurementsContract.Presenter> create(PresenterModule module, Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider, Provider<LocalMeasurementsDataSource> localMeasurementsDataSourceProvider, Provider<DataSource.MeasurementsDataSource> measurementsDataSourceProvider) {  
    return new PresenterModule_ProvidesMeasurementsPresenterFactory(module, prefsDataSourceProvider, localMeasurementsDataSourceProvider, measurementsDataSourceProvider);
  }
}
