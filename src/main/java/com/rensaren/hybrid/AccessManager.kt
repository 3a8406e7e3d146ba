/*
 * Decides, for each paid course, whether the user opens the course screen or a locked purchase
 * screen. Each public check reads the phone number saved in the "app" preferences, fetches the
 * Firestore "users" document keyed by that number, and reads a boolean access flag and an expiry
 * timestamp for the course. When a grant has expired, lockCourse clears it in the document and
 * openLockedCourse sends the user to LockedCourseActivity with the course id, name and price. The
 * decision is made in asynchronous listeners, so navigation happens after the check method has
 * already returned.
 */
package com.rensaren.hybrid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Date

object AccessManager {

    // CLASS 9
    fun checkClass9(activity: Activity) {

        val prefs = activity.getSharedPreferences("app", Context.MODE_PRIVATE)
        val phone = prefs.getString("phone", null)

        // isNullOrEmpty covers both a missing key and a stored empty string, so document(phone) is
        // only reached with a non-empty id.
        if (phone.isNullOrEmpty()) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            // finish closes the calling activity, leaving LoginActivity in its place on the back
            // stack.
            activity.finish()
            return
        }

        FirebaseFirestore.getInstance()
            .collection("users")
            .document(phone)
            .get()
            .addOnSuccessListener { doc ->

                val access = doc.getBoolean("class9") ?: false
                // A missing class9 field reads as no access. A missing expiry is passed on as
                // null, and checkExpiry treats null as already expired.
                val expiry = doc.getTimestamp("class9Expiry")

                if (!access) {
                    openLockedCourse(activity,"class9","Class 9",199)
                    return@addOnSuccessListener
                }

                // The flag is true but the expiry has passed or is absent, so the grant is cleared
                // in Firestore and the purchase screen is shown at price 199.
                if (checkExpiry(expiry)) {
                    lockCourse(phone,"class9")
                    openLockedCourse(activity,"class9","Class 9",199)
                    return@addOnSuccessListener
                }

                activity.startActivity(Intent(activity, Class9Activity::class.java))
            }
            .addOnFailureListener {
                // A failed read only shows a toast, and the user stays on the current screen.
                Toast.makeText(activity, "Please check your internet connection", Toast.LENGTH_SHORT).show()
            }
    }

    // CLASS 10
    fun checkClass10(activity: Activity) {

        val prefs = activity.getSharedPreferences("app", Context.MODE_PRIVATE)
        val phone = prefs.getString("phone", null)

        if (phone.isNullOrEmpty()) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            activity.finish()
            return
        }

        FirebaseFirestore.getInstance()
            .collection("users")
            .document(phone)
            .get()
            .addOnSuccessListener { doc ->

                val paid = doc.getBoolean("class10") ?: false
                val paidExpiry = doc.getTimestamp("class10Expiry")

                val trial = doc.getBoolean("class10trial") ?: false
                val trialExpiry = doc.getTimestamp("class10TrialExpiry")

                // 🔥 TRIAL EXPIRE CHECK
                if (trial && trialExpiry != null && Date().after(trialExpiry.toDate())) {

                    // The update has no listeners, so the locked screen opens without waiting for
                    // the write or learning whether it failed.
                    FirebaseFirestore.getInstance()
                        .collection("users")
                        .document(phone)
                        .update(
                            mapOf(
                                "class10trial" to false,
                                "class10trialDate" to "",
                                "class10TrialExpiry" to null
                            )
                        )

                    openLockedCourse(activity,"class10","Class 10",199)
                    return@addOnSuccessListener
                }

                // The paid expiry is checked only when paid is true. An unpaid trial user with no
                // class10Expiry therefore reaches the trial branch below.
                if (paid && checkExpiry(paidExpiry)) {
                    lockCourse(phone,"class10")
                    openLockedCourse(activity,"class10","Class 10",199)
                    return@addOnSuccessListener
                }

                // Example: paid false, trial true, trial expiry in the future gives the "Trial
                // Version" toast and then Class10Activity. Paid and trial both false gives the
                // locked screen at 199.
                if (paid) {
                    activity.startActivity(Intent(activity, Class10Activity::class.java))
                } else if (trial) {
                    Toast.makeText(activity,"Trial Version",Toast.LENGTH_SHORT).show()
                    activity.startActivity(Intent(activity, Class10Activity::class.java))
                } else {
                    openLockedCourse(activity,"class10","Class 10",199)
                }
            }
            .addOnFailureListener {
                Toast.makeText(activity, "Please check your internet connection", Toast.LENGTH_SHORT).show()
            }
    }

    // TEST SERIES
    fun checkTestSeries(activity: Activity) {

        val prefs = activity.getSharedPreferences("app", Context.MODE_PRIVATE)
        val phone = prefs.getString("phone", null)

        if (phone.isNullOrEmpty()) {
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            activity.finish()
            return
        }

        FirebaseFirestore.getInstance()
            .collection("users")
            .document(phone)
            .get()
            .addOnSuccessListener { doc ->

                val access = doc.getBoolean("testSeries10") ?: false
                val expiry = doc.getTimestamp("testSeries10Expiry")

                if (!access) {
                    openLockedCourse(activity,"testSeries10","Test Series",299)
                    return@addOnSuccessListener
                }

                if (checkExpiry(expiry)) {
                    lockCourse(phone,"testSeries10")
                    openLockedCourse(activity,"testSeries10","Test Series",299)
                    return@addOnSuccessListener
                }

                activity.startActivity(Intent(activity, FullTestSeriesActivity::class.java))
            }
            .addOnFailureListener {
                Toast.makeText(activity, "Please check your internet connection", Toast.LENGTH_SHORT).show()
            }
    }

    /**
     * Returns true (expired) when no expiry is stored, or when the current time is strictly after
     * it. An expiry equal to now still counts as valid.
     */
    private fun checkExpiry(expiry: Timestamp?): Boolean {
        if (expiry == null) return true
        return Date().after(expiry.toDate())
    }

    /**
     * Sets the course's flag to false and its expiry, validity and reason fields to null in the
     * user's document.
     */
    private fun lockCourse(phone: String, course: String) {

        val updateData = HashMap<String, Any?>()

        // A course id other than the three listed leaves updateData empty.
        when (course) {
            "class9" -> {
                updateData["class9"] = false
                updateData["class9Expiry"] = null
                updateData["class9Validity"] = null
                updateData["class9Reason"] = null
            }
            "class10" -> {
                updateData["class10"] = false
                updateData["class10Expiry"] = null
                updateData["class10Validity"] = null
                updateData["class10Reason"] = null
            }
            "testSeries10" -> {
                updateData["testSeries10"] = false
                updateData["testSeries10Expiry"] = null
                updateData["testSeries10Validity"] = null
                updateData["testSeries10Reason"] = null
            }
        }

        // No listeners are attached, so a failed write goes unreported and the caller carries on
        // regardless.
        FirebaseFirestore.getInstance()
            .collection("users")
            .document(phone)
            .update(updateData)
    }

    /**
     * Starts LockedCourseActivity with the extras "courseId", "course" and "price". The calling
     * activity is left running beneath it.
     */
    private fun openLockedCourse(
        activity: Activity,
        courseId: String,
        courseName: String,
        price: Int
    ) {
        val intent = Intent(activity, LockedCourseActivity::class.java)
        intent.putExtra("courseId", courseId)
        intent.putExtra("course", courseName)
        intent.putExtra("price", price)
        activity.startActivity(intent)
    }
}
