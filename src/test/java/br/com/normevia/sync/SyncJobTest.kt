/*
 * Checks that measurements saved while nothing listens on the API port stay in the local
 * Measurement table. It then checks that a connectivity broadcast starts SyncService, which
 * uploads them once a BackendServer is listening on that same port. The port is reserved at class
 * load and the API URL property is set before any test, so the app's client targets it from the
 * start. The test calls the service's data source directly, then polls the server over OkHttp
 * until the upload finishes. A second sync runs on the test thread to cover a reading of an
 * unpaired type and a photo upload the server refuses.
 */
package br.com.normevia.sync

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import backend.BackendServer
import br.com.normevia.AppApplication
import br.com.normevia.data.DataSource.SharedPreferencesDataSource.Key
import br.com.normevia.data.SharedPreferencesRepository
import br.com.normevia.data.local.LocalDeviceRepository
import br.com.normevia.data.remote.model.Device
import br.com.normevia.data.remote.model.Measurement
import br.com.normevia.data.remote.model.MeasurementValue
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.select
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.plugins.RxJavaHooks
import rx.plugins.RxJavaPlugins
import rx.schedulers.Schedulers
import java.io.File
import java.net.ServerSocket
import java.util.Date

/** Measurements saved while the backend is unreachable go up when the connection comes back. */
@RunWith(RobolectricTestRunner::class)
class SyncJobTest {

    companion object {
        /**
         * ServerSocket(0) gets a free port from the system, and use closes the socket at once so
         * BackendServer.start(port) can bind it later.
         */
        private val port = ServerSocket(0).use { it.localPort }

        @BeforeClass
        @JvmStatic
        fun pointTheAppAtTheStandIn() {
            // Set once for the class, before any application starts in it. Until the server is
            // started mid-test, calls to this URL find nothing listening.
            System.setProperty("normevia.api.url", "http://127.0.0.1:$port/api/")
        }
    }

    private val http = OkHttpClient()
    private var server: BackendServer? = null

    @After
    fun tearDown() {
        // Null-safe because the server is only created partway through the test.
        server?.stop()
        // The app registers its Rx error handler on each start; a JVM-wide registration allows one.
        RxJavaPlugins.getInstance().reset()
        // Also removes the IO-scheduler hook installed near the end of the test.
        RxJavaHooks.reset()
    }

    /**
     * Sends a GET, or a JSON POST when a body is given, with an optional bearer token. It returns
     * the response body whatever the status code.
     */
    private fun call(path: String, token: String? = null, body: String? = null): String {
        val request = Request.Builder().url("http://127.0.0.1:$port/api/$path")
        token?.let { request.header("Authorization", "Bearer $it") }
        body?.let { request.post(RequestBody.create(MediaType.parse("application/json"), it)) }
        return http.newCall(request.build()).execute().body()!!.string()
    }

    /**
     * A DBFlow query for every row of the local Measurement table, synced or not.
     */
    private fun localMeasurements() = (select from Measurement::class).queryList()

    @Test
    fun measurementsKeptOfflineReachTheServerOnceTheConnectionReturns() {
        val app = RuntimeEnvironment.getApplication() as AppApplication
        // Uses the service's own measurementDatasource, so the offline saves take the same path
        // the sync will later read from.
        val measurements = Robolectric.buildIntentService(SyncService::class.java).create().get().measurementDatasource

        // Backend down: each measurement stays local, without a server id.
        // Weight (type 1, part 1) and glucose (type 6, part 8).
        listOf(Triple(1, 1, 72.5), Triple(6, 8, 98.0)).forEachIndexed { i, (typeId, partId, value) ->
            val measurement = Measurement(measurementTypeId = typeId, measurementDate = Date(1_700_000_000_000 + i * 60_000L))
            assertEquals("", measurements.saveMeasurement(measurement).toBlocking().first())
            measurements.syncMeasurementValues(listOf(MeasurementValue(measurementTypePartsId = partId, value = value,
                    measurement = measurement))).toBlocking().first()
        }
        // Both readings are kept locally, and neither has a server uuid, which is what marks it as
        // still waiting for the sync.
        assertEquals(2, localMeasurements().size)
        assertTrue(localMeasurements().all { it.uuid.isNullOrEmpty() })

        // Backend up, a user logged in, and the connectivity broadcast arrives.
        server = BackendServer.start(port)
        // Registers a user, then logs in to get a bearer token for the sync and for the polling
        // below.
        call("User", body = """{"email":"ana@example.com","password":"secret1"}""")
        val user = JsonParser().parse(call("User/login", body = """{"username":"ana@example.com","password":"secret1"}""")) as JsonObject
        val token = user["token"].asString
        // The token is stored under AUTH_TOKEN, where the sync picks up the session.
        SharedPreferencesRepository(app).putString(Key.AUTH_TOKEN, token)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // The broadcast is delivered through the main looper, so idling it runs the receiver that
        // starts SyncService.
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedService returns the intent the receiver started. The service is then built
        // with that intent and handled on the test thread.
        val started = shadowOf(app).nextStartedService
        assertEquals(SyncService::class.java.name, started.component!!.className)
        Robolectric.buildIntentService(SyncService::class.java, started).create().handleIntent()

        // The upload runs on Rx io threads.
        var onServer = JsonArray()
        // Polls for up to ten seconds, until the server holds two measurements and the local table
        // is empty, because the upload finishes on io threads at its own pace.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && (onServer.size() < 2 || localMeasurements().isNotEmpty())) {
            Thread.sleep(100)
            onServer = JsonParser().parse(call("Measurement", token)).asJsonArray
        }
        // Each uploaded measurement must carry exactly one value. Compared as a set of type id and
        // value pairs, e.g. "1" to 72.5.
        assertEquals(setOf("1" to 72.5, "6" to 98.0), onServer.map { it.asJsonObject }.map {
            val value = it["measurementValues"].asJsonArray.single().asJsonObject
            it["measurementTypeId"].asString to value["value"].asDouble
        }.toSet())
        // Rows confirmed by the server are removed from the local table.
        assertEquals(0, localMeasurements().size)

        // A thermometer paired here with a reading of a type the user no longer has, and a weighing
        // whose photo the server can't take: both go up, and the weighing stays here with its photo.
        LocalDeviceRepository().saveDevice(Device(userMeasurementTypeId = "umt-2", measurementTypeId = 2, address = "00:11:22:33:44:55"))
        // A type-2 reading saved straight to the table, with no values, matching the device paired
        // on the line above.
        Measurement(measurementTypeId = 2, measurementDate = Date(1_700_000_120_000)).save()
        val photo = File(app.filesDir, "scale.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -39)) }.path
        Measurement(measurementTypeId = 1, measurementDate = Date(1_700_000_180_000), localPhoto = photo).save()
        // From here on the server refuses photo uploads.
        server!!.measurementPhotosFail = true
        // This sync runs on the test thread, so a crash in it fails the test.
        RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }
        Robolectric.buildIntentService(SyncService::class.java).create().handleIntent()
        // Four on the server: the two from the first sync plus the two saved since.
        assertEquals(4, JsonParser().parse(call("Measurement", token)).asJsonArray.size())
        // Only the weighing with the refused photo stays local, still pointing at its file.
        assertEquals(listOf(photo), localMeasurements().map { it.localPhoto })
    }
}
