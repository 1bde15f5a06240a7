/*
 * Creates EditProfileCameraContract.Presenter instances by feeding an EditProfileDataSource,
 * resolved on each call, into PresenterModule.provideEditProfileCameraPresenter. The static create
 * method is an alternative to the constructor and takes the same arguments.
 */
package br.com.normevia.ui;

import br.com.normevia.data.DataSource;
import br.com.normevia.ui.profile.edit.EditProfileCameraContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterModule_ProvidesEditProgileCameraPresenterFactory implements Factory<EditProfileCameraContract.Presenter> {
  private final PresenterModule module;

  private final Provider<DataSource.EditProfileDataSource> dataSourceProvider;

  public PresenterModule_ProvidesEditProgileCameraPresenterFactory(
      PresenterModule module, Provider<DataSource.EditProfileDataSource> dataSourceProvider) {
    // These asserts are ignored unless assertions are enabled, so a null module or provider would
    // only fail inside get().
    assert module != null;
    this.module = module;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public EditProfileCameraContract.Presenter get() {
    // A null result from the module is turned into an exception rather than returned.
    return Preconditions.checkNotNull(
        module.provideEditProfileCameraPresenter(dataSourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EditProfileCameraContract.Presenter> create(
      PresenterModule module, Provider<DataSource.EditProfileDataSource> dataSourceProvider) {
    return new PresenterModule_ProvidesEditProgileCameraPresenterFactory(module, dataSourceProvider);
  }
}
