/*
 * Robolectric tests of the dashboard, opened after saving a login with the profile "Salon". One
 * test checks the greeting and that each button starts its screen. The other follows the support
 * button into the support screen and checks its text.
 */
package com.talbezo.vipiptv

import android.view.ViewGroup
import android.widget.TextView
import com.talbezo.vipiptv.Activities.Dashboard
import com.talbezo.vipiptv.Activities.ListLive
import com.talbezo.vipiptv.Activities.ListSeries
import com.talbezo.vipiptv.Activities.ListVod
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    private fun dashboard(): Dashboard {
        // The profile passed here is the name the greeting must show.
        Host.saveLogin("demo", "demo123", "Salon")
        return Robolectric.buildActivity(Dashboard::class.java).setup().get()
    }

    @Test
    fun greetsTheSavedProfileAndOpensEachScreen() {
        val dashboard = dashboard()
        assertEquals("Bienvenue : Salon", dashboard.findViewById<TextView>(R.id.text_profil).text.toString())
        val screens = mapOf(R.id.btn_live to ListLive::class.java, R.id.btn_vod to ListVod::class.java,
            R.id.btn_series to ListSeries::class.java, R.id.support to Support::class.java)
        for ((button, screen) in screens) {
            dashboard.findViewById<TextView>(button).performClick()
            // Each click's intent is taken in turn; a button that starts nothing gives null, and
            // the !! then fails the test.
            assertEquals(screen.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun supportOpensFromTheDashboardAndShowsItsText() {
        val dashboard = dashboard()
        dashboard.findViewById<TextView>(R.id.support).performClick()
        val support = Robolectric.buildActivity(Support::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        // This assumes the support layout's root is a single TextView placed directly under the
        // content view.
        val shown = support.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        assertEquals("Pour toute aide, contactez votre fournisseur IPTV avec votre nom d'utilisateur.", shown.text.toString())
    }
}
