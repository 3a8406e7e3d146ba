/*
 * Drives the login screen, which offers three ways in: a phone OTP sent through Firebase Phone
 * Auth, a password stored in the user's Firestore document, and a direct password-setting path for
 * the device the account is bound to. Each path keys the "users" collection by the typed phone
 * number and compares the document's "deviceId" with this device's ANDROID_ID, so an account is
 * usable from one device at a time. A successful login writes the phone to the "app" preferences,
 * and a later onCreate that finds it goes straight to HomeActivity. OTP state (verificationId,
 * otpSent) is set by Send OTP callbacks and must exist before Verify can run.
 */
package com.rensaren.hybrid

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import com.google.firebase.Timestamp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import java.util.concurrent.TimeUnit

/**
 * Keeps views and OTP state in properties, because listeners and asynchronous Firebase callbacks
 * registered in onCreate read them long after onCreate returns.
 */
@SuppressLint("HardwareIds")
class LoginActivity : AppCompatActivity() {

    /**
     * Its trimmed text is the Firestore document id in "users" and the value saved as the
     * logged-in phone, so its exact contents decide which account is touched.
     */
    lateinit var phone: EditText
    lateinit var otp: EditText
    lateinit var password: EditText
    lateinit var loginWithPassword: Button
    lateinit var signup: Button
    lateinit var referralCode: EditText

    lateinit var sendOtp: Button
    lateinit var verifyOtp: Button

    lateinit var auth: FirebaseAuth
    lateinit var db: FirebaseFirestore

    /**
     * Set only by onCodeSent; Verify refuses to run while it is null, since a credential cannot be
     * built without it.
     */
    var verificationId: String? = null
    /**
     * Becomes true in onCodeSent and false in onVerificationFailed; Verify checks it together with
     * verificationId.
     */
    var otpSent = false

    /**
     * The order matters: theme and window flags come before the content view, Firebase and App
     * Check are set up before any Firestore or Auth call, and a saved login leaves before any view
     * is bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the dark theme is in force when the activity's views are
        // first created.
        AppCompatDelegate.setDefaultNightMode(
            AppCompatDelegate.MODE_NIGHT_YES
        )
        super.onCreate(savedInstanceState)

        // Screen protection is skipped only when ANDROID_ID equals this fixed value; every other
        // device gets FLAG_SECURE below.
        val myDeviceId = "15d0df93c83e5399"
        @SuppressLint("HardwareIds")
        val currentDevice =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        if (currentDevice != myDeviceId) {
            // FLAG_SECURE blocks screenshots and display on non-secure outputs for this window; it
            // is set before setContentView so the first frame is covered.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        FirebaseApp.initializeApp(this)

        val firebaseAppCheck = FirebaseAppCheck.getInstance()
        // Installing the Play Integrity provider here, before FirebaseAuth and Firestore are used,
        // lets their later requests carry App Check tokens.
        firebaseAppCheck.installAppCheckProviderFactory(
            PlayIntegrityAppCheckProviderFactory.getInstance()
        )

        val shared =
            getSharedPreferences("app", MODE_PRIVATE)
        val savedPhone =
            shared.getString("phone", null)

        // Any non-empty saved phone counts as logged in. Returning here skips setContentView and
        // all binding, so the lateinit fields stay unset, which is harmless only because the
        // activity finishes at once.
        if (!savedPhone.isNullOrEmpty()) {
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
            return
        }

        setContentView(R.layout.activity_login)


        val selectionLayout =
            findViewById<LinearLayout>(R.id.selectionLayout)

        val otpLayout =
            findViewById<LinearLayout>(R.id.otpLayout)

        val passwordLayout =
            findViewById<LinearLayout>(R.id.passwordLayout)

        val showOtpBtn =
            findViewById<Button>(R.id.showOtpBtn)

        val showPasswordBtn =
            findViewById<Button>(R.id.showPasswordBtn)
        val contactAdmin =
            findViewById<LinearLayout>(R.id.contactAdmin)

        // Reads phone at click time; phone is assigned further down in onCreate, which finishes
        // before any click can arrive.
        contactAdmin.setOnClickListener {

            val appVersion = "3.0"

            val androidVersion =
                android.os.Build.VERSION.RELEASE

            // A blank field is reported as "Not Entered" rather than as an empty line.
            val userNumber = phone.text.toString().ifBlank {
                "Not Entered"
            }

            val message = """
Hello Admin 👋

Mobile Number:
$userNumber

App Version:
$appVersion

Android:
$androidVersion

Issue:

""".trimIndent()

            // URLEncoder uses form encoding, so spaces become "+" and the emoji and newlines
            // become percent-escaped UTF-8 bytes in the text parameter.
            val url = "https://wa.me/910000000000?text=" +
                    java.net.URLEncoder.encode(message, "UTF-8")

            // Opens the link with ACTION_VIEW, so whichever installed app handles the URL receives
            // it.
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            )
        }

        val backBtnOtp =
            findViewById<TextView>(R.id.backBtnOtp)

        val backBtnPassword =
            findViewById<TextView>(R.id.backBtnPassword)

        // The three panels act as one screen state: each switch shows exactly one of selection,
        // OTP and password.
        showOtpBtn.setOnClickListener {

            selectionLayout.visibility =
                android.view.View.GONE

            otpLayout.visibility =
                android.view.View.VISIBLE

            passwordLayout.visibility =
                android.view.View.GONE

        }

        showPasswordBtn.setOnClickListener {

            selectionLayout.visibility =
                android.view.View.GONE

            passwordLayout.visibility =
                android.view.View.VISIBLE

            otpLayout.visibility =
                android.view.View.GONE

        }

        // Only the OTP panel is hidden here, since the password panel is already gone whenever the
        // OTP panel is showing.
        backBtnOtp.setOnClickListener {

            otpLayout.visibility =
                android.view.View.GONE

            selectionLayout.visibility =
                android.view.View.VISIBLE

        }

        backBtnPassword.setOnClickListener {

            passwordLayout.visibility =
                android.view.View.GONE

            selectionLayout.visibility =
                android.view.View.VISIBLE

        }

        // These bindings must happen before the user can click anything; listeners above reference
        // them lazily, so their earlier registration is fine.
        phone = findViewById(R.id.phone)
        otp = findViewById(R.id.otp)
        password = findViewById(R.id.password)
        loginWithPassword = findViewById(R.id.loginWithPassword)
        signup = findViewById(R.id.signup)
        referralCode = findViewById(R.id.referralCode)

        sendOtp = findViewById(R.id.sendOtp)
        verifyOtp = findViewById(R.id.verifyOtp)

        val setPasswordDirect =
            findViewById<Button>(R.id.setPasswordDirect)

        // Lets a user set a password without OTP, but only if the stored deviceId equals this
        // device's id; a document with no deviceId yields null, which never equals the id string,
        // so it is denied.
        setPasswordDirect.setOnClickListener {

            val number =
                phone.text.toString().trim()

            if (number.isEmpty()) {

                Toast.makeText(
                    this,
                    "Enter phone number",
                    Toast.LENGTH_SHORT
                ).show()

                return@setOnClickListener
            }

            // db is assigned a few lines below; the lambda reads the property when clicked, after
            // onCreate has finished.
            db.collection("users")
                .document(number)
                .get()
                .addOnSuccessListener {

                    if (!it.exists()) {

                        Toast.makeText(
                            this,
                            "User not found, please signup",
                            Toast.LENGTH_SHORT
                        ).show()

                        return@addOnSuccessListener
                    }

                    val currentDevice =
                        getMyDeviceId()

                    val savedDevice =
                        it.getString("deviceId")

                    // Only the device that the account is bound to may set a password without OTP.
                    if (savedDevice != currentDevice) {

                        Toast.makeText(
                            this,
                            "Access denied",
                            Toast.LENGTH_SHORT
                        ).show()

                        return@addOnSuccessListener
                    }

                    val intent =
                        Intent(
                            this,
                            SetPasswordActivity::class.java
                        )

                    intent.putExtra(
                        "phone",
                        number
                    )

                    startActivity(intent)
                }
        }

        // Both instances must exist before any listener fires, since every flow below goes through
        // them.
        auth = FirebaseAuth.getInstance()
        db = FirebaseFirestore.getInstance()

        // ================= SEND OTP =================

        sendOtp.setOnClickListener {

            // Phone Auth runs asynchronously: exactly one of onVerificationCompleted,
            // onVerificationFailed or onCodeSent decides the next step.
            val number =
                phone.text.toString().trim()

            // Only a minimum length is checked; "1234567890" passes and is dialled as
            // "+911234567890", and longer input is sent unchanged after the prefix.
            if (number.length < 10) {

                Toast.makeText(
                    this,
                    "Enter valid number",
                    Toast.LENGTH_SHORT
                ).show()

                return@setOnClickListener
            }

            // Disabled to stop duplicate requests while one is pending; onCodeSent and
            // onVerificationFailed re-enable it, onVerificationCompleted does not.
            sendOtp.isEnabled = false

            sendOtp.text =
                "Sending..."

            // The 60-second timeout bounds how long Firebase tries to auto-read the SMS before
            // leaving the user to type the code; the activity argument ties the callbacks to this
            // activity.
            PhoneAuthProvider.getInstance()
                .verifyPhoneNumber(

                    "+91$number",

                    60L,

                    TimeUnit.SECONDS,

                    this,

                    object :
                        PhoneAuthProvider
                        .OnVerificationStateChangedCallbacks() {

                        // Fires when Firebase verifies the number without the typed code, so the
                        // account lookup and device binding run here instead of in Verify.
                        override fun onVerificationCompleted(
                            credential: PhoneAuthCredential
                        ) {

                            auth.signInWithCredential(credential)
                                .addOnCompleteListener {

                                    if (it.isSuccessful) {

                                        // Re-reads the field at completion time rather than using
                                        // the number the request was sent for, so an edit in
                                        // between would open a different document.
                                        val number =
                                            phone.text.toString().trim()

                                        val userRef =
                                            db.collection("users")
                                                .document(number)

                                        userRef.get()
                                            .addOnSuccessListener { snap ->

                                                val currentDevice =
                                                    getMyDeviceId()

                                                // NEW USER CREATE, as the Verify button does
                                                if (!snap.exists()) {

                                                    // The write is not awaited; loginSuccess follows
                                                    // immediately, whatever its outcome.
                                                    userRef.set(
                                                        newUserRecord(
                                                            currentDevice,
                                                            referralCode.text.toString().trim()
                                                        )
                                                    )

                                                    loginSuccess(number)
                                                    return@addOnSuccessListener
                                                }

                                                val savedDevice =
                                                    snap.getString("deviceId")

                                                // A missing or empty deviceId counts as unbound, so
                                                // this device claims it; only a different non-empty
                                                // id blocks the login.
                                                if (!savedDevice.isNullOrEmpty() &&
                                                    savedDevice != currentDevice
                                                ) {

                                                    Toast.makeText(
                                                        this@LoginActivity,
                                                        "Already active on another device",
                                                        Toast.LENGTH_LONG
                                                    ).show()

                                                    return@addOnSuccessListener
                                                }

                                                // Rebinds the account to this device without waiting
                                                // for the write to finish.
                                                userRef.update(
                                                    "deviceId",
                                                    currentDevice
                                                )

                                                loginSuccess(number)
                                            }
                                    }
                                }
                        }

                        // Besides resetting the button, falls back to openBackupLogin with the
                        // current number.
                        override fun onVerificationFailed(
                            e: FirebaseException
                        ) {

                            Toast.makeText(
                                this@LoginActivity,
                                e.message,
                                Toast.LENGTH_SHORT
                            ).show()

                            otpSent = false

                            openBackupLogin(
                                phone.text.toString().trim()
                            )

                            sendOtp.isEnabled = true

                            sendOtp.text =
                                "Send OTP"
                        }

                        // The resending token is not kept, so a later request starts a fresh
                        // verification.
                        override fun onCodeSent(
                            id: String,
                            token: PhoneAuthProvider.ForceResendingToken
                        ) {

                            verificationId = id

                            otpSent = true

                            Toast.makeText(
                                this@LoginActivity,
                                "OTP Sent",
                                Toast.LENGTH_SHORT
                            ).show()

                            sendOtp.isEnabled = true

                            sendOtp.text =
                                "Send OTP"
                        }
                    }
                )
        }

        // ================= VERIFY OTP =================

        verifyOtp.setOnClickListener {

            // Reads all three fields once, so later edits do not change what this attempt uses.
            val code =
                otp.text.toString().trim()

            val number =
                phone.text.toString().trim()

            val refCode =
                referralCode.text.toString().trim()

            // Both flags are needed because verificationId may survive a failed attempt while
            // otpSent is reset.
            if (!otpSent || verificationId == null) {

                Toast.makeText(
                    this,
                    "Please request OTP first",
                    Toast.LENGTH_SHORT
                ).show()

                return@setOnClickListener
            }

            if (code.isEmpty()) {

                Toast.makeText(
                    this,
                    "Enter OTP",
                    Toast.LENGTH_SHORT
                ).show()

                return@setOnClickListener
            }

            // Disabled until a result arrives; every early exit below restores the label "Verify &
            // Login".
            verifyOtp.isEnabled = false
            verifyOtp.text = "Verifying..."

            // The local copy lets the compiler treat it as non-null when building the credential,
            // since the property is a mutable var.
            val verificationIdLocal = verificationId

            if (verificationIdLocal == null) {

                Toast.makeText(
                    this,
                    "Please request OTP first",
                    Toast.LENGTH_SHORT
                ).show()

                verifyOtp.isEnabled = true
                verifyOtp.text = "Verify & Login"

                return@setOnClickListener
            }

            // Combines the id from onCodeSent with the typed code; any mismatch shows up as an
            // unsuccessful sign-in.
            val credential =
                PhoneAuthProvider.getCredential(
                    verificationIdLocal,
                    code
                )

            auth.signInWithCredential(credential)
                .addOnCompleteListener {

                    // Every unsuccessful sign-in reaches the "OTP Wrong" branch, including
                    // failures that are not a wrong code.
                    if (it.isSuccessful) {

                        val userRef =
                            db.collection("users")
                                .document(number)

                        userRef.get()
                            .addOnSuccessListener { snap ->

                                val currentDevice =
                                    getMyDeviceId()

                                // NEW USER CREATE
                                if (!snap.exists()) {

                                    // For a new account the referral code is stored as typed,
                                    // without the existence and self-referral checks the
                                    // existing-user path makes.
                                    val newUser = newUserRecord(currentDevice, refCode)

                                    userRef.set(newUser)

                                    loginSuccess(number)
                                    return@addOnSuccessListener
                                }

                                // OLD USER CHECK

                                val savedDevice =
                                    snap.getString("deviceId")

                                // Same binding rule as in the other flows: an empty stored id is
                                // claimed, a different non-empty one rejects the login.
                                if (!savedDevice.isNullOrEmpty() &&
                                    savedDevice != currentDevice
                                ) {

                                    Toast.makeText(
                                        this,
                                        "Already active on another device",
                                        Toast.LENGTH_LONG
                                    ).show()

                                    verifyOtp.isEnabled = true
                                    verifyOtp.text = "Verify & Login"

                                    return@addOnSuccessListener
                                }

                                // deviceId is rebound before the referral checks, so a rejected
                                // referral code still leaves this device bound and the Auth
                                // sign-in in place.
                                userRef.update(
                                    "deviceId",
                                    currentDevice
                                )

                                // REFERRAL LOGIC

                                if (refCode.isNotEmpty()) {

                                    // Referral codes are phone numbers, i.e. other users' document
                                    // ids; typing "1234567890" as both phone and code is rejected
                                    // here.
                                    if (refCode == number) {

                                        Toast.makeText(
                                            this,
                                            "You cannot use your own referral code",
                                            Toast.LENGTH_SHORT
                                        ).show()

                                        verifyOtp.isEnabled = true
                                        verifyOtp.text = "Verify & Login"

                                        return@addOnSuccessListener
                                    }

                                    // Only the referrer's existence is checked; its fields are not
                                    // read.
                                    db.collection("users")
                                        .document(refCode)
                                        .get()
                                        .addOnSuccessListener { refSnap ->

                                            if (!refSnap.exists()) {

                                                Toast.makeText(
                                                    this,
                                                    "Invalid referral code",
                                                    Toast.LENGTH_SHORT
                                                ).show()

                                                verifyOtp.isEnabled = true
                                                verifyOtp.text = "Verify & Login"

                                                return@addOnSuccessListener
                                            }

                                            // snap was read before the deviceId update, but
                                            // referredBy is untouched by it, so an existing
                                            // referrer is never overwritten.
                                            val alreadyReferred =
                                                snap.getString("referredBy")

                                            if (alreadyReferred == null) {

                                                userRef.update(
                                                    "referredBy",
                                                    refCode
                                                )
                                            }

                                            loginSuccess(number)
                                        }

                                } else {

                                    loginSuccess(number)
                                }
                            }
                            .addOnFailureListener { e ->

                                Toast.makeText(
                                    this,
                                    e.message,
                                    Toast.LENGTH_SHORT
                                ).show()

                                verifyOtp.isEnabled = true
                                verifyOtp.text = "Verify & Login"
                            }

                    } else {

                        Toast.makeText(
                            this,
                            "OTP Wrong",
                            Toast.LENGTH_SHORT
                        ).show()

                        verifyOtp.isEnabled = true
                        verifyOtp.text = "Verify & Login"
                    }
                }
        }

        // ================= PASSWORD LOGIN =================

        loginWithPassword.setOnClickListener {

            // Password login needs no Firebase Auth sign-in; it rests entirely on the Firestore
            // document's fields.
            val number =
                phone.text.toString().trim()

            val pass =
                password.text.toString().trim()

            if (number.isEmpty() || pass.isEmpty()) {

                Toast.makeText(
                    this,
                    "Enter details",
                    Toast.LENGTH_SHORT
                ).show()

                return@setOnClickListener
            }

            db.collection("users")
                .document(number)
                .get()
                .addOnSuccessListener {

                    if (!it.exists()) {

                        Toast.makeText(this, "User not found", Toast.LENGTH_SHORT).show()
                        return@addOnSuccessListener
                    }

                    val savedPass =
                        it.getString("password")

                    val currentDevice =
                        getMyDeviceId()

                    val savedDevice =
                        it.getString("deviceId")

                    // The device check comes before the password check, so a device mismatch is
                    // reported even when the password is wrong.
                    if (!savedDevice.isNullOrEmpty() &&
                        savedDevice != currentDevice
                    ) {

                        Toast.makeText(
                            this,
                            "Already active on another device",
                            Toast.LENGTH_LONG
                        ).show()

                        return@addOnSuccessListener
                    }

                    // A plain string comparison with the stored field; a document without
                    // "password" gives null, which never equals the non-empty input.
                    if (pass == savedPass) {

                        // Claims the account for this device, unawaited, before logging in.
                        db.collection("users")
                            .document(number)
                            .update(
                                "deviceId",
                                currentDevice
                            )

                        loginSuccess(number)

                    } else {

                        Toast.makeText(this, "Wrong password", Toast.LENGTH_SHORT).show()
                    }
                }
        }

        signup.setOnClickListener {

            // The activity stays open underneath, so returning from signup shows this screen
            // again.
            startActivity(
                Intent(this, SignupActivity::class.java)
            )
        }
    }

    // ================= LOGIN SUCCESS =================

    private fun loginSuccess(phone: String) {

        // commit writes synchronously, so the saved phone is on disk before this activity
        // finishes; the next onCreate finds it and skips login.
        val pref =
            getSharedPreferences("app", MODE_PRIVATE)

        pref.edit()
            .putString("phone", phone)
            .commit()

        Toast.makeText(this, "Login Successful", Toast.LENGTH_SHORT).show()

        startActivity(Intent(this, HomeActivity::class.java))

        finish()
    }

    /**
     * Builds the document for a first login; the phone is not stored as a field because it is the
     * document id, and no password is set, so password login fails until one is added.
     */
    private fun newUserRecord(deviceId: String, refCode: String) = hashMapOf<String, Any?>(

        "deviceId" to deviceId,

        "referralsCount" to 0,

        "referredBy" to
                if (refCode.isNotEmpty())
                    refCode
                else null,

        "purchaseDone" to false,

        "createdAt" to Timestamp.now()
    )

    fun getMyDeviceId(): String {

        // The value the "deviceId" field is compared against in every flow; it is shared by apps
        // signed with the same key on the same user profile.
        return Settings.Secure.getString(

            contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    // ================= BACKUP LOGIN =================

    fun openBackupLogin(number: String) {

        // Reached from onVerificationFailed. Proceeds only if the number matches the one
        // loginSuccess saved; otherwise, including when nothing is saved, it reports that OTP is
        // required.
        val shared =
            getSharedPreferences("app", MODE_PRIVATE)

        val savedPhone =
            shared.getString("phone", null)

        if (savedPhone == number) {

            val userRef =
                db.collection("users")
                    .document(number)

            userRef.get()
                .addOnSuccessListener {

                    val currentDevice =
                        getMyDeviceId()

                    val savedDevice =
                        it.getString("deviceId")

                    // Applies the same one-device rule before allowing any login without OTP.
                    if (!savedDevice.isNullOrEmpty() &&
                        savedDevice != currentDevice
                    ) {

                        Toast.makeText(
                            this,
                            "Already active on another device",
                            Toast.LENGTH_LONG
                        ).show()

                        return@addOnSuccessListener
                    }

                    val pass =
                        it.getString("password")

                    // An account without a password is sent to SetPasswordActivity, and this
                    // activity finishes so Back does not return here; one with a password is
                    // logged in directly.
                    if (pass.isNullOrEmpty()) {

                        val intent =
                            Intent(
                                this,
                                SetPasswordActivity::class.java
                            )

                        intent.putExtra(
                            "phone",
                            number
                        )

                        startActivity(intent)

                        finish()

                    } else {

                        loginSuccess(number)
                    }
                }

        } else {

            Toast.makeText(
                this,
                "New user → OTP required",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
