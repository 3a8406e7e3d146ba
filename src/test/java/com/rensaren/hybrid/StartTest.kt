/*
 * Starts the app as the launcher would and checks its first screen. With no saved phone, the
 * screen shows the selection panel and switches to and from the OTP and password panels. With a
 * saved phone, it starts HomeActivity and finishes. launch finds the activity through the
 * manifest's launch intent, so the tests follow whatever the manifest names.
 */
package com.rensaren.hybrid

import android.app.Activity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's start: the manifest's launcher activity, as the launcher starts it. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun device() {
        setDevice()
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(): Activity {
        // The launch intent's component names the class, and Class.forName turns it into the type
        // that buildActivity needs.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        idle()
        return activity
    }

    @Test
    fun launcherShowsTheLoginScreen() {
        val login = launch()

        assertTrue(login is LoginActivity)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.selectionLayout).visibility)
        assertEquals(View.GONE, login.findViewById<View>(R.id.otpLayout).visibility)
        login.tap(R.id.showOtpBtn)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.otpLayout).visibility)
        assertEquals(View.GONE, login.findViewById<View>(R.id.selectionLayout).visibility)
        // Each back button returns to the selection panel, which is checked after the password
        // panel.
        login.tap(R.id.backBtnOtp)
        login.tap(R.id.showPasswordBtn)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.passwordLayout).visibility)
        login.tap(R.id.backBtnPassword)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.selectionLayout).visibility)
    }

    @Test
    fun savedPhoneGoesStraightHome() {
        // Saved before launch, so the activity finds the phone while starting.
        savePhone(newPhone())

        val login = launch()

        assertStarted(login, HomeActivity::class.java)
        assertTrue(login.isFinishing)
    }
}
