/*
 * Builds the profile presenter, the widest of these factories, from six data sources: preferences,
 * gender, local measurements, local devices, local alerts and profile editing. Each call to get or
 * createPresenter pulls one value from every provider in that order and passes them to
 * PresenterModule.provideProfilePresenter, then rejects a null presenter. Only the module and the
 * six providers are stored, so the factory keeps no presenter between calls.
 */
package br.com.normevia.ui;

import br.com.normevia.data.DataSource;
import br.com.normevia.data.local.LocalAlertDataSource;
import br.com.normevia.data.local.LocalDeviceDataSource;
import br.com.normevia.data.local.LocalMeasurementsDataSource;
import br.com.normevia.ui.profile.ProfileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidesProfilePresenterFactory implements Factory<ProfileContract.Presenter> {
  /**
   * Provider fields are kept in the same order in which createPresenter reads them and passes them
   * to the module method.
   */
  private final PresenterModule module;
  private final Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider;
  private final Provider<DataSource.GenderDataSource> genderDataSourceProvider;
  private final Provider<LocalMeasurementsDataSource> localMeasurementsDataSourceProvider;
  private final Provider<LocalDeviceDataSource> localDeviceDataSourceProvider;
  private final Provider<LocalAlertDataSource> localAlertDataSourceProvider;
  private final Provider<DataSource.EditProfileDataSource> editProfileDataSourceProvider;

  @Override
  public ProfileContract.Presenter get() {
    return createPresenter();
  }

  /**
   * Constructor parameter names differ from the fields: for example,
   * localMeasurementDatasourceProvider is stored in localMeasurementsDataSourceProvider, and
   * profileDataSourceProvider in editProfileDataSourceProvider. The mapping is by position and
   * type.
   */
  public PresenterModule_ProvidesProfilePresenterFactory(
      PresenterModule module, 
      Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider, 
      Provider<DataSource.GenderDataSource> genderDataSourceProvider, 
      Provider<LocalMeasurementsDataSource> localMeasurementDatasourceProvider, 
      Provider<LocalDeviceDataSource> localDeviceDatasourceProvider, 
      Provider<LocalAlertDataSource> localAlertDatasourceProvider, 
      Provider<DataSource.EditProfileDataSource> profileDataSourceProvider) {  
    assert module != null;
    this.module = module;
    assert prefsDataSourceProvider != null;
    this.prefsDataSourceProvider = prefsDataSourceProvider;
    assert genderDataSourceProvider != null;
    this.genderDataSourceProvider = genderDataSourceProvider;
    assert localMeasurementDatasourceProvider != null;
    this.localMeasurementsDataSourceProvider = localMeasurementDatasourceProvider;
    assert localDeviceDatasourceProvider != null;
    this.localDeviceDataSourceProvider = localDeviceDatasourceProvider;
    assert localAlertDatasourceProvider != null;
    this.localAlertDataSourceProvider = localAlertDatasourceProvider;
    assert profileDataSourceProvider != null;
    this.editProfileDataSourceProvider = profileDataSourceProvider;
  }

  /**
   * Six provider lookups happen on every call, so a provider that builds a new object each time
   * yields a fresh set of data sources per presenter. A null presenter throws
   * NullPointerException.
   */
  public ProfileContract.Presenter createPresenter() {    
    return Preconditions.checkNotNull(
        module.provideProfilePresenter(prefsDataSourceProvider.get(), genderDataSourceProvider.get(), localMeasurementsDataSourceProvider.get(), localDeviceDataSourceProvider.get(), localAlertDataSourceProvider.get(), editProfileDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that takes the arguments in constructor order and returns the instance
   * typed as Factory.
   */
  public static Factory<ProfileContract.Presenter> create(PresenterModule module, Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider, Provider<DataSource.GenderDataSource> genderDataSourceProvider, Provider<LocalMeasurementsDataSource> localMeasurementDatasourceProvider, Provider<LocalDeviceDataSource> localDeviceDatasourceProvider, Provider<LocalAlertDataSource> localAlertDatasourceProvider, Provider<DataSource.EditProfileDataSource> profileDataSourceProvider) {  
    return new PresenterModule_ProvidesProfilePresenterFactory(module, prefsDataSourceProvider, genderDataSourceProvider, localMeasurementDatasourceProvider, localDeviceDatasourceProvider, localAlertDatasourceProvider, profileDataSourceProvider);
  }
}
