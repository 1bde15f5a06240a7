/*
 * Connects the remote AppApi with the local stores, meaning the DBFlow-backed local data sources
 * and shared preferences, through one repository class per data source interface. The measurement
 * and device repositories do most of the work. They push locally stored records to the server and
 * then update or delete the local copies, and they cache remote reads locally so they can answer
 * from the local store when a request fails. getMeasurementsByDevices copies a deviceId from the
 * devices it is given, and DeviceRepository fills that id in after addDevice succeeds. The login,
 * profile and gender repositories mostly forward calls to AppApi unchanged.
 */
package br.com.normevia.data

import br.com.normevia.AppLog
import br.com.normevia.data.DataSource.DeviceDataSource
import br.com.normevia.data.DataSource.EditProfileDataSource
import br.com.normevia.data.DataSource.GenderDataSource
import br.com.normevia.data.DataSource.LoginDataSource
import br.com.normevia.data.DataSource.MeasurementsDataSource
import br.com.normevia.data.DataSource.SharedPreferencesDataSource
import br.com.normevia.data.DataSource.SharedPreferencesDataSource.Key
import br.com.normevia.data.local.LocalDeviceDataSource
import br.com.normevia.data.local.LocalMeasurementsDataSource
import br.com.normevia.data.remote.AppApi
import br.com.normevia.data.remote.model.AcceptanceTermsEnum
import br.com.normevia.data.remote.model.AcceptanceTermsModel
import br.com.normevia.data.remote.model.AuthRequest
import br.com.normevia.data.remote.model.ChangePasswordDTO
import br.com.normevia.data.remote.model.Device
import br.com.normevia.data.remote.model.Gender
import br.com.normevia.data.remote.model.Measurement
import br.com.normevia.data.remote.model.MeasurementType
import br.com.normevia.data.remote.model.MeasurementValue
import br.com.normevia.data.remote.model.SessionRequest
import br.com.normevia.data.remote.model.User
import br.com.normevia.data.remote.model.UserMeasurementType
import br.com.normevia.data.remote.model.response.DeleteDeviceResponse
import br.com.normevia.data.remote.model.response.PhotoResponse

import com.google.gson.Gson
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.Delete

import java.io.File
import java.net.URLConnection

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import rx.Observable
import rx.lang.kotlin.onError

/** Implementations of the DataSource interfaces. */
interface Repository {

    /**
     * Works on measurements by combining the server API with the local measurement store.
     */
    class MeasurementsRepository(
            private val appApi: AppApi,
            private val localMeasurementsDataSource: LocalMeasurementsDataSource,
            private val loginDataSource: LoginDataSource) : MeasurementsDataSource {

        /** Sends every locally stored measurement to the server and removes it locally once saved. */
        override fun getMeasurementsByDevices(devices: List<Device>?): Observable<List<Measurement>> {
            // The result of this method is this local list, emitted at once. The uploads started
            // below are not awaited, and a null list gives a single null emission with no uploads.
            val localMeasurements = localMeasurementsDataSource.getMeasurements()
            var localUserMeasurementTypes = localMeasurementsDataSource.getUserMeasurementTypes()

            // Shared by every iteration and overwritten inside each subscribe, so it only holds
            // the match for the measurement currently being handled.
            var matchingTypes: List<UserMeasurementType> = listOf()

            localMeasurements?.forEach { measurement ->
                var matchingDevices: List<Device> = listOf()
                // Each measurement subscribes to the same user-measurement-types observable, and
                // every emission repeats the matching and the upload for that measurement.
                localUserMeasurementTypes.subscribe { userMeasurementTypes ->
                    matchingTypes = userMeasurementTypes.filter { userMeasurementType -> userMeasurementType.measurementTypeId == measurement.measurementTypeId }.toMutableList()

                    // A device is looked up only for automatic measurements, and only through the
                    // first matching type. For example, measurement type 3 with user types
                    // [{userMeasurementTypeId "a", measurementTypeId 3}] and devices
                    // [{userMeasurementTypeId "a", deviceId "d1"}] gives deviceId "d1".
                    if (measurement.hasAutomaticMeasurement() && matchingTypes.isNotEmpty()) {
                        matchingDevices = (devices?.filter { device -> matchingTypes.first().userMeasurementTypeId == device.userMeasurementTypeId }?.toMutableList())
                                ?: mutableListOf()
                    }

                    // When no device matches, the measurement keeps whatever deviceId it already
                    // had.
                    if (matchingDevices.isNotEmpty()) {
                        measurement.deviceId = matchingDevices.first().deviceId
                    }

                    // The upload payload carries the values under measurementValues, so they are
                    // copied there before sending.
                    measurement.measurementValues = measurement.values

                    // If the save fails, the error is only logged and the local copy stays, so a
                    // later call sends it again.
                    appApi.saveMeasurement(measurement).subscribe({ uuid ->
                        measurement.uuid = uuid

                        if (!measurement.localPhoto.isNullOrEmpty()) {
                            // The property cannot be smart-cast after the null check, so the elvis
                            // is needed. If it is null here, the whole subscribe block returns and
                            // the local delete below does not run. A failed upload answers an
                            // empty PhotoResponse; the local copy and its photo are then kept.
                            if (uploadPhoto(uuid, measurement.localPhoto ?: return@subscribe).toBlocking().first() == PhotoResponse()) return@subscribe
                        }

                        // The local copy is removed only after the server has answered with a
                        // uuid and, when there is one, has taken the photo.
                        localMeasurementsDataSource.deleteMeasurement(measurement)
                    }, { AppLog.error(it) })
                }
            }


            return Observable.just(localMeasurements)
        }

        /**
         * Builds a multipart part named "manual_measurement" followed by the uuid, so uuid "abc"
         * gives "manual_measurementabc". The MIME type is guessed from the file name alone. A
         * failure is printed and turned into an empty PhotoResponse, which
         * getMeasurementsByDevices compares against to tell a failed upload.
         */
        override fun uploadPhoto(uuid: String, localPhoto: String): Observable<PhotoResponse> {
            val file = File(localPhoto)
            val mimeType = URLConnection.guessContentTypeFromName(localPhoto)
            val requestFile = RequestBody.create(MediaType.parse(mimeType), file)
            val body = MultipartBody.Part.createFormData("manual_measurement$uuid", file.name, requestFile)
            return appApi.saveMeasurementPhoto(uuid, body)
                    .onError { it.printStackTrace() }
                    .onErrorReturn { _ -> PhotoResponse() }
        }

        /** Caches the remote measurements locally and answers with the local copy, also when the request fails. */
        override fun getMeasurements(patientId: String, measurementTypeId: Int): Observable<List<Measurement>> {
            // Inside map, the outer it is the remote list. Each remote measurement is saved
            // locally, and when the local id is positive its values get a back-reference to the
            // measurement and are passed to syncMeasurementValues.
            return appApi.getMeasurementsByPatientAndType(patientId, measurementTypeId)
                    .map {
                        it.forEach {
                            localMeasurementsDataSource.saveMeasurement(it).subscribe { id ->
                                if (id > 0) {
                                    it.id = id
                                    it.measurementValues?.map { measurementValue ->
                                        measurementValue.measurement = it
                                        measurementValue
                                    }?.toMutableList()?.let {
                                        syncMeasurementValues(it)
                                    }
                                }
                            }
                        }
                        // Success and failure both emit the local query for this patient and type,
                        // not the remote list itself.
                        localMeasurementsDataSource.getMeasurementsByPatientAndType(patientId, measurementTypeId)
                    }
                    .onErrorReturn {
                        localMeasurementsDataSource.getMeasurementsByPatientAndType(patientId, measurementTypeId)
                    }
        }

        override fun syncMeasurementValues(measurementValues: List<MeasurementValue>): Observable<List<MeasurementValue>> {
            return localMeasurementsDataSource.saveMeasurementValues(measurementValues)
        }

        /**
         * Saves locally first, then sends to the server. Any error in either step emits an empty
         * string instead of a uuid.
         */
        override fun saveMeasurement(measurement: Measurement): Observable<String> {
            return localMeasurementsDataSource.saveMeasurement(measurement)
                    .flatMap { appApi.saveMeasurement(measurement) }
                    .onErrorReturn {
                        appApi.saveMeasurement(measurement)
                        ""
                    }
        }

        /**
         * Each remote emission clears the whole local UserMeasurementType table and saves the
         * received items through the DBFlow model adapter. The list is passed on unchanged. On a
         * request error nothing is deleted, so the local table keeps its old rows.
         */
        override fun getUserMeasurementTypes(userId: String): Observable<List<UserMeasurementType>> {
            return appApi.getUserMeasurementTypesFrom(userId).doOnNext {
                Delete.table(UserMeasurementType::class.java)
                it.forEach {
                    FlowManager.getModelAdapter(UserMeasurementType::class.java).save(it)
                }
            }
        }

        /**
         * Forwards straight to the API with no local copy.
         */
        override fun saveMeasurementTypes(userId: String, measurementTypes: List<MeasurementType>): Observable<Void> {
            return appApi.attachMeasurementTypeTo(userId, measurementTypes)
        }
    }

    /**
     * Reads the current user and the auth token from shared preferences. Every other call goes to
     * AppApi.
     */
    class LoginRepository(
            private val appApi: AppApi,
            private val sharedPrefs: SharedPreferencesDataSource
    ) : LoginDataSource {

        override fun getCurrentUser(): User {
            // The user is stored as JSON under Key.USER and rebuilt with Gson on each call.
            return Gson().fromJson(sharedPrefs.getString(Key.USER), User::class.java)
        }

        override fun getAuthToken(): String {
            return sharedPrefs.getString(Key.AUTH_TOKEN)
        }

        override fun requestToken(sessionRequest: SessionRequest): Observable<Void> {
            return appApi.getToken(sessionRequest)
        }

        override fun validateToken(sessionRequest: SessionRequest): Observable<User> {
            // Sends a fresh SessionRequest that carries only the phone and the token from the
            // given request.
            return appApi.getSession(SessionRequest(sessionRequest.phone, sessionRequest.token))
        }

        override fun registerUser(user: User): Observable<String> {
            return appApi.newUser(user)
        }

        override fun login(authRequest: AuthRequest): Observable<User> {
            return appApi.authUser(authRequest)
        }

        override fun recoverPassword(user: User): Observable<Void> {
            return appApi.passwordRecovery(user)
        }

        override fun getTerms(type: AcceptanceTermsEnum): Observable<AcceptanceTermsModel> {
            // The enum's description, not its name, is what the server receives as the terms type.
            return appApi.getTerms(type.description)
        }
    }

    /**
     * Profile operations forwarded one to one to AppApi, without any local caching.
     */
    class EditProfileRepository(
            private val appApi: AppApi
    ) : EditProfileDataSource {
        override fun uploadProfilePhoto(userId: String, body: MultipartBody.Part): Observable<PhotoResponse> {
            return appApi.saveUserPhoto(userId, body)
        }

        override fun changePassword(changePasswordDTO: ChangePasswordDTO): Observable<Void> {
            return appApi.updatePassword(changePasswordDTO)
        }

        override fun getUserProfile(userId: String): Observable<User> {
            return appApi.getUserData(userId)
        }

        override fun updateProfile(userId: String, user: User): Observable<Void> {
            return appApi.updateUser(userId, user)
        }
    }

    /**
     * Keeps devices in sync between the local store and the server.
     */
    class DeviceRepository(private val appApi: AppApi,
                           private val localDataSource: LocalDeviceDataSource) : DeviceDataSource {

        /** Sends every local device bound to a user measurement type to the server. */
        override fun getDevicesForMeasurementTypes(userMeasurementTypes: List<UserMeasurementType>?): Observable<List<Device>> {
            // This local list is returned at once and unchanged, and the server calls below are
            // not awaited.
            val allDevices = localDataSource.getDevices()

            // Devices whose userMeasurementTypeId is null or empty are never sent. Every call
            // resends all the bound devices.
            allDevices.filter {
                !(it.userMeasurementTypeId.isNullOrEmpty())
            }.map { device ->
                appApi.addDevice(device).subscribe({
                    // The server's answer becomes the deviceId and the device is saved again.
                    // Errors are ignored, and the device keeps its previous id.
                    device.deviceId = it
                    device.save()
                }, {})
            }

            return Observable.just(allDevices)
        }

        override fun deleteDevice(device: Device, userId: String?): Observable<DeleteDeviceResponse> {
            // Null ids are sent as empty strings. The local copy is deleted whether the server
            // call succeeds or fails, and on failure the stream emits the result of the local
            // delete.
            return appApi.deleteDevice(device.deviceId ?: "", userId ?: "").doOnNext {
                localDataSource.deleteDevice(device)
            }.onErrorReturn {
                localDataSource.deleteDevice(device)
            }
        }

        override fun getDeviceForMeasurementType(userMeasurementType: UserMeasurementType): Observable<Device> {
            // The remote device is tagged with the type's ids before it is saved locally. On
            // error, the device is looked up locally by the same userMeasurementTypeId, so the
            // stored tag lets that lookup find it.
            return appApi.getDeviceByType(userMeasurementType.userMeasurementTypeId.orEmpty())
                    .doOnNext {
                        it.userMeasurementTypeId = userMeasurementType.userMeasurementTypeId
                        it.measurementTypeId = userMeasurementType.measurementTypeId
                        localDataSource.saveDevice(it)
                    }
                    .onErrorReturn {
                        localDataSource.getDeviceByUserMeasurementTypeId(userMeasurementType.userMeasurementTypeId.orEmpty())
                    }
        }

        override fun saveDevice(device: Device): Observable<Device> {
            // On success the server's id is set before the local save. On failure the device is
            // still saved locally, but without a server id.
            return appApi.addDevice(device).flatMap {
                device.deviceId = it
                Observable.just(localDataSource.saveDevice(device))
            }.onErrorReturn { localDataSource.saveDevice(device) }
        }
    }

    /**
     * Genders come straight from the API and are not cached.
     */
    class GenderRepository(
            private val appApi: AppApi
    ) : GenderDataSource {

        override fun getGenders(): Observable<List<Gender>> {
            return appApi.getGenders()
        }
    }
}
