/*
 * Drives the login, set-password and signup screens through Robolectric as a user would, then
 * checks toasts, the saved phone, started intents and the users documents in Firestore. Each test
 * makes its own data with newPhone and store and opens a fresh activity. Fields are filled with
 * type, and buttons are pressed with tap, which idles the main looper so posted callbacks finish
 * before the asserts. OTP flows read the code that PhoneAuthProvider logs, so sendOtp must come
 * before sentCode. Tests that log in more than once clear the saved phone between runs, since a
 * saved phone sends the login screen straight home.
 */
package com.rensaren.hybrid

import android.content.Intent
import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.net.URLDecoder

/** Account jobs from the login screen: password, OTP and backup login, set password, sign up, contact admin. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /**
     * Tests compare deviceId fields with DEVICE, so the device id is set before any activity reads
     * it.
     */
    @Before
    fun device() {
        setDevice()
    }

    private fun login() = start(LoginActivity::class.java)

    /** The code the auth stand-in sent, read from the log as the user reads the SMS. */
    private fun sentCode() =
        Regex("(\\d{6}) is your").find(ShadowLog.getLogsForTag("PhoneAuthProvider").last().msg)!!.groupValues[1]

    /**
     * Each call starts a new LoginActivity, so nextStarted afterwards sees only this attempt.
     */
    private fun passwordLogin(phone: String, password: String) = login().apply {
        tap(R.id.showPasswordBtn)
        type(R.id.phone, phone)
        type(R.id.password, password)
        tap(R.id.loginWithPassword)
    }

    /**
     * code maps the sent code before it is typed, so a test can enter a wrong one; by default it
     * is typed unchanged. The referral field is filled even when it is empty.
     */
    private fun otpLogin(phone: String, referral: String = "", code: (String) -> String = { it }) = login().apply {
        tap(R.id.showOtpBtn)
        type(R.id.phone, phone)
        tap(R.id.sendOtp)
        // sentCode takes the last logged SMS, which is the one sendOtp just caused.
        type(R.id.otp, code(sentCode()))
        type(R.id.referralCode, referral)
        tap(R.id.verifyOtp)
    }

    @Test
    fun passwordLoginBindsTheDeviceAndOpensHome() {
        val phone = newPhone()
        store("users", phone, mapOf("password" to "secret"))

        val login = passwordLogin(phone, "secret")

        assertToast("Login Successful")
        assertEquals(phone, savedPhone())
        // A successful login writes this device's id into the user document, binding the account
        // to it.
        assertEquals(DEVICE, doc("users", phone).getString("deviceId"))
        assertStarted(login, HomeActivity::class.java)
        assertTrue(login.isFinishing)
    }

    @Test
    fun passwordLoginRefusals() {
        val phone = newPhone()
        store("users", phone, mapOf("password" to "secret", "deviceId" to DEVICE))
        val elsewhere = newPhone()
        store("users", elsewhere, mapOf("password" to "secret", "deviceId" to "another-device"))

        // Each case gets a fresh login screen: an empty password, a number with no users document,
        // a wrong password, and a user bound to another device.
        for ((number, password, toast) in listOf(
            Triple(phone, "", "Enter details"),
            Triple(newPhone(), "secret", "User not found"),
            Triple(phone, "wrong", "Wrong password"),
            Triple(elsewhere, "secret", "Already active on another device")
        )) {
            val login = passwordLogin(number, password)
            assertToast(toast)
            assertNull(login.nextStarted())
        }
        // None of the attempts saved a phone, and the refused login left the other device's
        // binding in place.
        assertNull(savedPhone())
        assertEquals("another-device", doc("users", elsewhere).getString("deviceId"))
    }

    @Test
    fun otpLoginCreatesANewUser() {
        val phone = newPhone()

        // This referral number has no users document, yet the new user keeps it as referredBy.
        val login = otpLogin(phone, referral = "9123456789")

        val user = doc("users", phone)
        assertEquals(DEVICE, user.getString("deviceId"))
        assertEquals(0L, user.getLong("referralsCount"))
        assertEquals("9123456789", user.getString("referredBy"))
        assertEquals(false, user.getBoolean("purchaseDone"))
        assertNotNull(user.getTimestamp("createdAt"))
        assertEquals(phone, savedPhone())
        assertStarted(login, HomeActivity::class.java)
    }

    @Test
    fun otpRefusals() {
        // verifyOtp is tapped twice: first before any code was requested, then with a code
        // requested but none typed. 98765 is too short to be sent at all.
        val login = login()
        login.tap(R.id.showOtpBtn)
        login.type(R.id.phone, "98765")
        login.tap(R.id.sendOtp)
        assertToast("Enter valid number")
        login.tap(R.id.verifyOtp)
        assertToast("Please request OTP first")

        login.type(R.id.phone, newPhone())
        login.tap(R.id.sendOtp)
        assertToast("OTP Sent")
        login.tap(R.id.verifyOtp)
        assertToast("Enter OTP")

        // Adding one modulo 1,000,000 and padding to six digits always gives a code other than the
        // sent one: 999999 becomes 000000, and 042017 becomes 042018.
        val wrong = otpLogin(newPhone()) { code -> "%06d".format((code.toInt() + 1) % 1_000_000) }
        assertToast("OTP Wrong")
        // After a wrong code the verify button is enabled again, so the user can retry.
        assertTrue(wrong.findViewById<android.widget.Button>(R.id.verifyOtp).isEnabled)
        assertNull(wrong.nextStarted())
        assertNull(savedPhone())
    }

    @Test
    fun otpLoginChecksAnExistingUser() {
        val elsewhere = newPhone()
        store("users", elsewhere, mapOf("deviceId" to "another-device"))
        otpLogin(elsewhere)
        assertToast("Already active on another device")

        val phone = newPhone()
        store("users", phone, mapOf("deviceId" to DEVICE))
        // A user may not name itself as referrer, nor a number with no users document; neither
        // refusal saves the phone.
        otpLogin(phone, referral = phone)
        assertToast("You cannot use your own referral code")
        otpLogin(phone, referral = newPhone())
        assertToast("Invalid referral code")
        assertNull(savedPhone())

        val referrer = newPhone()
        store("users", referrer, mapOf("name" to "Referrer"))
        val login = otpLogin(phone, referral = referrer)
        assertEquals(referrer, doc("users", phone).getString("referredBy"))
        assertStarted(login, HomeActivity::class.java)

        // Clears the phone saved by the last login. Otherwise the next login screen would go
        // straight home, and savedPhone would prove nothing.
        clearPrefs()
        val second = newPhone()
        store("users", second, emptyMap())
        otpLogin(phone, referral = second)
        assertEquals("referredBy is written only once", referrer, doc("users", phone).getString("referredBy"))
        assertEquals(phone, savedPhone())
    }

    @Test
    fun failedVerificationFallsBackToTheSavedLogin() {
        // The phone is saved only after the screen has started, so the start-up redirect does not
        // fire and only the failed verification can use it.
        fun failedOtp(phone: String, saved: Boolean) = login().apply {
            if (saved) savePhone(phone)
            tap(R.id.showOtpBtn)
            type(R.id.phone, phone)
            tap(R.id.sendOtp)
        }
        // 11 digits: the auth stand-in fails the verification
        val withPassword = "9" + newPhone()
        store("users", withPassword, mapOf("password" to "secret", "deviceId" to DEVICE))
        // With a saved phone, a user with a password is logged in at once, and one without a
        // password is sent to set one, with the phone in the intent.
        assertStarted(failedOtp(withPassword, saved = true), HomeActivity::class.java)
        assertToast("Login Successful")

        clearPrefs()
        val withoutPassword = "9" + newPhone()
        store("users", withoutPassword, mapOf("deviceId" to DEVICE))
        val intent = assertStarted(failedOtp(withoutPassword, saved = true), SetPasswordActivity::class.java)
        assertEquals(withoutPassword, intent.getStringExtra("phone"))

        clearPrefs()
        // With nothing saved, the failed check starts no screen.
        assertNull(failedOtp("9" + newPhone(), saved = false).nextStarted())
        assertToast("New user → OTP required")
    }

    @Test
    fun setPasswordForAKnownUser() {
        val phone = newPhone()
        store("users", phone, mapOf("deviceId" to DEVICE))
        val login = login()
        login.tap(R.id.showPasswordBtn)
        login.type(R.id.phone, phone)
        login.tap(R.id.setPasswordDirect)
        val intent = assertStarted(login, SetPasswordActivity::class.java)

        // SetPasswordActivity is started with the intent from the login screen, which carries the
        // phone extra.
        val screen = start(SetPasswordActivity::class.java, intent)
        screen.type(R.id.password, "new-pass")
        screen.type(R.id.confirmPassword, "new-pass")
        screen.tap(R.id.setPassword)

        assertEquals("new-pass", doc("users", phone).getString("password"))
        assertToast("Password Set Successfully")
        assertStarted(screen, HomeActivity::class.java)
    }

    @Test
    fun setPasswordRefusals() {
        val elsewhere = newPhone()
        store("users", elsewhere, mapOf("deviceId" to "another-device"))
        val unbound = newPhone()
        store("users", unbound, mapOf("password" to "old"))
        // setPasswordDirect is tapped without opening the password form, since performClick runs
        // the listener whatever the view's visibility. A user bound to another device and one with
        // no deviceId both get Access denied.
        for ((phone, toast) in listOf(
            "" to "Enter phone number",
            newPhone() to "User not found, please signup",
            elsewhere to "Access denied",
            unbound to "Access denied"
        )) {
            val login = login()
            login.type(R.id.phone, phone)
            login.tap(R.id.setPasswordDirect)
            assertToast(toast)
            assertNull(login.nextStarted())
        }

        val phone = newPhone()
        store("users", phone, mapOf("password" to "old"))
        // Started directly with a phone extra, without going through the login screen's checks.
        val screen = start(SetPasswordActivity::class.java, Intent(app, SetPasswordActivity::class.java).putExtra("phone", phone))
        screen.tap(R.id.setPassword)
        assertToast("Fill all fields")
        screen.type(R.id.password, "one")
        screen.type(R.id.confirmPassword, "two")
        screen.tap(R.id.setPassword)
        assertToast("Password not match")
        // Neither refusal overwrote the stored password.
        assertEquals("old", doc("users", phone).getString("password"))
    }

    private fun signup(phone: String, name: String, password: String, confirm: String) =
        start(SignupActivity::class.java).apply {
            type(R.id.phone, phone)
            type(R.id.name, name)
            type(R.id.password, password)
            type(R.id.confirmPassword, confirm)
            tap(R.id.createAccount)
        }

    @Test
    fun signupStoresANewUser() {
        val login = login()
        login.tap(R.id.showPasswordBtn)
        // The signup screen opened here is only checked for; signup fills the form in a fresh
        // SignupActivity.
        login.tap(R.id.signup)
        assertStarted(login, SignupActivity::class.java)

        val phone = newPhone()
        val screen = signup(phone, "Asha", "pass1", "pass1")

        val user = doc("users", phone)
        assertEquals("Asha", user.getString("name"))
        assertEquals("pass1", user.getString("password"))
        assertEquals(DEVICE, user.getString("deviceId"))
        assertEquals(0L, user.getLong("referralsCount"))
        assertToast("Account Created")
        // The signup screen closes itself once the account is created.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun signupRefusals() {
        val phone = newPhone()
        store("users", phone, mapOf("name" to "Old"))
        // An existing number keeps the screen open and leaves the stored name untouched.
        assertTrue(!signup(phone, "New", "p", "p").isFinishing)
        assertToast("User already exists, please login")
        assertEquals("Old", doc("users", phone).getString("name"))

        signup(newPhone(), "", "p", "p")
        assertToast("Fill all fields")
        val other = newPhone()
        signup(other, "Ravi", "p", "q")
        assertToast("Password not match")
        // A mismatched confirmation writes no document at all.
        assertTrue(!doc("users", other).exists())
    }

    @Test
    fun contactAdminSendsTheDetailsToWhatsApp() {
        // Returns the decoded text parameter of the WhatsApp link that the contact button opens;
        // URLDecoder also turns + into spaces.
        fun message(phone: String): String {
            val login = login()
            login.type(R.id.phone, phone)
            login.tap(R.id.contactAdmin)
            val intent = login.nextStarted()!!
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("wa.me", intent.data!!.host)
            assertEquals("/910000000000", intent.data!!.path)
            return URLDecoder.decode(intent.data!!.encodedQuery!!.removePrefix("text="), "UTF-8")
        }

        val text = message("9876543210")
        assertTrue(text, text.contains("Mobile Number:\n9876543210"))
        assertTrue(text, text.contains("App Version:\n3.0"))
        assertTrue(text, text.contains("Android:\n" + Build.VERSION.RELEASE))
        // An empty phone field is sent as Not Entered.
        assertTrue(message("").contains("Mobile Number:\nNot Entered"))
    }
}
