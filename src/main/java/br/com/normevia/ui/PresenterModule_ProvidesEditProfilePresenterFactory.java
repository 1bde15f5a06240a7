/*
 * Produces EditProfileContract.Presenter objects from three dependencies: a gender data source, an
 * edit-profile data source and the shared-preferences data source. Each get() asks every provider
 * for an instance, hands all three to PresenterModule.provideEditProfilePresenter in that order
 * and refuses a null presenter. The constructor and create only store references, and no presenter
 * is kept between calls.
 */
package br.com.normevia.ui;

import br.com.normevia.data.DataSource;
import br.com.normevia.ui.profile.edit.EditProfileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidesEditProfilePresenterFactory implements Factory<EditProfileContract.Presenter> {
  private final PresenterModule module;

  private final Provider<DataSource.GenderDataSource> genderDataSourceProvider;

  private final Provider<DataSource.EditProfileDataSource> editProfileDatasourceProvider;

  private final Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider;

  public PresenterModule_ProvidesEditProfilePresenterFactory(
      PresenterModule module,
      Provider<DataSource.GenderDataSource> genderDataSourceProvider,
      Provider<DataSource.EditProfileDataSource> editProfileDatasourceProvider,
      Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider) {
    // The asserts catch null arguments only when Java assertions are switched on. Otherwise a null
    // provider is stored without complaint.
    assert module != null;
    this.module = module;
    assert genderDataSourceProvider != null;
    this.genderDataSourceProvider = genderDataSourceProvider;
    assert editProfileDatasourceProvider != null;
    this.editProfileDatasourceProvider = editProfileDatasourceProvider;
    assert prefsDataSourceProvider != null;
    this.prefsDataSourceProvider = prefsDataSourceProvider;
  }

  @Override
  public EditProfileContract.Presenter get() {
    // Argument order matters: the gender source, then the edit-profile source, then the
    // preferences source, matching the module method. A null return raises a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideEditProfilePresenter(genderDataSourceProvider.get(), editProfileDatasourceProvider.get(), prefsDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EditProfileContract.Presenter> create(
      PresenterModule module,
      Provider<DataSource.GenderDataSource> genderDataSourceProvider,
      Provider<DataSource.EditProfileDataSource> editProfileDatasourceProvider,
      Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider) {
    return new PresenterModule_ProvidesEditProfilePresenterFactory(
        module, genderDataSourceProvider, editProfileDatasourceProvider, prefsDataSourceProvider);
  }
}
