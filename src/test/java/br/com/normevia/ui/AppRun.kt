/*
 * Sets up every UI test in this package and gives them shared helpers. Before each test it starts
 * a BackendServer, points the app at it through a system property, and registers and logs in one
 * user over HTTP. It then writes that session into the app's shared preferences, so the login
 * screen can move straight on. Tests seed and read server state through call and json, and drive
 * screens through Robolectric. await pumps the main looper while background Rx work finishes.
 * started, next and nextForResult follow the intents an activity fired, so a screen must already
 * have started its successor when they are called.
 */
package br.com.normevia.ui

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import br.com.normevia.ui.dashboard.DashboardActivity
import br.com.normevia.ui.login.LoginActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import rx.plugins.RxJavaPlugins
import java.time.Duration

/**
 * The app run for one job: the backend stand-in in this process, a user who logged in (the
 * session stored as the login job stores it), and helpers to drive the screens from the app's start.
 */
abstract class AppRun {
    /**
     * Set in startBackendAndLogIn; any helper that touches it before that runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var server: BackendServer
    /**
     * The parsed login response: call reads its token for every request, and userId and patientId
     * read their ids from it.
     */
    lateinit var user: JsonObject
    private val http = OkHttpClient()
    /**
     * Read from Robolectric on every access, so it is always the application of the running test.
     */
    val app get() = RuntimeEnvironment.getApplication()
    val userId get() = user["userId"].asString
    val patientId get() = user["patientId"].asString

    @Before
    fun startBackendAndLogIn() {
        // The base URL is always read back from the server through baseUrl() rather than built
        // from a fixed port.
        server = BackendServer.start(0)
        // Set here, before startApp builds any screen, so every screen in the test is created
        // after the address is in place.
        System.setProperty("normevia.api.url", server.baseUrl())
        // user is not yet initialised here, so call sends "Bearer " with no token for both the
        // registration and the login request.
        call("POST", "User", """{"email":"ana@example.com","password":"secret1","name":"Ana Souza","phoneNumber":"11 98888-7777"}""")
        user = JsonParser().parse(call("POST", "User/login", """{"username":"ana@example.com","password":"secret1"}""")).asJsonObject
        // commit() writes synchronously, so the session, token and id are stored before
        // LoginActivity is built in startApp.
        prefs().edit().putString("USER", user.toString()).putString("AUTH_TOKEN", user["token"].asString)
                .putString("USER_ID", userId).commit()
        // Granted up front so screens don't stop at a permission prompt; a test can still withdraw
        // one, as the manual-entry test does with the camera.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
        // Robolectric plays no audio: the alarm sound is taken as a 3 s clip.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
    }

    @After
    fun stopBackend() {
        // runCatching because some tests stop the server themselves to check offline behaviour,
        // and a second stop must not hide the test's own result.
        runCatching { server.stop() }
        // The app registers its Rx error handler on each start; a JVM-wide registration allows one.
        RxJavaPlugins.getInstance().reset()
    }

    /**
     * Same file name and mode as the session written in startBackendAndLogIn, so tests read and
     * write the very store the screens use.
     */
    fun prefs() = app.getSharedPreferences("prefs", Context.MODE_PRIVATE)

    /**
     * Returns the raw response body for any status code, since no status check is made. A null
     * body builds a request without one, which OkHttp requires for GET and rejects for POST.
     */
    fun call(method: String, path: String, body: String? = null): String {
        val request = Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer " +
                (if (::user.isInitialized) user["token"].asString else ""))
        request.method(method, body?.let { RequestBody.create(MediaType.parse("application/json"), it) })
        return http.newCall(request.build()).execute().body()!!.string()
    }

    /**
     * Parses with Gson's JsonParser, so a body that is not JSON throws here.
     */
    fun json(method: String, path: String, body: String? = null) = JsonParser().parse(call(method, path, body))

    /** The user's measurement types on the server, as the type picker would post them. */
    fun chooseTypes(vararg typeIds: Int): JsonArray {
        // Posts a JSON array, e.g. typeIds 1, 2 give
        // [{"measurementTypeId":1},{"measurementTypeId":2}], then returns the list the server
        // holds afterwards.
        call("POST", "UserMeasurementType/User/$userId", typeIds.joinToString(",", "[", "]") { """{"measurementTypeId":$it}""" })
        return json("GET", "UserMeasurementType/User/$userId").asJsonArray
    }

    /**
     * first() throws NoSuchElementException if the user has no such type, so chooseTypes must run
     * before this and before pairedDevice.
     */
    fun userMeasurementTypeId(typeId: Int) = json("GET", "UserMeasurementType/User/$userId").asJsonArray
            .map { it.asJsonObject }.first { it["measurementTypeId"].asInt == typeId }["userMeasurementTypeId"].asString

    /** A device the user paired earlier for the type, as the app posts it (POST Device). */
    fun pairedDevice(typeId: Int, address: String, model: String) = call("POST", "Device",
            """{"userMeasurementTypeId":"${userMeasurementTypeId(typeId)}","macAddress":"$address","model":"$model","appCode":$typeId,"deviceType":1,"activated":true}""").trim('"')

    /** The patient's measurements of a type on the server. */
    fun measurementsOnServer(typeId: Int) = json("GET", "Measurement/Patient/$patientId/Type/$typeId").asJsonArray.map { it.asJsonObject }

    /** The values of a measurement as the server keeps them: part id to value. */
    fun values(measurement: JsonObject) = measurement["measurementValues"].asJsonArray.map { it.asJsonObject }
            .associate { it["measurementPartsId"].asInt to it["value"].asDouble }

    /**
     * Tests switch the adapter off before opening a screen so the app asks to enable it, then
     * switch it on to answer that request.
     */
    fun bluetooth(on: Boolean) = shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on)

    /** From the app's start (login screen, stored session) to the dashboard. */
    fun startApp(onBoarded: Boolean = true): DashboardActivity {
        // With false, the flag is not written: the dashboard then starts the type picker by
        // itself.
        if (onBoarded) prefs().edit().putBoolean("ON_BOARDING", true).commit()
        // With a stored session the login screen moves on to the dashboard; next() builds the
        // dashboard from the intent the login screen started.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        return next(login, DashboardActivity::class.java)
    }

    /** Runs the main looper, its clock moving 50 ms a turn, while Rx io threads work, until [done]. */
    fun await(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
        // A real-time deadline, because the looper clock is advanced by hand. The default of 20
        // 000 ms allows about 20 s of wall time, however many turns that takes.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Each turn moves the looper's clock 50 ms and runs what is due, including results
            // posted back from io threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            // Gives background threads real time to progress between turns.
            Thread.sleep(10)
        }
        // fail throws, so falling out of the loop always ends the test.
        fail("Timed out waiting for: $what")
    }

    /** The intent [from] started for [cls] (others it started before are skipped). */
    fun started(from: Activity, cls: Class<*>): Intent {
        // nextStartedActivity removes each intent from the shadow's queue, so skipped intents are
        // gone for later calls too.
        var intent: Intent? = shadowOf(from).nextStartedActivity
        while (intent != null && intent.component?.className != cls.name) intent = shadowOf(from).nextStartedActivity
        // Fails if the queue runs out before an intent for cls is found.
        assertNotNull("${from.javaClass.simpleName} did not start ${cls.simpleName}", intent)
        return intent!!
    }

    /** The activity that [from] started, built and shown. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T =
            Robolectric.buildActivity(cls, started(from, cls)).setup().get()

    fun <T : Activity> nextForResult(from: Activity, cls: Class<T>): Pair<Intent, T> {
        val intent = started(from, cls)
        // The intent is returned too, so the test can hand it back to the caller's receiveResult
        // along with the result.
        return intent to Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The latest dialog's button (DialogInterface.BUTTON_POSITIVE, ...). */
    fun clickDialog(which: Int) {
        // The most recently shown dialog; null, or a dialog that is not an alert, falls through to
        // fail.
        val dialog = ShadowDialog.getLatestDialog()
        when (dialog) {
            is android.support.v7.app.AlertDialog -> dialog.getButton(which).performClick()
            is android.app.AlertDialog -> dialog.getButton(which).performClick()
            else -> fail("No alert dialog: $dialog")
        }
        // Runs what the button click posted before the test goes on checking.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Texts of all TextViews under [view], in layout order. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The RecyclerView's rows as laid out on screen. */
    fun rows(list: RecyclerView): List<View> {
        // A fixed 1080 × 4000 layout pass makes the RecyclerView create and bind its child views;
        // without it childCount stays 0. Only rows that fit in 4000 px are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Null when no dialog has been shown.
     */
    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    /**
     * started has already matched the class name, so the assertion only fails through the
     * assertNotNull inside started.
     */
    fun assertStarted(from: Activity, cls: Class<*>) = assertEquals(cls.name, started(from, cls).component?.className)
}
