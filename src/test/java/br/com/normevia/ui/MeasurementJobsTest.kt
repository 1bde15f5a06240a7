package br.com.normevia.ui

import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import br.com.normevia.AppApplication
import br.com.normevia.R
import br.com.normevia.ui.measurements.MeasurementsActivity
import br.com.normevia.ui.profile.ProfileActivity
import br.com.normevia.ui.syncdevice.WizardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem

/** Issue 10's jobs, each from the app's start against the backend stand-in and the local store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppApplication::class)
class MeasurementJobsTest : AppRun() {

    @Test
    fun dashboardListsTheUsersTypesAndOpensItsScreens() {
        chooseTypes(1, 2)
        val dashboard = startApp(onBoarded = false)
        // First run: the type picker opens by itself.
        assertStarted(dashboard, MeasurementsActivity::class.java)
        val list = dashboard.binding.dashboardRecyclerView
        await("the user's types") { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("Peso", "Temperatura"), rows(list).map { texts(it).first() })

        dashboard.binding.fab.performClick()
        assertStarted(dashboard, MeasurementsActivity::class.java)
        dashboard.onOptionsItemSelected(RoboMenuItem(R.id.profile_menu))
        assertStarted(dashboard, ProfileActivity::class.java)
        dashboard.onOptionsItemSelected(RoboMenuItem(R.id.help_menu))
        val help = shadowOf(dashboard).nextStartedActivity
        assertEquals("api.whatsapp.com", help.data!!.host)
        assertTrue(help.data!!.getQueryParameter("text")!!.contains("Ana Souza"))
        buttons(dashboard.binding.root).first().performClick()
        val portal = shadowOf(dashboard).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, portal.action)
        assertEquals("market://details?id=br.com.mcare.portal", portal.dataString)

        // A type with no history and no device: the card opens the wizard.
        rows(list)[0].performClick()
        await("the wizard") { shadowOf(dashboard).peekNextStartedActivity?.component?.className == WizardActivity::class.java.name }

        // Offline the dashboard lists the local copy.
        server.stop()
        val offline = startApp()
        await("the local copy") { offline.binding.dashboardRecyclerView.adapter!!.itemCount == 2 }
    }

    private fun buttons(view: android.view.View): List<Button> = when (view) {
        is Button -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }
}
