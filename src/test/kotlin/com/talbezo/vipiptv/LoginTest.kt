/*
 * Robolectric tests of the login screen against the panel started in setUp. logIn fills the
 * profile, username and password fields, presses login and waits for the first toast, which comes
 * on both success and failure. The tests check the saved preferences and the dashboard launch, the
 * refusal of a wrong password, and the skip to the dashboard when a username is already saved.
 */
package com.talbezo.vipiptv

import android.content.Context
import android.widget.Button
import android.widget.EditText
import com.talbezo.vipiptv.Activities.Dashboard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Before
    fun setUp() = Host.start()

    private fun logIn(username: String, password: String): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<EditText>(R.id.profil).setText("Salon")
        main.findViewById<EditText>(R.id.username).setText(username)
        main.findViewById<EditText>(R.id.password).setText(password)
        main.findViewById<Button>(R.id.login).performClick()
        // Both outcomes end in a toast, so waiting for one covers success and refusal alike.
        Host.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        return main
    }

    @Test
    fun theStubAccountIsSavedAndOpensTheDashboard() {
        val main = logIn("demo", "demo123")
        assertEquals("Chargement en cours ...", ShadowToast.getTextOfLatestToast())
        assertEquals(Dashboard::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        val share = main.getSharedPreferences("IPTV", Context.MODE_PRIVATE)
        // All three values are read back with a null default, so a missing key fails the
        // comparison.
        assertEquals(listOf("demo", "demo123", "Salon"), listOf("username", "password", "Profil").map { share.getString(it, null) })
    }

    @Test
    fun aWrongPasswordToastsAndOpensNothingNowOrAtTheNextStart() {
        val main = logIn("demo", "faux")
        assertEquals("Erreur de connexion \n Vérifiez vos informations", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
        // A fresh MainActivity also starts nothing, which shows that the refused login saved
        // nothing that would skip the login form.
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()).nextStartedActivity)
    }

    @Test
    fun aSavedUsernameGoesStraightToTheDashboard() {
        Host.saveLogin("demo", "demo123")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(Dashboard::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // After forwarding, the login screen finishes itself rather than staying beneath the
        // dashboard.
        assertTrue(main.isFinishing)
    }
}
