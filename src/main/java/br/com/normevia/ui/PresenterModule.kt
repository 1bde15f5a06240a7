/*
 * Supplies each screen's presenter to Dagger from the single BaseView passed to the constructor.
 * Every provider checks that view against the screen's View contract. On a match, Kotlin
 * smart-casts the view and the presenter is built from it plus whatever data sources, helpers or
 * Context the graph injects as parameters. On a mismatch the provider throws AssertionError, so
 * the error shows up when a component asks for a presenter whose contract the stored view does not
 * implement. A screen must therefore build this module with a view that implements the contract it
 * will request.
 */
package br.com.normevia.ui

import android.content.Context
import br.com.normevia.data.DataSource
import br.com.normevia.data.local.LocalAlertDataSource
import br.com.normevia.data.local.LocalDeviceDataSource
import br.com.normevia.data.local.LocalMeasurementsDataSource
import br.com.normevia.ui.addalerts.AddAlertContract
import br.com.normevia.ui.addalerts.AddAlertPresenter
import br.com.normevia.ui.confirmation.ConfirmationContract
import br.com.normevia.ui.confirmation.ConfirmationPresenter
import br.com.normevia.ui.dashboard.DashboardContract
import br.com.normevia.ui.dashboard.DashboardPresenter
import br.com.normevia.ui.listalerts.ListAlertsContract
import br.com.normevia.ui.listalerts.ListAlertsPresenter
import br.com.normevia.ui.login.LoginContract
import br.com.normevia.ui.login.LoginPresenter
import br.com.normevia.ui.login.corporate.LoginCorporateContract
import br.com.normevia.ui.login.corporate.LoginCorporatePresenter
import br.com.normevia.ui.login.passwdrecover.PasswordRecoverContract
import br.com.normevia.ui.login.passwdrecover.PasswordRecoverPresenter
import br.com.normevia.ui.login.token.LoginCorporateTokenContract
import br.com.normevia.ui.login.token.LoginCorporateTokenPresenter
import br.com.normevia.ui.measurements.MeasurementsContract
import br.com.normevia.ui.measurements.MeasurementsPresenter
import br.com.normevia.ui.measurements.automatic.AutomaticMeasurementsContract
import br.com.normevia.ui.measurements.automatic.AutomaticMeasurementsPresenter
import br.com.normevia.ui.measurements.automatic.ManualMeasurementsCameraPresenter
import br.com.normevia.ui.measurements.automatic.ManualMeasurementsPresenter
import br.com.normevia.ui.measurements.manual.ManualMeasurementsCameraContract
import br.com.normevia.ui.measurements.manual.ManualMeasurementsContract
import br.com.normevia.ui.profile.ProfileContract
import br.com.normevia.ui.profile.ProfilePresenter
import br.com.normevia.ui.profile.edit.EditProfileCameraContract
import br.com.normevia.ui.profile.edit.EditProfileCameraPresenter
import br.com.normevia.ui.profile.edit.EditProfileContract
import br.com.normevia.ui.profile.edit.EditProfilePresenter
import br.com.normevia.ui.profile.personal.PersonalDataContract
import br.com.normevia.ui.profile.personal.PersonalDataPresenter
import br.com.normevia.ui.register.RegisterContract
import br.com.normevia.ui.register.RegisterPresenter
import br.com.normevia.ui.register.gender.GenderContract
import br.com.normevia.ui.register.gender.GenderPresenter
import br.com.normevia.ui.syncdevice.finddevice.BluetoothLeHelper
import br.com.normevia.ui.syncdevice.finddevice.FindDeviceContract
import br.com.normevia.ui.syncdevice.finddevice.FindDevicePresenter
import dagger.Module
import dagger.Provides

/**
 * The view is the module's only state and every provider shares it. It is captured once, so one
 * module instance serves exactly one view.
 */
@Module
open class PresenterModule(private val view: BaseView) {

    //region Presenters Module

    @Provides
    fun provideLoginPresenter(dataSource: DataSource.LoginDataSource,
                              prefsDataSource: DataSource.SharedPreferencesDataSource): LoginContract.Presenter {
        // The is-check both guards and casts. Because view is a private val, Kotlin can treat it
        // as LoginContract.View inside this branch without an explicit cast.
        if (view is LoginContract.View) {
            return LoginPresenter(view, dataSource, prefsDataSource)
        }
        // Reached when the view fails the check above, for example when a register screen's view
        // is asked for the login presenter. Every provider below ends with the same fallback.
        throw AssertionError("Wrong view for presenter")
    }

    @Provides
    fun provideLoginCorporatePresenter(dataSource: DataSource.LoginDataSource,
                                       prefsDataSource: DataSource.SharedPreferencesDataSource): LoginCorporateContract.Presenter {
        // Takes the same dependencies as the plain login provider but is matched against the
        // corporate contract. A view gets this presenter only if it implements
        // LoginCorporateContract.View.
        if (view is LoginCorporateContract.View) {
            return LoginCorporatePresenter(view, dataSource, prefsDataSource)
        }
        throw AssertionError("Wrong view for presenter")
    }

    @Provides
    fun provideLoginCorporateTokenPresenter(dataSource: DataSource.LoginDataSource,
                                            prefsDataSource: DataSource.SharedPreferencesDataSource): LoginCorporateTokenContract.Presenter {
        // The token screen also uses the login and preferences sources. The method has no scope
        // annotation, so Dagger calls it again and builds a new presenter for each request.
        if (view is LoginCorporateTokenContract.View) {
            return LoginCorporateTokenPresenter(view, dataSource, prefsDataSource)
        }
        throw AssertionError("Wrong view for presenter")
    }

    @Provides
    fun provideDashboardPresenter(dataSource: DataSource.MeasurementsDataSource,
                                  localMeasurementsDataSource: LocalMeasurementsDataSource,
                                  prefsDataSource: DataSource.SharedPreferencesDataSource,
                                  deviceDataSource: DataSource.DeviceDataSource,
                                  btHelper: BluetoothLeHelper): DashboardContract.Presenter {
        // Dashboard asks for both the MeasurementsDataSource interface and the concrete
        // LocalMeasurementsDataSource. The graph must therefore bind both types, as well as
        // DeviceDataSource and BluetoothLeHelper.
        if (view is DashboardContract.View) {
            return DashboardPresenter(view, dataSource, localMeasurementsDataSource,
                    prefsDataSource, deviceDataSource, btHelper)
        }
        throw AssertionError("Wrong view for presenter")
    }

    @Provides
    fun provideRegisterPresenter(dataSource: DataSource.LoginDataSource): RegisterContract.Presenter {
        // Registration needs only the login source, without the preferences source that the login
        // screens receive.
        if (view is RegisterContract.View) {
            return RegisterPresenter(view, dataSource)
        }
        throw AssertionError("Wrong view for presenter")
    }

    @Provides
    fun provideConfirmationPresenter(dataSource: DataSource.LoginDataSource,
                                     prefsDataSource: DataSource.SharedPreferencesDataSource): ConfirmationContract.Presenter {
        // Confirmation gets the preferences source alongside the login source, unlike register and
        // password recovery.
        if (view is ConfirmationContract.View) {
            return ConfirmationPresenter(view, dataSource, prefsDataSource)
        }
        throw AssertionError("Wrong view for presenter")
    }

    @Provides
    fun providePasswordRecoverPresenter(dataSource: DataSource.LoginDataSource): PasswordRecoverContract.Presenter {
        // Password recovery mirrors register: it receives the view plus the login source only.
        if (view is PasswordRecoverContract.View) {
            return PasswordRecoverPresenter(view, dataSource)
        }
        throw AssertionError("Wrong view for presenter")
    }

    @Provides
    fun provideGenderPresenter(dataSource: DataSource.GenderDataSource): GenderContract.Presenter {
        // The gender screen draws on GenderDataSource alone.
        if (view is GenderContract.View) {
            return GenderPresenter(view, dataSource)
        }
        throw AssertionError("Wrong view for presenter")
    }

    @Provides
    fun provideMeasurementsPresenter(prefsDataSource: DataSource.SharedPreferencesDataSource,
                                     localMeasurementsDataSource: LocalMeasurementsDataSource,
                                     dataSource: DataSource.MeasurementsDataSource): MeasurementsContract.Presenter {
        // Arguments follow the presenter's own order (remote source, local source, preferences),
        // not the order of this provider's parameters. Keep the positional order of the call in
        // step with the constructor when editing either side.
        if (view is MeasurementsContract.View) {
            return MeasurementsPresenter(view, dataSource, localMeasurementsDataSource, prefsDataSource)
        }
        throw AssertionError("Wrong view for presenter")
    }

    @Provides
    fun provideFindDevicePresenter(context: Context,
                                   dataSource: DataSource.DeviceDataSource): FindDeviceContract.Presenter {
        // Context comes from the graph, not from the view, so the component has to provide a
        // Context binding for this provider to resolve.
        if (view is FindDeviceContract.View) {
            return FindDevicePresenter(view, context, dataSource)
        }
        throw AssertionError("Wrong view for presenter")
    }

    @Provides
    fun provideAutomaticMeasurementsPresenter(context: Context,
                                              dataSource: DataSource.LoginDataSource,
                                              localMeasurementDatasource : LocalMeasurementsDataSource,
                                              measurementDataSource: DataSource.MeasurementsDataSource,
                                              deviceDataSource: DataSource.DeviceDataSource,
                                              localAlertDataSource: LocalAlertDataSource): AutomaticMeasurementsContract.Presenter {
        if (view is AutomaticMeasurementsContract.View) {
            // Seven arguments go in positionally. The local measurements source comes before the
            // login source here, although the provider's parameters list them the other way round.
            return AutomaticMeasurementsPresenter(view, context, localMeasurementDatasource,dataSource,measurementDataSource,deviceDataSource,localAlertDataSource)
        }
        throw AssertionError("Wrong view for presenter")
    }

    @Provides
    fun provideProfilePresenter(prefsDataSource: DataSource.SharedPreferencesDataSource,
                                genderDataSource: DataSource.GenderDataSource,
                                localMeasurementDatasource: LocalMeasurementsDataSource,
                                localDeviceDatasource: LocalDeviceDataSource,
                                localAlertDatasource: LocalAlertDataSource,
                                profileDataSource: DataSource.EditProfileDataSource): ProfileContract.Presenter {
        if (view is ProfileContract.View) {
            // The edit-profile source goes ahead of the three local sources in this call, which
            // again differs from the parameter order.
            return ProfilePresenter(view, prefsDataSource, genderDataSource, profileDataSource, localMeasurementDatasource, localDeviceDatasource, localAlertDatasource)
        }
        throw AssertionError("Wrong view for presenter")
    }

    @Provides
    fun providePersonalDataPresenter(prefsDataSource: DataSource.SharedPreferencesDataSource,
                                     genderDataSource: DataSource.GenderDataSource): PersonalDataContract.Presenter {
        if (view is PersonalDataContract.View) {
            // Personal data uses only the preferences and gender sources, with no edit-profile
            // source.
            return PersonalDataPresenter(view, prefsDataSource, genderDataSource)
        }
        throw AssertionError("Wrong view for presenter")
    }

    @Provides
    fun provideEditProfilePresenter(genderDataSource: DataSource.GenderDataSource,
                                    editProfileDatasource: DataSource.EditProfileDataSource,
                                    prefsDataSource: DataSource.SharedPreferencesDataSource): EditProfileContract.Presenter {
        if (view is EditProfileContract.View) {
            // Edit profile combines the gender source, the edit-profile source and preferences,
            // passed in the same order as the parameters.
            return EditProfilePresenter(view, genderDataSource, editProfileDatasource, prefsDataSource)
        }
        throw AssertionError("Wrong view for presenter")
    }

    @Provides
    fun provideManualMeasurementsPresenter(): ManualMeasurementsContract.Presenter {
        if (view is ManualMeasurementsContract.View) {
            // No data source is injected here; the presenter receives only the view.
            return ManualMeasurementsPresenter(view)
        }
        throw AssertionError("Wrong view for presenter")
    }

    @Provides
    fun provideManualMeasurementsCameraPresenter(btHelper: BluetoothLeHelper,
                                                 dataSource: DataSource.MeasurementsDataSource,
                                                 dataSourceLogin: DataSource.LoginDataSource,
                                                 dataSourceDevice: DataSource.DeviceDataSource): ManualMeasurementsCameraContract.Presenter {
        if (view is ManualMeasurementsCameraContract.View) {
            // The Bluetooth helper is the first parameter of this provider but the last
            // constructor argument.
            return ManualMeasurementsCameraPresenter(view, dataSource, dataSourceLogin, dataSourceDevice, btHelper)
        }
        throw AssertionError("Wrong view for presenter")
    }

    @Provides
    fun provideAddAlertPresenter(dataSource: LocalAlertDataSource): AddAlertContract.Presenter {
        // The alert presenters take the concrete LocalAlertDataSource rather than a DataSource
        // interface, so that class itself must be resolvable in the graph.
        if (view is AddAlertContract.View) {
            return AddAlertPresenter(view, dataSource)
        }
        throw AssertionError("Wrong view for presenter")
    }

    @Provides
    fun provideListAlertsPresenter(dataSource: LocalAlertDataSource): ListAlertsContract.Presenter {
        if (view is ListAlertsContract.View) {
            // Listing alerts uses the same local alert source type as adding them. Whether the two
            // screens share one instance depends on how the graph scopes that binding.
            return ListAlertsPresenter(view, dataSource)
        }
        throw AssertionError("Wrong view for presenter")
    }

    @Provides
    fun provideEditProfileCameraPresenter(dataSource: DataSource.EditProfileDataSource): EditProfileCameraContract.Presenter {
        if (view is EditProfileCameraContract.View) {
            // The camera step of profile editing needs only the view and the edit-profile source.
            return EditProfileCameraPresenter(view, dataSource)
        }
        throw AssertionError("Wrong view for presenter")
    }

    //endregion
}
