/*
 * Shared helpers that let tests act as a user and read back what the app did. Data goes in through
 * store, savePhone and setDevice, and screens are built with start or home. Input goes through
 * type, tap and tapRow, and results are read with doc, savedPhone, nextStarted and the assert
 * helpers. Helpers that cause work on the main thread idle its looper afterwards, so posted
 * callbacks and task listeners have run before the caller checks anything.
 */
package com.rensaren.hybrid

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.atomic.AtomicLong

const val DEVICE = "a1b2c3d4e5f60718"

val app: android.app.Application get() = RuntimeEnvironment.getApplication()

/**
 * The first newPhone gives 9000000001, a 10-digit number, and each later call adds one.
 */
private val phones = AtomicLong(9000000000L)

/** A phone number no earlier test has used: the Firestore stand-in lives as long as the JVM. */
fun newPhone() = phones.incrementAndGet().toString()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Robolectric leaves ANDROID_ID unset; a device always has one. */
fun setDevice(id: String = DEVICE) = Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, id)

/** The prefs "app" where the app keeps the logged-in phone. */
private val prefs get() = app.getSharedPreferences("app", Activity.MODE_PRIVATE)

fun savePhone(phone: String) = prefs.edit().putString("phone", phone).commit()

fun savedPhone(): String? = prefs.getString("phone", null)

/**
 * set replaces the whole document with data, so fields not in data are gone.
 */
fun store(collection: String, id: String, data: Map<String, Any?>) {
    FirebaseFirestore.getInstance().collection(collection).document(id).set(data)
}

/**
 * result is read at once, which needs the Task to be complete on return, as get in this Firestore
 * gives it.
 */
fun doc(collection: String, id: String): DocumentSnapshot =
    FirebaseFirestore.getInstance().collection(collection).document(id).get().result

fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T {
    // setup takes the activity through create, start and resume, and idle then runs what those
    // steps posted.
    val activity = Robolectric.buildActivity(type, intent).setup().get()
    idle()
    return activity
}

fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

fun Activity.tap(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

/**
 * Each call removes the intent it returns, so a started activity is seen only once.
 */
fun Activity.nextStarted(): Intent? = shadowOf(this).nextStartedActivity

fun assertStarted(activity: Activity, type: Class<*>): Intent {
    val intent = activity.nextStarted() ?: throw AssertionError("no activity started")
    assertEquals(type.name, intent.component?.className)
    return intent
}

fun assertToast(text: String) = assertEquals(text, ShadowToast.getTextOfLatestToast())

fun clearPrefs() = prefs.edit().clear().commit()

/**
 * findViewHolderForAdapterPosition gives null for a row that is not laid out, so this throws for
 * such rows.
 */
fun Activity.row(recycler: Int, position: Int): View =
    findViewById<androidx.recyclerview.widget.RecyclerView>(recycler).findViewHolderForAdapterPosition(position)!!.itemView

fun Activity.tapRow(recycler: Int, position: Int) {
    row(recycler, position).performClick()
    idle()
}

/** HomeActivity as a user logged in with this phone sees it, with this app config in force. */
fun home(phone: String = newPhone(), config: Map<String, Any?> = emptyMap()): HomeActivity {
    // The config is written and the phone saved before HomeActivity starts, so both are in place
    // when it is created.
    store("app", "config", config)
    savePhone(phone)
    return start(HomeActivity::class.java)
}

/**
 * The offset is in milliseconds, a day being 86,400,000, so days(-1) is a day ago and days(30) is
 * thirty days ahead.
 */
fun days(n: Int) = com.google.firebase.Timestamp(java.util.Date(System.currentTimeMillis() + n * 86_400_000L))
