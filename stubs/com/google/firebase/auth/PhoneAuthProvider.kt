// Plain stand-in for Firebase's phone verification (a sign-in service, not rebuilt here): an
// Indian number (+91 and 10 digits) gets a random 6-digit code, written to the log under the tag
// "PhoneAuthProvider" in place of the SMS; any other number fails.
package com.google.firebase.auth

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.firebase.FirebaseException
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class PhoneAuthProvider private constructor() {

    /**
     * In this stub, timeout, unit and activity are ignored and onVerificationCompleted is never
     * called, unlike Firebase, which can finish verification by itself through instant or SMS
     * auto-retrieval.
     */
    fun verifyPhoneNumber(
        phoneNumber: String,
        timeout: Long,
        unit: TimeUnit,
        activity: Activity,
        callbacks: OnVerificationStateChangedCallbacks
    ) {
        val main = Handler(Looper.getMainLooper())
        if (!phoneNumber.matches(Regex("\\+91\\d{10}"))) {
            main.post { callbacks.onVerificationFailed(FirebaseException("Invalid phone number: $phoneNumber")) }
            return
        }
        val verificationId = UUID.randomUUID().toString()
        val code = "%06d".format(random.nextInt(1_000_000))
        sentCodes[verificationId] = code
        Log.i(TAG, "SMS to $phoneNumber: $code is your verification code")
        main.post { callbacks.onCodeSent(verificationId, ForceResendingToken()) }
    }

    abstract class OnVerificationStateChangedCallbacks {
        abstract fun onVerificationCompleted(credential: PhoneAuthCredential)
        abstract fun onVerificationFailed(e: FirebaseException)
        open fun onCodeSent(verificationId: String, token: ForceResendingToken) {}
    }

    class ForceResendingToken internal constructor()

    companion object {
        private const val TAG = "PhoneAuthProvider"
        private val instance = PhoneAuthProvider()
        private val random = SecureRandom()
        private val sentCodes = ConcurrentHashMap<String, String>()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun getCredential(verificationId: String, code: String) = PhoneAuthCredential(verificationId, code)

        internal fun matches(credential: PhoneAuthCredential) =
            sentCodes[credential.verificationId] == credential.smsCode
    }
}
