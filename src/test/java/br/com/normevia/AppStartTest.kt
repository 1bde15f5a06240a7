/*
 * Starts LoginActivity under Robolectric against a BackendServer on a free local port, and checks
 * that AppApplication is the running application. The API and photo base URLs reach the app
 * through system properties. Each test gets its own server in the @Before step. The @After step
 * stops that server and resets the RxJava plugins. Without a stored session, the login home must
 * show three labelled buttons and start nothing. With the "prefs" session keys filled in,
 * LoginActivity must hand off to DashboardActivity and finish.
 */
package br.com.normevia

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import backend.BackendServer
import br.com.normevia.ui.dashboard.DashboardActivity
import br.com.normevia.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.plugins.RxJavaPlugins

/**
 * The app's start: Robolectric builds the manifest's launcher activity under AppApplication, with the
 * backend stand-in running on this machine. Also the README's start command: it prints the login home.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var server: BackendServer

    @Before
    fun startBackend() {
        // Port 0 lets the system pick a free port, and baseUrl() then carries the port that was
        // chosen.
        server = BackendServer.start(0)
        // These are set before any test builds an activity, so the app started afterwards reads
        // this server's URL for both its API and photo calls.
        System.setProperty("normevia.api.url", server.baseUrl())
        System.setProperty("normevia.photo.url", server.baseUrl())
    }

    @After
    fun stopBackend() {
        server.stop()
        RxJavaPlugins.getInstance().reset() // the next test's AppApplication registers its handler again
    }

    @Test
    fun withoutSessionTheLoginHomeShowsItsThreeButtons() {
        assertTrue(RuntimeEnvironment.getApplication() is AppApplication)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Only buttons that are actually shown count, so buttons hidden inside the fragment
        // container drop out here. Blank labels are filtered on the next line.
        val labels = buttons(activity.binding.fragmentContainer).filter { it.isShown }.map { it.text.toString() }
        println("Login home: $labels")
        assertEquals(3, labels.filter { it.isNotBlank() }.size)
        // No started activity means LoginActivity stayed on its own home instead of forwarding.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun withStoredSessionLoginGoesOnToTheDashboard() {
        // commit() writes synchronously, so all three keys are stored before LoginActivity is
        // built on the next line and looks for a session.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
            .putString("USER", "{\"userId\":\"1\"}").putString("AUTH_TOKEN", "t").putString("USER_ID", "1").commit()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The safe call on component turns an intent without a component into an assertion failure
        // rather than a NullPointerException.
        assertEquals(DashboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    /**
     * Walks the view tree depth-first in child-index order and collects every Button. Other leaf
     * views contribute nothing.
     */
    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }
}
