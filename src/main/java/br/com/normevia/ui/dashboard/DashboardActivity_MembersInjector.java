package br.com.normevia.ui.dashboard;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Gives the dashboard activity its presenter by calling the stored provider once per injectMembers
 * call, so repeated injection may replace the field with another object if the provider is
 * unscoped.
 */
public final class DashboardActivity_MembersInjector implements MembersInjector<DashboardActivity> {
  private final Provider<DashboardContract.Presenter> presenterProvider;

  public DashboardActivity_MembersInjector(Provider<DashboardContract.Presenter> presenterProvider) {  
    // An assert, not an explicit check, so it does nothing unless assertions are switched on for
    // the JVM.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DashboardActivity> create(Provider<DashboardContract.Presenter> presenterProvider) {  
    return new DashboardActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DashboardActivity instance) {  
    // Rejects a null activity explicitly, before any presenter is requested from the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
