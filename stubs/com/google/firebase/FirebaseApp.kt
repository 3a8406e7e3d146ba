// Stand-in for Firebase's FirebaseApp (Firebase is served by no registry): the app only starts it.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val context: Context) {

    companion object {
        private var instance: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? {
            if (instance == null) instance = FirebaseApp(context.applicationContext)
            return instance
        }
    }
}
