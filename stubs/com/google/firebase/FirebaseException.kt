// Stand-in for Firebase's base exception (Firebase is served by no registry).
package com.google.firebase

open class FirebaseException(message: String) : Exception(message)
