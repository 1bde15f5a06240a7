/*
 * Dagger module binding each data-source interface to its repository, all as singletons, so every
 * consumer of an interface shares one instance. Remote repositories take AppApi from ApiModule and
 * the preferences store from ApplicationModule. MeasurementsRepository and DeviceRepository also
 * take their local counterparts, and MeasurementsRepository takes LoginDataSource as well, so
 * Dagger builds those dependencies first. The local repositories have no constructor arguments.
 */
package br.com.normevia.data

import br.com.normevia.data.DataSource.DeviceDataSource
import br.com.normevia.data.DataSource.EditProfileDataSource
import br.com.normevia.data.DataSource.GenderDataSource
import br.com.normevia.data.DataSource.LoginDataSource
import br.com.normevia.data.DataSource.MeasurementsDataSource
import br.com.normevia.data.DataSource.SharedPreferencesDataSource
import br.com.normevia.data.Repository.DeviceRepository
import br.com.normevia.data.Repository.EditProfileRepository
import br.com.normevia.data.Repository.GenderRepository
import br.com.normevia.data.Repository.LoginRepository
import br.com.normevia.data.Repository.MeasurementsRepository
import br.com.normevia.data.local.LocalAlertDataSource
import br.com.normevia.data.local.LocalAlertRepository
import br.com.normevia.data.local.LocalDeviceDataSource
import br.com.normevia.data.local.LocalDeviceRepository
import br.com.normevia.data.local.LocalMeasurementsDataSource
import br.com.normevia.data.local.LocalMeasurementsRepository
import br.com.normevia.data.remote.AppApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DataModule {

    @Singleton
    @Provides
    fun providesLoginDataSource(appApi: AppApi, sharedPrefs: SharedPreferencesDataSource): LoginDataSource {
        return LoginRepository(appApi, sharedPrefs)
    }

    @Singleton
    @Provides
    fun providesGenderDataSource(appApi: AppApi): GenderDataSource {
        return GenderRepository(appApi)
    }

    @Singleton
    @Provides
    fun providesMeasurementssDataSource(appApi: AppApi, localMeasurementsDataSource: LocalMeasurementsDataSource, loginDataSource: LoginDataSource) : MeasurementsDataSource {
        return MeasurementsRepository(appApi, localMeasurementsDataSource, loginDataSource)
    }

    @Singleton
    @Provides
    fun providesLocalMeasurementsDataSource() : LocalMeasurementsDataSource {
        return LocalMeasurementsRepository()
    }

    @Singleton
    @Provides
    fun providesEditProfileDataSource(appApi: AppApi) : EditProfileDataSource {
        return EditProfileRepository(appApi)
    }

    @Singleton
    @Provides
    fun providesDeviceDataSource(appApi: AppApi, localDataSource: LocalDeviceDataSource) : DeviceDataSource {
        return DeviceRepository(appApi, localDataSource)
    }

    @Singleton
    @Provides
    fun providesLocalDeviceDataSource() : LocalDeviceDataSource {
        return LocalDeviceRepository()
    }

    @Singleton
    @Provides
    fun providesAlertDataSource() : LocalAlertDataSource {
        return LocalAlertRepository()
    }

}
