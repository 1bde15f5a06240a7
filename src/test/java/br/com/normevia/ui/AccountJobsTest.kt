/*
 * Drives the account flows from LoginActivity under Robolectric against one BackendServer shared
 * by the whole class. The flows are e-mail login, SMS-code login, password recovery, sign-up,
 * profile photo, profile edit, password change, logout, and the reaction to a 401. The server
 * starts lazily, and its "backend" logger feeds each request line into a synchronized list that
 * tests clear and then search. Users and sessions are made over raw HTTP. Activities started by
 * the app are read from the shadow application, then built with Robolectric to continue the flow.
 * waitFor polls a condition while idling the main looper, because server answers arrive on other
 * threads.
 */
package br.com.normevia.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.data.ApiModule
import br.com.normevia.data.DataSource.SharedPreferencesDataSource.Key
import br.com.normevia.data.SharedPreferencesRepository
import br.com.normevia.data.local.LocalAlertRepository
import br.com.normevia.data.local.model.Alert
import br.com.normevia.data.remote.model.User
import br.com.normevia.ui.confirmation.ConfirmationActivity
import br.com.normevia.ui.dashboard.DashboardActivity
import br.com.normevia.ui.login.LoginActivity
import br.com.normevia.ui.login.LoginHomeFragment
import br.com.normevia.ui.login.corporate.LoginCorporateFragment
import br.com.normevia.ui.login.passwdrecover.PasswordRecoverActivity
import br.com.normevia.ui.login.token.LoginCorporateTokenFragment
import br.com.normevia.ui.login.users.LoginFragment
import br.com.normevia.ui.profile.EditProfileActivity
import br.com.normevia.ui.profile.ProfileActivity
import br.com.normevia.ui.register.RegisterActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import montreal.databinding.FragmentHomeBinding
import android.databinding.DataBindingUtil
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import rx.plugins.RxJavaPlugins
import java.awt.image.BufferedImage
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import javax.imageio.ImageIO

/** The account jobs of issue 9, each from the launcher (LoginActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppApplication::class)
class AccountJobsTest {

    companion object {
        private val server: BackendServer by lazy {
            BackendServer.start(0).also {
                System.setProperty("normevia.api.url", it.baseUrl())
                System.setProperty("normevia.photo.url", it.baseUrl())
                // Each log record's message is kept as one request line. The photo test later
                // matches these lines by a method prefix and a "/Photo -> 200" suffix.
                Logger.getLogger("backend").addHandler(object : Handler() {
                    override fun publish(record: LogRecord) { requests += record.message }
                    override fun flush() {}
                    override fun close() {}
                })
            }
        }
        /**
         * Synchronized because records are published from the server's threads while the test
         * thread clears and reads the list.
         */
        private val requests: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())
    }

    /**
     * Getters, so each access uses the application of the test that is currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SharedPreferencesRepository(app)

    @Before
    fun pointAppAtBackend() {
        // The call exists only to trigger the lazy server start and its property setup.
        server.port()
    }

    @After
    fun tearDown() {
        // The app registers its Rx error handler on each start; a JVM-wide registration allows one.
        RxJavaPlugins.getInstance().reset()
    }

    // ---- helpers ------------------------------------------------------------------------------

    private fun waitFor(what: String, condition: () -> Boolean) {
        // A 15-second budget, measured in wall-clock time because the answers come from real
        // threads.
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            // The main looper is idled before each check, so UI updates posted by background
            // results are applied before the condition is read.
            ShadowLooper.idleMainLooper()
            if (condition()) return
            // When time runs out, check throws IllegalStateException with a message naming what
            // was awaited.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /**
     * Returns the status code and body. For codes of 400 and above the body is read from the error
     * stream, so a rejected login yields, for example, 400 together with the server's message.
     */
    private fun http(method: String, path: String, body: String? = null, token: String? = null): Pair<Int, String> {
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val code = c.responseCode
        // A null stream gives an empty body instead of an exception.
        return code to ((if (code < 400) c.inputStream else c.errorStream)?.bufferedReader()?.readText() ?: "")
    }

    private fun json(text: String) = Gson().fromJson(text, JsonObject::class.java)

    /**
     * The last eight digits of System.nanoTime(), which keeps e-mails and phone numbers distinct
     * between tests. For example, 123456789012 gives "56789012".
     */
    private fun unique() = System.nanoTime().toString().takeLast(8)

    /** A user on the server; returns its e-mail. */
    private fun newUser(phone: String = "(11) 9${unique()}", password: String = "senha123"): String {
        val email = "maria${unique()}@exemplo.com"
        // The registration's response is ignored. If it fails, that shows up later as a failed
        // login.
        http("POST", "User", """{"name":"Maria Souza","email":"$email","password":"$password",
            "phoneNumber":"$phone","birthDate":"1990-05-21T00:00:00.000","genderId":2}""")
        return email
    }

    private fun serverLogin(email: String, password: String) =
            http("POST", "User/login", """{"username":"$email","password":"$password"}""")

    /** Stores a session the way LoginPresenter does after POST User/login. */
    private fun storeSession(email: String, password: String = "senha123"): User {
        // The User is parsed with the Gson that ApiModule provides to the app, so its fields are
        // read the same way the app reads them.
        val user = ApiModule().providesGson().fromJson(serverLogin(email, password).second, User::class.java)
        // The user object, token and user id go under the same keys the app checks on start.
        prefs.putString(Key.USER, Gson().toJson(user))
        prefs.putString(Key.AUTH_TOKEN, user.token!!)
        prefs.putString(Key.USER_ID, user.userId!!)
        return user
    }

    /**
     * setup() takes the activity through create, start and resume, so a stored session has already
     * been acted on when this returns.
     */
    private fun startApp(): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent): T =
            Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /** The next activity started of the given class (other starts are passed over), or null. */
    private fun started(cls: Class<*>): Intent? =
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> shown(login: LoginActivity): T =
            login.supportFragmentManager.findFragmentById(R.id.fragment_container) as T

    private fun home(login: LoginActivity) =
            DataBindingUtil.getBinding<FragmentHomeBinding>(shown<LoginHomeFragment>(login).view!!)!!

    /**
     * Collects visible text depth-first. A hidden view hides its whole subtree, and EditText
     * counts as a TextView, so field contents appear too.
     */
    private fun texts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    private fun screen(activity: Activity) = texts(activity.window.decorView)

    /** Typing into a field focuses it first; Robolectric reports the focus only when told. */
    private fun type(activity: Activity, field: EditText, text: String) {
        field.requestFocus()
        shadowOf(activity).setCurrentFocus(field)
        field.setText(text)
    }

    /**
     * Depth-first in layout order, so first() in the sign-up test gets the top field of the
     * current step.
     */
    private fun editTexts(root: View): List<EditText> = when (root) {
        is EditText -> listOf(root)
        is ViewGroup -> (0 until root.childCount).flatMap { editTexts(root.getChildAt(it)) }
        else -> emptyList()
    }

    // ---- jobs ---------------------------------------------------------------------------------

    @Test
    fun emailLogin() {
        val email = newUser()
        val login = startApp()
        home(login).firstButton.performClick()
        ShadowLooper.idleMainLooper()
        val form = shown<LoginFragment>(login).binding

        // Submitting the empty form must trip the local e-mail check before anything is sent.
        form.firstButton.performClick()
        assertEquals(login.getString(R.string.err_invalid_email), form.usernameField.error.toString())

        form.usernameField.setText(email)
        type(login, form.passwordField, "errada1")
        form.firstButton.performClick()
        // The text awaited is the server's own message, shown unchanged.
        waitFor("the server's message") { "E-mail ou senha inválidos." in screen(login) }
        assertFalse(login.isFinishing)
        // A gateway's error page in place of the server's answer: the generic error.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS)
        // The next request gets a gateway error page instead of the server's JSON, and the app
        // must fall back to its generic processing error.
        server.failNextAtGateway()
        form.firstButton.performClick()
        waitFor("the generic error") { login.getString(R.string.err_data_processing) in screen(login) }

        form.passwordField.setText("senha123")
        form.firstButton.performClick()
        waitFor("the dashboard") { login.isFinishing }
        assertTrue(started(DashboardActivity::class.java) != null)
        assertEquals(email, Gson().fromJson(prefs.getString(Key.USER), User::class.java).email)
        // The stored token and user id must be accepted by the server.
        assertEquals(200, http("GET", "User/${prefs.getString(Key.USER_ID)}", token = prefs.getString(Key.AUTH_TOKEN)).first)
    }

    @Test
    fun smsCodeLogin() {
        val phone = "(21) 9${unique()}"
        newUser(phone)
        val login = startApp()
        home(login).secondButton.performClick()
        ShadowLooper.idleMainLooper()
        val phoneForm = shown<LoginCorporateFragment>(login).binding
        // The field gets only the digits, e.g. "(21) 912345678" becomes "21912345678".
        phoneForm.phoneField.setText(phone.filter { it.isDigit() })
        phoneForm.button.performClick()
        waitFor("the code screen") { shown<Fragment>(login) is LoginCorporateTokenFragment }
        val codeForm = shown<LoginCorporateTokenFragment>(login).binding

        // The code is read from the server's SMS gateway record for this phone.
        val code = server.smsGateway().lastCodeFor(phone)!!
        // Picks a six-digit value that is certain to differ from the real code.
        codeForm.tokenField.setText(if (code == "111111") "222222" else "111111")
        codeForm.firstButton.performClick()
        // Checked right after the click, before any answer can have been applied.
        assertEquals(View.VISIBLE, codeForm.progressBar.visibility)
        waitFor("the wrong-code message") { codeForm.tokenField.error?.toString() == "Código inválido" }
        // The short sleep and extra idle give a late success a chance to arrive, so the asserts
        // below do not pass merely by being early.
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertFalse(login.isFinishing)
        assertEquals(null, started(DashboardActivity::class.java))
        assertEquals(View.GONE, codeForm.progressBar.visibility)

        // A failed resend shows the error, not the resent notice.
        val snackbars = mutableListOf<String>()
        // Snackbars are recorded as they are added to the coordinator layout, so a notice that has
        // already disappeared still counts.
        login.binding.coordinatorLayout.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { child.findViewById<TextView>(android.support.design.R.id.snackbar_text)?.let { snackbars += it.text.toString() } }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        server.failNextAtGateway()
        codeForm.secondButton.performClick()
        waitFor("the error") { login.getString(R.string.error_generic) in screen(login) }
        assertFalse(login.getString(R.string.msg_resent_sms) in snackbars)
        // Lets the error's timed UI run out before the resend is tried again.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS)
        codeForm.secondButton.performClick()
        waitFor("the resent notice") { login.getString(R.string.msg_resent_sms) in screen(login) }
        assertTrue(codeForm.secondButton.isEnabled)
        // The resend may issue a new code, so the latest one is read again.
        val resent = server.smsGateway().lastCodeFor(phone)!!
        codeForm.tokenField.setText(resent)
        codeForm.firstButton.performClick()
        waitFor("the dashboard") { login.isFinishing }
        assertTrue(started(DashboardActivity::class.java) != null)
        assertTrue(prefs.contains(Key.AUTH_TOKEN))
    }

    @Test
    fun passwordRecovery() {
        val email = newUser()
        val login = startApp()
        home(login).firstButton.performClick()
        ShadowLooper.idleMainLooper()
        // The e-mail form's second button leads to password recovery.
        shown<LoginFragment>(login).binding.secondButton.performClick()
        val recover = open<PasswordRecoverActivity>(started(PasswordRecoverActivity::class.java)!!)

        // An address without a domain suffix must be refused locally with err_invalid_email.
        recover.binding.userEmailEditText.setText("maria@exemplo")
        recover.binding.recoverButton.performClick()
        assertEquals(recover.getString(R.string.err_invalid_email), recover.binding.userEmailEditText.error.toString())

        recover.binding.userEmailEditText.setText(email)
        server.failNextAtGateway()
        recover.binding.recoverButton.performClick()
        waitFor("the generic error") { recover.getString(R.string.error_generic) in screen(recover) }
        recover.binding.recoverButton.performClick()
        // Success appears as a dialog, whose text must contain the e-mail the recovery went to.
        waitFor("the e-mail notice") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { email in it })
        // After recovery the server answers 400 to the old password.
        assertEquals(400, serverLogin(email, "senha123").first)
    }

    @Test
    fun signUp() {
        val login = startApp()
        home(login).thirdButton.performClick()
        val register = open<RegisterActivity>(started(RegisterActivity::class.java)!!)
        val email = "ana${unique()}@exemplo.com"
        val phone = "119${unique()}"
        // Each step first gets a value that must be refused with the given message, then a value
        // that must let the stepper move on. For example, "1187654321" is refused as a phone
        // number.
        val steps = listOf(
                Triple("", "Ana Lima", R.string.err_invalid_name),
                Triple("ana@", email, R.string.err_invalid_email),
                Triple("abc", "abc123", R.string.err_passwd_lenght),
                Triple("1187654321", phone, R.string.err_not_valid_phone_number),
                Triple("99/99/1990", "21051990", R.string.err_invalid_birthdate))
        for ((wrong, right, message) in steps) {
            // The field under test is the first EditText of the one step fragment that is not
            // hidden.
            val field = editTexts(register.supportFragmentManager.fragments.single { !it.isHidden }.view!!).first()
            type(register, field, wrong)
            register.stepper.proceed()
            assertEquals(register.getString(message), field.error.toString())
            field.setText(right)
            register.stepper.proceed()
        }
        val genders = register.findViewById<android.widget.RadioGroup>(R.id.gender_radio_group)
        // The gender options load asynchronously, so the test waits for all three radio buttons.
        waitFor("the genders") { genders.childCount == 3 }
        // RadioGroup.check takes a view id. The genderId of 2 asserted below ties that id to the
        // gender that was sent.
        genders.check(2)
        register.stepper.proceed()

        val confirmation = open<ConfirmationActivity>(started(ConfirmationActivity::class.java)!!)
        waitFor("the terms") { screen(confirmation).any { "Termos de Serviço" in it } }
        server.failNextAtGateway()
        confirmation.binding.firstButton.performClick()
        waitFor("the generic error") { confirmation.getString(R.string.error_generic) in screen(confirmation) }
        confirmation.binding.firstButton.performClick()
        waitFor("the dashboard") { started(DashboardActivity::class.java) != null }

        val user = json(serverLogin(email, "abc123").second)
        assertEquals("Ana Lima", user["name"].asString)
        // The typed digits come back formatted: "11912345678" becomes "(11) 91234-5678", since
        // drop(3).take(4) gives "1234" and takeLast(4) gives "5678".
        assertEquals("(11) 9${phone.drop(3).take(4)}-${phone.takeLast(4)}", user["phoneNumber"].asString)
        // The birth date typed as "21051990" comes back as a 1990-05-21 timestamp.
        assertTrue(user["birthDate"].asString.startsWith("1990-05-21"))
        assertEquals(2, user["genderId"].asInt)
        // The user id the app stored must match the server's.
        assertEquals(user["userId"].asString, prefs.getString(Key.USER_ID))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the photo's pixels are read back
    fun profilePhotoEditPasswordAndLogout() {
        val email = newUser()
        val session = storeSession(email)
        // With a session stored, LoginActivity forwards to DashboardActivity, which is then built
        // from that intent.
        val dashboard = startApp().let { open<DashboardActivity>(started(DashboardActivity::class.java)!!) }
        shadowOf(dashboard).clickMenuItem(R.id.profile_menu)
        val profile = open<ProfileActivity>(started(ProfileActivity::class.java)!!)
        // Waits until the profile shows the gender and e-mail loaded from the server.
        waitFor("the profile") { profile.binding.genreText.text == "Feminino" && profile.binding.emailText.text == email }

        // Two gallery photos in a row, then one from the camera app: each is uploaded, then
        // fetched again from the photo URL with the token and shown.
        waitFor("the photo button") { profile.binding.editPhotoButton.isShown }
        // Camera and storage permissions are granted up front, so the photo picker goes straight
        // to its choices.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // On a device the shared storage holds DCIM, where the camera photo's file is made.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).parentFile.toPath())
        // Registers an activity for ACTION_IMAGE_CAPTURE, so the camera choice resolves to an app.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "camera.app.Camera" } })
        // The last gallery photo's extension names no content type.
        for ((item, color) in listOf(1 to Color.RED, 1 to Color.BLUE, 0 to Color.GREEN, 1 to Color.YELLOW)) {
            // The camera round writes a JPEG, and the gallery rounds write PNGs.
            val format = if (item == 0) "jpg" else "png"
            // Writes a 4×4 image filled with a single colour, so pixel (0, 0) reflects it.
            val photo = File.createTempFile("foto", if (color == Color.YELLOW) ".foto" else ".$format").also { file ->
                ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB).also { it.setRGB(0, 0, 4, 4, IntArray(16) { color }, 0, 4) }, format, file)
            }
            profile.binding.editPhotoButton.performClick()
            shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(item)
            // The dialog choice must start an activity for result, whose action shows which source
            // was picked.
            val request = shadowOf(profile).nextStartedActivityForResult.intent
            assertEquals(if (item == 0) MediaStore.ACTION_IMAGE_CAPTURE else Intent.ACTION_PICK, request.action)
            // The camera app writes its photo to the file that the provider's URI names.
            request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)?.let { output ->
                photo.copyTo(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        "photo_profile_mCare/" + output.lastPathSegment), overwrite = true)
            }
            // Clearing the toast and the request lines means the wait below sees only this round's
            // save and fetch.
            ShadowToast.reset()
            requests.clear()
            // The gallery result carries the file URI as its data. The camera result is empty,
            // because its photo is already at EXTRA_OUTPUT.
            shadowOf(profile).receiveResult(request, Activity.RESULT_OK, if (item == 1) Intent().setData(Uri.fromFile(photo)) else Intent())
            waitFor("the photo saved and shown") {
                ShadowToast.getTextOfLatestToast() == profile.getString(R.string.user_photo_saved) &&
                        requests.any { it.startsWith("GET") && it.endsWith("/Photo -> 200") } &&
                        (profile.binding.appBarImage.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0)?.let { shown ->
                            // The camera's JPEG keeps the colour within a few steps.
                            listOf(16, 8, 0).all { Math.abs((shown shr it and 0xFF) - (color shr it and 0xFF)) < 16 }
                        } == true
            }
            val onServer = URL(server.baseUrl() + "User/${session.userId}/Photo").openConnection()
                    .apply { setRequestProperty("Authorization", "Bearer ${session.token}") }.getInputStream().use { it.readBytes() }
            // The server must hold exactly the bytes of the file that was sent.
            assertArrayEquals(photo.readBytes(), onServer)
        }

        shadowOf(profile).clickMenuItem(R.id.edit)
        // The controller is kept so the activity can be taken through destroy at the end.
        val editRun = Robolectric.buildActivity(EditProfileActivity::class.java, started(EditProfileActivity::class.java)!!).setup()
        val edit = editRun.get()

        // A change with the password fields left empty sends nothing.
        waitFor("the gender") { !edit.binding.progressBar.isShown }
        edit.binding.profileEditChangePasswd.performClick()
        ShadowLooper.idleMainLooper()
        // Cleared so that the check below sees only the requests caused by the empty submit.
        requests.clear()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the empty change answered") { !edit.binding.progressBar.isShown }
        // No ChangePassword request may appear in the log.
        assertTrue(requests.none { "ChangePassword" in it })

        edit.binding.profileEditChangePasswd.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.old_password).setText("senha123")
        dialog.findViewById<EditText>(R.id.new_password).setText("nova4567")
        dialog.findViewById<EditText>(R.id.confirmation_password).setText("nova4567")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the password changed") { "Senha alterada com sucesso!" in screen(edit) }
        // The server now accepts the new password.
        assertEquals(200, serverLogin(email, "nova4567").first)

        // An invalid e-mail blocks the save, even after a valid edit of another field.
        edit.binding.profileEditEmail.setText("maria@")
        edit.binding.profileEditName.setText("Maria Souza Lima")
        shadowOf(edit).clickMenuItem(R.id.save)
        // The e-mail error appears, and the screen stays open despite the valid name change.
        assertEquals(edit.getString(R.string.err_invalid_email), edit.binding.profileEditEmail.error.toString())
        assertFalse(edit.isFinishing)
        val newEmail = "lima${unique()}@exemplo.com"
        edit.binding.profileEditEmail.setText(newEmail)
        shadowOf(edit).clickMenuItem(R.id.save)
        // Finishing marks a save the server accepted. The record fetched below confirms both
        // fields changed.
        waitFor("the profile saved") { edit.isFinishing }
        assertEquals(edit.getString(R.string.msg_data_updated_success), ShadowToast.getTextOfLatestToast())
        val saved = json(http("GET", "User/${session.userId}", token = session.token).second)
        assertEquals("Maria Souza Lima", saved["name"].asString)
        assertEquals(newEmail, saved["email"].asString)
        // The closed edit screen, once destroyed, leaves no hold on the user bus.
        editRun.pause().stop().destroy()
        // Destroying the finished screen must leave the user bus with no observers.
        assertFalse(edit.rxUiEventBus.hasObservers())

        // Logout clears the preferences and the local tables and shows the login home.
        LocalAlertRepository().saveAlert(Alert(min = 35.0, max = 37.5, measurementTypeId = 4)).toBlocking().first()
        profile.binding.logoutButton.performClick()
        val loginIntent = started(LoginActivity::class.java)!!
        // The login intent carries FLAG_ACTIVITY_CLEAR_TASK, so the profile and dashboard do not
        // stay behind it.
        assertTrue(loginIntent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertFalse(prefs.contains(Key.AUTH_TOKEN) || prefs.contains(Key.USER) || prefs.contains(Key.USER_ID))
        assertTrue(LocalAlertRepository().getAlertsByMeasurementTypeId(4).toBlocking().first().isEmpty())
        val again = open<LoginActivity>(loginIntent)
        // A fresh LoginActivity built from that intent opens on the login home.
        assertTrue(shown<Fragment>(again) is LoginHomeFragment)
    }

    @Test
    fun requestAnswered401ClearsSessionAndOpensLoginHome() {
        storeSession(newUser())
        // The session is real, but its token is replaced, so the dashboard's first authorised
        // request gets a 401.
        prefs.putString(Key.AUTH_TOKEN, "expirado")
        startApp().let { open<DashboardActivity>(started(DashboardActivity::class.java)!!) }
        var loginIntent: Intent? = null
        // started() consumes the intents it reads, so the first login intent found is kept rather
        // than searched for again.
        waitFor("the login home") { loginIntent = loginIntent ?: started(LoginActivity::class.java); loginIntent != null }
        assertNotEquals(0, loginIntent!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertFalse(prefs.contains(Key.AUTH_TOKEN) || prefs.contains(Key.USER))
        val login = open<LoginActivity>(loginIntent!!)
        assertTrue(shown<Fragment>(login) is LoginHomeFragment)
        // Once the session is cleared, the new LoginActivity must not forward back to the
        // dashboard.
        assertEquals(null, started(DashboardActivity::class.java))
    }
}
