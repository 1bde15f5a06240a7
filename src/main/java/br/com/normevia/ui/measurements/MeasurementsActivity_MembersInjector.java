/*
 * Dagger members injector for MeasurementsActivity: create wraps two providers, and injectMembers
 * writes the activity's presenter and sharedPrefs fields from them, presenter first. The fields
 * are assigned directly, so they cannot be private, and both stay unset until injectMembers runs
 * on the activity.
 */
package br.com.normevia.ui.measurements;

import br.com.normevia.data.DataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeasurementsActivity_MembersInjector implements MembersInjector<MeasurementsActivity> {
  private final Provider<MeasurementsContract.Presenter> presenterProvider;

  private final Provider<DataSource.SharedPreferencesDataSource> sharedPrefsProvider;

  public MeasurementsActivity_MembersInjector(
      Provider<MeasurementsContract.Presenter> presenterProvider,
      Provider<DataSource.SharedPreferencesDataSource> sharedPrefsProvider) {
    // These asserts run only with assertions enabled; without them a null provider is stored and
    // fails at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert sharedPrefsProvider != null;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  public static MembersInjector<MeasurementsActivity> create(
      Provider<MeasurementsContract.Presenter> presenterProvider,
      Provider<DataSource.SharedPreferencesDataSource> sharedPrefsProvider) {
    return new MeasurementsActivity_MembersInjector(presenterProvider, sharedPrefsProvider);
  }

  @Override
  public void injectMembers(MeasurementsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.sharedPrefs = sharedPrefsProvider.get();
  }
}
