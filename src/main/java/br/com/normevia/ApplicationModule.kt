/*
 * Dagger module that hands out application-wide singletons: the application itself as both Context
 * and AppApplication, the preferences store, a Bluetooth LE helper and two BehaviorSubjects.
 */
package br.com.normevia

import android.content.Context
import br.com.normevia.data.DataSource.SharedPreferencesDataSource
import br.com.normevia.data.SharedPreferencesRepository
import br.com.normevia.data.remote.model.User
import br.com.normevia.data.remote.model.UserMeasurementType
import br.com.normevia.ui.syncdevice.finddevice.BluetoothLeHelper
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import rx.subjects.BehaviorSubject
import rx.subjects.Subject

@Module
class ApplicationModule(private val application: AppApplication) {

    @Provides
    @Singleton
    fun provideContext(): Context {
        return application
    }

    @Provides
    @Singleton
    fun provideAppApplication(): AppApplication {
        return application
    }

    @Provides
    @Singleton
    fun provideSharedPreferencesDataSource(context: Context): SharedPreferencesDataSource {
        return SharedPreferencesRepository(context)
    }

    @Provides
    @Singleton
    fun provideUserSubject(): Subject<User, User> {
        return BehaviorSubject.create<User>()
    }

    @Provides
    @Singleton
    fun provideUserMeasurementTypeSubject(): Subject<UserMeasurementType, UserMeasurementType> {
        return BehaviorSubject.create<UserMeasurementType>()
    }

    @Provides
    @Singleton
    fun provideBluetoothLeHelper(context: Context): BluetoothLeHelper {
        return BluetoothLeHelper(context)
    }

}
