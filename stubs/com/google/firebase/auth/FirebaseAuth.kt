// Plain stand-in for Firebase Authentication (a sign-in service, not rebuilt here): a phone
// credential signs in only when its code is the one PhoneAuthProvider sent for its verification id.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

class FirebaseAuth private constructor() {

    private var signedIn: PhoneAuthCredential? = null

    fun signInWithCredential(credential: PhoneAuthCredential): Task<AuthResult> {
        if (!PhoneAuthProvider.matches(credential)) {
            // Firebase fails here with FirebaseAuthInvalidCredentialsException; this stub gives
            // the base class.
            return Tasks.forException(FirebaseException("The SMS verification code is invalid"))
        }
        signedIn = credential
        return Tasks.forResult(object : AuthResult {})
    }

    fun signOut() {
        signedIn = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}

interface AuthResult

class PhoneAuthCredential internal constructor(val verificationId: String, val smsCode: String)
