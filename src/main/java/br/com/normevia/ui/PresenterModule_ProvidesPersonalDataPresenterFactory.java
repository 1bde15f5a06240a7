/*
 * Produces the personal-data presenter by combining a preferences data source and a gender data
 * source through PresenterModule.providePersonalDataPresenter, fetching each from its provider at
 * call time. get simply delegates to createPresenter, so both paths behave the same and both throw
 * on a null presenter.
 */
package br.com.normevia.ui;

import br.com.normevia.data.DataSource;
import br.com.normevia.ui.profile.personal.PersonalDataContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidesPersonalDataPresenterFactory implements Factory<PersonalDataContract.Presenter> {
  private final PresenterModule module;
  private final Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider;
  private final Provider<DataSource.GenderDataSource> genderDataSourceProvider;

  @Override
  public PersonalDataContract.Presenter get() {
    return createPresenter();
  }

  /**
   * Both providers must be non-null. The asserts enforce this only when assertions are enabled.
   */
  public PresenterModule_ProvidesPersonalDataPresenterFactory(
      PresenterModule module, 
      Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider, 
      Provider<DataSource.GenderDataSource> genderDataSourceProvider) {  
    assert module != null;
    this.module = module;
    assert prefsDataSourceProvider != null;
    this.prefsDataSourceProvider = prefsDataSourceProvider;
    assert genderDataSourceProvider != null;
    this.genderDataSourceProvider = genderDataSourceProvider;
  }

  /**
   * Preferences are read before gender on each call, and a null presenter leads to a
   * NullPointerException with the message shown.
   */
  public PersonalDataContract.Presenter createPresenter() {    
    return Preconditions.checkNotNull(
        module.providePersonalDataPresenter(prefsDataSourceProvider.get(), genderDataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersonalDataContract.Presenter> create(PresenterModule module, Provider<DataSource.SharedPreferencesDataSource> prefsDataSourceProvider, Provider<DataSource.GenderDataSource> genderDataSourceProvider) {  
    return new PresenterModule_ProvidesPersonalDataPresenterFactory(module, prefsDataSourceProvider, genderDataSourceProvider);
  }
}
