// Stand-in for Cloud Firestore (Firebase is served by no registry): a small working document
// database held in memory, one per process. Tasks are play-services-tasks' completed tasks, so
// their listeners run on the main thread as with the real client.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

class FirebaseFirestore private constructor() {

    private val collections = HashMap<String, HashMap<String, Map<String, Any?>>>()

    fun collection(name: String) = CollectionReference(this, name)

    internal fun read(collection: String, id: String): Map<String, Any?>? =
        synchronized(this) { collections[collection]?.get(id) }

    internal fun write(collection: String, id: String, data: Map<String, Any?>) =
        synchronized(this) { collections.getOrPut(collection) { HashMap() }[id] = HashMap(data) }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance() = instance
    }
}

class CollectionReference internal constructor(private val db: FirebaseFirestore, private val name: String) {

    fun document(id: String) = DocumentReference(db, name, id)
}

class DocumentReference internal constructor(
    private val db: FirebaseFirestore,
    private val collection: String,
    val id: String
) {

    /**
     * Already complete, unlike Firestore's, so result can be read without waiting.
     */
    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(id, db.read(collection, id)))

    fun set(data: Map<String, Any?>): Task<Void?> {
        db.write(collection, id, data)
        return Tasks.forResult(null)
    }

    fun update(data: Map<String, Any?>): Task<Void?> = synchronized(db) {
        val old = db.read(collection, id)
            ?: return Tasks.forException(FirebaseException("NOT_FOUND: No document to update: $collection/$id"))
        db.write(collection, id, old + data)
        Tasks.forResult(null)
    }

    fun update(field: String, value: Any?): Task<Void?> = update(mapOf(field to value))
}
