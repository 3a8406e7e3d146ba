// Stand-in for Firestore's DocumentSnapshot (Firebase is served by no registry): a document's
// fields as they were when it was read; a field of another type fails as in Firestore.
package com.google.firebase.firestore

import com.google.firebase.Timestamp

class DocumentSnapshot internal constructor(val id: String, private val data: Map<String, Any?>?) {

    fun exists() = data != null

    fun getString(field: String) = data?.get(field) as String?

    fun getBoolean(field: String) = data?.get(field) as Boolean?

    fun getLong(field: String): Long? = when (val value = data?.get(field)) {
        null -> null
        is Long, is Int, is Short, is Byte -> (value as Number).toLong()
        else -> throw RuntimeException("Field '$field' is not a whole number")
    }

    fun getTimestamp(field: String) = data?.get(field) as Timestamp?
}
